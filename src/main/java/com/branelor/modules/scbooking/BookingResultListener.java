/*
 * Maps the server's plain-text booking reply to a toast and then closes BookActivity, whatever the
 * reply was.
 */
package com.branelor.modules.scbooking;

import android.widget.Toast;

import com.android.volley.Response;

/**
 * Booking result listener.
 */
class BookingResultListener implements Response.Listener {

    final BookActivity activity;


    BookingResultListener(BookActivity _activity) {
        this.activity = _activity;

    }

    @Override
    public void onResponse(Object response) {
        showBookingResult((String) response);
    }

    public void showBookingResult(String response) {
        // Only the exact strings OK, ERROR:PAST and ERROR:EXISTS are recognized; any other text
        // shows no toast but still reaches finish() below.
        switch (response) {
            case "OK":
                // Success uses a short toast; the two error replies use long ones.
                Toast.makeText(activity, StringIds.scbooking_booking_successful, Toast.LENGTH_SHORT).show();
                break;
            case "ERROR:PAST":
                Toast.makeText(activity, StringIds.scbooking_booking_past, Toast.LENGTH_LONG).show();
                break;
            case "ERROR:EXISTS":
                Toast.makeText(activity, StringIds.scbooking_booking_exists, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

        activity.finish();
    }
}
