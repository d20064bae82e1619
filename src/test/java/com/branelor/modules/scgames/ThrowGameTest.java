/*
 * Drives PageActivity under Robolectric to check the throw game page. The tests cover which
 * fragment a default launch shows, that a fling on the ball starts the next page and clears
 * ThrowGameFragment.pendingCaller, and that AppFiles.openPage with no caller starts the named page
 * from the application context.
 */
package com.branelor.modules.scgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;

import com.branelor.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ThrowGameTest {

	/**
	 * Builds a PageActivity and takes it through create, start and resume, with EXTRA_PAGE naming
	 * the page to show.
	 */
	private PageActivity open(String page) {
		Intent intent = new Intent().putExtra(PageActivity.EXTRA_PAGE, page);
		return Robolectric.buildActivity(PageActivity.class, intent).setup().get();
	}

	@Test
	public void pageOpensThroughItsDelegateAndIsToldItIsVisible() {
		// No EXTRA_PAGE is given here, so the activity shows its default page, which the
		// assertions expect to be the throw game aimed at game2.
		PageActivity activity = Robolectric.buildActivity(PageActivity.class).setup().get();
		Fragment page = activity.getSupportFragmentManager().findFragmentByTag("page");
		assertTrue(page instanceof ThrowGameFragment);
		assertTrue(page.getUserVisibleHint());
		assertEquals("Throw to game2", activity.getTitle().toString());
	}

	@Test
	public void flingOpensNextPageAndClearsPendingCaller() {
		PageActivity activity = open("game2");
		View ball = activity.findViewById(R.id.scgames_ball);
		// All four events share one down time; with rising event times, the ball travels 250
		// pixels to the right in 30 ms, which is fast enough to count as a fling.
		long t = SystemClock.uptimeMillis();
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 50, 0));
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 300, 50, 0));
		ball.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 300, 50, 0));
		// The caller is already set when the finger lifts, before the start of the next page has
		// run.
		assertTrue(ThrowGameFragment.pendingCaller != null);
		// The next page is started from a posted task, so the main looper must be drained before
		// the started intent can be read.
		ShadowLooper.idleMainLooper();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("game1", next.getStringExtra(PageActivity.EXTRA_PAGE));
		assertNull(ThrowGameFragment.pendingCaller);
	}

	@Test
	public void openPageWithoutCallerOpensNamedPageFromTheApp() {
		open("game1");
		// With a null caller, openPage starts the page from the application, so the intent is read
		// from the application's shadow and not from an activity's.
		com.branelor.AppFiles.getInstance().openPage("game2", null);
		Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("game2", next.getStringExtra(PageActivity.EXTRA_PAGE));
		// Building an activity from the captured intent shows that the page it names opens as a
		// throw game aimed at game1.
		PageActivity shown = Robolectric.buildActivity(PageActivity.class, next).setup().get();
		assertEquals("Throw to game1", shown.getTitle().toString());
	}
}
