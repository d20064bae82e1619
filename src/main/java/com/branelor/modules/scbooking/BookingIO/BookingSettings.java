/*
 * Maps a schedule's settings JSON object onto public fields, one key per field. Every key is
 * required: a missing one or an uncoercible value makes the constructor throw JSONException, so a
 * settings object is either complete or not built at all.
 */
package com.branelor.modules.scbooking.BookingIO;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingSettings {
    public int id;
    public int slotLength;
    public String timeZone;
    public int autoExtend;
    public String notifyEmail;
    public Boolean isDeleted;
    public String ownerId;
    public int version;
    public String emailBookingSuccess;
    public String emailBookingSuccessAdmin;
    public String emailBookingCancelled;
    public String emailBookingCancelledAdmin;
    public Boolean sendEmails;
    public String bookingId;

    public BookingSettings(JSONObject settingsJson) throws JSONException {
        id = settingsJson.getInt("id");
        slotLength = settingsJson.getInt("slot_length");
        timeZone = settingsJson.getString("time_zone");
        autoExtend = settingsJson.getInt("auto_extend");
        notifyEmail = settingsJson.getString("notify_email");
        isDeleted = settingsJson.getBoolean("is_deleted");
        // Read with getString, so a numeric JSON value still arrives here as its text.
        ownerId = settingsJson.getString("owner_id");
        version = settingsJson.getInt("version");
        emailBookingSuccess = settingsJson.getString("email_booking_success");
        // The admin variants come from keys ending in _adm, while the field names end in Admin.
        emailBookingSuccessAdmin = settingsJson.getString("email_booking_success_adm");
        emailBookingCancelled = settingsJson.getString("email_booking_cancelled");
        emailBookingCancelledAdmin = settingsJson.getString("email_booking_cancelled_adm");
        sendEmails = settingsJson.getBoolean("send_emails");
        bookingId = settingsJson.getString("booking_id");
    }
}
