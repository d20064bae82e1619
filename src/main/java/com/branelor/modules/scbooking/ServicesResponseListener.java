/*
 * Turns the services response text into a BookingServiceCollection and shows it in the activity's
 * list, with ServiceItemClickListener opening details for a tapped row. A parse failure and an
 * empty collection both end in the activity's showError.
 */
package com.branelor.modules.scbooking;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;
import com.branelor.modules.scbooking.BookingIO.BookingServiceCollection;
import com.branelor.modules.scbooking.adapter.ServicesAdapter;

import org.json.JSONException;

/**
 * Services server response listener.
 */
class ServicesResponseListener implements Response.Listener {

    final ServicesActivity activity;

    ServicesResponseListener(ServicesActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public void onResponse(Object response) {
        parseServices((String) response);
    }

    /**
     * Parses the services json response and fills the services list.
     * @param servicesResponse The services response.
     */
    public void parseServices(String servicesResponse) {

        // Stays null when parsing throws, which sends control to the else branch below.
        BookingServiceCollection collection = null;

        try {
            collection = new BookingServiceCollection(servicesResponse);
        } catch (JSONException e) {
            Log.e(ServicesActivity.class.getSimpleName(), e.getMessage(), e);
        }

        if (collection != null) {

            // An empty list is shown as an error.
            if (collection.size() == 0) {

                // showError keeps the current message text, so the empty case shows whatever the
                // message view already holds.
                activity.showError();
            } else {
                // A new adapter replaces the previous one on every successful load, refreshes
                // included.
                ServicesAdapter adapter = new ServicesAdapter(activity, collection);

                activity.servicesList.setAdapter(adapter);
                activity.servicesList.setOnItemClickListener(new ServiceItemClickListener(this));
                activity.errorLayout.setVisibility(View.GONE);
                activity.progressLoader.setVisibility(View.INVISIBLE);
                activity.progressLoader.setVisibility(View.GONE);

                // Stops the pull-to-refresh spinner once the list is filled.
                if (activity.swipeRefresh != null) {
                    activity.swipeRefresh.setRefreshing(false);
                }
            }
        } else {
            Log.e(ServicesActivity.class.getSimpleName(), "Service collection is null");
            activity.showError();
        }
    }
}
