/*
 * Checks the services screen reached from the booking page's menu: the listed services, pulling to
 * reload with and without network, an empty answer and a failed load. It also checks how query
 * values are encoded in server URLs and the details screen of a tapped service. The services
 * helper waits until the list's adapter is no longer the one passed in, so a test hands over the
 * adapter it last saw to wait for the next load.
 */
package com.branelor.modules.scbooking;

import static com.branelor.modules.scbooking.BookingPage.open;
import static com.branelor.modules.scbooking.BookingPage.pump;
import static com.branelor.modules.scbooking.BookingPage.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.branelor.modules.scbooking.BookingIO.ServiceUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The services list from the page's menu, and a service's details. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	/**
	 * Reseeds before each test, so the list always starts from the three seeded services.
	 */
	@Before
	public void prepare() throws Exception {
		BookingPage.prepare();
	}

	/**
	 * Polls up to 250 rounds of pump(20), about 5 s, while the adapter is still the old one, and
	 * returns the list either way, leaving the check to the caller; passing null waits for the
	 * first load.
	 */
	private static ListView services(ServicesActivity activity, ListAdapter old) {
		ListView list = (ListView) activity.findViewById(R.id.services_list);
		for (int i = 0; i < 250 && list.getAdapter() == old; i++) {
			pump(20);
		}
		return list;
	}

	/**
	 * The menu item is clicked through the page's shadow, and started builds ServicesActivity from
	 * the intent the page started.
	 */
	private static ServicesActivity openServices() {
		com.branelor.PageActivity page = open();
		shadowOf(page).clickMenuItem(R.id.scbooking_view_services);
		return started(page, ServicesActivity.class);
	}

	@Test
	public void servicesMenuListsTheServicesAndAPullFromTheTopReloads() {
		ServicesActivity activity = openServices();
		assertEquals(activity.getString(R.string.scbooking_title_booking_services), activity.getTitle().toString());
		ListView list = services(activity, null);
		assertEquals(3, list.getAdapter().getCount());
		pump(100);
		ListAdapter before = list.getAdapter();
		BookingPage.drag(list, true);
		// A reload installs a new adapter rather than refilling the old one, which is what
		// services waits for.
		assertNotSame(before, services(activity, before).getAdapter());
		assertEquals(3, list.getAdapter().getCount());
		// without network a pull shows why nothing comes
		BookingPage.network(false);
		BookingPage.drag(list, true);
		assertTrue(activity.findViewById(R.id.service_list_error).isShown());
		assertEquals(activity.getString(R.string.scbooking_error_network),
				((TextView) activity.findViewById(R.id.service_list_error_message)).getText().toString());
	}

	@Test
	public void anEmptyAnswerKeepsTheShownListAndAFailedLoadShowsAnError() {
		ServicesActivity activity = openServices();
		ListView list = services(activity, null);
		// an answer with no services leaves the shown list as it was
		new ServicesResponseListener(activity).onResponse("[]");
		assertEquals(3, list.getAdapter().getCount());
		// a booking id the server does not know: its error, and a pull ends
		Intent intent = new Intent(activity, ServicesActivity.class).putExtra("booking_id", "salon9");
		// The activity is built directly with a booking_id the server does not know; its error
		// shows, and a pull on that screen must end its refresh indicator within a second.
		ServicesActivity failed = Robolectric.buildActivity(ServicesActivity.class, intent).setup().get();
		BookingPage.waitShown(failed.findViewById(R.id.service_list_error));
		assertEquals(failed.getString(R.string.scbooking_server_error), failed.errorMessage.getText().toString());
		BookingPage.drag(failed.servicesList, true);
		pump(1000);
		assertFalse(failed.swipeRefresh.isRefreshing());
	}

	@Test
	public void queryValuesAreSentEncoded() {
		open(); // the app reads its settings, the server among them
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("booking_id", "Hair & Beard 1+1=2");
		// A space becomes %20 rather than +, and &, + and = are escaped, so the value cannot split
		// into other parameters; both buildUrl overloads must produce the same encoded pair.
		String sent = "&booking_id=Hair%20%26%20Beard%201%2B1%3D2&";
		assertTrue(ServiceUrls.buildUrl(ServiceUrls.Action.GET_SERVICES, params).contains(sent));
		assertTrue(ServiceUrls.buildUrl(ServiceUrls.Action.GET_RAW_DATA, "&booking_id=%s", "Hair & Beard 1+1=2").contains(sent));
	}

	@Test
	public void tappedServiceShowsTitleDescriptionPriceOrFreeAndImage() {
		ServicesActivity activity = openServices();
		ListView list = services(activity, null);
		// Prices are indexed by list position; position 0 is never tapped, so its entry is unused.
		String[] prices = {null, "Free", "€60.00"};
		for (int i = 1; i <= 2; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
			// started takes this round's intent off the queue, so each pass builds its own details
			// screen.
			ServiceDetailsActivity details = started(activity, ServiceDetailsActivity.class);
			assertEquals(i == 1 ? "Beard trim" : "Colouring", ((TextView) details.findViewById(R.id.svc_detail_title)).getText().toString());
			assertEquals(prices[i], ((TextView) details.findViewById(R.id.svc_detail_price)).getText().toString());
			assertTrue(((TextView) details.findViewById(R.id.svc_detail_description)).getText().length() > 0);
			ImageView image = (ImageView) details.findViewById(R.id.svc_detail_image);
			for (int wait = 0; wait < 250 && image.getDrawable() == null; wait++) {
				pump(20);
			}
			assertTrue(image.getDrawable() != null);
		}
	}
}
