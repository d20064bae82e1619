/*
 * Lets the Parcelable machinery rebuild BookingService objects. The untyped createFromParcel and
 * newArray delegate to typed helpers, and newArray returns a real BookingService array, so casts
 * to that array type succeed.
 */
package com.branelor.modules.scbooking.BookingIO;

import android.os.Parcel;
import android.os.Parcelable;

final class BookingServiceCreator implements Parcelable.Creator {
    public BookingService createService(Parcel incomingParcel) {
        return new BookingService(incomingParcel);
    }

    public BookingService[] newServiceArray(int i) {
        return new BookingService[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createService(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newServiceArray(i);
    }

}
