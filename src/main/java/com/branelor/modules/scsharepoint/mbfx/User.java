package com.branelor.modules.scsharepoint.mbfx;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The signed-in user; its public fields fill the {name} placeholders of URLs.
 */
public class User implements Parcelable {
	/**
	 * Parcelable requires this static CREATOR field.
	 */
	public static final Parcelable.Creator CREATOR = new UserCreator();

	public String username;
	public String email;

	public User() {
	}

	/**
	 * Reads in the same order writeToParcel writes; change both together.
	 */
	User(Parcel source) {
		username = source.readString();
		email = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(username);
		out.writeString(email);
	}
}
