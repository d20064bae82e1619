/*
 * Handles a schedule response from a Volley request. It parses the response into a
 * BookingEntryCollection, publishes it through the shared one-element array and turns each entry's
 * start date into a DayEvent. It then gives the working days, the events and two listeners to the
 * fragment's calendar view before revealing it. JSON and date parse failures are logged and shown
 * as a toast, and the loading views are left as they were.
 */
package com.branelor.modules.scbooking;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.branelor.modules.scbooking.BookingIO.BookingEntryCollection;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;
import com.branelor.modules.scbooking.Calendar.DayEvent;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class ScheduleResponseListener implements Response.Listener {

    final ScheduleFragment fragment;
    /**
     * One-element array shared with the caller; slot 0 receives the newest parsed collection, so
     * code holding the same array sees it.
     */
    final BookingEntryCollection[] bookingEntries;
    final View rootView;

    ScheduleResponseListener(ScheduleFragment fragment, BookingEntryCollection[] bookingEntries, View rootView) {
        this.fragment = fragment;
        this.bookingEntries = bookingEntries;
        this.rootView = rootView;
    }

    @Override
    public void onResponse(Object response) {
        // The response is cast to String, so the request must deliver text; any other type throws
        // ClassCastException.
        handleScheduleResponse((String) response);

    }

    public void handleScheduleResponse(String response) {
        try {
            BookingEntryCollection requestedBookings = new BookingEntryCollection(new JSONObject(response));
            DayEvent[] events = new DayEvent[requestedBookings.size()];
            // Stored before the dates are parsed, so a ParseException below still leaves the new
            // collection in slot 0 while the calendar keeps its previous state.
            bookingEntries[0] = requestedBookings;
            for (int i = 0; i < requestedBookings.size(); i++) {
                Date date = BookingUtils.dateTimeFormat.parse(requestedBookings.getEntry(i).entry.startDate);
                Calendar calendarForEvent = Calendar.getInstance();
                calendarForEvent.setTime(date);
                events[i] = new DayEvent(calendarForEvent);
            }

            fragment.calendarView.setWorkingDays(requestedBookings.workingDays);
            fragment.calendarView.setDaysWithEvents(events);
            fragment.calendarView.setOnSelectedDayChangedListener(new CalendarDaySelectListener(this));
            fragment.calendarView.setOnMonthChangedListener(new CalendarEventsListener(this, events));

            fragment.mainLoader.setVisibility(View.GONE);
            fragment.containerLayout.setVisibility(View.VISIBLE);
            fragment.calendarView.setVisibility(View.VISIBLE);

            if (ScheduleFragment.skipReload)
                ScheduleFragment.skipReload = false;
        } catch (JSONException e) {
            Log.e("ScheduleFragment", e.getMessage(), e);
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        } catch (ParseException e) {
            Log.e("ScheduleFragment", e.getMessage(), e);
            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
