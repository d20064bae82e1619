package com.branelor.modules.scbooking;

import android.view.KeyEvent;
import android.view.View;

// Returns the calendar to the day grid when back is pressed in a day's events or the month grid
class BackKeyListener implements View.OnKeyListener {
    final ScheduleFragment screen;

    BackKeyListener(ScheduleFragment screen) {
        this.screen = screen;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes the back key only in the events and months modes and switches the calendar to
        // the day grid. In any other mode it returns false, so normal back handling goes ahead.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (screen.calendarView.viewMode == screen.calendarView.MODE_EVENTS) {
                result = true;
            } else {
                if (screen.calendarView.viewMode == screen.calendarView.MODE_MONTHS) {
                    result = true;
                }
            }
            if (result) {
                screen.calendarView.setView(screen.calendarView.MODE_DAYS);
            }
        }
        return result;
    }
}
