/*
 * The Parcelable creator for BookingEntry: it rebuilds one entry from a Parcel or makes a
 * null-filled array of the requested size.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.os.Parcel;
import android.os.Parcelable;

final class BookingEntryCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BookingEntry(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new BookingEntry[i];
    }
}
