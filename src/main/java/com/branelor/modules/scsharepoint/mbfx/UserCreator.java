/*
 * Parcelable creator that rebuilds a User through its Parcel constructor and makes User arrays;
 * the untyped Creator methods delegate to the typed ones.
 */
package com.branelor.modules.scsharepoint.mbfx;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for {@link User}.
 */
final class UserCreator implements Parcelable.Creator {
	public User createUser(Parcel source) {
		return new User(source);
	}

	public User[] newUserArray(int size) {
		return new User[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return createUser(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newUserArray(size);
	}
}
