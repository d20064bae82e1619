/*
 * On a failed services request, logs the error, puts the server-error text into the activity's
 * message view, then calls showError, which hides the loader and stops refreshing.
 */
package com.branelor.modules.scbooking;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Server request error listener.
 */
class ServicesErrorListener implements Response.ErrorListener {

    final ServicesActivity activity;

    ServicesErrorListener(ServicesActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        Log.e(ServicesActivity.class.getSimpleName(), error.getMessage(), error);
        activity.errorMessage.setText(StringIds.scbooking_server_error);
        activity.showError();
    }
}
