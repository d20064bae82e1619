package com.branelor.modules.scbooking.Calendar;

/**
 * Called after the selected day changes.
 */
public interface SelectedDayListener {

    void onSelectedDayChanged(CalendarView calendarView);

}
