/*
 * Click handler that moves the DatePicker's shared calendar back one day. It then rewrites the
 * month, year and day fields from the calendar and notifies the picker's listeners.
 */
package com.branelor.modules.scsharepoint;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

class PreviousDayClickListener implements View.OnClickListener {

    final DatePicker picker;

    PreviousDayClickListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        try {
            picker.dayText.requestFocus();
            // The add carries back across month and year starts, e.g. 1 January becomes 31
            // December of the previous year, so all three fields are rewritten.
            picker.calendar.add(Calendar.DAY_OF_MONTH, -1);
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
