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

        // Only logs: the loader stays visible and no error layout is shown on request failure.
        Log.e(ServicesActivity.class.getSimpleName(), error.getMessage(), error);
    }
}
