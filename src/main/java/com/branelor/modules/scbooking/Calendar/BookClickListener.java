/*
 * Click handler that opens BookActivity for the day currently selected in the calendar model. It
 * passes that day's year, zero-based month and day of month in a Bundle stored under the "args"
 * extra.
 */
package com.branelor.modules.scbooking.Calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branelor.modules.scbooking.BookActivity;

import java.util.Calendar;

class BookClickListener implements View.OnClickListener {

    final CalendarView calendarView;

    BookClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {

        Bundle bundle = new Bundle();
        // getSelectedDate returns a new clone on each call, so these three reads leave the model
        // untouched.
        bundle.putInt("year", calendarView.model.getSelectedDate().get(Calendar.YEAR));
        bundle.putInt("month", calendarView.model.getSelectedDate().get(Calendar.MONTH));
        bundle.putInt("day", calendarView.model.getSelectedDate().get(Calendar.DAY_OF_MONTH));

        Intent intent = new Intent(calendarView.getContext(), BookActivity.class);
        intent.putExtra("args", bundle);
        calendarView.getContext().startActivity(intent);
    }
}
