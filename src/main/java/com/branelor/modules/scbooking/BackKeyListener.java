package com.branelor.modules.scbooking;

import android.view.KeyEvent;
import android.view.View;

// Returns the calendar to the list view when back is pressed in view modes 1 or 3
class BackKeyListener implements View.OnKeyListener {
    final ScheduleFragment screen;

    BackKeyListener(ScheduleFragment screen) {
        this.screen = screen;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Consumes the back key only in modes 1 and 3 and switches the calendar to mode 2. In any
        // other mode it returns false, so normal back handling goes ahead.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            int mode = screen.calendarView.viewMode;
            if (mode == 1) {
                result = true;
            } else {
                int currentMode = screen.calendarView.viewMode;
                if (currentMode == 3) {
                    result = true;
                }
            }
            if (result) {
                screen.calendarView.setView(2);
            }
        }
        return result;
    }
}
