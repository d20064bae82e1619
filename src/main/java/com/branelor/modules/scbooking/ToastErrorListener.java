package com.branelor.modules.scbooking;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Toast error listener.
 */
class ToastErrorListener implements Response.ErrorListener {

    final ScheduleFragment fragment;

    ToastErrorListener(ScheduleFragment _fragment) {
        this.fragment = _fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The fragment's context comes from getActivity(); the toast shows Volley's raw error
        // message, which may be null.
        Context context = fragment.getActivity();

        String errorDetails = error.getMessage();
        Toast.makeText(context, errorDetails, Toast.LENGTH_SHORT).show();
    }
}
