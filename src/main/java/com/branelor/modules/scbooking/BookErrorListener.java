/*
 * Reports a failed Volley request from BookActivity by logging it and showing a long toast.
 */
package com.branelor.modules.scbooking;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener.
 */
class BookErrorListener implements Response.ErrorListener {

    final BookActivity activity;

    BookErrorListener(BookActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(BookActivity.class.getSimpleName(), error.getMessage(), error);

        // The toast text is the localized error prefix followed by Volley's message; a null
        // message is concatenated as the text null.
        Toast.makeText(activity, activity.getString(StringIds.scbooking_message_error) + error.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
