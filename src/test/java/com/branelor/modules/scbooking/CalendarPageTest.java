/*
 * Checks the booking page's month grid from the user's side: weekend colouring and booking marks,
 * failure without network and retry, and moving by arrows, swipe, title zoom and back key. It also
 * covers a day's booking list and edges across months and years. Days come from seededDay, and
 * cells come from BookingPage.cell, which pages through the months until the grid holds the date.
 * The last test reads the working-day order straight from a parsed server answer, with no page.
 */
package com.branelor.modules.scbooking;

import static com.branelor.modules.scbooking.BookingPage.calendar;
import static com.branelor.modules.scbooking.BookingPage.cell;
import static com.branelor.modules.scbooking.BookingPage.cells;
import static com.branelor.modules.scbooking.BookingPage.dateOf;
import static com.branelor.modules.scbooking.BookingPage.marked;
import static com.branelor.modules.scbooking.BookingPage.open;
import static com.branelor.modules.scbooking.BookingPage.seededDay;
import static com.branelor.modules.scbooking.BookingPage.waitShown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.branelor.PageActivity;
import com.branelor.modules.scbooking.BookingIO.BookingEntryCollection;
import com.branelor.modules.scbooking.Calendar.DayEvent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Calendar;

/** The booking page's calendar: bookings on their days, navigation, a day's bookings. */
@RunWith(RobolectricTestRunner.class)
public class CalendarPageTest {

	/**
	 * Reseeds the server before each test, so every test starts from the same bookings.
	 */
	@Before
	public void prepare() throws Exception {
		BookingPage.prepare();
	}

	private static YearMonth shown(PageActivity page) {
		Calendar day = calendar(page).getSelectedDay();
		return YearMonth.of(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1);
	}

	private static boolean weekend(LocalDate day) {
		return day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY;
	}

	@Test
	public void pageMarksTodayThisDevicesBookingsAndTheWorkingDays() {
		PageActivity page = open();
		assertEquals(page.getString(R.string.scbooking_title_main), page.getTitle().toString());
		// Today here is the device's own date from LocalDate.now(), not the Tokyo date that
		// seededDay uses.
		assertEquals(View.VISIBLE, cell(page, LocalDate.now()).findViewById(R.id.today_marker).getVisibility());
		for (View cell : cells(page)) {
			// Each of the 42 cells, including days of the neighbouring months, has exactly this
			// colour when it falls on a Saturday or Sunday; the cast assumes a plain colour
			// background.
			assertEquals(weekend(dateOf(page, cell)), ((ColorDrawable) cell.getBackground()).getColor() == 0xFFF96464);
		}
		LocalDate mine = seededDay(3);
		LocalDate othersOnly = seededDay(4);
		assertTrue(marked(cell(page, mine)));
		// seededDay moves a weekend day to Monday, so the two days can coincide: if three days
		// ahead is a Saturday, three and four days ahead both become that Monday, and the unmarked
		// check is skipped.
		if (!othersOnly.equals(mine)) {
			assertFalse(marked(cell(page, othersOnly)));
		}
	}

	@Test
	public void offlinePageShowsRetryAndRetryLoads() {
		// With no active network when the page starts, its first load fails, and the error layout
		// is up right after setup with no waiting.
		BookingPage.network(false);
		PageActivity page = BookingPage.start();
		assertTrue(page.findViewById(R.id.error_layout).isShown());
		BookingPage.network(true);
		page.findViewById(R.id.btn_try_ag).performClick();
		waitShown(page.findViewById(R.id.schedule_cal));
		assertFalse(page.findViewById(R.id.error_layout).isShown());
		assertTrue(marked(cell(page, seededDay(3))));
	}

	@Test
	public void arrowsSwipeTitleMonthAndBackKeyNavigate() {
		// a touch screen: a view takes focus only when asked to
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		PageActivity page = open();
		YearMonth now = shown(page);
		page.findViewById(R.id.next).performClick();
		assertEquals(now.plusMonths(1), shown(page));
		page.findViewById(R.id.previous).performClick();
		assertEquals(now, shown(page));
		// a swipe rightwards across the weekday names (the grid's cells take the touches below them)
		BookingPage.drag(((TableLayout) page.findViewById(R.id.days)).getChildAt(0), false);
		// drag moves the finger 75 px four times, 300 px rightwards in 40 ms, which the grid takes
		// as a move to the next month.
		assertEquals(now.plusMonths(1), shown(page));
		// the title zooms out to the months; past them it stays there and the arrows go on by years
		View title = page.findViewById(R.id.up);
		title.performClick();
		title.performClick();
		assertTrue(page.findViewById(R.id.months).isShown());
		// In the months view the arrow moves a year, so the February picked next is one year past
		// the month shown before the zoom.
		page.findViewById(R.id.next).performClick();
		TableLayout months = (TableLayout) page.findViewById(R.id.months);
		((TableRow) months.getChildAt(0)).getChildAt(1).findViewById(R.id.mont_text).performClick();
		assertEquals(YearMonth.of(now.plusMonths(1).getYear() + 1, 2), shown(page));
		assertTrue(page.findViewById(R.id.days).isShown());
		// the back key leaves a day's bookings for the grid, and from the grid leaves the page
		cell(page, seededDay(3)).performClick();
		assertTrue(page.findViewById(R.id.events).isShown());
		// A full press, down then up, is sent as from a real key; the first press leaves the day's
		// list, and the second closes the page.
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(page.findViewById(R.id.days).isShown());
		assertFalse(page.isFinishing());
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());
	}

	@Test
	public void tappedDayListsThisDevicesBookingsOfThatDay() {
		PageActivity page = open();
		cell(page, seededDay(3)).performClick();
		ListView list = (ListView) page.findViewById(R.id.booking_list);
		assertTrue(list.isShown());
		// Exactly one entry is listed, the device's own Haircut; another device's booking does not
		// appear.
		assertEquals(1, list.getAdapter().getCount());
		View item = list.getAdapter().getView(0, null, list);
		assertEquals("Haircut", ((TextView) item.findViewById(R.id.booking_item_service)).getText().toString());
		assertEquals("10:00 - 10:30", ((TextView) item.findViewById(R.id.booking_item_time)).getText().toString());
		page.findViewById(R.id.next).performClick();
		assertFalse(list.isShown());
		assertTrue(page.findViewById(R.id.no_bookings_msg).isShown());
	}

	@Test
	public void gridRulesHoldAcrossMonthsAndYears() {
		PageActivity page = open();
		// a booking in early January shows in December's last row too
		while (shown(page).getMonthValue() != 12) {
			page.findViewById(R.id.next).performClick();
		}
		// The date is January 2 of the next year, set as java.util.Calendar month 0;
		// setDaysWithEvents marks it directly, with nothing sent to the server.
		LocalDate january = LocalDate.of(shown(page).getYear() + 1, 1, 2);
		Calendar day = Calendar.getInstance();
		day.set(january.getYear(), 0, 2);
		calendar(page).setDaysWithEvents(new DayEvent[] {new DayEvent(day)});
		assertTrue(marked(cell(page, january)));
		// a weekend day without bookings takes no taps
		for (View cell : cells(page)) {
			if (weekend(dateOf(page, cell)) && !marked(cell)) {
				assertFalse(cell.hasOnClickListeners());
			}
		}
		// the 31st, zoomed out to the months, then February: the last day of February, not March
		while (shown(page).lengthOfMonth() != 31 || weekend(shown(page).atDay(31))) {
			page.findViewById(R.id.next).performClick();
		}
		// The loop stops at a month whose 31st is a working day, because an unmarked weekend cell
		// has no click listener.
		cell(page, shown(page).atDay(31)).performClick();
		page.findViewById(R.id.up).performClick();
		page.findViewById(R.id.up).performClick();
		int year = shown(page).getYear();
		((TableRow) ((TableLayout) page.findViewById(R.id.months)).getChildAt(0)).getChildAt(1).findViewById(R.id.mont_text).performClick();
		// Moving from the 31st to February keeps the chosen month but clamps the day to February's
		// last day, 28 or 29, rather than rolling into March.
		assertEquals(YearMonth.of(year, 2).atEndOfMonth().getDayOfMonth(), calendar(page).getSelectedDay().get(Calendar.DAY_OF_MONTH));
		assertEquals(YearMonth.of(year, 2), shown(page));
		// a past working day on the same day of its month as today offers no booking
		LocalDate past = null;
		// minusMonths clamps the day, so from a 31st one month back into a 30-day month gives the
		// 30th. The loop goes further back until the day of month matches today's and the date is
		// a working day; past is null only on the first round.
		for (int months = 1; past == null || past.getDayOfMonth() != LocalDate.now().getDayOfMonth() || weekend(past); months++) {
			past = LocalDate.now().minusMonths(months);
		}
		cell(page, past).performClick();
		assertTrue(page.findViewById(R.id.events).isShown());
		// The past day's bookings open, but without the button to book.
		assertFalse(page.findViewById(R.id.create_book_from_main).isShown());
	}

	@Test
	public void serverWeekFromMondayBecomesTheGridsWeekFromSunday() throws Exception {
		// The server's working_days start on Monday and the grid's on Sunday, so the last entry,
		// Sunday's false, moves to the front: Monday's true becomes index 1 and Saturday's true
		// index 6.
		BookingEntryCollection week = new BookingEntryCollection(new JSONObject(
				"{\"time_zone\":\"Asia/Tokyo\",\"working_days\":[true,false,true,false,true,true,false],\"entries\":[]}"));
		// Sunday, Monday ... Saturday
		assertArrayEquals(new boolean[] {false, true, false, true, false, true, true}, week.workingDays);
	}
}
