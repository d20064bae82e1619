/*
 * Host callback that CalendarView fires when the displayed year or month changes.
 */
package com.branelor.modules.scbooking.Calendar;

public interface MonthChangeListener {

    void onMonthChanged(CalendarView calendarView);
}
