package com.branelor.modules.scphotoprintingservice.util;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Applies a page's style to a view: its "backgroundColor" (such as "#ffffff"), when the page has
 * a style.
 */
public class ViewStateUtils {
    public static void applyPageStyle(View view, Bundle pageStyle) {
        if (pageStyle != null && pageStyle.getString("backgroundColor") != null) {
            // Color.parseColor throws IllegalArgumentException on an unknown name or malformed
            // hex. The value must be "#rrggbb", "#aarrggbb" or a known color name.
            view.setBackgroundColor(Color.parseColor(pageStyle.getString("backgroundColor")));
        }
    }
}
