/*
 * Groups a booking entry with its client and service. It is built either from a JSON object with
 * entry, client and service members or from a Parcel, where each part is written as a nested
 * Parcelable and read back in the same order.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class BookingEntryWrapper implements Parcelable{
    public BookingEntry entry;
    public BookingClient client;
    public BookingService service;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        out.writeParcelable(entry, i);
        out.writeParcelable(client, i);
        out.writeParcelable(service, i);
    }

    public static final Parcelable.Creator CREATOR = new BookingEntryWrapperCreator();

    /**
     * Each nested read uses its own class's loader so the Parcel can find that class's CREATOR;
     * the order entry, client, service must match writeToParcel.
     */
    BookingEntryWrapper(Parcel parcel) {
        entry = (BookingEntry) parcel.readParcelable(BookingEntry.class.getClassLoader());
        client = (BookingClient) parcel.readParcelable(BookingClient.class.getClassLoader());
        service = (BookingService) parcel.readParcelable(BookingService.class.getClassLoader());
    }

    public BookingEntryWrapper(JSONObject wrapperJson) throws JSONException {
        entry = new BookingEntry(wrapperJson.getJSONObject("entry"));
        client = new BookingClient(wrapperJson.getJSONObject("client"));
        service = new BookingService(wrapperJson.getJSONObject("service"));
    }
}
