/*
 * Click handler that moves the TimePicker's calendar forward one minute and redraws it. The add
 * carries into the hour, so 10:59 becomes 11:00.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import java.util.Calendar;

class MinuteIncrementClickListener implements View.OnClickListener {

    final TimePicker picker;

    MinuteIncrementClickListener(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.minuteText.requestFocus();
        try {
            picker.calendar.add(Calendar.MINUTE, 1);
            picker.updateDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
