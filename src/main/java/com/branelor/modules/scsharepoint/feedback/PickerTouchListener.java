/*
 * Touch listener for a PickerView that consumes no event.
 */
package com.branelor.modules.scsharepoint.feedback;

import android.view.MotionEvent;
import android.view.View;

class PickerTouchListener implements View.OnTouchListener {
    final PickerView pickerView;

    PickerTouchListener(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touch go on to the view's normal handling, such as clicks.
        return false;
    }
}
