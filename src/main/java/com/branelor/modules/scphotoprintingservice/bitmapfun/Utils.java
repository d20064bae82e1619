package com.branelor.modules.scphotoprintingservice.bitmapfun;

import android.os.Build;

/**
 * Checks of the platform the image loader runs on.
 */
final class Utils {
    static boolean hasHoneycomb() {
        // True on API level 11 and later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
