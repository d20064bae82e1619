/*
 * Rebuilds Field objects from a parcel for the Parcelable mechanism.
 */
package com.branelor.modules.scsharepoint.feedback;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for {@link Field}.
 */
final class FieldCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new Field(source);
	}

	@Override
	public Object[] newArray(int size) {
		// Returns a typed Field array, so parcels can fill arrays of fields.
		return new Field[size];
	}
}
