package com.branelor.modules.scbooking.Calendar;

import java.util.Calendar;

/**
 * A day that has a booking: its year, its month counted from 1 and its day of the month.
 */
public class DayEvent {

    private final int year;
    private final int month;
    private final int dayOfMonth;

    public DayEvent(Calendar day) {
        year = day.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so a January day gives 0 + 1 = 1.
        month = day.get(Calendar.MONTH) + 1;
        dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }
}
