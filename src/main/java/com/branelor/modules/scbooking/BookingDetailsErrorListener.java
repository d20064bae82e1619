/*
 * When a BookingDetailsActivity request fails, shows Volley's error message in a long toast;
 * nothing is logged and the activity stays open.
 */
package com.branelor.modules.scbooking;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Server error listener.
 */
class BookingDetailsErrorListener implements Response.ErrorListener {

    final BookingDetailsActivity activity;

    BookingDetailsErrorListener(BookingDetailsActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, error.getMessage(), Toast.LENGTH_LONG).show();
    }
}
