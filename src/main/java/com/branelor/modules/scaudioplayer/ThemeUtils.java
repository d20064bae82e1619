package com.branelor.modules.scaudioplayer;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads values from the theme.
 */
public class ThemeUtils {

    /** The colour that the theme gives the attribute. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // With resolveRefs true, a reference to another attribute or resource is followed to its
        // final value.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
