/*
 * Click handler that flips the TimePicker's shared calendar between AM and PM and then asks the
 * picker to redraw its fields.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import java.util.Calendar;

class AmPmToggleClickListener implements View.OnClickListener {

    final TimePicker picker;

    AmPmToggleClickListener(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        try {
            // Setting AM_PM keeps the 0-11 HOUR field, so 3 PM becomes 3 AM and 3 AM becomes 3 PM.
            if (picker.calendar.get(Calendar.AM_PM) == Calendar.AM) {
                picker.calendar.set(Calendar.AM_PM, Calendar.PM);
            } else {
                picker.calendar.set(Calendar.AM_PM, Calendar.AM);
            }
            picker.updateDisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
