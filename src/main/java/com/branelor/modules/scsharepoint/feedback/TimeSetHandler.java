/*
 * Copies the time picked in a dialog into the PickerView's hour and minute, then has it refresh
 * through updateTime.
 */
package com.branelor.modules.scsharepoint.feedback;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetHandler implements TimePickerDialog.OnTimeSetListener {

    final PickerView pickerView;

    TimeSetHandler(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // hourOfDay is on a 24-hour scale, 0 to 23, whatever format the dialog shows.
        pickerView.hour = hourOfDay;
        pickerView.minute = minute;
        pickerView.updateTime();
    }
}
