/*
 * Watches the day field of a DatePicker and writes each typed day number into the picker's shared
 * calendar. Only the after-change hook acts. It sets the day of month, refreshes the month label
 * and notifies the picker's date listeners.
 */
package com.branelor.modules.scsharepoint;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import java.util.Calendar;

class DayTextWatcher implements TextWatcher {

    final DatePicker picker;

    DayTextWatcher(DatePicker picker) {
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
                picker.calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(s.toString()));
                // The month is read back after the day is set, so a day the calendar carries past
                // the month end shows the month it lands in.
                picker.monthText.setText(picker.monthNames[picker.calendar.get(Calendar.MONTH)]);
                picker.notifyDateChanged();
            }
        } catch (NumberFormatException e) {
            Log.e(picker.logTag, e.getMessage());
        } catch (Exception e) {
            Log.e(picker.logTag, e.getMessage());
        }
    }
}
