/*
 * Title tap. It moves one mode up, from events to days to months; setView's range check makes a
 * tap in months mode do nothing.
 */
package com.branelor.modules.scbooking.Calendar;

import android.view.View;

class ZoomClickListener implements View.OnClickListener {

    final CalendarView calendarView;

    ZoomClickListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onClick(View v) {
        calendarView.setView(calendarView.viewMode + 1);
    }
}
