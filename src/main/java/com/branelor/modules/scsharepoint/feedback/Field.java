/*
 * Describes one form field, with its label, value, options, validation settings and display
 * attributes. It can be passed between components as a Parcelable, rebuilt by FieldCreator.
 * writeToParcel and the Parcel constructor must stay in step, writing and reading the same values
 * in the same order.
 */
package com.branelor.modules.scsharepoint.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Field implements Parcelable {

    public String name, type;
    public String label, value, description;
    public List options;

    public String defaultValue, pattern, errorMessage, unit, suffix, hint, placeholder;
    public List choices;
    public int lines;
    public Map attributes;
    public Map extras;
    /** The form's own: "yes" when a value is required, the value as stored, an image's URL. */
    public String required, rawValue, imageUrl;
    /** Stored values beside choices; choice groups and their stored values, by group name. */
    public List choiceValues;
    public Map multiChoices, multiChoiceValues;
    public String selectedGroup;

	/*
     * Parcelable interface methods.
	 */

    @Override
    public int describeContents() {
        // Returns 0 because no special objects, such as file descriptors, are flagged.
        return 0;
    }

    public static final Parcelable.Creator CREATOR =
            new FieldCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The parcel carries name through suffix, then the options list, attributes and lines;
        // fields such as choices, hint or required are not written, so they come back null after
        // unparceling.
        out.writeString(name);
        out.writeString(type);
        out.writeString(label);
        out.writeString(value);
        out.writeString(description);
        out.writeStringList(options);
        out.writeString(defaultValue);
        out.writeString(pattern);
        out.writeString(errorMessage);
        out.writeString(unit);
        out.writeString(suffix);
        out.writeMap(attributes);
        out.writeInt(lines);
    }

    Field(Parcel parcel) {
        this.name = parcel.readString();
        this.type = parcel.readString();
        this.label = parcel.readString();
        this.value = parcel.readString();
        this.description = parcel.readString();
        // The lists and maps are created before reading because readStringList and readMap fill an
        // existing collection.
        this.options = new ArrayList();
        parcel.readStringList(this.options);

        this.defaultValue = parcel.readString();
        this.pattern = parcel.readString();
        this.errorMessage = parcel.readString();
        this.unit = parcel.readString();
        this.suffix = parcel.readString();
        this.attributes = new HashMap();
        parcel.readMap(this.attributes, Field.class.getClassLoader());
        this.lines = parcel.readInt();
    }

    public Field(String name) {
        this.name = name;
        this.options = new ArrayList();
        this.attributes = new HashMap();
        // New fields default to four lines.
        this.lines = 4;
    }

    public List getChoices() {
        return choices;
    }

    public Map getMultiChoices() {
        return multiChoices;
    }

    public List getOptions() {
        return options;
    }

    public Map getAttributes() {
        return attributes;
    }

    public int getLines() {
        return lines;
    }
}
