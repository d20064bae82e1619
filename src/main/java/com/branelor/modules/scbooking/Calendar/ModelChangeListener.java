/*
 * Reacts to every CalendarModel change. It fires the month-changed callback only when the year or
 * month differs from the view's copies, then re-syncs those copies and redraws the grid, the event
 * markers and the title.
 */
package com.branelor.modules.scbooking.Calendar;

class ModelChangeListener implements CalendarModelListener {

    final CalendarView calendarView;

    ModelChangeListener(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public void onModelChanged(CalendarModel model) {
        // Must run before syncFromModel, which overwrites the values being compared.
        Boolean changed =
                calendarView.selectedYear != model.getYear() ||
                        calendarView.selectedMonth != model.getMonth();

        if (changed){
            calendarView.notifyMonthChanged();
        }

        calendarView.syncFromModel();
        calendarView.refreshDays();
        calendarView.setDaysWithEvents(calendarView.eventDays);
        calendarView.refreshTitle();


    }
}
