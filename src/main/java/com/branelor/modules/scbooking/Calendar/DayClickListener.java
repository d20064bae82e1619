/*
 * Day cell tap. It moves the model by the cell's month offset to the tapped day, which redraws the
 * view through ModelChangeListener, then notifies the SelectedDayListener and switches to the
 * events view.
 */
package com.branelor.modules.scbooking.Calendar;

import android.view.View;

class DayClickListener implements View.OnClickListener {

    final CalendarView calendarView;

    DayClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {

        int[] tagList = (int[])v.getTag();
        calendarView.model.shiftMonthSetDay(tagList[0], tagList[1]);
        calendarView.notifySelectedDay();
        calendarView.setView(calendarView.MODE_EVENTS);
    }
}
