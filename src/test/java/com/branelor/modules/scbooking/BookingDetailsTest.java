/*
 * Checks the screen opened from a listed booking: its service, times, description and image, and
 * that cancelling asks first, deletes only that booking and closes the screen. Each test taps the
 * cell of the booking seeded three working days ahead, taps the first entry of that day's list,
 * and builds the activity the page started.
 */
package com.branelor.modules.scbooking;

import static com.branelor.modules.scbooking.BookingPage.cell;
import static com.branelor.modules.scbooking.BookingPage.marked;
import static com.branelor.modules.scbooking.BookingPage.open;
import static com.branelor.modules.scbooking.BookingPage.pump;
import static com.branelor.modules.scbooking.BookingPage.seededDay;
import static com.branelor.modules.scbooking.BookingPage.started;
import static com.branelor.modules.scbooking.BookingPage.waitFinishing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branelor.PageActivity;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A booking's details, and cancelling it. */
@RunWith(RobolectricTestRunner.class)
public class BookingDetailsTest {

	/**
	 * Runs before each test because the cancel test deletes a booking; without reseeding, a later
	 * test would find that day empty.
	 */
	@Before
	public void prepare() throws Exception {
		BookingPage.prepare();
	}

	/**
	 * Assumes the tapped day lists at least one booking; the row view that the adapter builds for
	 * position 0 is the view the click is dispatched with.
	 */
	private static BookingDetailsActivity details(PageActivity page) {
		cell(page, seededDay(3)).performClick();
		ListView list = (ListView) page.findViewById(R.id.booking_list);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
		return started(page, BookingDetailsActivity.class);
	}

	private static String text(BookingDetailsActivity details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	@Test
	public void tappedBookingShowsServiceTimesInItsZoneDescriptionAndImage() throws Exception {
		BookingDetailsActivity details = details(open());
		assertEquals("Haircut", text(details, R.id.service_title));
		assertEquals("10:00 - 10:30", text(details, R.id.bk_detail_start_time));
		// in a zone on summer time
		assertEquals("11:00", BookingUtils.formatTimeForZone("2027-07-01T09:00:00", "Europe/Paris"));
		assertEquals("Wash, cut and blow-dry.", text(details, R.id.bk_detail_svc_desc));
		assertTrue(details.findViewById(R.id.bk_detail_root).isShown());
		ImageView image = (ImageView) details.findViewById(R.id.bk_detail_svc_thumb);
		// The image loads off the main thread, so this polls up to 250 rounds of at least 20 ms
		// each, about 5 s, and stops once a drawable is set.
		for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
			pump(20);
		}
		assertTrue(image.getDrawable() != null);
	}

	@Test
	public void cancelAsksThenDeletesAndOnlyThatBookingLeavesTheCalendar() {
		BookingDetailsActivity details = details(open());
		details.findViewById(R.id.bk_detail_cancel_booking).performClick();
		// Declining first and then pumping shows that a no leaves the screen open; only the
		// second, confirmed tap may delete.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		pump(500);
		assertFalse(details.isFinishing());
		details.findViewById(R.id.bk_detail_cancel_booking).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(details.getString(R.string.scbooking_cancel_booking_message), org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFinishing(details);
		assertEquals("OK", ShadowToast.getTextOfLatestToast());
		// A new page reloads the bookings from the server; the booking five days back stays
		// marked, so only the cancelled one left the calendar.
		PageActivity page = open();
		assertFalse(marked(cell(page, seededDay(3))));
		assertTrue(marked(cell(page, seededDay(-5))));
	}
}
