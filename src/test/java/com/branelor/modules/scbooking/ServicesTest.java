package com.branelor.modules.scbooking;

import static com.branelor.modules.scbooking.BookingPage.open;
import static com.branelor.modules.scbooking.BookingPage.pump;
import static com.branelor.modules.scbooking.BookingPage.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The services list from the page's menu, and a service's details. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

	@Before
	public void prepare() throws Exception {
		BookingPage.prepare();
	}

	private static ListView services(ServicesActivity activity, ListAdapter old) {
		ListView list = (ListView) activity.findViewById(R.id.services_list);
		for (int i = 0; i < 250 && list.getAdapter() == old; i++) {
			pump(20);
		}
		return list;
	}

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
	public void tappedServiceShowsTitleDescriptionPriceOrFreeAndImage() {
		ServicesActivity activity = openServices();
		ListView list = services(activity, null);
		String[] prices = {null, "Free", "€60.00"};
		for (int i = 1; i <= 2; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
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
