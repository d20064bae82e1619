/*
 * Single callback that a CalendarModel fires, passing itself, whenever its selected date changes.
 */
package com.branelor.modules.scbooking.Calendar;

public interface CalendarModelListener {
    void onModelChanged(CalendarModel model);
}
