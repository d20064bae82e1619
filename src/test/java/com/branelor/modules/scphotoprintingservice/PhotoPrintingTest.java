/*
 * Runs the photo printing order flow end to end under Robolectric against a PhotoPrintingService
 * from the standins package. Its host is passed to the app through the app.serverHost system
 * property, and its approve flag decides whether card charges succeed. A page opened in
 * PageActivity hands off to MainActivity, which swaps fragments in one container: product choice,
 * payment, photo mosaic, slide view and send form. OrderPrefs keeps the order id, paid flag,
 * charge reply and stop-back flag, and ImageStorage keeps the photo list. Server replies arrive on
 * other threads and show as alert dialogs, so tests pump the main looper until a new dialog is
 * showing.
 */
package com.branelor.modules.scphotoprintingservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.branelor.PageActivity;
import com.branelor.modules.scphotoprintingservice.mosaic.ImgMetadata;
import com.branelor.modules.scphotoprintingservice.mosaic.MosaicFragment;
import com.branelor.modules.scphotoprintingservice.mosaic.MosaicImageSlideFragment;
import com.branelor.modules.scphotoprintingservice.util.ImageStorage;
import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import standins.PhotoPrintingService;

@RunWith(RobolectricTestRunner.class)
public class PhotoPrintingTest {

	private static final String PAGE = "pps_order";
	private PhotoPrintingService service;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		service = PhotoPrintingService.get();
		service.setApprove(false);
		System.setProperty("app.serverHost", service.getHost());
	}

	/** Opens a page as the app does: PageActivity, then the activity that the page's delegate starts. */
	private MainActivity openOrderPage() {
		// The order page's delegate starts MainActivity and finishes PageActivity, so the started
		// intent is what gets built into the activity under test.
		PageActivity page = Robolectric.buildActivity(PageActivity.class, new Intent().putExtra(PageActivity.EXTRA_PAGE, PAGE)).setup().get();
		activity = Robolectric.buildActivity(MainActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		return activity;
	}

	private MainActivity openPaidOrderPage() {
		// ensureOrderAndGetPaid creates an order id first if there is none, so markOrderPaid has
		// an order to flag; the page then opens as a paid order without going through payment.
		OrderPrefs.ensureOrderAndGetPaid(RuntimeEnvironment.getApplication(), PAGE);
		OrderPrefs.markOrderPaid(RuntimeEnvironment.getApplication(), PAGE);
		return openOrderPage();
	}

	/**
	 * Fragment transactions commit on the main looper, so it is drained before the container is
	 * read.
	 */
	private Fragment shown() {
		ShadowLooper.idleMainLooper();
		return activity.getSupportFragmentManager().findFragmentById(ViewIds.fragment_container);
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void type(int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Pumps the main looper until a new alert dialog shows (the servers answer on other threads). */
	private AlertDialog dialogAfter(AlertDialog before) throws InterruptedException {
		// Tries up to 500 rounds of 20 ms, about 10 s. A dialog counts only if it is showing and
		// is not the one passed in, so a dialog still latest from an earlier step is not taken for
		// the new answer.
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			if (dialog != null && dialog != before && dialog.isShowing()) {
				return dialog;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("No dialog");
	}

	/** Points the app at a port of this machine that nobody listens on. */
	private void serverUnreachable() throws Exception {
		// Binding to port 0 gets a free port from the system, and closing the socket at once
		// leaves a port with no listener, so connections to it are refused.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		System.setProperty("app.serverHost", "127.0.0.1:" + socket.getLocalPort());
	}

	private String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}

	private void fillCard(String firstName) {
		// Filling number, code, month, year and both names leaves none of the fields that the
		// payment check reports as missing.
		type(ViewIds.scphotoprintingservice_payment_txt_card_nr, "4111111111111111");
		type(ViewIds.scphotoprintingservice_payment_txt_card_code, "123");
		((Spinner) activity.findViewById(ViewIds.scphotoprintingservice_payment_txt_card_month)).setSelection(3);
		((Spinner) activity.findViewById(ViewIds.scphotoprintingservice_payment_txt_card_year)).setSelection(2);
		type(ViewIds.scphotoprintingservice_payment_txt_card_fname, firstName);
		type(ViewIds.scphotoprintingservice_payment_txt_card_lname, "Lee");
	}

	/** Product, card payment approved by the stand-in, OK: the mosaic of a paid order. */
	private void payApproved() throws InterruptedException {
		openOrderPage();
		click(ViewIds.scphotoprintingservice_btn_request);
		fillCard("Ann");
		// Approval is switched on only after the form is filled and just before Pay, so this
		// charge succeeds.
		service.setApprove(true);
		click(ViewIds.scphotoprintingservice_btn_pay);
		// The OK button of the approval dialog is what moves the activity on to the mosaic.
		dialogAfter(null).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Add, "Choose from Library", and the gallery's answer: one of the host's photos. */
	private void addFromGallery(String photo) {
		shadowOf(activity).clickMenuItem(ViewIds.scphotoprintingservice_add);
		// Item 1 of the add dialog is the library choice; item 0, used in the grid test, is the
		// camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		// The result carries a file Uri under stubs/data/scphotoprintingservice; a name that does
		// not exist there makes the add fail with a dialog.
		Uri uri = Uri.fromFile(new File("stubs/data/scphotoprintingservice/" + photo).getAbsoluteFile());
		// The result is matched to the pick request, so the activity receives the chosen Uri as
		// the gallery's answer.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
		ShadowLooper.idleMainLooper();
	}

	private int tiles() {
		return ((GridView) activity.findViewById(ViewIds.gridview)).getAdapter().getCount();
	}

	private ArrayList<ImgMetadata> stored() throws Exception {
		// Reads the photo list saved under the current order id of this page.
		return ImageStorage.loadImages(OrderPrefs.getOrderId(activity, PAGE));
	}

	@Test
	public void tabPageShowsInfoThroughTheDelegatesFragment() {
		// tab1.html shows InfoFragment directly in PageActivity, which stays open, unlike the
		// order page.
		PageActivity page = Robolectric.buildActivity(PageActivity.class, new Intent().putExtra(PageActivity.EXTRA_PAGE, "tab1.html")).setup().get();
		assertTrue(page.getSupportFragmentManager().findFragmentByTag("page") instanceof InfoFragment);
		assertFalse(page.isFinishing());

		// With is_tab set, MainActivity shows InfoFragment for the order page instead of the
		// product choice.
		Intent tab = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PAGE_ID", PAGE).putExtra("is_tab", true);
		activity = Robolectric.buildActivity(MainActivity.class, tab).setup().get();
		assertTrue(shown() instanceof InfoFragment);
	}

	@Test
	public void orderPageStartsMainActivityWithItsPageIdAndReadsItsConfig() {
		PageActivity page = Robolectric.buildActivity(PageActivity.class, new Intent().putExtra(PageActivity.EXTRA_PAGE, PAGE)).setup().get();
		Intent started = shadowOf(page).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(PAGE, started.getStringExtra("PAGE_ID"));
		assertTrue(page.isFinishing());
		activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		assertTrue(shown() instanceof ChoseTypeFragment);
		// The price comes from the page's configuration and is shown as "Total price $" followed
		// by the amount.
		assertEquals("Total price $12.5", text(ViewIds.scphotoprintingservice_txt_price));
	}

	@Test
	public void missingConfigShowsErrorFragment() {
		// A page id that has no configuration makes MainActivity show ErrorFragment and the title
		// "Error".
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("PAGE_ID", "no_such_page");
		activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		assertTrue(shown() instanceof ErrorFragment);
		assertEquals("Error", activity.getTitle().toString());
	}

	@Test
	public void productShowsPriceAndDescriptionAndItsButtonOpensPayment() {
		openOrderPage();
		assertEquals("Photo prints", activity.getTitle().toString());
		assertTrue(text(ViewIds.scphotoprintingservice_txt_chose_description).startsWith("Up to 10 prints"));
		click(ViewIds.scphotoprintingservice_btn_request);
		assertTrue(shown() instanceof PaymentFragment);
		assertEquals("Total price $12.5", text(ViewIds.scphotoprintingservice_payment_txt_price));
	}

	@Test
	public void approvedPaymentStoresTheChargeMarksTheOrderPaidAndOpensTheMosaic() throws Exception {
		payApproved();
		assertTrue(shown() instanceof MosaicFragment);
		// ensureOrderAndGetPaid returns the paid flag, which is true here because the approved
		// charge marked the order paid.
		assertTrue(OrderPrefs.ensureOrderAndGetPaid(activity, PAGE));
		String orderId = OrderPrefs.getOrderId(activity, PAGE);
		// The charge reply is stored as JSON under the order id plus "_chargeResponse". The
		// service's transaction ids begin with "txn-", and the names and amount echo the form and
		// the price.
		JSONObject charge = OrderPrefs.getOrderJson(activity, orderId + "_chargeResponse", PAGE);
		assertTrue(charge.getString("transaction_id").startsWith("txn-"));
		assertEquals("Ann", charge.getString("user_first_name"));
		assertEquals("Lee", charge.getString("user_last_name"));
		assertEquals("12.5", charge.getString("amount"));
	}

	@Test
	public void paymentRefusesEmptyFieldsAndADeclinedCardLeavesTheFormUsable() throws Exception {
		openOrderPage();
		click(ViewIds.scphotoprintingservice_btn_request);
		// Only the card number is filled, so the validation message lists the other five fields in
		// form order, one line each, with every line ending in a newline.
		type(ViewIds.scphotoprintingservice_payment_txt_card_nr, "4111111111111111");
		click(ViewIds.scphotoprintingservice_btn_pay);
		AlertDialog validation = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Card details missing", shadowOf(validation).getTitle().toString());
		assertEquals("Enter the card code.\nChoose the expiry month.\nChoose the expiry year.\n"
				+ "Enter the first name.\nEnter the last name.\n", message(validation));
		validation.dismiss();

		fillCard("Ann");
		click(ViewIds.scphotoprintingservice_btn_pay);
		// With approval off, the service declines the card; the order stays unpaid and the card
		// number field still takes touch focus, so the user can try again.
		AlertDialog declined = dialogAfter(validation);
		assertEquals("Card declined", message(declined));
		assertFalse(OrderPrefs.ensureOrderAndGetPaid(activity, PAGE));
		assertTrue(activity.findViewById(ViewIds.scphotoprintingservice_payment_txt_card_nr).isFocusableInTouchMode());
		declined.dismiss();

		// An unreachable server gives the generic "Unexpected Error" instead of a decline.
		serverUnreachable();
		click(ViewIds.scphotoprintingservice_btn_pay);
		AlertDialog failed = dialogAfter(declined);
		assertEquals("Unexpected Error", message(failed));
		failed.dismiss();
		// Back from the payment form returns to the product choice.
		activity.onBackPressed();
		assertTrue(shown() instanceof ChoseTypeFragment);
	}

	@Test
	public void galleryAndCameraPhotosShowInTheGridAndSurviveReopeningThePaidOrder() throws Exception {
		payApproved();
		addFromGallery("photo1.png");
		shadowOf(activity).clickMenuItem(ViewIds.scphotoprintingservice_add);
		// Item 0 of the add dialog is the camera.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// The camera intent's "output" extra is the file Uri where the app expects the picture.
		// Copying a photo there and returning RESULT_OK with no data gives the app a taken picture
		// to add.
		File capture = new File(((Uri) camera.intent.getParcelableExtra("output")).getPath());
		Files.copy(new File("stubs/data/scphotoprintingservice/photo2.png").toPath(), capture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowLooper.idleMainLooper();
		assertEquals(2, tiles());
		// After the photo is added, the capture file is no longer there, and the grid holds both
		// photos.
		assertFalse(capture.exists());

		// Reopening the page of a paid order goes straight to the mosaic with the stored photos
		// loaded again, each backed by a non-empty file.
		openOrderPage();
		assertTrue(shown() instanceof MosaicFragment);
		assertEquals(2, tiles());
		for (ImgMetadata photo : stored()) {
			assertTrue(new File(photo.path).length() > 0);
		}
	}

	@Test
	public void mosaicKeepsToMinAndMaxPhotosAndRefreshesOnAPull() throws Exception {
		openPaidOrderPage();
		addFromGallery("photo3.png");
		// A missing file cannot be added: the app shows an error dialog and adds no tile.
		addFromGallery("no_such_photo.png");
		assertEquals("The photo could not be added.", message(ShadowAlertDialog.getLatestAlertDialog()));
		// With only one photo, sending is refused because at least two are required.
		click(ViewIds.btnSendMessage);
		assertEquals("You can't send less than 2 photo(s)", message(ShadowAlertDialog.getLatestAlertDialog()));
		// Nine more copies bring the count to the maximum of 10, so the next Add shows the limit
		// message instead of the choice dialog.
		for (int i = 1; i < 10; i++) {
			addFromGallery("photo3.png");
		}
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(activity).clickMenuItem(ViewIds.scphotoprintingservice_add);
		assertTrue(message(dialogAfter(before)).startsWith("Images maximum limit of 10 exceeded!"));
		assertEquals(10, tiles());

		SwipeRefreshLayout pull = (SwipeRefreshLayout) activity.findViewById(ViewIds.ptr_layout);
		// A downward drag from y 10 to y 200 pulls the refresh layout; after release, the layout
		// must not be left refreshing.
		long t = SystemClock.uptimeMillis();
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, 60, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, 200, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 200, 0));
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void tappedPhotoOpensInTheSlideViewAndRemovingItDeletesIt() throws Exception {
		payApproved();
		addFromGallery("photo1.png");
		addFromGallery("photo2.png");
		ArrayList<ImgMetadata> photos = stored();
		GridView grid = (GridView) activity.findViewById(ViewIds.gridview);
		// Position 1 is the second photo, and the slide view opens at that same index.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertTrue(shown() instanceof MosaicImageSlideFragment);
		assertEquals(1, ((ViewPager) activity.findViewById(ViewIds.scphotoprintingservice_pager)).getCurrentItem());

		// Remove deletes the shown photo's file, drops it from storage and returns to the grid, so
		// the first photo stays first.
		shadowOf(activity).clickMenuItem(ViewIds.scphotoprintingservice_remove);
		assertTrue(shown() instanceof MosaicFragment);
		assertEquals(1, tiles());
		assertFalse(new File(photos.get(1).path).exists());
		assertEquals(photos.get(0).path, stored().get(0).path);
		// MainActivity's own intent carries the current photos under "mosaicimages", and it
		// shrinks along with the removal.
		assertEquals(1, activity.getIntent().getParcelableArrayListExtra("mosaicimages").size());
		// Back from the mosaic finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sentOrderCarriesContactChargeAndPhotosThenNewOrderStartsOver() throws Exception {
		payApproved();
		addFromGallery("photo1.png");
		addFromGallery("photo2.png");
		String orderId = OrderPrefs.getOrderId(activity, PAGE);
		ArrayList<ImgMetadata> photos = stored();
		click(ViewIds.btnSendMessage);
		assertTrue(shown() instanceof SendOrderFragment);
		type(ViewIds.scphotoprintingservice_send_name, "Ann Lee");
		type(ViewIds.scphotoprintingservice_send_email, "ann@example.org");
		type(ViewIds.scphotoprintingservice_send_phone, "555 0100");
		type(ViewIds.scphotoprintingservice_send_address, "1 Main St");
		type(ViewIds.scphotoprintingservice_send_message, "Glossy");
		// Counting the service's orders before sending lets the new order be read at that index
		// afterwards.
		int orders = service.getOrders().size();
		click(ViewIds.scphotoprintingservice_btn_send);
		AlertDialog done = dialogAfter(null);
		assertEquals("Thank you! Your prints are on their way.", message(done));

		// Form fields travel as name, email, number, address and message, along with pageId and
		// the stored charge JSON as chargeData. Photos travel under img_ plus their zero-based
		// index, so img_1 holds the second photo added.
		PhotoPrintingService.Order order = service.getOrders().get(orders);
		assertEquals("Ann Lee", order.fields.get("name"));
		assertEquals("ann@example.org", order.fields.get("email"));
		assertEquals("555 0100", order.fields.get("number"));
		assertEquals("1 Main St", order.fields.get("address"));
		assertEquals("Glossy", order.fields.get("message"));
		assertEquals(PAGE, order.fields.get("pageId"));
		assertEquals("Ann", new JSONObject(order.fields.get("chargeData")).getString("user_first_name"));
		assertEquals(2, order.photos.size());
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/scphotoprintingservice/photo2.png").toPath()), order.photos.get("img_1"));

		// OK on the thank-you dialog finishes the activity and starts a fresh MainActivity on the
		// product choice. The new order gets a new id, and the old photo files are deleted.
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
		activity = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		assertTrue(shown() instanceof ChoseTypeFragment);
		assertNotEquals(orderId, OrderPrefs.getOrderId(activity, PAGE));
		assertFalse(new File(photos.get(0).path).exists());
	}

	@Test
	public void backIsIgnoredWhileSendingAndWorksAgainAfterARefusedOrder() throws Exception {
		openPaidOrderPage();
		// The stored charge is replaced with a transaction id the service does not know, so the
		// send is answered with "The order is not paid".
		JSONObject unknownCharge = new JSONObject().put("transaction_id", "txn-unknown");
		OrderPrefs.saveOrderJson(activity, unknownCharge, OrderPrefs.getOrderId(activity, PAGE) + "_chargeResponse", PAGE);
		addFromGallery("photo1.png");
		addFromGallery("photo2.png");
		click(ViewIds.btnSendMessage);
		// The looper is not drained after the click, so Back is pressed while the send is still in
		// progress and leaves the send form in place.
		activity.findViewById(ViewIds.scphotoprintingservice_btn_send).performClick();
		activity.onBackPressed();
		assertTrue(shown() instanceof SendOrderFragment);
		assertEquals("The order is not paid", message(dialogAfter(null)));
		// The stop-back flag stays set after each failed send, yet once the failure dialog is
		// shown, Back leads from the send form to the mosaic and then finishes the activity.
		assertTrue(OrderPrefs.isStopBack(activity));

		serverUnreachable();
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		click(ViewIds.scphotoprintingservice_btn_send);
		assertEquals("Unexpected Error", message(dialogAfter(refused)));
		assertTrue(OrderPrefs.isStopBack(activity));
		activity.onBackPressed();
		assertTrue(shown() instanceof MosaicFragment);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
