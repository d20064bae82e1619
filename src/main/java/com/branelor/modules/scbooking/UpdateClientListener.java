/*
 * Chains the booking after a successful client update: the BookingRequest stored at construction
 * is passed to BookActivity.submitBooking.
 */
package com.branelor.modules.scbooking;

import com.android.volley.Response;
import com.branelor.modules.scbooking.BookingIO.BookingRequest;

/**
 * Client update response listener.
 */
class UpdateClientListener implements Response.Listener {

    final BookActivity activity;
    final BookingRequest request;

    UpdateClientListener(BookActivity _activity, BookingRequest _request) {
        this.activity = _activity;
        this.request = _request;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The response text is not inspected; any success reply leads to submission.
        activity.submitBooking(request);
    }
}
