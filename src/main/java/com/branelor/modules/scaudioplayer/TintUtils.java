package com.branelor.modules.scaudioplayer;

import android.graphics.PorterDuff;
import android.widget.ImageView;

/**
 * Tints images.
 */
public class TintUtils {

    /** Paints the view's image, and any image it is given later, in the colour. */
    public static void tint(int color, ImageView view) {
        // SRC_IN keeps the image's alpha, so only its shape is painted.
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
