/*
 * Treats the server's reply to a booking-details request as text, shows it in a long toast and
 * then closes BookingDetailsActivity.
 */
package com.branelor.modules.scbooking;

import android.widget.Toast;

import com.android.volley.Response;

/**
 * Server response listener.
 */
class BookingDetailsResponseListener implements Response.Listener {

    final BookingDetailsActivity activity;

    BookingDetailsResponseListener(BookingDetailsActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onResponse(Object response) {
        // The cast expects a string response, as a StringRequest delivers; any other type throws
        // ClassCastException here.
        showCancelResult((String) response);
    }

    public void showCancelResult(String response) {
        Toast.makeText(activity, response, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
