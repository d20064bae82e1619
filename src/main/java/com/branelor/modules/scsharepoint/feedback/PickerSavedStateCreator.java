/*
 * Rebuilds PickerView.PickerSavedState objects from a parcel when Android restores state; the
 * Parcelable.Creator methods delegate to the typed helpers.
 */
package com.branelor.modules.scsharepoint.feedback;

import android.os.Parcel;
import android.os.Parcelable;

final class PickerSavedStateCreator implements Parcelable.Creator {

    public PickerView.PickerSavedState newSavedState(Parcel parcel) {
        return new PickerView.PickerSavedState(parcel);
    }

    /**
     * Returns an array of i empty slots, as Parcelable.Creator requires.
     */
    public PickerView.PickerSavedState[] newSavedStateArray(int i) {
        return new PickerView.PickerSavedState[i];
    }


    /*
     * Parcelable interface methods.
     */

    @Override
    public Object createFromParcel(Parcel parcel) {
        return newSavedState(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newSavedStateArray(i);
    }
}
