/*
 * Exercises PdfViewerFragment inside PageActivity. The tests cover loading a PDF named by a page
 * or by fragment arguments, the error layout for missing or unreadable files, background thumbnail
 * pre-rendering with progress text and a checksum-keyed cache, the contents strip with tap and
 * long-press preview, search, and the Next menu item. The ActivityController is kept in a field so
 * that, after opening, a test can recreate the activity or read its menu and started intents.
 * Thumbnails are rendered off the main thread, so openPreRendered sleeps and pumps the main looper
 * until needsPreCache clears.
 */
package com.branelor.modules.scpdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branelor.AppFiles;
import com.branelor.PageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;

@RunWith(RobolectricTestRunner.class)
public class PdfViewerTest {

	/**
	 * Holds the controller of the page opened last; each open replaces it, so later assertions
	 * always refer to the most recent activity.
	 */
	private ActivityController<PageActivity> controller;

	private PdfViewerFragment open(Intent intent) {
		controller = Robolectric.buildActivity(PageActivity.class, intent).setup();
		// PageActivity adds its page under the "page" tag; the cast fails if the page is not a PDF
		// viewer.
		return (PdfViewerFragment) controller.get().getSupportFragmentManager().findFragmentByTag("page");
	}

	private PdfViewerFragment open(String page) {
		return open(new Intent().putExtra(PageActivity.EXTRA_PAGE, page));
	}

	/** Opens pdf1 and waits until its thumbnails are made. */
	private PdfViewerFragment openPreRendered() throws InterruptedException {
		PdfViewerFragment viewer = open("pdf1");
		// Polls up to 1000 times at 20 ms, about 20 s in all, because the background rendering
		// reaches the fragment only when the main looper runs.
		for (int i = 0; i < 1000 && viewer.needsPreCache; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(viewer.needsPreCache);
		return viewer;
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are equal, so each call delivers one stand-alone event; a down
		// and an up at the same point read as a tap.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void showsThePdfOnePageAtATimeKeyRefusedAndKeepsItsPageOnRecreation() throws Exception {
		// pdf1 gives a licence key: it is refused, and the viewer runs without one.
		PdfViewerFragment viewer = openPreRendered();
		// The view control being the root's first child means the document is shown, not the error
		// layout.
		assertSame(viewer.pdfViewCtrl, viewer.rootLayout.getChildAt(0));
		assertEquals(4, viewer.pdfDoc.getPageCount());
		assertEquals(1, viewer.pdfViewCtrl.getCurrentPage());
		// Pages are counted from 1 here, and the page shown at first is 1.
		assertTrue(viewer.pdfViewCtrl.setCurrentPage(3));
		// Recreating destroys and rebuilds the activity, so the new fragment must restore page 3
		// from saved state and wire its gallery to its own adapter.
		controller.recreate();
		ShadowLooper.idleMainLooper();
		PdfViewerFragment again = (PdfViewerFragment) controller.get().getSupportFragmentManager().findFragmentByTag("page");
		assertEquals(3, again.pdfViewCtrl.getCurrentPage());
		assertSame(again.thumbnailAdapter, again.thumbnailGallery.getAdapter());
	}

	@Test
	public void missingFileShowsWhyAndNoMenu() {
		// pdf2 names a file the app files do not hold, so the viewer shows the no-file message and
		// never creates a view control.
		PdfViewerFragment viewer = open("pdf2");
		assertEquals(View.VISIBLE, viewer.errorLayout.getVisibility());
		assertEquals(viewer.getString(R.string.scpdfviewer_no_pdf_file),
				((TextView) viewer.errorLayout.findViewById(R.id.scpdfviewer_error_text_view)).getText().toString());
		assertNull(viewer.pdfViewCtrl);
		Menu menu = shadowOf(controller.get()).getOptionsMenu();
		// An empty options menu means that search, contents and Next are all withheld when no
		// document is open.
		assertEquals(0, menu.size());
	}

	@Test
	public void unreadableFileShowsWhyAndNoMenu() {
		Bundle args = new Bundle();
		// app.properties can be found but is not a PDF, so opening it fails while reading the
		// file, which selects the bad-file message instead of the no-file one.
		args.putString("pdffile", "app.properties");
		// EXTRA_FRAGMENT and EXTRA_ARGS skip the page configuration and hand pdffile straight to
		// the fragment.
		PdfViewerFragment viewer = open(new Intent().putExtra(PageActivity.EXTRA_FRAGMENT, PdfViewerFragment.class.getName()).putExtra(PageActivity.EXTRA_ARGS, args));
		assertEquals(View.VISIBLE, viewer.errorLayout.getVisibility());
		assertEquals(viewer.getString(R.string.scpdfviewer_bad_pdf_file),
				((TextView) viewer.errorLayout.findViewById(R.id.scpdfviewer_error_text_view)).getText().toString());
		assertEquals(0, shadowOf(controller.get()).getOptionsMenu().size());
	}

	@Test
	public void shownPageWritesOnePngPerPageWithProgress() throws Exception {
		PdfViewerFragment viewer = openPreRendered();
		for (int page = 0; page < 4; page++) {
			// Thumbnail files are named by the zero-based page index plus "_70_90.png", so the
			// four pages give 0_70_90.png to 3_70_90.png.
			assertTrue(new File(viewer.thumbnailDir + page + "_70_90.png").length() > 0);
		}
		// Once rendering ends, both counters read 4 for the four-page document, and the loading
		// view gives way to the PDF.
		assertEquals("4", viewer.progressText.getText().toString());
		assertEquals("4", viewer.progressTotalText.getText().toString());
		assertEquals(View.GONE, viewer.loadingView.getVisibility());
		assertEquals(View.VISIBLE, viewer.pdfViewCtrl.getVisibility());
		assertSame(viewer.thumbnailAdapter, viewer.thumbnailGallery.getAdapter());
	}

	@Test
	public void thumbnailCacheIsWipedOnlyWhenTheChecksumChanges() throws Exception {
		PdfViewerFragment viewer = openPreRendered();
		// The viewer never writes this file itself, so it survives only while the cache directory
		// is kept.
		File stale = new File(viewer.thumbnailDir, "stale.png");
		assertTrue(stale.createNewFile());
		// Adler-32 over every byte of the same file must equal the long stored under "checksum" in
		// the preferences named after the fragment class and the file name.
		Adler32 adler = new Adler32();
		InputStream in = AppFiles.getInstance().openFile("scpdfviewer_guide.pdf");
		for (int b; (b = in.read()) != -1; ) {
			adler.update(b);
		}
		String prefs = PdfViewerFragment.class.getName() + ".scpdfviewer_guide.pdf";
		assertEquals(adler.getValue(), controller.get().getSharedPreferences(prefs, Context.MODE_PRIVATE).getLong("checksum", 0));

		// A second open with an unchanged checksum must leave the cache directory as it is.
		openPreRendered();
		assertTrue(stale.exists());

		// Storing 1 in place of the file's checksum makes the next open see a changed file. It
		// then wipes the directory, renders again and stores the real sum.
		controller.get().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().putLong("checksum", 1).commit();
		openPreRendered();
		assertFalse(stale.exists());
		assertTrue(new File(viewer.thumbnailDir, "3_70_90.png").exists());
		assertEquals(adler.getValue(), controller.get().getSharedPreferences(prefs, Context.MODE_PRIVATE).getLong("checksum", 0));
	}

	@Test
	public void contentsShowsTheStripWhoseThumbnailGoesToItsPageAndATapOnThePdfHidesIt() throws Exception {
		PdfViewerFragment viewer = openPreRendered();
		shadowOf(controller.get()).clickMenuItem(R.id.scpdfviewer_menu_contents);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, viewer.thumbnailGallery.getVisibility());
		assertTrue(viewer.thumbnailGallery.getChildCount() > 0);
		// Position 2 in the zero-based strip maps to page 3 of the one-based view control.
		viewer.thumbnailGallery.performItemClick(null, 2, 2);
		assertEquals(3, viewer.pdfViewCtrl.getCurrentPage());
		// A tap on the document, not a drag, is what hides the strip.
		touch(viewer.pdfViewCtrl, MotionEvent.ACTION_DOWN, 150, 150);
		touch(viewer.pdfViewCtrl, MotionEvent.ACTION_UP, 150, 150);
		assertEquals(View.GONE, viewer.thumbnailGallery.getVisibility());
	}

	@Test
	public void longPressAndSlideOnTheStripShowsThePageLargeUntilLifted() throws Exception {
		PdfViewerFragment viewer = openPreRendered();
		shadowOf(controller.get()).clickMenuItem(R.id.scpdfviewer_menu_contents);
		ShadowLooper.idleMainLooper();
		View first = viewer.thumbnailGallery.getChildAt(0);
		View second = viewer.thumbnailGallery.getChildAt(1);
		touch(viewer.thumbnailGallery, MotionEvent.ACTION_DOWN, first.getLeft() + 10, first.getTop() + 10);
		// Advancing the looper by one second passes the long-press timeout, so the long press
		// fires while the finger is still down.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(viewer.longPressActive);
		// Sliding onto the next thumbnail while the press is still active shows that page enlarged
		// in the big thumbnail view.
		touch(viewer.thumbnailGallery, MotionEvent.ACTION_MOVE, second.getLeft() + 10, second.getTop() + 10);
		View big = viewer.rootLayout.findViewById(R.id.scpdfviewer_big_thumbnail_image_view);
		assertEquals(View.VISIBLE, big.getVisibility());
		// The large image is rendered in the background, so this polls for up to about 10 s until
		// its progress view is hidden.
		for (int i = 0; i < 500 && viewer.bigThumbnailProgress.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(View.GONE, viewer.bigThumbnailProgress.getVisibility());
		assertNotNull(((ImageView) big).getDrawable());
		// Lifting the finger ends the long press and hides the enlarged page.
		touch(viewer.thumbnailGallery, MotionEvent.ACTION_UP, second.getLeft() + 10, second.getTop() + 10);
		assertEquals(View.GONE, big.getVisibility());
		assertFalse(viewer.longPressActive);
	}

	@Test
	public void searchTapIsAnsweredByTheToolsSearchField() throws Exception {
		PdfViewerFragment viewer = openPreRendered();
		shadowOf(controller.get()).clickMenuItem(R.id.scpdfviewer_menu_search);
		// The search item opens a text field with the platform edit id inside the view control;
		// typing into it runs the search, and the first match for "reading" is on page 3.
		EditText search = (EditText) viewer.pdfViewCtrl.findViewById(android.R.id.edit);
		search.setText("reading");
		assertEquals(3, viewer.pdfViewCtrl.getCurrentPage());
	}

	@Test
	public void nextOpensTheNextPage() {
		open("pdf1");
		// pdf1's configuration names a next page, so the menu carries Next, and tapping it starts
		// PageActivity for pdf2.
		assertNotNull(shadowOf(controller.get()).getOptionsMenu().findItem(R.id.scpdfviewer_menu_next));
		shadowOf(controller.get()).clickMenuItem(R.id.scpdfviewer_menu_next);
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(PageActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("pdf2", next.getStringExtra(PageActivity.EXTRA_PAGE));
	}

	@Test
	public void menuHasNoNextWhenNextPageIsEmpty() {
		Bundle args = new Bundle();
		args.putString("pdffile", "scpdfviewer_guide.pdf");
		// An empty next page is treated as none: search stays in the menu but Next is left out.
		args.putString("nextpage", "");
		open(new Intent().putExtra(PageActivity.EXTRA_FRAGMENT, PdfViewerFragment.class.getName()).putExtra(PageActivity.EXTRA_ARGS, args));
		Menu menu = shadowOf(controller.get()).getOptionsMenu();
		assertNotNull(menu.findItem(R.id.scpdfviewer_menu_search));
		assertNull(menu.findItem(R.id.scpdfviewer_menu_next));
	}
}
