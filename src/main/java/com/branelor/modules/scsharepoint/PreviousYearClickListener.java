/*
 * Click handler that steps the DatePicker's year back inside the picker's year range. It rewrites
 * all three fields, updates the day limit and notifies listeners.
 */
package com.branelor.modules.scsharepoint;

import android.util.Log;
import android.view.View;

import java.util.Calendar;

class PreviousYearClickListener implements View.OnClickListener {

    final DatePicker picker;

    PreviousYearClickListener(DatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        try {
            picker.yearText.requestFocus();
            // At or below minYear the year wraps to maxYear instead of shrinking, so repeated
            // clicks cycle through the range in reverse.
            if (picker.calendar.get(Calendar.YEAR) <= picker.minYear) {
                picker.calendar.set(Calendar.YEAR, picker.maxYear);
            } else {
                // The add keeps the day valid, e.g. 29 February minus one year gives 28 February.
                picker.calendar.add(Calendar.YEAR, -1);
            }
            picker.monthText.setText(picker.monthNames[picker.calendar.get(Calendar.MONTH)]);
            picker.yearText.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
            picker.dayText.setText(String.valueOf(picker.calendar.get(Calendar.DAY_OF_MONTH)));
            picker.updateDayLimit();
            picker.notifyDateChanged();
        } catch (Exception e) {
            Log.e(picker.logTag, e.getMessage());
        }
    }
}
