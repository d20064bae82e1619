package com.branelor.modules.scbooking;

import com.android.volley.Response;
import com.branelor.modules.scbooking.BookingIO.BookingRequest;

/**
 * Server response listener.
 */
class BookingResponseListener implements Response.Listener {

    final BookActivity activity;
    final BookingRequest request;

    BookingResponseListener(BookActivity _activity, BookingRequest _request) {
        this.activity = _activity;
        this.request = _request;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        // The server response is ignored; any success triggers submitBooking with the stored
        // request.
        activity.submitBooking(request);
    }
}
