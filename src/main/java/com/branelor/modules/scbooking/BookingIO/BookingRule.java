/*
 * Maps one schedule rule JSON object onto public fields, one key per field; every key must be
 * present or the constructor throws JSONException.
 */
package com.branelor.modules.scbooking.BookingIO;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingRule {
    public int id;
    public String ruleTag;
    public String ruleValue;
    public int scheduleId;
    public String startDate;
    public String stopDate;
    public int startTime;
    public int stopTime;
    /**
     * Boxed, but the constructor always assigns all three Boolean fields from getBoolean.
     */
    public Boolean isBlocked;
    public int priority;
    public String alterTime;
    public Boolean isDeleted;
    public Boolean isNewDefaults;

    public BookingRule(JSONObject ruleJson) throws JSONException {
        id = ruleJson.getInt("id");
        ruleTag = ruleJson.getString("rule_tag");
        ruleValue = ruleJson.getString("rule_value");
        scheduleId = ruleJson.getInt("schedule_id");
        startDate = ruleJson.getString("start_date");
        stopDate = ruleJson.getString("stop_date");
        // The times are read as ints, while start_date and stop_date stay strings.
        startTime = ruleJson.getInt("start_time");
        stopTime = ruleJson.getInt("stop_time");
        isBlocked = ruleJson.getBoolean("is_blocked");
        priority = ruleJson.getInt("priority");
        alterTime = ruleJson.getString("alter_time");
        isDeleted = ruleJson.getBoolean("is_deleted");
        isNewDefaults = ruleJson.getBoolean("is_new_defaults");
    }
}
