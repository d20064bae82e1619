/*
 * Holds a booking client's id, name, email and phone and moves them between JSON and an Android
 * Parcel. The JSON constructor and toJson use the same four keys, so text written by toJson reads
 * back through the constructor; the Parcel constructor and writeToParcel must keep the same order,
 * the int id first and then the three strings.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client that books: the server's record for this device.
 */
public class BookingClient implements Parcelable {
    public int id;
    public String name;
    public String email;
    public String phone;

    /**
     * Each get call throws JSONException when its key is missing or cannot be converted, so a
     * partial record fails whole instead of leaving fields at their defaults.
     */
    public BookingClient(JSONObject clientJson) throws JSONException {
        id = clientJson.getInt("id");
        name = clientJson.getString("name");
        email = clientJson.getString("email");
        phone = clientJson.getString("phone");
    }

    /**
     * Reads in exactly the order writeToParcel writes; changing either side alone shifts every
     * later field.
     */
    BookingClient(Parcel parcel) {
        id = parcel.readInt();
        name = parcel.readString();
        email = parcel.readString();
        phone = parcel.readString();
    }

    public String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("name", name);
        jsonObject.put("email", email);
        jsonObject.put("phone", phone);
        return jsonObject.toString();
    }

    @Override
    public int describeContents() {
        // Nothing written holds a file descriptor, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeInt(id);
        out.writeString(name);
        out.writeString(email);
        out.writeString(phone);
    }

    /**
     * The platform looks this field up by name to rebuild a client from a Parcel; newArray returns
     * an array of the given size with every slot null.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return new BookingClient(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return new BookingClient[i];
        }
    };
}
