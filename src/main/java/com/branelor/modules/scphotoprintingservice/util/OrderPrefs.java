/*
 * Keeps per-tag order state in SharedPreferences. For a tag "t", the file "t_order_id" holds key
 * "t_order_id" with a random 30-character id, key "t_order_is_paid" with a flag, and any order
 * JSON saved by key. A separate file holds a global stop-back flag.
 */
package com.branelor.modules.scphotoprintingservice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderPrefs {

    /**
     * The first call for a tag creates the id with paid set to false and returns false. Later
     * calls return the stored flag. If no id exists, any paid flag already set is overwritten with
     * false.
     */
    public static boolean ensureOrderAndGetPaid(Context context, String tag) {
        String TAGORDERID = tag + "_order_id";
        String TAGORDERISPAID = tag + "_order_is_paid";
        boolean isPaid = false;
        SharedPreferences mPrefs = context.getSharedPreferences(TAGORDERID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        String orderID = mPrefs.getString(TAGORDERID, "");
        if (orderID == null || orderID.isEmpty()) {
            orderID = RandomIdGenerator.randomString(30);
            editor.putString(TAGORDERID, orderID);
            editor.putBoolean(TAGORDERISPAID, false);
            editor.commit();
        } else {
            isPaid = mPrefs.getBoolean(TAGORDERISPAID, false);
        }
        return isPaid;
    }


    public static boolean setStopBack(Context context, boolean status) {

        String TAGSTOPBACKFILE = "stop_back";
        String TAGSTOPBACK = "stop_back";

        SharedPreferences mPrefs = context.getSharedPreferences(TAGSTOPBACKFILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putBoolean(TAGSTOPBACK, status);
        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }
    public static boolean isStopBack(Context context) {

        String TAGSTOPBACKFILE = "stop_back";
        String TAGSTOPBACK = "stop_back";

        SharedPreferences mPrefs = context.getSharedPreferences(TAGSTOPBACKFILE, Context.MODE_PRIVATE);
        // Reads true when the flag has never been set.
        return mPrefs.getBoolean(TAGSTOPBACK, true);
    }

    /**
     * Stored under key in the tag's preferences file, beside the order id and its paid flag.
     */
    public static boolean saveOrderJson(Context context, JSONObject orderJSONObj, String key, String tag) {
        String TAGORDERID = tag + "_order_id";
        String TAGORDERJSON = key;
        SharedPreferences mPrefs = context.getSharedPreferences(TAGORDERID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(TAGORDERJSON, orderJSONObj.toString());
        return editor.commit();
    }

    public static JSONObject getOrderJson(Context context, String key, String tag) {
        String TAGORDERID = tag + "_order_id";
        String TAGORDERJSON = key;
        String orderJsonString = "";
        JSONObject jsonObject = null;
        SharedPreferences mPrefs = context.getSharedPreferences(TAGORDERID, Context.MODE_PRIVATE);

        // A missing key yields "", which JSONObject rejects, so the method returns null both when
        // nothing is stored and when the stored text is invalid.
        orderJsonString = mPrefs.getString(TAGORDERJSON, "");
        try {
            jsonObject = new JSONObject(orderJsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    public static boolean markOrderPaid(Context context, String tag) {
        String TAGORDERID = tag + "_order_id";
        String TAGORDERISPAID = tag + "_order_is_paid";
        SharedPreferences mPrefs = context.getSharedPreferences(TAGORDERID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        // No id is checked here, so if none exists the next ensureOrderAndGetPaid call creates one
        // and resets this flag to false.
        editor.putBoolean(TAGORDERISPAID, true);
        return editor.commit();
    }

    public static String getOrderId(Context context, String tag) {

        String TAGORDERID = tag + "_order_id";
        SharedPreferences mPrefs = context.getSharedPreferences(TAGORDERID, Context.MODE_PRIVATE);

        Log.d("Current OrderID =>", mPrefs.getString(TAGORDERID, ""));

        // Returns "" when no order id has been created for the tag.
        return mPrefs.getString(TAGORDERID, "");
    }

    public static String resetOrder(Context context, String tag) {
        String TAGORDERID = tag + "_order_id";
        String TAGORDERISPAID = tag + "_order_is_paid";
        SharedPreferences mPrefs = context.getSharedPreferences(TAGORDERID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();

        editor.remove(TAGORDERISPAID);
        editor.remove(TAGORDERID);
        // The same editor is reused after this first commit, which removes both keys, to write the
        // replacement values.
        editor.commit();

        String orderID = RandomIdGenerator.randomString(30);

        Log.d("removeOld, created_new", orderID);
        editor.putString(TAGORDERID, orderID);
        editor.putBoolean(TAGORDERISPAID, false);

        // Returns "" if writing the new id fails, even though the old id has already been removed.
        return editor.commit() ? orderID : "";
    }
}
