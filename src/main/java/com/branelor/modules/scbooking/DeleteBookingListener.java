/*
 * Sends a delete for the parent's booking when the dialog is clicked. The booking id is posted as
 * a JSON body to the delete-booking URL through the shared request queue, and the parent
 * activity's Volley listeners get the reply.
 */
package com.branelor.modules.scbooking;

import android.content.DialogInterface;
import android.util.Log;

import com.android.volley.Request;
import com.branelor.modules.scbooking.BookingIO.ServiceUrls;
import com.branelor.modules.scbooking.BookingIO.ServiceUrls.Action;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteBookingListener implements DialogInterface.OnClickListener {
  final CancelClickListener details;

  DeleteBookingListener(CancelClickListener parent) {
    this.details = parent;
  }

  /**
   * The which argument is never checked, so any dialog button wired to this listener sends the
   * delete.
   */
  @Override public void onClick(DialogInterface dialog, int which) {
    String url = ServiceUrls.buildUrl(Action.DELETE_BOOKING, "");

    JSONObject params = new JSONObject();
    try {
      params.put("b_id", details.bookingId);
    } catch (JSONException e) {
      // A failed put is only logged, and the request is still sent.
      Log.e("BookingDetailsActivity", e.getMessage(), e);
    }

    DeleteBookingRequest request = new DeleteBookingRequest(this,
      Request.Method.POST, url,
      details.activity.volleyListener,
      details.activity.volleyErrorListener,
      params);

    RequestManager.getInstance().addToRequestQueue(request);
  }
}
