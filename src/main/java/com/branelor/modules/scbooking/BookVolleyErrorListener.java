package com.branelor.modules.scbooking;

import android.util.Log;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener.
 */
class BookVolleyErrorListener implements Response.ErrorListener {

    final BookActivity activity;

    BookVolleyErrorListener(BookActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(BookActivity.class.getSimpleName(), error.getMessage(), error);

        // The message is the localized error prefix followed by Volley's message.
        Toast.makeText(activity, activity.getString(StringIds.scbooking_message_error) + error.getMessage(),
                Toast.LENGTH_LONG).show();
    }
}
