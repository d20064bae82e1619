/*
 * Month cell tap. It sets the model to the view's selectedYear and the cell's zero-based month
 * tag, which redraws the grid, then switches to days mode.
 */
package com.branelor.modules.scbooking.Calendar;

import android.view.View;

class MonthClickListener implements View.OnClickListener {

    final CalendarView calendarView;

    MonthClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {

        calendarView.model.setYearMonth(calendarView.selectedYear, (Integer) v.getTag());
        calendarView.setView(calendarView.MODE_DAYS);

    }
}
