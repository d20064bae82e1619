package com.branelor.modules.scsharepoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A field (column) of a SharePoint list, as GetList describes it. internalName is the name of the
 * item's "ows_" property; choices are the values of a choice field; a lookup field names the list
 * it looks up (lookupListName), the field of that list it shows (showField, lookupFieldName) and
 * holds that list's items once loaded (lookupItems).
 */
public class SPField implements Parcelable {
	public String internalName, name, title, type = "", format = "";
	public boolean richText, required;
	public String defaultValue;
	public ArrayList choices = new ArrayList();
	public List lookupItems = new ArrayList();
	public String showField, lookupListName, lookupFieldName;

	public SPField(String name) {
		// readField passes DisplayName here and then sets internalName itself. A bare new
		// SPField(x), as in lookups, uses x as the internal name.
		this.internalName = name;
		this.name = name;
		this.title = name;
	}

	/** The fields of a list to show: its SPField entries. */
	public static List prepareFields(ArrayList fields) {
		// Entries that are not SPField are dropped; a null list gives an empty one.
		List prepared = new ArrayList();
		if (fields != null) {
			for (Object field : fields) {
				if (field instanceof SPField) {
					prepared.add(field);
				}
			}
		}
		return prepared;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The array order and flag bits must match createFromParcel: 0 is internalName, 1 is name;
		// bit 1 is richText, bit 2 is required. Example: required alone writes 2.
		out.writeStringArray(new String[] {internalName, name, title, type, format, defaultValue, showField, lookupListName, lookupFieldName});
		out.writeInt((richText ? 1 : 0) + (required ? 2 : 0));
		out.writeList(choices);
		out.writeList(lookupItems);
	}

	public static final Parcelable.Creator<SPField> CREATOR = new Parcelable.Creator<SPField>() {
		@Override
		public SPField createFromParcel(Parcel in) {
			String[] s = in.createStringArray();
			// name goes through the constructor, which sets internalName and title as well; both
			// are overwritten just below.
			SPField field = new SPField(s[1]);
			field.internalName = s[0];
			field.title = s[2];
			field.type = s[3];
			field.format = s[4];
			field.defaultValue = s[5];
			field.showField = s[6];
			field.lookupListName = s[7];
			field.lookupFieldName = s[8];
			int flags = in.readInt();
			field.richText = (flags & 1) != 0;
			field.required = (flags & 2) != 0;
			field.choices = in.readArrayList(SPField.class.getClassLoader());
			field.lookupItems = in.readArrayList(SPField.class.getClassLoader());
			return field;
		}

		@Override
		public SPField[] newArray(int size) {
			return new SPField[size];
		}
	};
}
