/*
 * Opens ServiceDetailsActivity for the tapped row of the services list that
 * ServicesResponseListener filled.
 */
package com.branelor.modules.scbooking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.branelor.modules.scbooking.BookingIO.BookingService;

/**
 * Services items click listener.
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {

    final ServicesResponseListener listener;

    ServiceItemClickListener(ServicesResponseListener _listener) {
        this.listener = _listener;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        // The intent is built with the application context but started from the listener's
        // activity.
        Intent intent = new Intent(listener.activity.getApplicationContext(), ServiceDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The adapter item at that position is the BookingService parceled for
        // ServiceDetailsActivity.
        BookingService service = (BookingService) adapterView.getAdapter().getItem(position);
        // The keys args and service must match what ServiceDetailsActivity reads in onCreate.
        bundle.putParcelable("service", service);
        intent.putExtra("args", bundle);
        listener.activity.startActivity(intent);
    }
}
