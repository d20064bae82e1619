package com.branelor.modules.scbooking;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/**
 * Volley request whose payload is the given JSON object, not an encoded parameter map.
 */
class DeleteBookingRequest extends StringRequest {
  final DeleteBookingListener parent;
  final JSONObject body;

  /**
   * Creates a new request.
   *
   * @param owner         the dialog listener that created this request
   * @param method        the HTTP method to use
   * @param url           URL of the request
   * @param listener      Listener to receive the response
   * @param errorListener Error listener
   * @param jsonBody      JSON body sent with the request
   */
  DeleteBookingRequest(DeleteBookingListener owner, int method, final String url, Response.Listener listener, Response.ErrorListener errorListener, JSONObject jsonBody) {
    // The method, URL and both listeners go to the superclass unchanged. This class keeps only the
    // owner and the body.
    super(method, url, listener, errorListener);

    parent = owner;
    body = jsonBody;
  }

  // Sends the JSON body as the request payload.
  @Override public byte[] getBody() {
    // getBytes() with no charset uses the platform default encoding. A null body throws here, when
    // the request is sent.
    return body.toString().getBytes();
  }
}
