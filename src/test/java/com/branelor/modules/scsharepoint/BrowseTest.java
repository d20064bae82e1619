/*
 * Browses sites, lists, libraries, items and files through PageActivity pages, using the base
 * class helpers open, waitFor, tapRow and find to build activities and wait for shown text.
 * Tapping a row starts another PageActivity whose EXTRA_ARGS bundle carries the selected list or
 * item as parcelables, and tests open that intent in turn. Other tests cover the sign-in dialog,
 * list rows parsed by ResourceLoader.readRows, passing a result back after an edit, and how the
 * password argument is unwrapped.
 */
package com.branelor.modules.scsharepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.branelor.PageActivity;
import com.branelor.modules.scsharepoint.auth.AuthHeaderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.net.CookieHandler;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest extends SharePointTestBase {

	/** The page that the app opens for a tapped row. */
	private static Intent next(Activity activity) {
		// Each row tap opens another PageActivity, so the helper checks the component before
		// returning the intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PageActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void siteContentsShowsSubSitesAndListsAndOpensAList() throws Exception {
		PageActivity activity = open("sp_site").get();
		waitFor(activity, "Projects");
		waitFor(activity, "Shared Documents");
		tapRow(activity, "Tasks");
		// The tapped list is handed on in the args bundle under "listSelected".
		Bundle args = next(activity).getBundleExtra(PageActivity.EXTRA_ARGS);
		assertEquals("Tasks", ((SPList) args.getParcelable("listSelected")).name);
	}

	@Test
	public void theSitesOwnListsOpenAfterASubSite() throws Exception {
		ActivityController<PageActivity> site = open("sp_site");
		tapRow(site.get(), "Projects");
		// The site is paused while the sub-site is open. After the sub-site is destroyed and the
		// site resumes, a tap must still open the site's own Tasks list.
		site.pause();
		ActivityController<PageActivity> subSite = open(next(site.get()));
		waitFor(subSite.get(), "Milestones");
		subSite.pause().stop().destroy();
		site.resume();
		tapRow(site.get(), "Tasks");
		waitFor(open(next(site.get())).get(), "Paint the fence");
	}

	@Test
	public void aPageOpenedAfterAnotherShowsItsOwnContent() throws Exception {
		waitFor(open("sp_tasks").get(), "Paint the fence");
		waitFor(open("sp_site").get(), "Shared Documents");
	}

	@Test
	public void siteScreensBehindAnEditorPageCloseAndOpenTheirLists() throws Exception {
		ActivityController<PageActivity> site = open("sp_site");
		waitFor(site.get(), "Tasks");
		// Two site screens are stopped behind an editor page. One of them is destroyed, and the
		// first is then brought back through restart, start and resume, to check that it still
		// opens its lists.
		site.pause().stop();
		ActivityController<PageActivity> other = open("sp_site");
		waitFor(other.get(), "Tasks");
		other.pause().stop();
		ActivityController<PageActivity> editor = open("sp_edit");
		waitFor(editor.get(), "Choose City");
		other.destroy();
		editor.pause().stop().destroy();
		site.restart().start().resume();
		tapRow(site.get(), "Tasks");
		waitFor(open(next(site.get())).get(), "Paint the fence");
	}

	@Test
	public void signInAsksAgainForAWrongPasswordAndLoadsWithTheRightOne() throws Exception {
		PageActivity activity = open("sp_signin").get();
		// A wrong password brings the sign-in prompt back; the second call waits for the prompt
		// before filling it in again.
		signIn(activity, "anna", "wrong");
		signIn(activity, "anna", "tulip-7");
		waitFor(activity, "Tasks");
		// After a successful sign-in, AuthHeaderFactory can build a header for the site URL.
		assertNotNull(new AuthHeaderFactory().create("http://127.0.0.1/sites/team"));
	}

	private static void signIn(Activity activity, String username, String password) throws Exception {
		waitFor(activity, "You must sign in to 127.0.0.1");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The first view with empty text is taken as an input field; its parent holds the username
		// field at child 0 and the password field at child 1.
		ViewGroup inputs = (ViewGroup) find(dialog.getWindow().getDecorView(), "").getParent();
		((EditText) inputs.getChildAt(0)).setText(username);
		((EditText) inputs.getChildAt(1)).setText(password);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void signInWhoseFetchFailsWithoutAMessageShowsTheLoadError() throws Exception {
		PageActivity activity = open("sp_signin").get();
		waitFor(activity, "You must sign in to 127.0.0.1");
		// The sign-in's fetch fails with an I/O error that has no message.
		CookieHandler.setDefault(new CookieHandler() {
			@Override
			public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) throws IOException {
				throw new EOFException();
			}

			@Override
			public void put(URI uri, Map<String, List<String>> headers) {
			}
		});
		// The default CookieHandler now throws EOFException, which has no message, so the
		// sign-in's fetch fails with an I/O error that carries no detail; resetting the handler in
		// finally keeps it from reaching later tests.
		try {
			signIn(activity, "anna", "tulip-7");
			waitFor(activity, "Could not load the URL");
		} finally {
			CookieHandler.setDefault(null);
		}
	}

	@Test
	public void cancelledSignInShowsTheEmptyView() throws Exception {
		PageActivity activity = open("sp_signin").get();
		waitFor(activity, "You must sign in to 127.0.0.1");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Cancelling the sign-in dialog leaves the page with its empty view visible.
		assertEquals(View.VISIBLE, waitFor(activity, "Nothing to show").getVisibility());
	}

	@Test
	public void namedListShowsItsItemsAndOpensAnItem() throws Exception {
		PageActivity activity = open("sp_tasks").get();
		tapRow(activity, "Paint the fence");
		Bundle args = next(activity).getBundleExtra(PageActivity.EXTRA_ARGS);
		// The tapped item has id 1, and the list passed along with it carries its field
		// definitions.
		assertEquals(1, ((SPListItem) args.getParcelable("listItemSelected")).id);
		assertNotNull(((SPList) args.getParcelable("listSelected")).fields);
	}

	@Test
	public void libraryShowsFilesAndFoldersAndAFolderItsFiles() throws Exception {
		PageActivity activity = open("sp_docs").get();
		waitFor(activity, "Welcome");
		tapRow(activity, "Reports");
		PageActivity folder = open(next(activity)).get();
		// A file row in the folder page opens FileDetailFragment directly through EXTRA_FRAGMENT.
		tapRow(folder, "Q1 Report.html");
		Intent file = next(folder);
		assertEquals(FileDetailFragment.class.getName(), file.getStringExtra(PageActivity.EXTRA_FRAGMENT));
		assertFileShown(open(file).get(), "Q1 Report.html", "Q1 report");
	}

	@Test
	@Config(qualifiers = "h1600dp")
	public void itemViewShowsFieldValuesAndOpensLinks() throws Exception {
		PageActivity activity = open("sp_item").get();
		waitFor(activity, "Seattle");
		waitFor(activity, "Mia, Tom");
		tapRow(activity, "paul@example.org");
		// Email values open as a mailto Uri, coordinates as a geo Uri with the pair repeated in q,
		// and web links with ACTION_VIEW.
		assertEquals("mailto:paul@example.org", shadowOf(activity).getNextStartedActivity().getDataString());
		tapRow(activity, "47.6062, -122.3321");
		assertEquals("geo:47.6062,-122.3321?q=47.6062,-122.3321", shadowOf(activity).getNextStartedActivity().getDataString());
		tapRow(activity, "http://example.org/guides/fence.html");
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void fileViewCachesTheServedFileAndShowsIt() throws Exception {
		assertFileShown(open("sp_file").get(), "Welcome.html", "Welcome to the team site");
	}

	private static void assertFileShown(Activity activity, String name, String content) throws Exception {
		File cached = new File(activity.getCacheDir(), "SharePointData/" + name);
		for (int i = 0; i < 500 && !cached.exists(); i++) {
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(new String(Files.readAllBytes(cached.toPath()), "UTF-8").contains(content));
		WebView webView = (WebView) activity.findViewById(ViewIds.scsharepoint_webView);
		assertEquals("file:///" + cached.getAbsolutePath(), shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void changedListGoesBackToTheCallerOnResume() throws Exception {
		SPList list = new SPList("Tasks");
		list.fields = new ArrayList();
		SPListItem item = new SPListItem(1);
		Bundle args = new Bundle();
		args.putParcelable("listSelected", list);
		args.putParcelable("listItemSelected", item);
		open("sp_item");
		ActivityController<PageActivity> screen = open(new Intent().putExtra(PageActivity.EXTRA_FRAGMENT, SharePointFragment.class.getName()).putExtra(PageActivity.EXTRA_ARGS, args));
		SharePointFragment fragment = (SharePointFragment) screen.get().getSupportFragmentManager().findFragmentByTag("page");
		// This result has the shape an item editor returns: the same list and item, not in create
		// mode.
		Intent result = new Intent().putExtra("listSelected", list).putExtra("listItemSelected", item).putExtra("isModeCreateNewItem", false);
		fragment.onActivityResult(1, Activity.RESULT_OK, result);
		// The result is not set at once; only after a pause and resume does the screen set
		// RESULT_OK with the list.
		assertNull(shadowOf(screen.get()).getResultIntent());
		screen.pause().resume();
		assertEquals(Activity.RESULT_OK, shadowOf(screen.get()).getResultCode());
		assertEquals(list, shadowOf(screen.get()).getResultIntent().getParcelableExtra("listSelected"));
	}

	@Test
	public void rowsOfGetListItemsBecomeItemsWithoutTheirIdMarks() throws Exception {
		// A value of the form "n;#text" loses its prefix in fileRef, name and the folder flag, so
		// "3;#1" becomes "1", while other properties such as ows_City keep the raw value; ID and
		// Modified are taken as given.
		String answer = "<listitems xmlns:rs=\"urn:schemas-microsoft-com:rowset\" xmlns:z=\"#RowsetSchema\"><rs:data ItemCount=\"1\">"
				+ "<z:row ows_ID=\"3\" ows_Title=\"Plan\" ows_FileRef=\"3;#sites/team/Shared Documents/Plan\" ows_FileLeafRef=\"3;#Plan\""
				+ " ows_FSObjType=\"3;#1\" ows_City=\"12;#Seattle\" ows_Modified=\"2024-04-01 08:00:00\"/></rs:data></listitems>";
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		ArrayList rows = ResourceLoader.readRows(factory.newDocumentBuilder().parse(new ByteArrayInputStream(answer.getBytes("UTF-8"))));
		SPListItem item = (SPListItem) rows.get(0);
		assertEquals(3, item.id);
		assertEquals("sites/team/Shared Documents/Plan", item.fileRef);
		assertEquals("Plan", item.name);
		assertEquals("1", item.folderFlag);
		assertEquals("12;#Seattle", item.properties.get("ows_City"));
		assertEquals("2024-04-01 08:00:00", item.modified);
	}

	@Test
	public void passwordIsTakenPlainOrUnwrappedWithTheAppKey() throws Exception {
		// A password extra that is the plain Base64 of the password is decoded once. The wrapped
		// form is Base64 of an inner string plus a trailing marker, where the inner string is
		// Base64 of the Base64 password plus another marker, and every layer is removed.
		assertEquals("tulip-7", passwordOf(b64("tulip-7")));
		String inner = b64(b64("tulip-7") + "#$~branelor-key");
		assertEquals("tulip-7", passwordOf(b64(inner + "#$branelor-key$#")));
	}

	private String passwordOf(String extra) {
		Bundle args = new Bundle();
		args.putString("url", "http://127.0.0.1:1/sites/team");
		args.putString("password", extra);
		// The fragment takes url and password from its arguments and sets up the auth of the
		// shared ResourceLoader, whose password is then read back.
		open(new Intent().putExtra(PageActivity.EXTRA_FRAGMENT, SharePointFragment.class.getName()).putExtra(PageActivity.EXTRA_ARGS, args));
		return ResourceLoader.getInstance().auth.getPassword();
	}

	private static String b64(String text) {
		// NO_WRAP keeps the output on one line, so nested encodings contain no line breaks.
		return Base64.encodeToString(text.getBytes(), Base64.NO_WRAP);
	}
}
