/*
 * Opens a date picker preset to today, with earlier dates disabled from one minute before the
 * current time. The chosen date goes to a DateSetListener, which keeps this listener so it can
 * reach the calendar view and its working days.
 */
package com.branelor.modules.scbooking.Calendar;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class DatePickClickListener implements View.OnClickListener {

    final CalendarView calendarView;

    DatePickClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {

        DatePickerDialog datePicker = new DatePickerDialog(v.getContext(), new DateSetListener(this),
                Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        datePicker.getDatePicker().setMinDate(new Date().getTime() - 1000 * 60);
        datePicker.show();

    }
}
