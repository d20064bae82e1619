package com.branelor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The host's part of a run of the app: starts the stand-ins that the page needs, starts the app
 * on the page named by -Dpage, plays the steps of -Dsteps (separated by ';'), follows the
 * activities the app starts, and after each step prints the texts on screen and saves a PNG of
 * the window under target/. Steps:
 * click:X, longclick:X (X is a view's id name or its text), type:ID=TEXT, menu:ID, fling:ID,
 * back, wait:MS, result:URI (answers the last outside activity with RESULT_OK and that data),
 * camera:FILE (the camera that the app started takes FILE as its photo),
 * item:ID=N (clicks row N of a list or grid), open:PAGE (opens the app on that page again, as
 * from outside it; a page closed by back is destroyed first), touch:ACTION@X,Y (a finger on the
 * window at X,Y px: tap, hold (down and kept there), move or up; the clock then runs for a second),
 * swipe:X (a finger drawn rightwards through the window along X), network:off, network:on (the
 * device loses or gets back its network), backkey (the device's back key: its key event goes to
 * the focused view first), date:Y-M-D (picks that date in the date picker on screen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = Start.RealViewAnimator.class)
public class Start {

	/**
	 * Lets the real ViewAnimator run: Robolectric's own shadow keeps the shown child apart from the
	 * one ViewSwitcher.getNextView() reads, so a TextSwitcher's text went to the hidden child.
	 */
	@Implements(ViewAnimator.class)
	public static class RealViewAnimator extends ShadowViewGroup {
	}

	/**
	 * The top is the activity on screen. requests holds one entry per activity above the bottom
	 * one: its starting intent, or NOT_FOR_RESULT.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private final Deque<Intent> requests = new ArrayDeque<>();
	/**
	 * A marker compared by identity, meaning no result is delivered.
	 */
	private static final Intent NOT_FOR_RESULT = new Intent();
	/**
	 * The last activity started outside the app; result: and camera: answer it.
	 */
	private ShadowActivity.IntentForResult outside;
	/**
	 * Toasts already printed, so each toast is printed once.
	 */
	private int toasts;
	/**
	 * Down time of the current touch gesture, shared by its move and up events.
	 */
	private long downTime;

	@Test
	public void start() throws Exception {
		String pageId = System.getProperty("page");
		// AppFiles needs a context before any page can be read.
		AppFiles.getInstance().setContext(RuntimeEnvironment.getApplication());
		startStandIns(AppFiles.getInstance().getPage(pageId));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class);
		intent.putExtra(PageActivity.EXTRA_PAGE, pageId);
		stack.push(Robolectric.buildActivity(PageActivity.class, intent).setup());
		settle(2000);
		show("start");
		String steps = System.getProperty("steps", "");
		int n = 0;
		// Empty steps are skipped; each played step is followed by 2 s of settling and a numbered
		// snapshot.
		for (String step : steps.split(";")) {
			if (!step.trim().isEmpty()) {
				play(step.trim());
				settle(2000);
				show(++n + " " + step.trim());
			}
		}
	}

	/** Starts the stand-in servers of stubs/ that the page's module calls. */
	private void startStandIns(PageInfo page) throws Exception {
		if (page == null) {
			return;
		}
		switch (page.getModule()) {
			case "scbooking":
				System.setProperty("app.serverHost", "127.0.0.1:" + standins.BookingServer.start());
				// This device's id, which the seeded bookings belong to.
				Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
						Settings.Secure.ANDROID_ID, "5a1e0b00c0ffee01");
				break;
			case "scphotoprintingservice":
				System.setProperty("app.serverHost", standins.PhotoPrintingService.get().getHost());
				break;
			case "scaudioplayer":
				com.branelor.modules.scaudioplayer.MediaHost.start();
				break;
			case "scsharepoint":
				System.setProperty("app.serverHost", "127.0.0.1:" + standins.SharePointServer.start().getPort());
				// A fresh GPS fix stamped now, so the location code finds a current position and
				// isBetterLocation prefers it.
				android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
				here.setLatitude(52.5163);
				here.setLongitude(13.3777);
				here.setTime(System.currentTimeMillis());
				shadowOf((android.location.LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
						.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, here);
				break;
			default:
				break;
		}
	}

	private Activity current() {
		return stack.peek().get();
	}

	private void play(String step) throws Exception {
		// Only the first ':' splits, so an argument may itself contain ':' (URIs, typed text). A
		// step without ':' has an empty argument.
		String name = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
		String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
		switch (name) {
			case "click":
				click(find(arg), false);
				break;
			case "longclick":
				click(find(arg), true);
				break;
			case "type":
				((TextView) find(arg.substring(0, arg.indexOf('=')))).setText(arg.substring(arg.indexOf('=') + 1));
				break;
			case "menu":
				shadowOf(current()).clickMenuItem(id(arg));
				break;
			case "fling":
				fling(find(arg));
				break;
			case "back":
				// A shown dialog is cancelled before the activity sees back.
				Dialog dialog = ShadowDialog.getLatestDialog();
				if (dialog != null && dialog.isShowing()) {
					dialog.cancel();
				} else {
					current().onBackPressed();
				}
				break;
			case "swipe":
				swipe(find(arg));
				break;
			case "network":
				// A null active network means the device is offline.
				shadowOf((ConnectivityManager) current().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
						arg.equals("off") ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
								ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
				break;
			case "backkey":
				current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				current().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "date":
				String[] date = arg.split("-");
				((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(Integer.parseInt(date[0]),
						Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
				break;
			case "wait":
				settle(Long.parseLong(arg));
				break;
			case "touch":
				touch(arg.substring(0, arg.indexOf('@')), arg.substring(arg.indexOf('@') + 1).split(","));
				break;
			case "result":
				Intent data = new Intent().setData(Uri.parse(arg));
				shadowOf(current()).receiveResult(outside.intent, Activity.RESULT_OK, data);
				break;
			case "camera":
				// The photo is copied to the EXTRA_OUTPUT path the app gave; the result carries no
				// data, as from a camera app.
				Uri output = outside.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
				java.nio.file.Files.copy(java.nio.file.Paths.get(arg), java.nio.file.Paths.get(output.getPath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				shadowOf(current()).receiveResult(outside.intent, Activity.RESULT_OK, null);
				break;
			case "item":
				AdapterView<?> list = (AdapterView<?>) find(arg.substring(0, arg.indexOf('=')));
				int position = Integer.parseInt(arg.substring(arg.indexOf('=') + 1));
				// getChildAt counts shown rows, so it matches position N only while the list shows
				// its first row at the top.
				list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
				break;
			case "open":
				// A page already finishing is destroyed. Otherwise it is stopped and stays
				// underneath the new one.
				if (current().isFinishing()) {
					stack.pop().pause().stop().destroy();
				} else {
					stack.peek().pause().stop();
				}
				// The marker keeps requests in step with stack, and stops follow() from delivering
				// a result for this page.
				if (!stack.isEmpty()) {
					requests.push(NOT_FOR_RESULT);
				}
				Intent open = new Intent(RuntimeEnvironment.getApplication(), PageActivity.class);
				stack.push(Robolectric.buildActivity(PageActivity.class, open.putExtra(PageActivity.EXTRA_PAGE, arg)).setup());
				break;
			default:
				throw new IllegalArgumentException("Unknown step " + step);
		}
	}

	private int id(String name) {
		// Unknown names give 0.
		return current().getResources().getIdentifier(name, "id", current().getPackageName());
	}

	private List<View> roots() {
		// The dialog comes first, so its views win over the activity's beneath it.
		List<View> roots = new ArrayList<>();
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		roots.add(current().getWindow().getDecorView());
		return roots;
	}

	private View find(String key) {
		for (View root : roots()) {
			View view = find(root, key);
			if (view != null) {
				return view;
			}
		}
		throw new IllegalArgumentException("Nothing on screen is " + key);
	}

	private View find(View view, String key) {
		// A hidden view and all its children are skipped.
		if (!view.isShown()) {
			return null;
		}
		// Matches by id name or by exact text; the first match in depth-first order wins.
		if (view.getId() > 0 && key.equals(idName(view))
				|| view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = find(group.getChildAt(i), key);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String idName(View view) {
		// Ids without a resource entry throw, and count as having no name.
		try {
			return view.getResources().getResourceEntryName(view.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Clicks the view; a row of a list without its own listener is clicked as the list's item. */
	private void click(View view, boolean longClick) {
		// Walks up to the nearest ancestor that handles the click, stopping at the window root,
		// whose parent is not a View.
		for (View v = view; v != null && v.getParent() instanceof View; v = (View) v.getParent()) {
			// For a long click, a list row itself is left to the item long-click branch below.
			if (longClick ? v.isLongClickable() && !(v.getParent() instanceof AdapterView) : v.hasOnClickListeners()) {
				if (longClick) {
					v.performLongClick();
				} else {
					v.performClick();
				}
				return;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				if (longClick) {
					// Requires the list to have an item long-click listener.
					list.getOnItemLongClickListener().onItemLongClick(list, v, position, list.getItemIdAtPosition(position));
				} else {
					list.performItemClick(v, position, list.getItemIdAtPosition(position));
				}
				return;
			}
		}
		// Nothing up the tree handled it, so the view itself is clicked.
		if (longClick) {
			view.performLongClick();
		} else {
			view.performClick();
		}
	}

	private void fling(View view) {
		long t = SystemClock.uptimeMillis();
		float y = view.getHeight() / 2f;
		// View coordinates: 300 px to the right in 40 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 3; i++) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 10 + 100 * i, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 310, y, 0));
	}

	/** A finger drawn quickly rightwards through the window along the view, as on screen. */
	private void swipe(View view) {
		// Sent through the window root so parents that intercept touches see it. 10 + 75*4 = 310,
		// a 300 px swipe in 40 ms whose last event is UP.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float y = at[1] + view.getHeight() / 2f;
		View root = current().getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 10, y, 0));
		for (int i = 1; i <= 4; i++) {
			root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, i < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
					at[0] + 10 + 75 * i, y, 0));
		}
	}

	/** A finger on the window at x,y; the clock then runs for a second (long press, animations). */
	private void touch(String action, String[] at) {
		View root = current().getWindow().getDecorView();
		float x = Float.parseFloat(at[0]);
		float y = Float.parseFloat(at[1]);
		long t = SystemClock.uptimeMillis();
		if (action.equals("tap") || action.equals("hold")) {
			// Kept so that later move and up events belong to this gesture.
			downTime = t;
			root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		}
		if (action.equals("move")) {
			root.dispatchTouchEvent(MotionEvent.obtain(downTime, t, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		if (action.equals("tap") || action.equals("up")) {
			root.dispatchTouchEvent(MotionEvent.obtain(downTime, t, MotionEvent.ACTION_UP, x, y, 0));
		}
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// A hundred 10 ms ticks, running up to 10 due tasks each, so timed callbacks such as a
		// long press fire in order.
		for (int ms = 0; ms < 1000; ms += 10) {
			ShadowSystemClock.advanceBy(Duration.ofMillis(10));
			for (int i = 0; i < 10 && !looper.isIdle(); i++) {
				looper.runOneTask();
			}
		}
	}

	/** Pumps the main looper while background work goes on, following the activities started. */
	private void settle(long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
			follow();
			Thread.sleep(20);
		}
	}

	private void follow() throws Exception {
		// Each started activity is handled once. An intent with no app Activity class as its
		// target is recorded as outside.
		ShadowActivity.IntentForResult started = shadowOf(current()).getNextStartedActivityForResult();
		while (started != null) {
			Intent intent = started.intent;
			Class<?> target = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
			if (target == null || !Activity.class.isAssignableFrom(target)) {
				System.out.println("started outside the app: " + intent);
				outside = started;
			} else {
				// An in-app target is pushed on top, and its intent is kept for delivering its
				// result.
				stack.peek().pause().stop();
				requests.push(intent);
				stack.push(Robolectric.buildActivity(target.asSubclass(Activity.class), intent).setup());
			}
			started = shadowOf(current()).getNextStartedActivityForResult();
		}
		// Finishing activities are popped and their result goes to the one below, unless the page
		// was opened by open:. The bottom activity is never popped.
		while (current().isFinishing() && stack.size() > 1) {
			ActivityController<? extends Activity> finished = stack.pop();
			Intent request = requests.pop();
			finished.pause().stop().destroy();
			ShadowActivity shadow = shadowOf(finished.get());
			if (request != NOT_FOR_RESULT) {
				shadowOf(current()).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
			}
			// The activity beneath comes back to the foreground.
			stack.peek().restart().resume().postResume();
		}
	}

	/** Prints the texts on screen and saves a PNG of the window. */
	private void show(String label) throws Exception {
		Activity activity = current();
		System.out.println("== " + label + " == " + activity.getClass().getSimpleName()
				+ (activity.isFinishing() ? " (closed)" : "") + " \"" + activity.getTitle() + "\"");
		Menu menu = shadowOf(activity).getOptionsMenu();
		if (menu != null && menu.hasVisibleItems()) {
			StringBuilder items = new StringBuilder("menu:");
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				if (item.isVisible()) {
					items.append(" [").append(item.getTitle()).append(']');
				}
			}
			System.out.println(items);
		}
		for (View root : roots()) {
			print(root);
		}
		// Only a toast not yet printed is shown, and only the latest.
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
		View root = activity.getWindow().getDecorView();
		// A window not yet laid out gets no PNG.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			// A frame's drawing time is now, so that running animations are drawn where they are.
			ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
			root.draw(canvas);
			Dialog dialog = ShadowDialog.getLatestDialog();
			if (dialog != null && dialog.isShowing()) {
				View dialogRoot = dialog.getWindow().getDecorView();
				// The dialog is drawn centred over the window.
				canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f, (root.getHeight() - dialogRoot.getHeight()) / 2f);
				dialogRoot.draw(canvas);
			}
			// Named by the label's first word, "start" or the step number, e.g.
			// target/start-PAGE-3.png.
			String file = "target/start-" + System.getProperty("page") + "-" + label.split(" ")[0] + ".png";
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + file);
		}
	}

	private void print(View view) {
		if (!view.isShown()) {
			return;
		}
		// Only non-empty texts are printed, prefixed with the id name when the view has one.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			String name = view.getId() > 0 ? idName(view) : null;
			System.out.println("  " + (name != null ? "[" + name + "] " : "") + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
