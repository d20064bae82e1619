/*
 * Describes one bookable service and carries it between components as a Parcel. The
 * package-private JSON constructor reads every field from snake_case keys. writeToParcel and the
 * Parcel constructor, reached through BookingServiceCreator, use their own field order, which
 * differs from the JSON order but must stay identical between the two.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingService implements Parcelable {
    public int id;
    public String title;
    public String photo;
    public String description;
    public int price;
    public String currency;
    public int scheduleId;
    public int minTime;
    public int maxTime;
    public int beforePadding;
    public int afterPadding;
    /**
     * Boxed; writeToParcel unboxes it, so it must be set before writing, which the JSON
     * constructor does.
     */
    public Boolean isDeleted;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(id);
        out.writeInt(scheduleId);
        out.writeString(title);
        out.writeString(description);
        out.writeString(photo);
        out.writeInt(minTime);
        out.writeInt(maxTime);
        out.writeString(currency);
        out.writeInt(price);
        out.writeInt(beforePadding);
        out.writeInt(afterPadding);
        // Written as one byte; the Parcel constructor reads only exactly 1 as true.
        out.writeByte((byte) (isDeleted ? 1 : 0));
    }

    public static final Parcelable.Creator CREATOR = new BookingServiceCreator();

    /**
     * Reads in the writeToParcel order: id, scheduleId, title, description, photo, minTime,
     * maxTime, currency, price, the two paddings, then the deleted flag.
     */
    BookingService(Parcel parcel) {
        id = parcel.readInt();
        scheduleId = parcel.readInt();
        title = parcel.readString();
        description = parcel.readString();
        photo = parcel.readString();
        minTime = parcel.readInt();
        maxTime = parcel.readInt();
        currency = parcel.readString();
        price = parcel.readInt();
        beforePadding = parcel.readInt();
        afterPadding = parcel.readInt();
        isDeleted = parcel.readByte() == 1;
    }

    BookingService(JSONObject serviceJson) throws JSONException {
        id = serviceJson.getInt("id");
        title = serviceJson.getString("title");
        photo = serviceJson.getString("photo");
        description = serviceJson.getString("description");
        price = serviceJson.getInt("price");
        currency = serviceJson.getString("currency");
        scheduleId = serviceJson.getInt("schedule_id");
        minTime = serviceJson.getInt("min_time");
        maxTime = serviceJson.getInt("max_time");
        beforePadding = serviceJson.getInt("before_padding");
        afterPadding = serviceJson.getInt("after_padding");
        isDeleted = serviceJson.getBoolean("is_deleted");
    }
}
