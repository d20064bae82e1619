/*
 * Holds the calendar's selected date and derives from it a 42-cell day grid and localised short
 * weekday and month names. Each mutator changes the selected date and then calls the single
 * registered listener; shiftMonth and shiftDay skip both on a zero step. buildGrid is the only
 * code that sets the grid bounds, so it must run before getGridStart. getSelectedDate and
 * getGridStart return clones, so callers may modify the results freely.
 */
package com.branelor.modules.scbooking.Calendar;

import android.text.format.DateUtils;

import java.util.Calendar;

public class CalendarModel {

    /** Data **/
    private Calendar selectedDate;
    private CalendarModelListener listener;
    private String[] dayNames;
    private String[] monthNames;
    private Calendar gridStart;
    private Calendar gridEnd;

    public CalendarModel() {

        // Starts at the current date and time; that time of day is carried through every later
        // shift.
        this.selectedDate = Calendar.getInstance();

        // The array sizes come from the calendar's own maxima: 7 weekdays and 12 months for the
        // Gregorian calendar.
        this.dayNames = new String[this.selectedDate.getActualMaximum(Calendar.DAY_OF_WEEK)];
        this.monthNames = new String[this.selectedDate.getActualMaximum(Calendar.MONTH) + 1];

        for(int i = 0; i < this.dayNames.length; ++i) {
            // Weekdays are numbered 1 to 7 from Sunday.
            this.dayNames[i] = DateUtils.getDayOfWeekString(i + 1, DateUtils.LENGTH_SHORT);
        }

        for(int i = 0; i < this.monthNames.length; ++i) {
            // getMonthString takes zero-based Calendar month constants, so index i is passed
            // unchanged.
            this.monthNames[i] = DateUtils.getMonthString(i, DateUtils.LENGTH_SHORT);
        }

    }

    private void notifyListener() {
        if(this.listener != null) {
            this.listener.onModelChanged(this);
        }

    }

    public int getYear() {
        return this.selectedDate.get(Calendar.YEAR);
    }

    public void shiftMonth(int diff) {
        if(diff != 0) {
            this.selectedDate.add(Calendar.MONTH, diff);
            this.notifyListener();
        }

    }

    public void setYearMonth(int year, int month){
        selectedDate.set(Calendar.YEAR, year);
        // Adding the month difference, rather than setting MONTH, lets add clamp the day. Moving
        // from January 31 to month 1 gives the last day of February instead of rolling into March.
        selectedDate.add(Calendar.MONTH, month - selectedDate.get(Calendar.MONTH));
        this.notifyListener();
    }

    public void setListener(CalendarModelListener listener) {
        this.listener = listener;
    }

    public int getMonth(){
        return selectedDate.get(Calendar.MONTH);
    }

    public void shiftDay(int diff) {
        if(diff != 0) {
            this.selectedDate.add(Calendar.DAY_OF_MONTH, diff);
            this.notifyListener();
        }

    }

    /**
     * DayClickListener passes a cell's tag here: a month offset of -1, 0 or 1, then the cell's
     * day. From March 31, the tag {-1, 27} gives February 27, because add clamps the day before it
     * is set.
     */
    public void shiftMonthSetDay(int diff, int day){
        selectedDate.add(Calendar.MONTH, diff);
        selectedDate.set(Calendar.DAY_OF_MONTH, day);
        this.notifyListener();
    }

    public int getDayOfMonth(){
        return selectedDate.get(Calendar.DAY_OF_MONTH);
    }

    public String[] getDayNames() {
        return this.dayNames;
    }

    public String[] getMonthNames() {
        return this.monthNames;
    }

    /**
     * Returns 42 day numbers: trailing days of the previous month, then days 1 to maxDays, then
     * following-month days counting up from 1.
     */
    public int[] buildGrid() {

        // gridStart is reset so that, when there are no leading days, the first pass of the
        // current-month loop sets it.
        gridStart = null;
        gridEnd = null;

        int[] grid = new int[42];

        Calendar temp = (Calendar)this.selectedDate.clone();
        temp.set(Calendar.DAY_OF_MONTH, 1);

        int dayOfWeek = temp.get(Calendar.DAY_OF_WEEK);
        int maxDays = temp.getActualMaximum(Calendar.DAY_OF_MONTH);
        int count = 0;
        // Column 0 is Sunday, so the number of leading cells is the first day's weekday minus one.
        // A month starting on a Wednesday (4) gets 3 leading cells.
        int before = dayOfWeek - 1;
        int counter;
        int i;
        if(before > 0) {
            // trailing days of the previous month
            temp.set(Calendar.DAY_OF_MONTH, -1);
            i = temp.getActualMaximum(Calendar.DAY_OF_MONTH);

            for(count = 0; count < before; ++count) {
                // With 3 leading cells before a 31-day previous month, this yields 29, 30 and 31.
                counter = i - before + count + 1;

                if(count == 0){
                    gridStart = (Calendar)temp.clone();
                    gridStart.set(Calendar.DAY_OF_MONTH, counter);
                }

                grid[count] = counter;

            }
        }

        counter = 0;

        while(counter < maxDays) {

            if(counter == 0 && gridStart == null){
                // Reached only when the month starts on a Sunday; temp is then still day 1 of the
                // shown month.
                gridStart = (Calendar) temp.clone();
            }

            grid[count] = counter + 1;
            ++count;
            ++counter;
        }

        i = 1;

        for(int j = count; j < grid.length; ++j) {
            // count advances together with j, so this holds on every pass and the remaining cells
            // get 1, 2, 3 and so on.
            if(j == count) {
                grid[count] = i;
            }

            ++i;
            ++count;
        }

        // At most 6 + 31 = 37 cells come before the trailing days, so grid[41] is always a
        // next-month day of at least 5.
        gridEnd = (Calendar) selectedDate.clone();

        gridEnd.add(Calendar.MONTH, 1);
        gridEnd.set(Calendar.DAY_OF_MONTH, grid[41]);

        return grid;
    }

    public Calendar getSelectedDate() {
        return (Calendar)this.selectedDate.clone();
    }

    /**
     * Callable only after buildGrid has set gridStart; until then it is null.
     */
    public Calendar getGridStart() {
        return (Calendar)this.gridStart.clone();
    }
}
