package com.branelor.modules.scphotoprintingservice;

/**
 * The styleable attribute sets that this module reads.
 */
public final class StyleableRes {
    public static final int[] Gallery = {android.R.attr.galleryItemBackground};
    /**
     * The index of galleryItemBackground in Gallery above; it must stay equal to that position.
     */
    public static final int Gallery_android_galleryItemBackground = 0;
}
