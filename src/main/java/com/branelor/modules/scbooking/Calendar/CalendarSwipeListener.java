/*
 * Turns swipes on the day grid into the same actions as tapping the arrows. It calls callOnClick
 * on CalendarView's previous and next buttons, so NavigationClickListener applies the step for the
 * current mode.
 */
package com.branelor.modules.scbooking.Calendar;

import android.content.Context;

class CalendarSwipeListener extends CalendarGestureHandler {

    final CalendarView calendarView;

    CalendarSwipeListener(CalendarView calendarView, Context context) {
        super(context);
        this.calendarView = calendarView;
    }

    @Override
    public void navigatePrevious() {
        calendarView.previousButton.callOnClick();
    }

    @Override
    public void navigateNext() {
        calendarView.nextButton.callOnClick();
    }
}
