/*
 * Shows the form for booking a slot on one chosen day and sends the booking over Volley through
 * the shared RequestManager queue. onCreate reads the day from the "args" bundle, binds the views
 * and starts LoadBookingTask, which receives one-element holder arrays for the settings, services,
 * responses and slot labels. When the user taps Book, the input is checked and a BookingRequest is
 * built from the form, the bundle and bookingSettings. If the stored client's details were edited,
 * the client update is posted first and gets the record; otherwise the booking is posted straight
 * away.
 */
package com.branelor.modules.scbooking;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.branelor.BaseActivity;
import com.branelor.modules.scbooking.BookingIO.BookingClient;
import com.branelor.modules.scbooking.BookingIO.BookingRequest;
import com.branelor.modules.scbooking.BookingIO.BookingServiceCollection;
import com.branelor.modules.scbooking.BookingIO.BookingSettings;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;
import com.branelor.modules.scbooking.BookingIO.ServiceUrls;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookActivity extends BaseActivity {

    /**
     * Outcome categories for the booking data load. The two OK_NO_ values separate a successful
     * load that found no services or no free slots.
     */
    enum OperationResult {
        OK,
        JSON_PARSE_ERROR,
        REQUEST_INTERRUPTED,
        REQUEST_EXECUTION_FAILED,
        OK_NO_SERVICES,
        OK_NO_SLOTS;
    }

    private final static String CLASS_NAME = BookActivity.class.getSimpleName();
    /**
     * One static formatter shared by every call. formatTimeZoneLabel changes its time zone each
     * time before formatting.
     */
    private final static DateFormat GMT_FORMAT = new SimpleDateFormat("'GMT' ZZZ");

    RelativeLayout containerLayout;

    Spinner dateSpinner;
    Spinner serviceSpinner;
    LinearLayout bookForm;

    EditText emailEditText;
    EditText nameEditText;
    EditText phoneEditText;
    private EditText notesEditText;

    private Button bookButton;

    private Spinner dateSpinnerView;
    private TextView errorMessage;
    private LinearLayout errorLayout;

    /**
     * Maps each service title to its id as a string. Raw types mean callers must cast, as
     * onBookClicked does.
     */
    private HashMap serviceIdsByName = new HashMap();

    ProgressBar loaderProgress;

    TextView timeZoneText;
    TextView userTimeZoneText;

    BookingSettings bookingSettings = null;
    Bundle argsBundle = null;
    BookingClient existingClient = null;

    /**
     * Casts the context to Activity. Nothing happens when no view has focus, because there is then
     * no window token to hide input from.
     */
    void hideKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusedView = ((Activity) context).getCurrentFocus();
        if (focusedView != null) {
            IBinder windowToken = focusedView.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    private void updateClient(BookingClient client, BookingRequest bookingRecord) {
        // The client update URL takes no extra arguments. The client object travels in the POST
        // request.
        String url = ServiceUrls.buildUrl(ServiceUrls.Action.UPDATE_CLIENT, "");
        BookingClientRequest clientRequest = new BookingClientRequest(this, Request.Method.POST, url,
                new UpdateClientListener(this, bookingRecord),
                new UpdateClientErrorListener(this),
                client);
        RequestManager.getInstance().addToRequestQueue(clientRequest);
    }

    void submitBooking(BookingRequest bookingRecord) {
        hideKeyboard(this);
        HashMap<String, String> args = new HashMap<String, String>();
        args.put("schedule_id", Integer.toString(bookingRecord.scheduleId));
        // Only the schedule id goes into the URL. The rest of the booking is sent in the request
        // built from bookingRecord.
        String url = ServiceUrls.buildUrl(ServiceUrls.Action.BOOK, args);
        BookingPostRequest bookRequest = new BookingPostRequest(this, Request.Method.POST, url,
                new BookingResultListener(this),
                new BookErrorListener(this),
                bookingRecord);
        RequestManager.getInstance().addToRequestQueue(bookRequest);
    }

    /**
     * Keyed by title, so two services with the same title keep only the later id. The spinner's
     * selected title is looked up here when booking.
     */
    void fillServiceIds(BookingServiceCollection servicesResponse) {
        for (int i = 0; i < servicesResponse.size(); i++) {
            serviceIdsByName.put(servicesResponse.getService(i).title, servicesResponse.getService(i).id + "");
        }
    }

    /**
     * Counts as the same zone when the IDs match or the raw offsets are equal. Raw offsets ignore
     * daylight saving, so two zones that differ only in summer still match.
     */
    boolean isSameTimeZone(String timeZoneID) {
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneID);
        int serverOffset = timeZone.getRawOffset();
        int clientOffset = Calendar.getInstance().getTimeZone().getRawOffset();

        return Calendar.getInstance().getTimeZone().getID().equals(timeZoneID) || serverOffset == clientOffset;
    }

    String[] parseStringArray(JSONArray array) throws JSONException {
        String[] converted = new String[array.length()];
        for(int i = 0; i < array.length(); i++) {
            converted[i] = array.getString(i);
        }
        return converted;
    }

    /**
     * Produces the zone ID followed by its current offset, such as "Europe/Paris GMT +0100", using
     * today's date so daylight saving is reflected.
     */
    String formatTimeZoneLabel(String timeZoneID) {
        TimeZone timeZone = TimeZone.getTimeZone(timeZoneID);
        GMT_FORMAT.setTimeZone(timeZone);

        return timeZoneID + " " + GMT_FORMAT.format(new Date());
    }

    void showErrorResource(int errorResource) {
        String message = getString(errorResource);
        showError(message);
    }

    /**
     * Hides the loader as well, so an error always replaces the spinner.
     */
    final void showError(String message) {
        errorLayout.setVisibility(View.VISIBLE);
        errorMessage.setText(message);
        loaderProgress.setVisibility(View.GONE);
    }

    /**
     * Turns an "HH:mm" slot label into minutes after midnight. For example, "09:30" gives 9*60 +
     * 30 = 570. Text that does not parse throws ParseException.
     */
    private int parseTimeToMinutes(String time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = sdf.parse(time);
        return (date.getHours() * 60 + date.getMinutes());
    }

    private void bindViews() {
        bookForm = (LinearLayout)findViewById(R.id.book_form);
        containerLayout = (RelativeLayout)findViewById(R.id.v2_container);

        emailEditText = (EditText)findViewById(R.id.text_email);
        nameEditText = (EditText)findViewById(R.id.text_name);
        phoneEditText = (EditText)findViewById(R.id.text_phone);
        dateSpinnerView = (Spinner)findViewById(R.id.date_spinner);
        serviceSpinner = (Spinner)findViewById(R.id.svc_select_spinner);
        notesEditText = (EditText)findViewById(R.id.text_notes);
        bookButton = (Button)findViewById(R.id.mk_book_btn);
        loaderProgress = (ProgressBar)findViewById(R.id.pr_loader);
        errorLayout = (LinearLayout)findViewById(R.id.error_layout);
        errorMessage = (TextView)findViewById(R.id.error_layout_message);
        timeZoneText = (TextView)findViewById(R.id.tmz);

        // Same view ID as dateSpinnerView, so both fields refer to one spinner.
        dateSpinner = (Spinner)findViewById(R.id.date_spinner);
        userTimeZoneText = (TextView)findViewById(R.id.u_tmz);
    }

    /**
     * With no stored client, nothing has changed. Otherwise the name, phone and email fields are
     * compared with the stored values.
     */
    private boolean hasClientChanged() {
        if (existingClient != null) {
             return !existingClient.name.equals(nameEditText.getText().toString()) ||
                     !existingClient.phone.equals(phoneEditText.getText().toString()) ||
                     !existingClient.email.equals(emailEditText.getText().toString());
        } else {
            return false;
        }
    }

    final void onBookClicked() {
        // Only email, phone and name are required. Notes may be empty.
        if (!validateInput()) {
            new AlertDialog.Builder(this)
                    .setMessage(R.string.scbooking_validation_error_message)
                    .setTitle(R.string.scbooking_validation_error_title)
                    .setPositiveButton(R.string.scbooking_message_OK, null)
                    .show();
        } else {
            final Bundle b = getIntent().getBundleExtra("args");

            final BookingRequest bookingRecord = new BookingRequest();

            bookingRecord.clientEmail = emailEditText.getText().toString();
            bookingRecord.clientName = nameEditText.getText().toString();
            // Html.fromHtml then toString reduces any markup in the notes to plain text.
            bookingRecord.clientNotes = Html.fromHtml(notesEditText.getText().toString()).toString();
            bookingRecord.clientPhone = phoneEditText.getText().toString();
            // "0" is sent as the client ID when no client is stored.
            bookingRecord.clientId = existingClient != null ? Integer.toString(existingClient.id) : "0";
            bookingRecord.year = b.getInt("year") - 1900; // year
            bookingRecord.dayIndex = b.getInt("day"); // day of month
            bookingRecord.monthIndex = BookingUtils.getMonthNumber(b.getInt("month")); // month
            // The spinner holds titles, so the ID comes from the title-to-ID map filled by
            // fillServiceIds.
            bookingRecord.serviceId = (String)serviceIdsByName.get(serviceSpinner.getSelectedItem().toString());
            bookingRecord.deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            bookingRecord.timeZone = bookingSettings.timeZone;

            try {
                bookingRecord.startTime = parseTimeToMinutes((dateSpinnerView.getSelectedItem().toString())); // start minutes
            }  catch (ParseException e) {
                Log.e(CLASS_NAME, e.getMessage(), e);
                Toast.makeText(this, R.string.scbooking_data_process_error, Toast.LENGTH_LONG).show();
                // A slot label that cannot be parsed stops the booking before any request is sent.
                return;
            }
            // Duration and slotLength both take the schedule's slot length.
            bookingRecord.duration = bookingSettings.slotLength; // appointment length
            bookingRecord.scheduleId = bookingSettings.id;
            bookingRecord.slotLength = bookingSettings.slotLength;

            // The stored client is updated in place with the form values and posted first. The
            // booking record goes to that update's listener instead of being submitted here.
            if (hasClientChanged()) {
                existingClient.email = bookingRecord.clientEmail;
                existingClient.name = bookingRecord.clientName;
                existingClient.phone = bookingRecord.clientPhone;

                updateClient(existingClient, bookingRecord);
            } else {
                submitBooking(bookingRecord);
            }
        }
    }

    private boolean validateInput() {
        return emailEditText.getText().toString().length() != 0 &&
                phoneEditText.getText().toString().length() != 0 &&
                nameEditText.getText().toString().length() != 0;
    }

    void loadBookingData() {
        final JSONObject[] responses = new JSONObject[1];
        final JSONArray[] slots = new JSONArray[1];
        final String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty booking ID is used when none has been saved under "booking_id".
        String bookingId = getSharedPreferences("booking_id", MODE_PRIVATE).getString("booking_id", "");
        String url = ServiceUrls.buildUrl(ServiceUrls.Action.GET_RAW_DATA, "&booking_id=%s", bookingId);

        final BookingSettings[] settings = new BookingSettings[1];
        final BookingServiceCollection[] services = new BookingServiceCollection[1];

        // A 1x1 String array; like the other one-element arrays, it is a holder the task fills in.
        final String[][] slotLabels = new String[1][1];

        new LoadBookingTask(this, settings, slotLabels, services, url, responses, slots, deviceId).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scbooking_create_booking_view);
        this.argsBundle = getIntent().getBundleExtra("args");
        bindViews();
        // The year is given minus 1900.
        final Date day = new Date(this.argsBundle.getInt("year") - 1900, this.argsBundle.getInt("month"),
                this.argsBundle.getInt("day"));
        setTitle(BookingUtils.dateFormat.format(day));

        // The touch listener on the container and the click listener on the book button need
        // bindViews to have run first.
        containerLayout.setOnTouchListener(new BookActivityTouchListener(this));
        bookButton.setOnClickListener(new BookClickListener(this));

        loadBookingData();
    }
}
