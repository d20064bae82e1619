/*
 * On a failed client update, logs the Volley error and shows a long toast of the localized error
 * prefix followed by Volley's message, the same text BookErrorListener builds.
 */
package com.branelor.modules.scbooking;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Client update error listener.
 */
class UpdateClientErrorListener implements Response.ErrorListener {

    final BookActivity activity;

    UpdateClientErrorListener(BookActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(BookActivity.class.getSimpleName(), error.getMessage(), error);

        Toast.makeText(activity, activity.getString(StringIds.scbooking_message_error) + error.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
