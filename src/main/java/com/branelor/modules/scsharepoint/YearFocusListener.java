/*
 * When the year field loses focus, its text is reset from the calendar. This drops unapplied
 * input, such as a three-digit entry that YearTextWatcher ignored.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import java.util.Calendar;

class YearFocusListener implements View.OnFocusChangeListener {

    final DatePicker picker;

    YearFocusListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            picker.yearText.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
        }

    }
}
