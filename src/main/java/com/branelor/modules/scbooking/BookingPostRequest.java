/*
 * A Volley string request that posts a BookingRequest, using the JSON text from its toJson as the
 * request body.
 */
package com.branelor.modules.scbooking;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.branelor.modules.scbooking.BookingIO.BookingRequest;

class BookingPostRequest extends StringRequest {

    final BookActivity activity;
    final BookingRequest body;

    BookingPostRequest(BookActivity _activity, int httpMethod, String url,
                              Response.Listener listener, Response.ErrorListener errorListener, BookingRequest _body) {
        super(httpMethod, url, listener, errorListener);
        this.activity = _activity;
        this.body = _body;
    }

    @Override
    public String getBodyContentType() {
        // The declared type is form-urlencoded, while getBody() sends the JSON text of the body.
        return "application/x-www-form-urlencoded";
    }

    @Override
    public byte[] getBody() {
        // toJson is called again each time Volley asks for the body, and the bytes use the
        // platform default charset.
        return body.toJson().getBytes();
    }
}
