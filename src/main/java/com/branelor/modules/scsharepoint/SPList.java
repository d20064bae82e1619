/*
 * Holds a SharePoint list as the module passes it between screens; the Parcelable methods write
 * and read its members in one fixed order.
 */
package com.branelor.modules.scsharepoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A SharePoint list or document library: its title (name), its id, its base type (0 a list, 1 a
 * document library) and, once loaded, its fields.
 */
public class SPList implements Parcelable {
	public String name;
	public String id;
	public int baseType;
	public ArrayList fields;
	public ArrayList fieldsHeader;
	public boolean openedDirectly;

	public SPList() {
	}

	public SPList(String name) {
		this.name = name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// This write order must match createFromParcel: name, id, baseType, openedDirectly as 1 or
		// 0, fields, then fieldsHeader.
		out.writeString(name);
		out.writeString(id);
		out.writeInt(baseType);
		out.writeInt(openedDirectly ? 1 : 0);
		out.writeList(fields);
		out.writeList(fieldsHeader);
	}

	public static final Parcelable.Creator<SPList> CREATOR = new Parcelable.Creator<SPList>() {
		@Override
		public SPList createFromParcel(Parcel in) {
			SPList list = new SPList(in.readString());
			list.id = in.readString();
			list.baseType = in.readInt();
			list.openedDirectly = in.readInt() == 1;
			// The class loader lets readArrayList rebuild Parcelable entries such as this
			// package's SPField objects; a null list that was written reads back as null.
			list.fields = in.readArrayList(SPList.class.getClassLoader());
			list.fieldsHeader = in.readArrayList(SPList.class.getClassLoader());
			return list;
		}

		@Override
		public SPList[] newArray(int size) {
			return new SPList[size];
		}
	};
}
