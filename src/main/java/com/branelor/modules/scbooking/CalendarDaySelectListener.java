/*
 * When the user picks a day in the calendar, filters the owner's loaded booking entries to that
 * date and shows them in the fragment's calendar view.
 */
package com.branelor.modules.scbooking;

import com.branelor.modules.scbooking.BookingIO.BookingEntryCollection;
import com.branelor.modules.scbooking.Calendar.CalendarView;
import com.branelor.modules.scbooking.Calendar.SelectedDayListener;

import java.util.Calendar;

/**
 * Calendar day selection listener.
 */
class CalendarDaySelectListener implements SelectedDayListener {

    final ScheduleResponseListener owner;

    CalendarDaySelectListener(ScheduleResponseListener _owner) {
        this.owner = _owner;
    }

    @Override
    public void onSelectedDayChanged(CalendarView view) {
        Calendar day = view.getSelectedDay();
        // Only element 0 of the owner's bookingEntries array is read; Calendar.MONTH is
        // zero-based, so January is passed as 0.
        BookingEntryCollection bookings = owner.bookingEntries[0].getEntriesForDate(
                day.get(Calendar.DATE), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
        owner.fragment.calendarView.showBookings(bookings, owner.rootView.getContext());
    }
}
