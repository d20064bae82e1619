/*
 * Click handler that moves the TimePicker's shared calendar forward one hour and redraws the
 * picker.
 */
package com.branelor.modules.scsharepoint;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

class HourIncrementClickListener implements View.OnClickListener {

    final TimePicker picker;

    HourIncrementClickListener(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.hourText.requestFocus();

        try {
            // In 12-hour mode the HOUR field is stepped, otherwise HOUR_OF_DAY. Both carry into
            // the date, e.g. 23:30 plus one hour is 00:30 on the next day.
            if (picker.hourFormat == 12) {
                picker.calendar.add(Calendar.HOUR, 1);
            } else {
                picker.calendar.add(Calendar.HOUR_OF_DAY, 1);
            }
            picker.updateDisplay();
        } catch (Exception e) {
            Log.e("", e.toString());
        }
    }
}
