/*
 * A list adapter over a BookingServiceCollection that shows each service's title and description
 * in one row. getCount, getItem and getItemId all read the same collection by position, and a
 * reused convertView has both its text fields overwritten.
 */
package com.branelor.modules.scbooking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branelor.modules.scbooking.BookingIO.BookingService;
import com.branelor.modules.scbooking.BookingIO.BookingServiceCollection;
import com.branelor.modules.scbooking.LayoutIds;
import com.branelor.modules.scbooking.R;

/**
 * The booking's services: title and description of each.
 */
public class ServicesAdapter extends BaseAdapter {

    private final Context context;
    private final BookingServiceCollection services;

    public ServicesAdapter(Context context, BookingServiceCollection services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return services.getService(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the service's own id, not its position in the list.
        return services.getService(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when none is offered for reuse; with attach set to false the
        // list adds the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(LayoutIds.scbooking_services_list_item, parent, false);
        // Both text views are set on every call, so a reused row never keeps the previous
        // service's text.
        BookingService service = services.getService(position);
        ((TextView) view.findViewById(R.id.service_item_title)).setText(service.title);
        ((TextView) view.findViewById(R.id.service_item_description)).setText(service.description);
        return view;
    }
}
