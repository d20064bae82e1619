/*
 * Collects the fields of a new booking on the client side and turns them into a JSON string;
 * callers fill the public fields, then call toJson.
 */
package com.branelor.modules.scbooking.BookingIO;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingRequest {
    /**
     * Defaults to the string "0" and is sent as a string, unlike scheduleId and the other int
     * fields.
     */
    public String clientId = "0";
    public String clientName;
    public String clientEmail;
    public String clientPhone;
    public String clientNotes;
    public String day;
    public String serviceId;
    public String timeZone;
    public String deviceId;
    public int startTime;
    public int scheduleId;
    public int duration;
    public int slotLength;
    public int dayIndex;
    public int monthIndex;
    public int year;

    /**
     * String fields left null are not sent as JSON null, because org.json drops the key instead. A
     * JSONException is only printed, and whatever was put before it is still serialized.
     */
    public String toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_notes", clientNotes);
            jsonObject.put("client_id", clientId);
            jsonObject.put("client_name", clientName);
            jsonObject.put("client_phone", clientPhone);
            jsonObject.put("client_email", clientEmail);
            jsonObject.put("day", day);
            jsonObject.put("service_id", serviceId);
            jsonObject.put("time_zone", timeZone);
            jsonObject.put("device_id", deviceId);
            jsonObject.put("start_time", startTime);
            jsonObject.put("schedule_id", scheduleId);
            // The key is spelled as written here; changing the spelling changes the field name the
            // request carries.
            jsonObject.put("slot_lenght", slotLength);
            jsonObject.put("day_index", dayIndex);
            jsonObject.put("month_index", monthIndex);
            jsonObject.put("duration", duration);
            jsonObject.put("year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
