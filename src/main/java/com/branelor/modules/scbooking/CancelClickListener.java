/*
 * Asks for confirmation before cancelling a booking: a click opens an alert dialog whose positive
 * button goes to DeleteBookingListener and negative button to CancelDialogListener.
 */
package com.branelor.modules.scbooking;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel button click listener.
 */
class CancelClickListener implements View.OnClickListener {

    final BookingDetailsActivity activity;
    final String bookingId;

    CancelClickListener(BookingDetailsActivity _activity, String _bookingId) {
        this.activity = _activity;
        this.bookingId = _bookingId;
    }

    @Override
    public void onClick(View v) {
        // Each click builds and shows a new dialog; both button listeners receive this object,
        // which carries the activity and bookingId.
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.scbooking_title_cancel_booking)
                .setMessage(StringIds.scbooking_cancel_booking_message)
                .setPositiveButton(StringIds.scbooking_positive,
                        new DeleteBookingListener(this))
                .setNegativeButton(StringIds.scbooking_negative,
                        new CancelDialogListener(this))
                .setIcon(DrawableIds.scbooking_clock_alert).show();
    }
}
