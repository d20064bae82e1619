/*
 * Click handler that advances the DatePicker's shared calendar by one day. It then rewrites the
 * month, year and day fields from the calendar and notifies the picker's listeners.
 */
package com.branelor.modules.scsharepoint;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

class NextDayClickListener implements View.OnClickListener {

    final DatePicker picker;

    NextDayClickListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        try {
            picker.dayText.requestFocus();
            // The add carries across month and year ends, e.g. 31 December becomes 1 January of
            // the next year, so all three fields are rewritten.
            picker.calendar.add(Calendar.DAY_OF_MONTH, 1);
            picker.monthText.setText(picker.monthNames[picker.calendar.get(Calendar.MONTH)]);
            picker.yearText.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
            picker.dayText.setText(String.valueOf(picker.calendar
                    .get(Calendar.DAY_OF_MONTH)));
            picker.notifyDateChanged();
        } catch (Exception e) {
            Log.e(picker.logTag, e.getMessage());
        }
    }
}
