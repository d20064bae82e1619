/*
 * Each pull-to-refresh gesture reloads the services list through ServicesActivity.loadServices,
 * using the booking id captured at construction.
 */
package com.branelor.modules.scbooking;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Services list refresh layout listener.
 */
class ServicesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final ServicesActivity activity;
    final String bookingId;

    ServicesRefreshListener(ServicesActivity _activity, String _bookingId) {
        this.activity = _activity;
        this.bookingId = _bookingId;
    }

    @Override
    public void onRefresh() {
        activity.loadServices(bookingId);
    }
}
