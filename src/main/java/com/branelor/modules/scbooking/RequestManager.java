/*
 * Keeps one shared Volley request queue, built on first use from the stored context, and gives
 * every queued request the same tag.
 */
package com.branelor.modules.scbooking;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestManager {
  private static final String tag = RequestManager.class.getSimpleName();

  private static RequestManager instance = new RequestManager();
  private RequestQueue requestQueue;
  private Context context;

  public static synchronized RequestManager getInstance() {
    return instance;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void addToRequestQueue(Request request) {
    request.setTag(tag);
    getRequestQueue().add(request);
  }

  public RequestQueue getRequestQueue() {
    // setContext must run before the first request. The queue is built once, so a later context is
    // not used.
    if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
    return requestQueue;
  }
}
