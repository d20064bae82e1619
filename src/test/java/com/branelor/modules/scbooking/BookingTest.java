/*
 * Checks how a booking starts from the booking page and goes through BookActivity: the day handed
 * over by the book button or its date picker, the form's prefilled client and offered slots,
 * validation, and each answer the server gives. The book helper taps a day's cell and then the
 * button, builds the started BookActivity and waits for its form. Results are read from dialogs
 * and toasts, and a booked day is checked on a newly opened page.
 */
package com.branelor.modules.scbooking;

import static com.branelor.modules.scbooking.BookingPage.cell;
import static com.branelor.modules.scbooking.BookingPage.marked;
import static com.branelor.modules.scbooking.BookingPage.open;
import static com.branelor.modules.scbooking.BookingPage.pump;
import static com.branelor.modules.scbooking.BookingPage.seededDay;
import static com.branelor.modules.scbooking.BookingPage.started;
import static com.branelor.modules.scbooking.BookingPage.waitFinishing;
import static com.branelor.modules.scbooking.BookingPage.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.branelor.PageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

/** Starting a booking from the calendar and booking a slot in BookActivity. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/**
	 * Reseeds before each test, since the tests book slots on the same day and a slot booked
	 * earlier would be refused later.
	 */
	@Before
	public void prepare() throws Exception {
		BookingPage.prepare();
	}

	/** Opens a day's bookings and books from there, as the user does; waits for the form. */
	private static BookActivity book(PageActivity page, LocalDate day) {
		cell(page, day).performClick();
		page.findViewById(R.id.create_book_from_main).performClick();
		BookActivity book = started(page, BookActivity.class);
		waitShown(book.findViewById(R.id.book_form));
		return book;
	}

	/**
	 * The args bundle holds a zero-based month, as java.util.Calendar does, so 0 becomes January
	 * here.
	 */
	private static LocalDate argsDay(Intent intent) {
		Bundle args = intent.getBundleExtra("args");
		return LocalDate.of(args.getInt("year"), args.getInt("month") + 1, args.getInt("day"));
	}

	/**
	 * DatePickerDialog months are zero-based too, so a LocalDate in March is set as month 2; the
	 * positive button confirms, and the short pump lets the app handle the choice.
	 */
	private static void pick(DatePickerDialog picker, LocalDate day) {
		picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pump(50);
	}

	@Test
	public void bookButtonBooksTheShownDayOrPicksADate() {
		PageActivity page = open();
		LocalDate day = seededDay(4);
		cell(page, day).performClick();
		page.findViewById(R.id.create_book_from_main).performClick();
		// getNextStartedActivity takes the intent off the queue, so the null check after the
		// refused date sees only what that date started.
		assertEquals(day, argsDay(shadowOf(page).getNextStartedActivity()));
		// back in the grid the button opens the date picker: a weekend day is refused, a working day books
		page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With no day open, the same button opens a date picker instead of booking.
		page.findViewById(R.id.create_book_from_main).performClick();
		// TemporalAdjusters.next gives the first Sunday strictly after the day, which is a
		// non-working day in the Monday to Friday schedule.
		pick((DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog(), day.with(TemporalAdjusters.next(DayOfWeek.SUNDAY)));
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(page.getString(R.string.scbooking_error_non_working_day_select), shadowOf(refused).getMessage().toString());
		assertNull(shadowOf(page).getNextStartedActivity());
		refused.dismiss();
		page.findViewById(R.id.create_book_from_main).performClick();
		pick((DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog(), day);
		assertEquals(day, argsDay(shadowOf(page).getNextStartedActivity()));
	}

	@Test
	public void bookingUpdatesTheChangedClientThenBooksAndTheCalendarShowsIt() {
		LocalDate day = seededDay(4);
		BookActivity book = book(open(), day);
		Spinner times = (Spinner) book.findViewById(R.id.date_spinner);
		// The day holds another device's booking at 10:30, and that slot must be missing from the
		// offered times.
		for (int i = 0; i < times.getCount(); i++) {
			assertFalse("another device's slot is offered", "10:30".equals(times.getItemAtPosition(i)));
		}
		EditText phone = (EditText) book.findViewById(R.id.text_phone);
		// Name and phone come prefilled from the client kept for this device; changing the phone
		// must update that client when booking.
		assertEquals("Ann Lee", ((EditText) book.findViewById(R.id.text_name)).getText().toString());
		assertEquals("555-0101", phone.getText().toString());
		phone.setText("555-0199");
		// The slot is picked by its text, so the test does not depend on where 11:00 sits in the
		// list.
		times.setSelection(((ArrayAdapter) times.getAdapter()).getPosition("11:00"));
		((Spinner) book.findViewById(R.id.svc_select_spinner)).setSelection(2);
		book.findViewById(R.id.mk_book_btn).performClick();
		waitFinishing(book);
		assertEquals(book.getString(R.string.scbooking_booking_successful), ShadowToast.getTextOfLatestToast());
		PageActivity page = open();
		assertTrue(marked(cell(page, day)));
		cell(page, day).performClick();
		ListView list = (ListView) page.findViewById(R.id.booking_list);
		// Index 2 of the service spinner is Colouring, and the day's first listed booking must
		// carry it.
		assertEquals("Colouring", ((com.branelor.modules.scbooking.BookingIO.BookingEntryWrapper) list.getAdapter().getItem(0)).service.title);
		// Opening the form again shows the changed phone, so the client's change was kept.
		assertEquals("555-0199", ((EditText) book(page, day).findViewById(R.id.text_phone)).getText().toString());
	}

	@Test
	public void formWithAnEmptyFieldOrAnUnreadableTimeSendsNothing() {
		BookActivity book = book(open(), seededDay(4));
		((EditText) book.findViewById(R.id.text_email)).setText("");
		book.findViewById(R.id.mk_book_btn).performClick();
		AlertDialog invalid = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(book.getString(R.string.scbooking_validation_error_message), shadowOf(invalid).getMessage().toString());
		invalid.dismiss();
		((EditText) book.findViewById(R.id.text_email)).setText("ann@example.com");
		((Spinner) book.findViewById(R.id.date_spinner)).setAdapter(new ArrayAdapter<String>(book,
				android.R.layout.simple_spinner_item, new String[] {"nine"}));
		// The time list now holds only a text that can't be read as a time, so the form stops with
		// a toast; after 1.5 s of pumping, the screen is still open because nothing was booked.
		book.findViewById(R.id.mk_book_btn).performClick();
		assertEquals(book.getString(R.string.scbooking_data_process_error), ShadowToast.getTextOfLatestToast());
		pump(1500);
		assertFalse(book.isFinishing());
	}

	@Test
	public void slotTakenMeanwhileIsRefusedAndEachAnswerHasItsToast() {
		PageActivity page = open();
		LocalDate day = seededDay(4);
		// Both forms open before either books, and neither changes its selection, so both ask for
		// the same slot; the second gets the booking-exists toast.
		BookActivity first = book(page, day);
		BookActivity second = book(page, day);
		first.findViewById(R.id.mk_book_btn).performClick();
		waitFinishing(first);
		assertEquals(first.getString(R.string.scbooking_booking_successful), ShadowToast.getTextOfLatestToast());
		second.findViewById(R.id.mk_book_btn).performClick();
		waitFinishing(second);
		assertEquals(second.getString(R.string.scbooking_booking_exists), ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		// The listener can be fed an answer string directly: ERROR:PAST gives the past-booking
		// toast, while an answer it does not know adds no toast, so the count ends one above its
		// value before these two calls.
		new BookingResultListener(second).onResponse("ERROR:PAST");
		assertEquals(second.getString(R.string.scbooking_booking_past), ShadowToast.getTextOfLatestToast());
		new BookingResultListener(second).onResponse("something else");
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}
}
