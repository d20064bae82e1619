/*
 * Holds one booking read from a JSON object and lets it travel between Android components as a
 * Parcel. The JSON constructor fills every field from snake_case keys. writeToParcel flattens the
 * fields in a fixed order, and the package-private Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingEntry implements Parcelable {
    public int id;
    public int scheduleId;
    public boolean isBlocked;
    public int type;
    public int serviceId;
    public int clientId;
    public boolean isCancelled;
    public String clientNotes;
    public String startDate;
    public String stopDate;
    public String alterTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(id);
        out.writeInt(scheduleId);
        // Booleans are written as one byte, 1 for true and 0 for false; the Parcel constructor
        // treats any non-zero byte as true.
        out.writeByte(isBlocked ? (byte)1 : 0);
        out.writeInt(type);
        out.writeInt(serviceId);
        out.writeInt(clientId);
        out.writeByte(isCancelled ? (byte)1 : 0);
        out.writeString(clientNotes);
        out.writeString(startDate);
        out.writeString(stopDate);
        out.writeString(alterTime);
    }

    public static final Parcelable.Creator CREATOR = new BookingEntryCreator();

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or moving a field in
     * one method but not the other shifts every later value.
     */
    BookingEntry(Parcel parcel) {
        id = parcel.readInt();
        scheduleId = parcel.readInt();
        isBlocked = parcel.readByte() != 0;
        type = parcel.readInt();
        serviceId = parcel.readInt();
        clientId = parcel.readInt();
        isCancelled = parcel.readByte() != 0;
        clientNotes = parcel.readString();
        startDate = parcel.readString();
        stopDate = parcel.readString();
        alterTime = parcel.readString();
    }

    /**
     * Every key is required: a missing key or a value that cannot be coerced makes the getter
     * throw JSONException, so no half-filled entry is returned.
     */
    public BookingEntry(JSONObject entryJson) throws JSONException {
        id = entryJson.getInt("id");
        scheduleId = entryJson.getInt("schedule_id");
        isBlocked = entryJson.getBoolean("is_blocked");
        type = entryJson.getInt("type");
        serviceId = entryJson.getInt("service_id");
        clientId = entryJson.getInt("client_id");
        isCancelled = entryJson.getBoolean("is_cancelled");
        clientNotes = entryJson.getString("client_notes");
        startDate = entryJson.getString("start_date");
        stopDate = entryJson.getString("stop_date");
        alterTime = entryJson.getString("alter_time");
    }
}
