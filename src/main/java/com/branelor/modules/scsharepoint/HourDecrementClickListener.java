/*
 * Click handler that moves the TimePicker's shared calendar back one hour and redraws the picker.
 */
package com.branelor.modules.scsharepoint;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

class HourDecrementClickListener implements View.OnClickListener {

    final TimePicker picker;

    HourDecrementClickListener(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.hourText.requestFocus();

        try {
            // In 12-hour mode the HOUR field is stepped, otherwise HOUR_OF_DAY. Both carry into
            // the date, e.g. 00:30 minus one hour is 23:30 on the previous day.
            if (picker.hourFormat == 12) {
                picker.calendar.add(Calendar.HOUR, -1);
            } else {
                picker.calendar.add(Calendar.HOUR_OF_DAY, -1);
            }
            picker.updateDisplay();
        } catch (Exception e) {
            Log.e("", e.toString());
        }
    }
}
