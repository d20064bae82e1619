package com.branelor.modules.scphotoprintingservice.mosaic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of an order: its file (path, and the bare file name the index stores), caption and
 * title. Two entries are the same photo when their paths are equal.
 */
public class ImgMetadata implements Parcelable {
    /**
     * Android finds the creator through this field's name, so the field must stay named CREATOR.
     */
    public static final Parcelable.Creator CREATOR = new ImgMetadataCreator();

    public String path;
    public String fileName;
    public String caption;
    public String title;

    public ImgMetadata() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them, so the two must change together.
     */
    ImgMetadata(Parcel parcel) {
        path = parcel.readString();
        fileName = parcel.readString();
        caption = parcel.readString();
        title = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(path);
        parcel.writeString(fileName);
        parcel.writeString(caption);
        parcel.writeString(title);
    }

    @Override
    public boolean equals(Object other) {
        // With a null path, equals is false for every object, including this one, while hashCode
        // gives 0.
        return other instanceof ImgMetadata && path != null && path.equals(((ImgMetadata) other).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
