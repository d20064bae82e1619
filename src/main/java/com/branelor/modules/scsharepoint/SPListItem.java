/*
 * fromRow builds an item from one GetListItems or UpdateListItems row, keeping every "ows_"
 * attribute in properties and copying the common ones to members. Some text members pass through
 * LookupUtil.getDisplayValue to drop "id;#" prefixes, and number members fall back to 0. The item
 * travels between screens as a Parcelable, and createFromParcel reads back in the order
 * writeToParcel writes.
 */
package com.branelor.modules.scsharepoint;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * An item of a SharePoint list, a file or a folder: its row properties as the server sends them
 * ("ows_" names, raw values such as "12;#Seattle"), and the common ones as members, their
 * "id;#" prefixes left off.
 */
public class SPListItem implements Parcelable {
	public HashMap properties = new HashMap();
	public String name, title, fileLeafRef, fsObjType, docIcon, uniqueId, fileRef, author, editor, versionString, contentType;
	/**
	 * Is "1" for a folder and "0" otherwise; fromRow sets it from fsObjType, and the adapter
	 * compares it with "1".
	 */
	public String folderFlag = "0";
	public String created, modified;
	public int id, level, fileSize, attachments;
	/**
	 * Written to and read from the parcel as it stands; fromRow leaves it empty.
	 */
	public String[] specialOwsFields = new String[0];

	public SPListItem() {
	}

	public SPListItem(int id) {
		this.id = id;
	}

	/** The item of a row of GetListItems, from its "ows_" attributes. */
	public static SPListItem fromRow(Map<String, String> row) {
		SPListItem item = new SPListItem();
		item.properties.putAll(row);
		item.id = toInt(row.get("ows_ID"));
		item.title = row.get("ows_Title");
		item.fileLeafRef = text(row, "ows_FileLeafRef");
		// LinkFilename is preferred as the name when the row has it, else the file leaf name: a
		// row with only ows_FileLeafRef="3;#a.pdf" gives the name "a.pdf".
		item.name = row.containsKey("ows_LinkFilename") ? row.get("ows_LinkFilename") : item.fileLeafRef;
		item.fileRef = text(row, "ows_FileRef");
		item.fsObjType = text(row, "ows_FSObjType");
		// Only an fsObjType of exactly "1" marks a folder; a missing one leaves "0".
		item.folderFlag = "1".equals(item.fsObjType) ? "1" : "0";
		item.uniqueId = text(row, "ows_UniqueId");
		item.docIcon = row.get("ows_DocIcon");
		item.author = row.get("ows_Author");
		item.editor = row.get("ows_Editor");
		item.versionString = row.get("ows__UIVersionString");
		item.contentType = row.get("ows_ContentType");
		item.level = toInt(row.get("ows__Level"));
		item.fileSize = toInt(row.get("ows_FileSizeDisplay"));
		item.attachments = toInt(row.get("ows_Attachments"));
		item.setCreated(row.get("ows_Created"));
		item.setModified(row.get("ows_Modified"));
		return item;
	}

	private static String text(Map<String, String> row, String key) {
		return row.containsKey(key) ? LookupUtil.getDisplayValue(row.get(key)) : null;
	}

	private static int toInt(String value) {
		try {
			// An "id;#" prefix is stripped before parsing, so "7;#12" gives 12; null, empty or
			// other text, such as "12;#Seattle", gives 0.
			return Integer.parseInt(LookupUtil.getDisplayValue(value));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Properties, then the fourteen strings, the four ints and specialOwsFields;
		// createFromParcel must read them in this order.
		out.writeMap(properties);
		out.writeStringArray(new String[] {name, title, fileLeafRef, fsObjType, docIcon, uniqueId, fileRef, author, editor, versionString, contentType, folderFlag, created, modified});
		out.writeIntArray(new int[] {id, level, fileSize, attachments});
		out.writeStringArray(specialOwsFields);
	}

	public static final Parcelable.Creator<SPListItem> CREATOR = new Parcelable.Creator<SPListItem>() {
		@Override
		public SPListItem createFromParcel(Parcel in) {
			SPListItem item = new SPListItem();
			// readMap fills the existing properties map rather than replacing it.
			in.readMap(item.properties, SPListItem.class.getClassLoader());
			String[] s = in.createStringArray();
			item.name = s[0];
			item.title = s[1];
			item.fileLeafRef = s[2];
			item.fsObjType = s[3];
			item.docIcon = s[4];
			item.uniqueId = s[5];
			item.fileRef = s[6];
			item.author = s[7];
			item.editor = s[8];
			item.versionString = s[9];
			item.contentType = s[10];
			item.folderFlag = s[11];
			item.created = s[12];
			item.modified = s[13];
			int[] n = in.createIntArray();
			item.id = n[0];
			item.level = n[1];
			item.fileSize = n[2];
			item.attachments = n[3];
			item.specialOwsFields = in.createStringArray();
			return item;
		}

		@Override
		public SPListItem[] newArray(int size) {
			return new SPListItem[size];
		}
	};
}
