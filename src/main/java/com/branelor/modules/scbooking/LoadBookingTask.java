/*
 * Loads everything BookActivity needs before the booking form is shown, then fills the form.
 * doInBackground blocks on a chain of Volley requests through RequestFutures: settings and rules,
 * then the free slots for the day in the activity's argsBundle, then any client linked to this
 * device. Results go into one-element arrays shared with the caller and into activity fields, and
 * the outcome becomes an OperationResult. onPostExecute, on the main thread, either populates the
 * spinners, client fields and time-zone labels or shows one error message.
 */
package com.branelor.modules.scbooking;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.branelor.modules.scbooking.BookingIO.BookingClient;
import com.branelor.modules.scbooking.BookingIO.BookingRuleCollection;
import com.branelor.modules.scbooking.BookingIO.BookingServiceCollection;
import com.branelor.modules.scbooking.BookingIO.BookingSettings;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;
import com.branelor.modules.scbooking.BookingIO.ServiceUrls;

import java.util.Calendar;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the data about booking preferences, schedule slots and the previous client data if any.
 */
class LoadBookingTask extends AsyncTask<Void, BookActivity.OperationResult, BookActivity.OperationResult> {

    final BookActivity activity;
    /**
     * The array fields are one-element holders shared with the caller; doInBackground writes index
     * 0 and onPostExecute reads it back.
     */
    final BookingSettings[] settings;
    final String[][] slotLabels;
    final BookingServiceCollection[] services;
    final String url;
    final JSONObject[] responses;
    final JSONArray[] slots;
    final String deviceId;

    LoadBookingTask(BookActivity _activity, BookingSettings[] _settings,
                           String[][] _slotLabels, BookingServiceCollection[] _services,
                           String _url, JSONObject[] _responses, JSONArray[] _slots, String _deviceId) {
        super();

        this.activity = _activity;
        this.settings = _settings;
        this.slotLabels = _slotLabels;
        this.services = _services;
        this.url = _url;
        this.responses = _responses;
        this.slots = _slots;
        this.deviceId = _deviceId;
    }

    @Override
    protected BookActivity.OperationResult doInBackground(Void... params) {

        // RequestFuture that gets the BookingSettings
        RequestFuture<JSONObject> future = RequestFuture.newFuture();
        // Each RequestFuture serves as both success and error listener, so get() returns the
        // response or throws ExecutionException.
        RequestFuture<String> slotFuture = RequestFuture.newFuture();


        // In Volley a null JSON body makes this JsonObjectRequest a GET of the settings URL.
        JsonObjectRequest req = new JsonObjectRequest(url,
                null,
                future,
                future);


        RequestManager.getInstance().addToRequestQueue(req);

        // Builds the requested date from the year, month and day ints in argsBundle; Calendar.set
        // keeps the current time of day.
        Calendar cal = Calendar.getInstance();
        cal.set(activity.argsBundle.getInt("year"), activity.argsBundle.getInt("month"),
                activity.argsBundle.getInt("day"));

        // Each get() blocks this background thread until its request completes, so the requests
        // run strictly one after another.
        try {
            //complete response
            responses[0] = future.get();

            //scheduler
            settings[0] = new BookingSettings(responses[0].getJSONObject("sch"));

            // Only rule 0 is used below, for the start and stop times of the slot query.
            BookingRuleCollection bookingRuleCollection = new BookingRuleCollection(responses[0].getJSONArray("rules"));

            // The year is sent as years since 1900, the month goes through
            // BookingUtils.getMonthNumber, and the settings id is sent as booking_id.
            String slotUrl = ServiceUrls.buildUrl(ServiceUrls.Action.GET_AVAILABLE_SLOTS,
                    "&time_zone_id=%s&start_time=%d&stop_time=%d&slot_length=%d&day_index=%d&month_index=%d&booking_id=%d&year=%d",
                    settings[0].timeZone, bookingRuleCollection.getRule(0).startTime,
                    bookingRuleCollection.getRule(0).stopTime, settings[0].slotLength,
                    cal.get(Calendar.DAY_OF_MONTH),
                    BookingUtils.getMonthNumber(cal.get(Calendar.MONTH)), settings[0].id,
                    (cal.get(Calendar.YEAR) - 1900));

            StringRequest slotRequest = new StringRequest(Request.Method.GET, slotUrl, slotFuture, slotFuture);

            RequestManager.getInstance().addToRequestQueue(slotRequest);
            //available slots
            slots[0] = new JSONArray(slotFuture.get());

            // An empty slot array ends the load with OK_NO_SLOTS, skipping the client and services
            // lookups.
            if (slots[0].length() != 0) {

                // The labels are parsed here, off the main thread, so onPostExecute can hand them
                // straight to the date spinner.
                slotLabels[0] = activity.parseStringArray(slots[0]);

                //client

                String clientUrl = ServiceUrls.buildUrl(ServiceUrls.Action.GET_CLIENT_FOR_DEVICE,
                        "&device_id=%s", deviceId);
                RequestFuture<String> clientFuture = RequestFuture.newFuture();
                StringRequest clientRequest = new StringRequest(Request.Method.GET,
                        clientUrl, clientFuture, clientFuture);

                RequestManager.getInstance().addToRequestQueue(clientRequest);
                String clientJsonStr = clientFuture.get();

                // The server answers with the literal text null when no client is linked to this
                // device; existingClient is then left unchanged.
                if (!"null".equals(clientJsonStr)) {
                    JSONObject clientJson = new JSONObject(clientJsonStr);
                    // Written on the background thread and read in onPostExecute to prefill the
                    // form.
                    activity.existingClient = new BookingClient(clientJson);
                }


                // Services come from the first settings response, not a new request; an empty list
                // ends the load with OK_NO_SERVICES.
                services[0] = new BookingServiceCollection(responses[0].getJSONArray("services"));

                if (services[0].size() == 0) {
                    return BookActivity.OperationResult.OK_NO_SERVICES;
                }
            } else {
                return BookActivity.OperationResult.OK_NO_SLOTS;
            }
        } catch (InterruptedException e) {

            // Interruption, request failure and JSON errors are each logged and mapped to their
            // own OperationResult.
            Log.e(BookActivity.class.getSimpleName(), e.getMessage(), e);
            return BookActivity.OperationResult.REQUEST_INTERRUPTED;
        } catch (ExecutionException e) {

            Log.e(BookActivity.class.getSimpleName(), e.getMessage(), e);
            return BookActivity.OperationResult.REQUEST_EXECUTION_FAILED;
        } catch (JSONException e) {

            Log.e(BookActivity.class.getSimpleName(), e.getMessage(), e);
            return BookActivity.OperationResult.JSON_PARSE_ERROR;
        }

        return BookActivity.OperationResult.OK;
    }

    @Override
    protected void onPostExecute(BookActivity.OperationResult result) {

        switch (result) {
            // Only OK fills the form; the other results go to showError or showErrorResource with
            // the message for that result.
            case OK: {
                activity.containerLayout.setVisibility(View.VISIBLE);

                // The booking settings' timeZone is compared with the device's below.
                activity.bookingSettings = settings[0];

                // Email, name and phone are prefilled only when the client lookup returned a
                // client.
                if (activity.existingClient != null) {
                    activity.emailEditText.setText(activity.existingClient.email);
                    activity.nameEditText.setText(activity.existingClient.name);
                    activity.phoneEditText.setText(activity.existingClient.phone);
                }

                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                        activity, android.R.layout.simple_spinner_item, slotLabels[0]);

                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                activity.dateSpinner.setAdapter(spinnerArrayAdapter);

                // The same services collection feeds fillServiceIds and the service spinner
                // titles.
                activity.fillServiceIds(services[0]);

                ArrayAdapter<String> serviceSpinnerArrayAdapter = new ArrayAdapter<>(
                        activity, android.R.layout.simple_spinner_item,
                        services[0].getServiceTitles());

                serviceSpinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                activity.serviceSpinner.setAdapter(serviceSpinnerArrayAdapter);

                // When the booking time zone matches the device's, both labels are hidden;
                // otherwise each shows a localized prefix plus the formatted zone, the device zone
                // coming from the default Calendar.
                if (activity.isSameTimeZone(activity.bookingSettings.timeZone)) {
                    activity.timeZoneText.setVisibility(View.GONE);
                    activity.userTimeZoneText.setVisibility(View.GONE);
                } else {
                    activity.timeZoneText.setText(activity.getString(StringIds.scbooking_booking_time_zone)
                            + activity.formatTimeZoneLabel(activity.bookingSettings.timeZone));

                    activity.userTimeZoneText.setText(activity.getString(StringIds.scbooking_user_time_zone)
                            + activity.formatTimeZoneLabel(Calendar.getInstance().getTimeZone().getID()));
                }

                // The loader is hidden and the form shown only after all views are filled.
                activity.loaderProgress.setVisibility(View.GONE);
                activity.bookForm.setVisibility(View.VISIBLE);

                break;
            }
            case JSON_PARSE_ERROR: {
                activity.showError(activity.getString(StringIds.scbooking_json_parse_error));
                break;
            }
            case REQUEST_EXECUTION_FAILED:
            case REQUEST_INTERRUPTED: {
                activity.showError(activity.getString(StringIds.scbooking_server_error));
                break;
            }
            case OK_NO_SERVICES: {
                activity.showErrorResource(StringIds.scbooking_no_services);
                break;
            }
            case OK_NO_SLOTS: {
                activity.showErrorResource(StringIds.scbooking_no_available_bookings);
                break;
            }
            default:
                break;
        }
    }

}
