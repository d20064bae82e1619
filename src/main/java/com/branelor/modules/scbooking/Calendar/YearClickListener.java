/*
 * Year tap. It stores the view's Integer tag as the view's selectedYear and switches to the months
 * grid, leaving the model untouched.
 */
package com.branelor.modules.scbooking.Calendar;

import android.view.View;

class YearClickListener implements View.OnClickListener {

    final CalendarView calendarView;

    YearClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        calendarView.selectedYear = (Integer) v.getTag();
        calendarView.setView(calendarView.MODE_MONTHS);
    }
}
