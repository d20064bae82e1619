/*
 * The Parcelable creator for BookingEntryWrapper: it rebuilds one wrapper from a Parcel or returns
 * a null-filled array of the requested size.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.os.Parcel;
import android.os.Parcelable;

final class BookingEntryWrapperCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new BookingEntryWrapper(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new BookingEntryWrapper[i];
    }
}
