/*
 * Watches the hour field of a TimePicker and writes each non-empty typed value into the picker's
 * shared calendar, reading it according to the picker's hour format. It then notifies the picker's
 * time listeners. Parse failures and other errors only print a stack trace, and they leave the
 * calendar as it was.
 */
package com.branelor.modules.scsharepoint;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

class HourTextWatcher implements TextWatcher {

    final TimePicker picker;

    HourTextWatcher(TimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        try {
            if (s.toString().length() > 0) {
                if (picker.hourFormat == 12) {
                    // In 12-hour mode the value is taken as HOUR (0-11), so 12 becomes 0 and stays
                    // in the current half of the day.
                    picker.calendar.set(Calendar.HOUR, Integer.parseInt(s
                            .toString()) % 12);
                } else {
                    // Outside 12-hour mode the typed number is used directly as the 0-23 hour of
                    // day.
                    picker.calendar.set(Calendar.HOUR_OF_DAY,
                            Integer.parseInt(s.toString()));
                }
                // Reached only for non-empty text that parsed, so clearing the field notifies no
                // one.
                picker.notifyTimeChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
