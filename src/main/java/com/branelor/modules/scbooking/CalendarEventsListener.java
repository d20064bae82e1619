/*
 * On every month change, applies the same day-event array, fixed at construction, to the
 * fragment's calendar view.
 */
package com.branelor.modules.scbooking;

import com.branelor.modules.scbooking.Calendar.CalendarView;
import com.branelor.modules.scbooking.Calendar.DayEvent;
import com.branelor.modules.scbooking.Calendar.MonthChangeListener;

/**
 * Calendar events listener.
 */
class CalendarEventsListener implements MonthChangeListener {

    final ScheduleResponseListener owner;
    final DayEvent[] events;

    CalendarEventsListener(ScheduleResponseListener _owner, DayEvent[] _events) {
        this.owner = _owner;
        this.events = _events;
    }

    @Override
    public void onMonthChanged(CalendarView view) {
        // The view argument is ignored; the calendar reached through owner.fragment is the one
        // updated.
        owner.fragment.calendarView.setDaysWithEvents(events);
    }
}
