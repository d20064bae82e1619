/*
 * Applies the year typed into a DatePicker's year field to the picker's shared calendar, clamped
 * to the picker's year range. It then notifies the picker's date listeners.
 */
package com.branelor.modules.scsharepoint;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import java.util.Calendar;

class YearTextWatcher implements TextWatcher {

    final DatePicker picker;

    YearTextWatcher(DatePicker picker) {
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

            // Only four-character entries are applied. Partial input while typing, e.g. three
            // digits, leaves the calendar's year unchanged.
            if (s.toString().length() == 4) {
                final int value = Integer.parseInt(s.toString());

                // Out-of-range years are clamped rather than rejected, e.g. typing 9999 with a
                // lower maxYear stores maxYear.
                if (value > picker.maxYear) {
                    picker.calendar.set(Calendar.YEAR, picker.maxYear);
                } else if (value < picker.minYear) {
                    picker.calendar.set(Calendar.YEAR, picker.minYear);
                } else {
                    picker.calendar.set(Calendar.YEAR, value);
                }
            }
            // Listeners are notified after every edit, including edits that left the year
            // unchanged.
            picker.notifyDateChanged();
        } catch (Exception e) {
            Log.e(picker.logTag, e.getMessage());
        }
    }

}
