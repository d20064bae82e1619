/*
 * Click handler that moves the TimePicker's calendar back one minute and redraws it. The add
 * carries into the hour, so 10:00 becomes 9:59.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import java.util.Calendar;

class MinuteDecrementClickListener implements View.OnClickListener {

    final TimePicker picker;

    MinuteDecrementClickListener(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.minuteText.requestFocus();
        try {
            picker.calendar.add(Calendar.MINUTE, -1);
            picker.updateDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
