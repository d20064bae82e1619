/*
 * Holds a list of booking entry wrappers together with the schedule's time zone and seven
 * working-day flags. The JSON constructor builds it from a server response. getEntriesForDate
 * filters it into a new collection for one calendar day, and that collection reuses the same time
 * zone string and working-day array.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.util.Log;

import java.text.ParseException;
import java.util.Calendar;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookingEntryCollection {
    /**
     * Untyped list; every element added here is a BookingEntryWrapper, which getEntry casts back.
     */
    private LinkedList entries = new LinkedList();
    public String timeZone;
    public boolean[] workingDays = new boolean[7];

    public BookingEntryCollection(LinkedList incomingEntries, String incomingTimeZone, boolean[] incomingWorkingDays) {
        entries = incomingEntries;
        this.timeZone = incomingTimeZone;
        this.workingDays = incomingWorkingDays;
    }

    public BookingEntryCollection(JSONObject entryCollectionJson) throws JSONException {
        if (entries.size() > 0)
                entries.clear();

        timeZone = entryCollectionJson.getString("time_zone");

        // Shift the working-day flags by one so the last one from the server comes first
        JSONArray jsonWorkingDays = entryCollectionJson.getJSONArray("working_days");
        // With seven server flags [a,b,c,d,e,f,g], the loop copies server indices 0 to 4 into
        // slots 1 to 5, then slot 0 takes g and slot 6 takes f, giving [g,a,b,c,d,e,f]. Fewer than
        // seven flags make getBoolean(6) throw JSONException.
        for (int i = 1; i < jsonWorkingDays.length() - 1; i++) {
            workingDays[i] = jsonWorkingDays.getBoolean(i - 1);
        }
        workingDays[0] = jsonWorkingDays.getBoolean(6);
        workingDays[6] = jsonWorkingDays.getBoolean(5);

        JSONArray jsonEntries = entryCollectionJson.getJSONArray("entries");
        for (int i = 0; i < jsonEntries.length(); i++) {
            entries.add(new BookingEntryWrapper(jsonEntries.getJSONObject(i)));
        }
    }

    public int size() {
        return entries.size();
    }

    public BookingEntryWrapper getEntry(int i) {
        return (BookingEntryWrapper) entries.get(i);
    }

    /**
     * month is compared with Calendar.MONTH, so it is zero-based (January is 0), while day and
     * year are used as written. Each start date is parsed with the shared dateTimeFormat. A
     * ParseException is logged and ends the scan, so the result holds only the matches found
     * before the bad entry.
     */
    public BookingEntryCollection getEntriesForDate (int day, int month, int year) {
        LinkedList entriesForDate = new LinkedList();
        Calendar bookingDate = Calendar.getInstance();
        try {
            for (int i = 0; i < this.size(); i++) {
                bookingDate.setTime(BookingUtils.dateTimeFormat.parse(this.getEntry(i).entry.startDate));
                if (bookingDate.get(Calendar.DAY_OF_MONTH) == day &&
                    bookingDate.get(Calendar.MONTH) == month &&
                    bookingDate.get(Calendar.YEAR) == year) {
                    entriesForDate.add(this.getEntry(i));
                }
            }

        } catch (ParseException e) {
            Log.e("BookingEntryCollection", e.getMessage(), e);
        }
        return new BookingEntryCollection(entriesForDate, timeZone, workingDays);
    }
}
