/*
 * Copies the date picked in a dialog into the PickerView's year, month and day fields, then has
 * the view refresh through updateDate.
 */
package com.branelor.modules.scsharepoint.feedback;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetHandler implements DatePickerDialog.OnDateSetListener {
    final PickerView pickerView;

    DateSetHandler(PickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        pickerView.year = year;
        // DatePicker months are zero-based, January being 0, and the value is stored as given.
        pickerView.month = monthOfYear;
        pickerView.day = dayOfMonth;
        pickerView.updateDate();
    }
}
