/*
 * Handles the date chosen in the picker opened by DatePickClickListener. If the calendar view's
 * workingDays marks that weekday as working, BookActivity opens with the same year, month and day
 * Bundle layout that BookClickListener uses; otherwise an error dialog explains that the day
 * cannot be chosen.
 */
package com.branelor.modules.scbooking.Calendar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.DatePicker;

import com.branelor.modules.scbooking.BookActivity;
import com.branelor.modules.scbooking.StringIds;

import java.util.Calendar;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final DatePickClickListener dateSource;

    DateSetListener(DatePickClickListener dateSource) {
        this.dateSource = dateSource;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        //is the picked weekday a working day?
        Calendar cal = Calendar.getInstance();
        // Only the weekday is read from cal, so the time fields set here do not affect the result.
        cal.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
        int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives the Sunday-first index.
        // workingDays must already have been set through setWorkingDays.
        if (dateSource.calendarView.workingDays[dayOfWeek - 1]) {

            Bundle bundle = new Bundle();
            bundle.putInt("year", year);
            // monthOfYear is zero-based like Calendar.MONTH, so it goes into the bundle in the
            // same form BookClickListener uses.
            bundle.putInt("month", monthOfYear);
            bundle.putInt("day", dayOfMonth);

            Intent intent = new Intent(dateSource.calendarView.getContext(), BookActivity.class);
            intent.putExtra("args", bundle);

            dateSource.calendarView.getContext().startActivity(intent);

        }else{

            // The OK button has no listener, so tapping it only dismisses the dialog.
            new AlertDialog.Builder(dateSource.calendarView.getContext()).setTitle(StringIds.scbooking_message_ERROR).setMessage(StringIds.scbooking_error_non_working_day_select)
                    .setPositiveButton(StringIds.scbooking_message_OK, null).show();

        }


    }

}
