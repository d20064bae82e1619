/*
 * onPreExecute locks the send form, doInBackground builds and posts the order through sendOrder,
 * and onPostExecute hands the raw reply to showResult, which unlocks the form and picks a dialog.
 * Every value comes from state reached through the fragment: contact info, page id, views and the
 * listener. The order id, the stored charge data and the image files come from OrderPrefs and
 * ImageStorage. On a success reply, the dialog's two listeners call the fragment's listener so the
 * activity starts a new order.
 */
package com.branelor.modules.scphotoprintingservice;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.branelor.AppFiles;
import com.branelor.modules.scphotoprintingservice.mosaic.ImgMetadata;
import com.branelor.modules.scphotoprintingservice.util.CustomScrollView;
import com.branelor.modules.scphotoprintingservice.util.ImageStorage;
import com.branelor.modules.scphotoprintingservice.util.MultipartUtility;
import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads the order as a multipart POST and shows the server's reply in a dialog. Back is blocked
 * from onPreExecute until a failed answer, or a success dialog listener, turns it back on.
 */
class SendOrderTask extends AsyncTask<String, Void, String> {

  /**
   * The single source for contact fields, page id, views, success text and the listener that
   * receives a confirmed send.
   */
  final SendOrderFragment fragment;

  SendOrderTask(SendOrderFragment orderFragment) {
    super();
    fragment = orderFragment;
  }

  /**
   * Returns the raw response body. It returns "" if the connection cannot be opened or if
   * finishing the request fails, and showResult then reports an unexpected error. An image that
   * cannot be attached is skipped, and the rest are still sent.
   */
  protected String sendOrder(String... urlStrings) {
    Log.v("form", "is Valid");
    if (Build.VERSION.SDK_INT > 9) {
      // For API levels above 9, replaces this thread's StrictMode policy with one that permits
      // everything, so network and disk work here is not flagged.
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
      StrictMode.setThreadPolicy(policy);
    }
    // The scheme and path are fixed; only the host comes from AppFiles.
    String postUrl = "https://" + AppFiles.getInstance().getServerHost() + "/processPPSOrder.ashx";
    MultipartUtility multipart = null;
    try {
      multipart = new MultipartUtility(postUrl, "UTF-8");
    } catch (IOException e) {
      e.printStackTrace();
      return "";
    }
    multipart.addFormField("publisherId", AppFiles.getInstance().getPublisherId());
    multipart.addFormField("username", AppFiles.getInstance().getUsername());
    multipart.addFormField("appId", AppFiles.getInstance().getAppId());
    final Bundle extras = fragment.getActivity().getIntent().getExtras();
    // The pageId field is sent only when the activity has extras; otherwise the request goes
    // without it.
    if ( extras != null ){
    	multipart.addFormField("pageId", extras.getString("PAGE_ID"));
    }
    multipart.addFormField("name", fragment.contactInfo.getName());
    multipart.addFormField("email", fragment.contactInfo.getEmail());
   
    multipart.addFormField("number", fragment.contactInfo.getPhoneNumber());
    
    multipart.addFormField("message", fragment.contactInfo.getMessage());
    multipart.addFormField("address", fragment.contactInfo.getAddress());
    
    String orderId = OrderPrefs.getOrderId(fragment.getActivity().getApplicationContext(), fragment.pageId );
    // The charge reply is stored under the order id plus a suffix, for example order "A1" gives
    // "A1_chargeResponse".
    String responseOrderId = orderId + "_chargeResponse";
    
    multipart.addFormField("chargeData", OrderPrefs.getOrderJson(fragment.getActivity().getApplicationContext(), responseOrderId, fragment.pageId).toString());
    
    ArrayList<ImgMetadata> imageList = new ArrayList<>();
    try {
      // If the stored list cannot be read, the list stays empty and the order is sent without
      // images.
      imageList = ImageStorage.loadImages(orderId);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
    if (imageList!=null) {
      for (int i = 0; i < imageList.size(); i++) {
        try {
          // Parts are named by list index, such as img_0 and img_1. A file that fails is skipped,
          // but the index still advances, so the names keep their positions.
          multipart.addFilePart("img_" + i, new File(imageList.get(i).path));
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    String s = "";
    try {
      // Sends the request and reads the reply. On failure s stays "", which cannot be parsed as
      // JSON, so the reply is shown as an unexpected error.
      s = multipart.finish();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return s;
  }

  protected void showResult(String s) {
    // The form, progress bar and scrolling are restored before the reply is checked, so they
    // recover whatever the outcome.
    fragment.setFieldsEnabled(true);

    View parent = fragment.getView();

    fragment.progressBar = (ProgressBar) parent.findViewById(ViewIds.progress_bar_frame);
    if (fragment.progressBar != null) {
      fragment.progressBar.setVisibility(View.GONE);
    }

    CustomScrollView scrollView = (CustomScrollView) parent.findViewById(ViewIds.send_email_custom_scroll);
    if (scrollView != null) {
      scrollView.setEnableScrolling(true);
    }

    JSONObject json = null;
    try {
      // An empty or non-JSON reply leaves json null, and both lookups below are then skipped.
      json = new JSONObject(s);
    } catch (JSONException e1) {
      e1.printStackTrace();
    }
   
    String success = "";
    try {
    	if (json != null) {
    		success= (String) json.get("success");
    	}
    } catch (JSONException e) {
    	e.printStackTrace();
    }
    
    // Success is counted only when the "success" field equals "OK", ignoring case. Bad or missing
    // JSON leaves success empty and falls through to the error branch.
    if (success.equalsIgnoreCase("OK")) {
      Log.d("Send Email Success", "YES");
      AlertDialog.Builder confirmAlert = new AlertDialog.Builder(fragment.getActivity());
      // The button starts a new order. The dismiss listener set below covers every other way of
      // closing, and sendClicked keeps onSendClick from running twice.
      confirmAlert.setPositiveButton(StringIds.scphotoprintingservice_sendEmail_NewOrder_btn,  new SendConfirmListener(this));
      confirmAlert.setMessage(fragment.successMessage);
      
      AlertDialog dialog = confirmAlert.create();
      dialog.setOnDismissListener(new SendDismissListener(this));
      dialog.show();
      
    } else {

    	String error = "";
      try {
    	  if (json != null) {
    		  error = (String) json.get("error");
    	  }
      } catch (JSONException e) {
          e.printStackTrace();
      }
      
      // A non-empty error string from the server is shown as it is; otherwise a generic message
      // appears.
      if( error !=null && !error.isEmpty()){
    	  
    	  AlertDialog.Builder alertError = new AlertDialog.Builder(fragment.getActivity());
	      alertError.setTitle("ERROR");
	      alertError.setPositiveButton(StringIds.scphotoprintingservice_payment_OK_btn, null);
	      alertError.setMessage(error);
	      alertError.show();
    	  
      } else {
      
      AlertDialog.Builder alertError = new AlertDialog.Builder(fragment.getActivity());
      alertError.setTitle("ERROR");
      alertError.setPositiveButton(StringIds.scphotoprintingservice_payment_OK_btn, null);
      alertError.setMessage("Unexpected Error");
      alertError.show();
      }
      // On failure Back is turned on again here; on success the dialog listeners turn it on
      // instead.
      OrderPrefs.setStopBack(fragment.getActivity().getApplicationContext(), true);
      Log.d("Payment Success", "NO");
      Log.d("ERROR:", error);
    }
  }

  protected void publishProgressUpdate(Void... values) {
  }

  /**
   * Runs off the UI thread, so sendOrder must not touch views.
   */
  @Override protected String doInBackground(String... params) {
    return sendOrder(params);
  }

  /**
   * Runs on the UI thread with the reply, so the dialogs and views can be updated there.
   */
  @Override protected void onPostExecute(String result) {
    showResult(result);
  }

  /**
   * Runs on the UI thread before the upload. It locks the fields and scrolling and shows progress,
   * so the order cannot be edited while it is being sent.
   */
  @Override protected void onPreExecute() {
	  
    View parent = fragment.getView();

    fragment.progressBar = (ProgressBar) parent.findViewById(ViewIds.progress_bar_frame);
    if (fragment.progressBar != null) {
      fragment.progressBar.setVisibility(View.VISIBLE);
    }

    CustomScrollView scrollView = (CustomScrollView) parent.findViewById(ViewIds.send_email_custom_scroll);
    if (scrollView != null) {
      scrollView.setEnableScrolling(false);
    }
    fragment.setFieldsEnabled(false);
    // While this flag is false, MainActivity.onBackPressed ignores Back, so the user cannot leave
    // mid-upload.
    OrderPrefs.setStopBack(fragment.getActivity().getApplicationContext(), false);
  }

  @Override protected void onProgressUpdate(Void... values) {
    publishProgressUpdate(values);
  }
}
