package com.branelor.modules.scphotoprintingservice.mosaic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds ImgMetadata through its Parcel constructor. newArray returns an array of nulls of the
 * requested length.
 */
final class ImgMetadataCreator implements Parcelable.Creator {
  public ImgMetadata createImgMetadata(Parcel parcel)
  {
    ImgMetadata localImgMetadata = new ImgMetadata(parcel);
    return localImgMetadata;
  }

  public ImgMetadata[] newImgMetadataArray(int i)
  {
    ImgMetadata[] arrayOfImgMetadata = new ImgMetadata[i];
    return arrayOfImgMetadata;
  }

  @Override
  public Object createFromParcel(Parcel parcel)
  {
    return createImgMetadata(parcel);
  }

  @Override
  public Object[] newArray(int i)
  {
    return newImgMetadataArray(i);
  }
}
