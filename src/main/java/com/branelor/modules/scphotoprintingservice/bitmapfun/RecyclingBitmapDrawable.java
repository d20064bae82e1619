package com.branelor.modules.scphotoprintingservice.bitmapfun;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * The drawable of a loaded bitmap on platforms older than Honeycomb.
 */
class RecyclingBitmapDrawable extends BitmapDrawable {
    /**
     * Adds no behaviour to BitmapDrawable; only the type differs.
     */
    RecyclingBitmapDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);
    }
}
