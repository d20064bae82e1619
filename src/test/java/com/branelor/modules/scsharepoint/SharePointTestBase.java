/*
 * Each test starts a fresh local SharePoint server, points the app.serverHost property at its
 * port, and clears ResourceLoader's static instance, so a loader from an earlier test is not
 * reused. After each test it waits for loader threads and drains the main looper. Helpers open
 * PageActivity by page name or Intent, search the view tree for exact visible text, and tap list
 * rows.
 */
package com.branelor.modules.scsharepoint;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.branelor.PageActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import standins.SharePointServer;

/** Starts the stand-in SharePoint server and the app's pages on it, as the app's start does. */
abstract class SharePointTestBase {
	/**
	 * Set again before every test, so each test talks to its own server.
	 */
	SharePointServer server;

	@Before
	public void pointAtStandIn() throws Exception {
		server = SharePointServer.start();
		System.setProperty("app.serverHost", "127.0.0.1:" + server.getPort());
		Field instance = ResourceLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Sets the private static instance to null by reflection; the next use creates a new
		// loader.
		instance.set(null, null);
	}

	@After
	public void finishCalls() throws InterruptedException {
		// The requests still in flight answer within the test that made them.
		for (Thread call : Thread.getAllStackTraces().keySet()) {
			// Matches ResourceLoader itself and any nested or anonymous class of it, whose names
			// share that prefix; each is given up to 10 seconds.
			if (call.getClass().getName().startsWith(ResourceLoader.class.getName())) {
				call.join(10000);
			}
		}
		// Runs the callbacks that those threads posted before the next test starts.
		ShadowLooper.idleMainLooper();
	}

	ActivityController<PageActivity> open(String page) {
		return open(new Intent().putExtra(PageActivity.EXTRA_PAGE, page));
	}

	ActivityController<PageActivity> open(Intent intent) {
		// setup() takes the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity(PageActivity.class, intent).setup();
	}

	/** Pumps the main looper while the stand-in answers, until the text shows (at most 10 s). */
	static View waitFor(Activity activity, String text) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A showing dialog has its own window outside the activity's decor view, so it is
			// searched first.
			View found = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
			found = found != null ? found : find(activity.getWindow().getDecorView(), text);
			if (found != null) {
				return found;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("Not on screen: " + text);
	}

	static View find(View view, String text) {
		// Only a visible TextView whose whole text matches exactly counts; the search is
		// depth-first and returns the first match.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Taps the list row that shows the text. */
	static void tapRow(Activity activity, String text) throws InterruptedException {
		View view = waitFor(activity, text);
		// Climbs from the text to the row that sits directly in the AdapterView; the text must be
		// inside such a list.
		while (!(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) view.getParent();
		int position = list.getPositionForView(view);
		// The position also serves as the row id passed to the click listener.
		list.performItemClick(view, position, position);
	}
}
