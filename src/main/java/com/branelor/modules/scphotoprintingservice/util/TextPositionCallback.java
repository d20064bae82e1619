package com.branelor.modules.scphotoprintingservice.util;

import android.widget.TextView;

/**
 * Callback that receives a TextView together with two coordinates.
 */
public interface TextPositionCallback {

    /**
     * Called with the view and the left and top coordinates chosen for it.
     */
    void onTextPositioned(TextView textView, float left, float top);
}
