/*
 * Arrow click handler. The step is +1 for the next button and -1 for the previous one. It moves a
 * month in days mode, a day in events mode (also notifying the selected-day listener), and a year
 * in months mode.
 */
package com.branelor.modules.scbooking.Calendar;

import android.view.View;

class NavigationClickListener implements View.OnClickListener {

    final CalendarView calendarView;

    NavigationClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        int diff = v == calendarView.nextButton ? 1 : -1;
        if (calendarView.viewMode == calendarView.MODE_DAYS) {
            calendarView.model.shiftMonth(diff);
        } else if (calendarView.viewMode == calendarView.MODE_EVENTS) {
            calendarView.model.shiftDay(diff);
            calendarView.notifySelectedDay();
        } else if (calendarView.viewMode == calendarView.MODE_MONTHS) {
            // In months mode only the view's selectedYear changes; the model stays as it is until
            // a month is tapped.
            calendarView.selectedYear += diff;
            calendarView.refreshTitle();
        }
    }
}
