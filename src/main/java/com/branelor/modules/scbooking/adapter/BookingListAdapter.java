/*
 * A list adapter over a BookingEntryCollection: each row shows an entry's service title and its
 * start and stop times formatted for the collection's time zone. getCount, getItem and getItemId
 * all index the same collection, and a row layout is inflated only when the list offers no view to
 * reuse.
 */
package com.branelor.modules.scbooking.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelor.modules.scbooking.BookingIO.BookingEntryCollection;
import com.branelor.modules.scbooking.BookingIO.BookingEntryWrapper;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;
import com.branelor.modules.scbooking.LayoutIds;
import com.branelor.modules.scbooking.R;

import java.text.ParseException;

/**
 * A day's bookings: the service and the booked time, in the booking's time zone.
 */
public class BookingListAdapter extends BaseAdapter {

    private final Context context;
    private final BookingEntryCollection bookings;

    public BookingListAdapter(Context context, BookingEntryCollection bookings) {
        this.context = context;
        this.bookings = bookings;
    }

    @Override
    public int getCount() {
        return bookings.size();
    }

    @Override
    public Object getItem(int position) {
        return bookings.getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the inner entry's id, widened to long, not the row's position in the list.
        return bookings.getEntry(position).entry.id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflated with the parent for layout params but not attached, because the list adds the
        // row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.scbooking_booking_entry_item_view, parent, false);
        BookingEntryWrapper booking = bookings.getEntry(position);
        ((TextView) view.findViewById(R.id.booking_item_service)).setText(booking.service.title);
        // Both times are formatted before setText runs, so if either fails to parse, the time
        // field keeps its earlier text, which for a reused row is the time of the booking shown
        // there before.
        try {
            ((TextView) view.findViewById(R.id.booking_item_time)).setText(
                    BookingUtils.formatTimeForZone(booking.entry.startDate, bookings.timeZone) + " - "
                            + BookingUtils.formatTimeForZone(booking.entry.stopDate, bookings.timeZone));
        } catch (ParseException e) {
            // The parse failure is only logged; the row is still returned and shown with its
            // service title.
            Log.e("BookingListAdapter", e.getMessage(), e);
        }
        return view;
    }
}
