/*
 * Sends the payment form to the server in the background and reports the result on the UI thread.
 * onPreExecute shows the progress bar, locks scrolling and inputs, and clears stopBack.
 * doInBackground runs postPayment, which posts a form-encoded body over HTTPS and returns the raw
 * response text, or "" if the response cannot be opened. onPostExecute passes that text to
 * handleResponse, which unlocks the form. On success it stores the charge details, marks the order
 * paid and shows a success dialog; otherwise it shows an error and sets stopBack. All state goes
 * through the given PaymentFragment, whose view and activity must still exist when the callbacks
 * run.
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
import com.branelor.modules.scphotoprintingservice.util.CustomScrollView;
import com.branelor.modules.scphotoprintingservice.util.OrderPrefs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Raw AsyncTask, so params, progress and result are plain Objects; the overrides below cast them
 * to String[] and String.
 */
class PostPaymentTask extends AsyncTask {

    final PaymentFragment fragment;

    PostPaymentTask(PaymentFragment fragment) {
       super();

        this.fragment = fragment;
    }

    /**
     * Runs on the worker thread. The param array is never read.
     */
    protected String postPayment(String... param)
    {
        BufferedReader reader = null;

        // Relaxes the calling thread's policy to permit all operations. On API 9 and below,
        // StrictMode is not touched.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        String url="https://";
        URL endpoint;
        try {
            // The endpoint is built from the app host over HTTPS. If the URL is malformed, endpoint
            // stays null and openConnection below throws NullPointerException.
            url += AppFiles.getInstance().getServerHost() + "/processPhotoPrintingService.ashx";
            endpoint = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            endpoint = null;
        }

        // LinkedHashMap keeps insertion order, so the body fields are sent in exactly this order.
        Map<String,Object> map = new LinkedHashMap<String, Object> ();
        map.put("publisherId",AppFiles.getInstance().getPublisherId());
        map.put("username",AppFiles.getInstance().getUsername());
        map.put("appId",AppFiles.getInstance().getAppId());
        // pageId is taken from the activity's intent extras, not from the fragment's pageId field.
        // When there are no extras, the key is left out.
        Bundle b = fragment.getActivity().getIntent().getExtras();
        if (b != null)
        {
            map.put("pageId",b.getString("PAGE_ID"));
        }
        map.put("cardNumber",fragment.paymentForm.getCardNumber());
        map.put("cardCode",fragment.paymentForm.getCardCode());
        map.put("cardExpMonth",fragment.paymentForm.getCardExpMonth());
        map.put("cardExpYear",fragment.paymentForm.getCardExpYear());
        map.put("firstName",fragment.paymentForm.getFirstName());
        map.put("lastName", fragment.paymentForm.getLastName());
        map.put("price",fragment.paymentForm.getPrice());

        // Build the form-encoded request body
        StringBuilder sData = new StringBuilder();
        // Joins the UTF-8 form-encoded pairs with '&'. For example, firstName "Ann Lee" followed
        // by price 12.5f gives "firstName=Ann+Lee&price=12.5".
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (sData.length() != 0) sData.append('&');
            try {
                sData.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            sData.append('=');
            try {
                sData.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Starts as an empty array so it is never null. UTF-8 is a required charset in Java, so
        // the conversion does not fail.
        byte[] postData = new byte[0];
        try {
            postData = sData.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        HttpURLConnection con;
        try {
            con = (HttpURLConnection) endpoint.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            con = null;
        }
        try {
            con.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }

        con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Sent as the byte count of the encoded body.
        con.setRequestProperty("Content-Length", String.valueOf(postData.length));
        con.setDoOutput(true);

        // The body is written and the stream closed before the response is read. A write error is
        // only logged, and the code still goes on to read a response.
        try {
            OutputStream out = con.getOutputStream();
            out.write(postData);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
             // If getInputStream fails, for example on an HTTP error status, the result is empty
             // and handleResponse reports "Unexpected Error".
             reader = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
            con.disconnect();
            return "";
        }
        int c;
        StringBuilder response = new StringBuilder();
        try{
            // Reads one char at a time until end of stream. If a read fails, the text read so far
            // is kept and returned.
            while ((c = reader.read()) != -1){
                response.append((char)c);
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        Log.v("response", response.toString().replace("\r","").replace("\n", ""));

        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        con.disconnect();

        return response.toString();
    }
    protected void updateProgress(Void...param)
    {

    }
    /**
     * Runs on the UI thread. It unlocks the inputs, hides the progress bar and re-enables
     * scrolling first, so the form is usable again whatever the outcome.
     */
    protected void handleResponse(String result){

     fragment.setPaymentFieldsEnabled(true);
     View v = fragment.getView();
     fragment.progressBar = (ProgressBar)v.findViewById(ViewIds.progress_bar_frame);
     if (fragment.progressBar != null)
       {
            fragment.progressBar.setVisibility(View.GONE);
       }


      CustomScrollView customScrollView = (CustomScrollView) v.findViewById(ViewIds.payment_custom_scroll_view);
      if (customScrollView != null) customScrollView.setEnableScrolling(true);


        // A parse failure is only logged, and json stays null.
        JSONObject json = null;
        try {
            json = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String success = "";
        try {
            // If the JSON failed to parse, json is null and success stays empty.
            if (json != null) success = (String)json.get("success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Matched ignoring case, so "ok" also counts. A missing or non-OK value goes to the error
        // branch.
        if (success.equalsIgnoreCase("OK"))
        {


            //add transactionId to pagePrefs
            Log.d("Payment Success","YES");
            try {
                // A missing key in this object throws JSONException, which skips the save,
                // markOrderPaid and the dialog.
                JSONObject chargeResponse = (JSONObject)json.get("chargeResponse");
                if (chargeResponse !=null )
                {
                    //transaction_id
                    String transactionId = (String)chargeResponse.get("transaction_id");
                    Log.d("transaction_id=>",transactionId);
                    String firstName = (String)chargeResponse.get("user_first_name");
                    String lastName = (String)chargeResponse.get("user_last_name");
                    // Read as a number and stored as text; for example, 12.5 becomes "12.5".
                    String amount = Double.toString(chargeResponse.getDouble("amount"));
                    Map<String,String> charge = new HashMap<String,String>();
                    charge.put("transaction_id",transactionId);
                    charge.put("user_last_name",lastName);
                    charge.put("user_first_name",firstName);
                    charge.put("amount", amount);
                    // The key is this page's order ID with "_chargeResponse" appended; for
                    // example, order ID A gives "A_chargeResponse".
                    String chargeResponseKey= OrderPrefs.getOrderId(fragment.getActivity().getApplicationContext(),fragment.pageId) + "_chargeResponse";
                    JSONObject chargeResponseNew = new JSONObject(charge);
                    boolean savedChargeResponse = OrderPrefs.saveOrderJson(fragment.getActivity().getApplicationContext(),chargeResponseNew,chargeResponseKey,fragment.pageId);
                    if (savedChargeResponse)
                    {
                        Log.d("savedChargeResponse","True");
                    }
                    else
                    {
                        Log.d("savedChargeResponse","False");
                    }

                    // The order is marked paid whether or not saving the charge details succeeded.
                    OrderPrefs.markOrderPaid(fragment.getActivity().getApplicationContext(),fragment.pageId);

                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                    builder.setTitle(StringIds.scphotoprintingservice_payment_Successfuly_message);
                    // The OK button and any dismissal both go through listeners that set stopBack
                    // to true and call the fragment's listener.
                    builder.setPositiveButton(StringIds.scphotoprintingservice_payment_OK_btn, new SuccessOkListener(this));

                    final AlertDialog dialog = builder.create();
                    dialog.setOnDismissListener(new SuccessDismissListener(this) );

                    dialog.show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
        else
        {
            String error = "";
            try {
                 // If "error" is absent, a JSONException is logged and error stays "", which leads
                 // to the generic message below.
                 if (json != null) error = (String)json.get("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (error != null && !error.isEmpty())
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle("ERROR");
                builder.setPositiveButton(StringIds.scphotoprintingservice_payment_OK_btn, null);
                builder.setMessage(error);
                builder.show();
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
                builder.setTitle("ERROR");
                builder.setPositiveButton(StringIds.scphotoprintingservice_payment_OK_btn, null);
                builder.setMessage("Unexpected Error");
                builder.show();
            }
            // Sets stopBack back to true after a failed answer, undoing the false set in
            // onPreExecute.
            OrderPrefs.setStopBack(fragment.getActivity().getApplicationContext(),true);
            Log.d("Payment Success","NO");
            Log.d("ERROR:",error);
        }



    }

    /**
     * Entry point on the worker thread. The cast to String[] holds because executePayment passes a
     * String array as the params array itself.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return postPayment((String[])params);

    }

    @Override
    protected void onPostExecute(Object o) {
        // Runs on the UI thread with the String returned by postPayment.
        handleResponse((String)o);
    }


    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request. The fragment's view and activity are both used
        // without checks.
        View v = fragment.getView();
        fragment.progressBar = (ProgressBar)v.findViewById(ViewIds.progress_bar_frame);
        if (fragment.progressBar != null)
        {
            fragment.progressBar.setVisibility(View.VISIBLE);
        }

        CustomScrollView customScrollView = (CustomScrollView) v.findViewById(ViewIds.payment_custom_scroll_view);
        if (customScrollView != null) customScrollView.setEnableScrolling(false);
        fragment.setPaymentFieldsEnabled(false);
        // Clears stopBack while the payment is in flight. The success listeners, or a failed
        // answer, set it back to true.
        OrderPrefs.setStopBack(fragment.getActivity().getApplicationContext(),false);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        updateProgress((Void[])values);

    }


}
