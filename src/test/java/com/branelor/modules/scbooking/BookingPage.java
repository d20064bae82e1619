package com.branelor.modules.scbooking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.branelor.PageActivity;
import com.branelor.modules.scbooking.Calendar.CalendarView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standins.BookingServer;

/**
 * Drives the booking page as its user does, against the stand-in booking server seeded from
 * stubs/data/scbooking/booking.json (schedule in Asia/Tokyo, Monday to Friday, 09:00-17:00).
 */
final class BookingPage {

	/** This device's id: the seeded bookings 12, 13 and 14 are its own, 15 another device's. */
	static final String DEVICE = "5a1e0b00c0ffee01";
	/**
	 * Days are counted in the schedule's zone, so "today" here matches the server's today, not the
	 * JVM's.
	 */
	static final ZoneId ZONE = ZoneId.of("Asia/Tokyo");

	private BookingPage() {
	}

	/** Starts (once) and reseeds the stand-in, points the app at it and gives the device its id. */
	static void prepare() throws Exception {
		// The app reads app.serverHost to find the server, whose port comes from start.
		System.setProperty("app.serverHost", "127.0.0.1:" + BookingServer.start());
		BookingServer.reset();
		// Bookings and client details are tied to ANDROID_ID, so it must be set before any page
		// loads.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE);
	}

	/** The day a seeded booking was put on: that many days from today there, or the next working day. */
	static LocalDate seededDay(int daysFromToday) {
		LocalDate day = LocalDate.now(ZONE).plusDays(daysFromToday);
		// Weekend days move forward. If today + 3 is a Saturday, both seededDay(3) and
		// seededDay(4) return the same Monday.
		while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
			day = day.plusDays(1);
		}
		return day;
	}

	/** Starts the app on the booking page. */
	static PageActivity start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class).putExtra(PageActivity.EXTRA_PAGE, "booking");
		return Robolectric.buildActivity(PageActivity.class, intent).setup().get();
	}

	/** Starts the app on the booking page and waits for the calendar. */
	static PageActivity open() {
		PageActivity activity = start();
		waitShown(activity.findViewById(R.id.schedule_cal));
		// Lets work posted after the calendar appears, such as day markers, finish.
		pump(100);
		return activity;
	}

	/** Takes the device's network away, or gives it back. */
	static void network(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means the device is offline.
		shadowOf(manager).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** Lets the main looper and the background work run for a while. */
	static void pump(long millis) {
		// Runs by the wall clock. Each round moves the looper 20 ms and sleeps 20 ms, so
		// background requests can finish while virtual time keeps pace.
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
			ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	static void waitShown(View view) {
		// Up to 500 pumps of 20 ms, about 10 s.
		for (int i = 0; i < 500 && !view.isShown(); i++) {
			pump(20);
		}
		assertTrue("not shown: " + view, view.isShown());
	}

	static void waitFinishing(Activity activity) {
		for (int i = 0; i < 500 && !activity.isFinishing(); i++) {
			pump(20);
		}
		assertTrue(activity + " did not close", activity.isFinishing());
	}

	/** The activity that the app started from this one, built as the host does. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		// Taking the intent consumes it. A later call returns the next one, or null if none was
		// started.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("nothing started", intent != null);
		assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(type.getName()));
		// Built from the started intent, so its extras reach the new activity.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static CalendarView calendar(Activity page) {
		return (CalendarView) page.findViewById(R.id.schedule_cal);
	}

	/** The 42 day cells of the grid, below the weekday names. */
	static List<View> cells(Activity page) {
		TableLayout days = (TableLayout) page.findViewById(R.id.days);
		List<View> cells = new ArrayList<View>();
		// Row 0 holds the weekday names; rows 1 to 6 × 7 columns give the 42 cells.
		for (int row = 1; row < 7; row++) {
			for (int col = 0; col < 7; col++) {
				cells.add(((TableRow) days.getChildAt(row)).getChildAt(col));
			}
		}
		return cells;
	}

	/** The date that a cell stands for: the shown month moved by the cell's month offset. */
	static LocalDate dateOf(Activity page, View cell) {
		// tag[0] is the month offset from the shown month and tag[1] the day. In shown month M,
		// tag {-1, 28} is the 28th of month M − 1.
		int[] tag = (int[]) cell.getTag();
		Calendar shown = calendar(page).getSelectedDay();
		// Calendar.MONTH counts from 0, hence + 1.
		return LocalDate.of(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH) + 1, 1).plusMonths(tag[0]).withDayOfMonth(tag[1]);
	}

	/** The cell of that date, going to the months around until the grid shows it. */
	static View cell(Activity page, LocalDate date) {
		// Gives up after 24 months. The first cell's date decides whether to go forward or back.
		for (int i = 0; i < 24; i++) {
			List<View> cells = cells(page);
			for (View cell : cells) {
				if (dateOf(page, cell).equals(date)) {
					return cell;
				}
			}
			page.findViewById(date.isAfter(dateOf(page, cells.get(0))) ? R.id.next : R.id.previous).performClick();
		}
		throw new AssertionError("no cell for " + date);
	}

	/** A finger drawn through the window, as on screen: rightwards along the view, or down from its top. */
	static void drag(View view, boolean down) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// The finger moves 75 px in each of 4 steps, 300 px in all. It is sent to the root view so
		// it lands on whatever sits under it.
		float x = at[0] + (down ? view.getWidth() / 2f : 10);
		float y = at[1] + (down ? 10 : view.getHeight() / 2f);
		View window = view.getRootView();
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i == 0 ? MotionEvent.ACTION_DOWN : i < 4
					? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, down ? x : x + 75 * i, down ? y + 75 * i : y, 0));
		}
	}

	static boolean marked(View cell) {
		return cell.findViewById(R.id.day_marker).getVisibility() == View.VISIBLE;
	}
}
