/*
 * Item click handler for the booking list. It takes the tapped row's BookingEntryWrapper from the
 * list's adapter and opens BookingDetailsActivity with it, together with the collection's time
 * zone, in a Bundle under the "args" extra. CalendarView installs a new instance each time
 * showBookings receives a non-empty collection.
 */
package com.branelor.modules.scbooking.Calendar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branelor.modules.scbooking.BookingDetailsActivity;
import com.branelor.modules.scbooking.BookingIO.BookingEntryCollection;
import com.branelor.modules.scbooking.BookingIO.BookingEntryWrapper;

class BookingItemClickListener implements AdapterView.OnItemClickListener {

    final CalendarView calendarView;
    final BookingEntryCollection bookings;
    final Context context;

    BookingItemClickListener(CalendarView calendarView, BookingEntryCollection bookings, Context context) {
        this.calendarView = calendarView;
        this.bookings = bookings;
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The cast relies on the adapter's items being BookingEntryWrapper objects, as in the
        // BookingListAdapter that showBookings builds from the same collection.
        BookingEntryWrapper booking = (BookingEntryWrapper) parent.getAdapter().getItem(position);

        Bundle bundle = new Bundle();
        bundle.putString("time_zone", this.bookings.timeZone);
        bundle.putParcelable("entry", booking);

        // The intent targets the application context, but it is started through the stored
        // context.
        Intent intent = new Intent(context.getApplicationContext(), BookingDetailsActivity.class);
        intent.putExtra("args", bundle);
        context.startActivity(intent);

    }
}
