/*
 * A Volley string request whose body is the JSON text of a BookingClient, built when Volley asks
 * for the body, while responses and errors go to the listeners passed in.
 */
package com.branelor.modules.scbooking;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.branelor.modules.scbooking.BookingIO.BookingClient;

import org.json.JSONException;

/**
 * Client request.
 */
class BookingClientRequest extends StringRequest {

    final BookActivity activity;
    final BookingClient client;

    BookingClientRequest(BookActivity _activity, int method, String url, Response.Listener listener,
                                Response.ErrorListener errorListener, BookingClient _client) {
        super(method, url, listener, errorListener);

        this.activity = _activity;
        this.client = _client;
    }

    @Override
    public byte[] getBody() {

        byte[] result = null;

        try {
            // getBytes() uses the platform default charset; after a JSONException is logged,
            // result is still null and that null is returned as the body.
            result = client.toJson().getBytes();
        } catch (JSONException e) {
            Log.e(BookActivity.class.getSimpleName(), e.getMessage(), e);
        }

        return result;
    }
}
