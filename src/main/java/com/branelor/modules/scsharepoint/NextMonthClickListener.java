/*
 * Click handler that moves the DatePicker's shared calendar forward one month. It rewrites the
 * month, year and day fields, then updates the day limit and notifies listeners.
 */
package com.branelor.modules.scsharepoint;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

class NextMonthClickListener implements View.OnClickListener {

    final DatePicker picker;

    NextMonthClickListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        try {
            // The add keeps the day within the new month, e.g. 31 January becomes 28 or 29
            // February. December moves into January of the next year.
            picker.calendar.add(Calendar.MONTH, 1);
            picker.monthText.setText(picker.monthNames[picker.calendar.get(Calendar.MONTH)]);
            picker.yearText.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
            picker.dayText.setText(String.valueOf(picker.calendar
                    .get(Calendar.DAY_OF_MONTH)));
            picker.updateDayLimit();
            picker.notifyDateChanged();
        } catch (Exception e) {
            Log.e(picker.logTag, e.getMessage());
        }
    }
}
