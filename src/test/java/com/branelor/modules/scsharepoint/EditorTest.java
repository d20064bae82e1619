/*
 * Drives the SharePoint editor screens of PageActivity under Robolectric against a local server,
 * whose list data each test seeds or reads through server.getList and checks after a save. Helpers
 * fetch the Intent a screen started for a result, pump the main looper until that screen finishes,
 * and hand its result back to the caller. This lets list, item and editor screens run in the same
 * order as on a device. Form fields are found by label among the PickerView children of the
 * feedback layout. Waits poll at most 500 times with 20 ms sleeps, so each is bounded at roughly
 * 10 seconds.
 */
package com.branelor.modules.scsharepoint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.text.Editable;
import android.view.ViewGroup;
import android.widget.EditText;

import com.branelor.PageActivity;
import com.branelor.modules.scsharepoint.feedback.PickerView;
import com.branelor.modules.scsharepoint.location.LocationDetectorActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The qualifier gives every test in this class a screen 2000dp high.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EditorTest extends SharePointTestBase {

	/** The device's geocoder, which knows one address. */
	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			Address address = new Address(Locale.US);
			// This line is the text the location test waits for on the new-item form.
			address.setAddressLine(0, "Pariser Platz 1, Berlin");
			return Collections.singletonList(address);
		}
	}

	/**
	 * Looks only at direct children of the feedback layout and returns the first PickerView whose
	 * field label equals label exactly; label must not be null.
	 */
	private static PickerView picker(Activity activity, String label) {
		ViewGroup form = (ViewGroup) activity.findViewById(ViewIds.scsharepoint_feedbackLL);
		for (int i = 0; i < form.getChildCount(); i++) {
			if (form.getChildAt(i) instanceof PickerView && label.equals(((PickerView) form.getChildAt(i)).field.label)) {
				return (PickerView) form.getChildAt(i);
			}
		}
		// Failing with the label in the message names the field that was not on the form.
		throw new AssertionError("No field " + label);
	}

	/** Opens the app screen that the activity started, and returns its request. */
	private ShadowActivity.IntentForResult started(Activity activity) {
		// Idling first lets a queued startActivityForResult run before the shadow is asked; each
		// call consumes one started entry, so a second call returns the next screen started.
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivityForResult();
	}

	/** Waits for the screen to close, and hands its result to the screen that opened it. */
	private static void close(Activity screen, Activity caller, ShadowActivity.IntentForResult request) throws Exception {
		// The screen may finish only after posted work has run, so this pumps the looper until
		// finishing or about 10 seconds pass.
		for (int i = 0; i < 500 && !screen.isFinishing(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue("screen closed", screen.isFinishing());
		// The original request intent is passed so the caller sees its own request; the result
		// code and intent are read from the finished screen, so this must come after the wait.
		shadowOf(caller).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** Answers the dialog on screen with OK. */
	private static void ok() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the button's handler posted before the test goes on; the latest dialog
		// must be an AlertDialog for the cast above.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Checks every dialog shown during the test, not only the latest, so a ProgressDialog still
	 * showing under a later alert is caught.
	 */
	private static boolean progressShown() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * optString gives an empty string for an item without Title, so such items are skipped;
	 * returns null when no item matches.
	 */
	private static JSONObject stored(JSONArray items, String title) throws Exception {
		for (int i = 0; i < items.length(); i++) {
			if (title.equals(items.getJSONObject(i).optString("Title"))) {
				return items.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * find does not wait, so the text must already be shown; the looper is idled so the click's
	 * posted work runs.
	 */
	private static void click(ViewGroup root, String text) {
		find(root, text).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void editFromTheItemViewSavesTheValuesAndShowsThem() throws Exception {
		PageActivity list = open("sp_tasks").get();
		tapRow(list, "File the invoices");
		ShadowActivity.IntentForResult toItem = started(list);
		ActivityController<PageActivity> itemScreen = open(toItem.intent);
		PageActivity item = itemScreen.get();
		waitFor(item, "Urgent");
		shadowOf(item).clickMenuItem(ViewIds.scsharepoint_menu_edit);
		ShadowActivity.IntentForResult toEditor = started(item);
		// The item screen is paused while the editor is open and resumed after the result arrives;
		// only after that resume is the new title waited for on it.
		itemScreen.pause();
		PageActivity editor = open(toEditor.intent).get();
		picker(editor, "Title").editText.setText("Sort the invoices");
		// A value of a thousand or more, which must be stored without any change to its text.
		picker(editor, "Hours").editText.setText("1234.5");
		// setSwithPosition(false) is what the server later stores as "0" for Urgent.
		picker(editor, "Urgent").setSwithPosition(false);
		picker(editor, "Status").pickButton.performClick();
		tapRow(editor, "Done");
		picker(editor, "Due").pickButton.performClick();
		// The "+" control belongs to the Due dialog and the dialog's OK confirms it; the stored
		// Due then carries a time of 00:00:00.
		waitFor(editor, "+").performClick();
		ok();
		click((ViewGroup) editor.getWindow().getDecorView(), "Save");
		// Saving finishes the editor, and its result goes to the item screen that started it.
		close(editor, item, toEditor);
		itemScreen.resume();
		waitFor(item, "Sort the invoices");
		// The values are read from the server's stored items, so the check covers what was sent,
		// not only what a screen shows.
		JSONObject saved = stored(server.getList("/sites/team", "Tasks").getJSONArray("items"), "Sort the invoices");
		assertEquals("1234.5", saved.getString("Hours"));
		assertEquals("0", saved.getString("Urgent"));
		assertEquals("Done", saved.getString("Status"));
		assertEquals("2024-05-21 00:00:00", saved.getString("Due"));
		// Tags is not edited in this flow, yet its saved value is checked in the server's stored
		// form.
		assertEquals(";#Paperwork;#", saved.getString("Tags"));
		item.finish();
		// The item screen is finished by hand and its result handed to the list, which must then
		// show the new title.
		close(item, list, toItem);
		waitFor(list, "Sort the invoices");
	}

	@Test
	public void aFloatOfAThousandOrMoreIsSavedAsItWasShown() throws Exception {
		// Seeds Hours on the item at index 1, which sp_edit edits in these tests, before the
		// editor loads.
		JSONObject stored = server.getList("/sites/team", "Tasks").getJSONArray("items").getJSONObject(1);
		stored.put("Hours", "1234.5");
		PageActivity editor = open("sp_edit").get();
		waitFor(editor, "Save");
		click((ViewGroup) editor.getWindow().getDecorView(), "Save");
		// This editor was not started for a result, so the test only polls until it finishes
		// instead of calling close.
		for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// The save writes back the text the form showed, so the stored string must still read
		// 1234.5.
		assertEquals("1234.5", stored.getString("Hours"));
	}

	/** Paint the fence's editor, opened from the Tasks list, with its Start dialog open. */
	private PageActivity editorWithStartDialog() throws Exception {
		// The item screen is neither paused nor given results here, since only the open Start
		// dialog is needed afterwards.
		PageActivity list = open("sp_tasks").get();
		tapRow(list, "Paint the fence");
		PageActivity item = open(started(list).intent).get();
		waitFor(item, "Urgent");
		shadowOf(item).clickMenuItem(ViewIds.scsharepoint_menu_edit);
		PageActivity editor = open(started(item).intent).get();
		// Leaves the date-time dialog as ShadowDialog's latest dialog for the caller.
		picker(editor, "Start").pickButton.performClick();
		return editor;
	}

	@Test
	public void hourStepsOfTheDateTimeDialogMoveOnlyTheHour() throws Exception {
		PageActivity editor = editorWithStartDialog();
		// Four hour_next clicks; the expected text keeps May 2 and :30, so only the hour part may
		// have moved.
		for (int i = 0; i < 4; i++) {
			ShadowDialog.getLatestDialog().findViewById(R.id.scsharepoint_hour_next).performClick();
		}
		ok();
		assertEquals("2024-05-02 12:30 PM", picker(editor, "Start").editText.getText().toString());
	}

	@Test
	public void yearAndHourTypedOverTheirTextTakeTheTypedValue() throws Exception {
		PageActivity editor = editorWithStartDialog();
		Editable year = ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.scsharepoint_year)).getText();
		// Replacing the whole Editable stands for typing over the field's text.
		year.replace(0, year.length(), "2023");
		Editable hour = ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.scsharepoint_hour)).getText();
		hour.replace(0, hour.length(), "12");
		ok();
		// The typed year and hour show in the result, while month, day and minutes stay as loaded.
		assertEquals("2023-05-02 12:30 AM", picker(editor, "Start").editText.getText().toString());
	}

	@Test
	public void newItemIsCreatedWithItsHiddenValueListedAndRemembered() throws Exception {
		PageActivity list = open("sp_tasks").get();
		waitFor(list, "Paint the fence");
		shadowOf(list).clickMenuItem(ViewIds.scsharepoint_menu_new);
		ShadowActivity.IntentForResult toEditor = started(list);
		ActivityController<PageActivity> editor = open(toEditor.intent);
		picker(editor.get(), "Title").editText.setText("Buy paint");
		picker(editor.get(), "Hours").editText.setText("3.5");
		click((ViewGroup) editor.get().getWindow().getDecorView(), "Create");
		close(editor.get(), list, toEditor);
		waitFor(list, "Buy paint");
		JSONObject saved = stored(server.getList("/sites/team", "Tasks").getJSONArray("items"), "Buy paint");
		// Source is never filled in on the form, so "app" must come from the hidden field's own
		// value.
		assertEquals("app", saved.getString("Source"));
		// An unset date is stored as an empty string.
		assertEquals("", saved.getString("Due"));
		// The first editor is fully destroyed before the second New, so the values seen next must
		// have outlasted that screen.
		editor.pause().stop().destroy();
		shadowOf(list).clickMenuItem(ViewIds.scsharepoint_menu_new);
		PageActivity again = open(started(list).intent).get();
		assertEquals("Buy paint", picker(again, "Title").editText.getText().toString());
		assertEquals("3.5", picker(again, "Hours").editText.getText().toString());
	}

	@Test
	public void closingANewItemWithAnUnreadableTimeClosesItsProgressDialog() throws Exception {
		PageActivity list = open("sp_tasks").get();
		waitFor(list, "Paint the fence");
		shadowOf(list).clickMenuItem(ViewIds.scsharepoint_menu_new);
		ActivityController<PageActivity> editor = open(started(list).intent);
		// This text lacks the minutes that the shown date-time format has.
		picker(editor.get(), "Start").editText.setText("2024-05-02 8 PM");
		// Destroying the editor while the new item holds this value must not leave its progress
		// dialog showing.
		editor.pause().stop().destroy();
		assertTrue("progress closed", !progressShown());
	}

	@Test
	public void deleteAsksThenDeletesAndTheListNoLongerShowsTheItem() throws Exception {
		JSONArray items = server.getList("/sites/team", "Tasks").getJSONArray("items");
		// Adds the item to the server's list before the list screen loads.
		items.put(new JSONObject().put("ID", "90").put("Title", "Old task"));
		PageActivity list = open("sp_tasks").get();
		tapRow(list, "Old task");
		ShadowActivity.IntentForResult toItem = started(list);
		PageActivity item = open(toItem.intent).get();
		waitFor(item, "Urgent");
		shadowOf(item).clickMenuItem(ViewIds.scsharepoint_menu_edit);
		ShadowActivity.IntentForResult toEditor = started(item);
		PageActivity editor = open(toEditor.intent).get();
		click((ViewGroup) editor.getWindow().getDecorView(), "Delete");
		// Delete first asks for confirmation; ok() confirms it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ok();
		// Results go back in order, editor to item and then item to list.
		close(editor, item, toEditor);
		close(item, list, toItem);
		// Waiting for another row lets the list finish reloading before the deleted row is
		// checked.
		waitFor(list, "Paint the fence");
		assertNull(find(list.getWindow().getDecorView(), "Old task"));
		// Checks the same array that was seeded above.
		assertNull(stored(items, "Old task"));
	}

	@Test
	public void lookupChoicesComeFromTheLookupList() throws Exception {
		PageActivity editor = open("sp_edit").get();
		waitFor(editor, "Choose City");
		picker(editor, "City").pickButton.performClick();
		tapRow(editor, "Oslo");
		// The stored selection is checked in its own form rather than as the text shown.
		assertEquals("3# Oslo", picker(editor, "City").selectedValue);
		picker(editor, "Helpers").pickButton.performClick();
		tapRow(editor, "Ana");
		// The Helpers choice takes several values, so the dialog's OK confirms the tapped one.
		ok();
		assertEquals("Ana", picker(editor, "Helpers").editText.getText().toString());
	}

	@Test
	public void aRequiredFieldWithoutValueStopsTheSave() throws Exception {
		PageActivity editor = open("sp_new").get();
		// waitFor returns the Create button; its root view is the tree in which click looks for
		// it.
		click((ViewGroup) waitFor(editor, "Create").getRootView(), "Create");
		waitFor(editor, "Title is required");
		assertTrue(!editor.isFinishing());
	}

	@Test
	public void galleryImageIsUploadedOnSaveAndSetAsTheFieldsUrl() throws Exception {
		// The copy goes into the app's cache directory so a file Uri to it can be handed back as
		// the gallery result.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(Files.readAllBytes(new File("stubs/data/scsharepoint/photo.png").toPath()));
		out.close();
		PageActivity editor = open("sp_edit").get();
		waitFor(editor, "Choose Photo");
		picker(editor, "Photo").pickButton.performClick();
		waitFor(editor, "Gallery").performClick();
		ShadowActivity.IntentForResult pick = started(editor);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// Hands back the picked file as a gallery result, as if the user had chosen it.
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		click((ViewGroup) editor.getWindow().getDecorView(), "Save");
		for (int i = 0; i < 500 && !editor.isFinishing(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		String url = stored(server.getList("/sites/team", "Tasks").getJSONArray("items"), "File the invoices").getString("Photo");
		// The uploaded file is stored under the site's Images library with a .jpg name, even
		// though a .png was picked.
		assertTrue(url, url.matches("http://127.0.0.1:\\d+/sites/team/Images/.*\\.jpg"));
		// The bytes on the server must equal the picked file byte for byte.
		assertArrayEquals(Files.readAllBytes(photo.toPath()), server.file(Uri.parse(url).getPath()));
	}

	@Test
	public void aMissingImageFileStopsTheSaveWithAMessage() throws Exception {
		// Clears the item's Photo so only the picked image is in play.
		server.getList("/sites/team", "Tasks").getJSONArray("items").getJSONObject(1).put("Photo", "");
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.png");
		Files.copy(new File("stubs/data/scsharepoint/photo.png").toPath(), photo.toPath());
		PageActivity editor = open("sp_edit").get();
		waitFor(editor, "Choose Photo");
		picker(editor, "Photo").pickButton.performClick();
		waitFor(editor, "Gallery").performClick();
		ShadowActivity.IntentForResult pick = started(editor);
		shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The file is deleted after it was picked and before Save, so the upload finds nothing to
		// read.
		photo.delete();
		click((ViewGroup) editor.getWindow().getDecorView(), "Save");
		// The failed save must close its progress dialog, show an alert, and keep the editor open.
		assertTrue("progress closed", !progressShown());
		assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!editor.isFinishing());
	}

	@Test
	public void anImageFetchedAgainReplacesItsCachedCopy() throws Exception {
		String path = "/sites/team/Shared Documents/Welcome.html";
		JSONObject stored = server.getList("/sites/team", "Tasks").getJSONArray("items").getJSONObject(1);
		// Points Photo at a file the server holds; spaces in the path are encoded as %20 for the
		// URL.
		stored.put("Photo", "http://127.0.0.1:" + server.getPort() + path.replace(" ", "%20"));
		Uri cached = null;
		for (int open = 0; open < 2; open++) {
			PageActivity editor = open("sp_edit").get();
			waitFor(editor, "Choose Photo");
			// The image loads in the background, so the loop polls until the picker has a local
			// imageUri.
			for (int i = 0; i < 500 && picker(editor, "Photo").imageUri == null; i++) {
				ShadowLooper.idleMainLooper();
				Thread.sleep(20);
			}
			// Only the Uri from the second open is kept, so the check compares the copy made by
			// the later fetch.
			cached = picker(editor, "Photo").imageUri;
		}
		stored.put("Photo", "");
		// The cached copy must hold exactly the bytes the server serves for that path.
		assertArrayEquals(server.file(path), Files.readAllBytes(new File(cached.getPath()).toPath()));
	}

	@Test
	@Config(shadows = AddressGeocoder.class)
	public void currentLocationIsResolvedToAnAddressAndThePickerSetsAPosition() throws Exception {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(52.5163);
		here.setLongitude(13.3777);
		here.setTime(System.currentTimeMillis());
		// The last known GPS fix is what the new-item form resolves to an address through
		// AddressGeocoder.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		PageActivity editor = open("sp_new").get();
		waitFor(editor, "Pariser Platz 1, Berlin");
		picker(editor, "Site address").pickButton.performClick();
		ShadowActivity.IntentForResult pick = started(editor);
		// The location screen is built by hand from the editor's request intent, and its result is
		// passed back below.
		LocationDetectorActivity picked = Robolectric.buildActivity(LocationDetectorActivity.class, pick.intent).setup().get();
		((android.widget.EditText) picked.findViewById(com.branelor.R.id.scsharepoint_latitude)).setText("59.9139");
		((android.widget.EditText) picked.findViewById(com.branelor.R.id.scsharepoint_longitude)).setText("10.7522");
		picked.findViewById(com.branelor.R.id.scsharepoint_ok).performClick();
		shadowOf(editor).receiveResult(pick.intent, shadowOf(picked).getResultCode(), shadowOf(picked).getResultIntent());
		assertEquals("59.9139, 10.7522", picker(editor, "Site address").editText.getText().toString());
		// The delta of 0 demands the exact latitude that was typed.
		assertEquals(59.9139, picker(editor, "Site address").latitude, 0);
	}

	@Test
	public void locationTrackingEndsWithTheEditor() throws Exception {
		ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
		ActivityController<PageActivity> editor = open("sp_new");
		waitFor(editor.get(), "Choose Site address");
		// While the editor is open, it must hold a GPS location request.
		assertTrue(!location.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
		editor.pause().stop().destroy();
		// Destroying the editor must remove every GPS request it made.
		assertTrue("updates removed", location.getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
	}
}
