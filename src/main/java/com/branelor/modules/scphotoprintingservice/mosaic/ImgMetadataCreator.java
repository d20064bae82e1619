/*
 * Parcelable creator that rebuilds ImgMetadata objects from a Parcel and allocates ImgMetadata
 * arrays, with the untyped Parcelable.Creator methods delegating to the typed helpers.
 */
package com.branelor.modules.scphotoprintingservice.mosaic;

import android.os.Parcel;
import android.os.Parcelable;

final class ImgMetadataCreator implements Parcelable.Creator {
  public ImgMetadata createImgMetadata(Parcel parcel)
  {
    return new ImgMetadata(parcel);
  }

  public ImgMetadata[] newImgMetadataArray(int i)
  {
    return new ImgMetadata[i];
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
