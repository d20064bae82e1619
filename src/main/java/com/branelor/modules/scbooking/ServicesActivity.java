/*
 * Lists the bookable services for a booking id taken from the launching intent. onCreate binds the
 * views and, when the network is up, loadServices queues a GET whose ServicesResponseListener
 * fills the list and whose ServicesErrorListener shows an error; offline, the error layout appears
 * instead. Pulling to refresh reruns loadServices with the same id. The swipe spinner is stopped
 * by showError, by the success path and by the offline branch of loadServices.
 */
package com.branelor.modules.scbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.branelor.BaseActivity;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;
import com.branelor.modules.scbooking.BookingIO.ServiceUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * Services list activity.
 */
public class ServicesActivity extends BaseActivity {
    /**
     * Error message container.
     */
    public LinearLayout errorLayout;

    /**
     * Loader progress bar.
     */
    public ProgressBar progressLoader;

    /**
     * Services list view.
     */
    public ListView servicesList;

    /**
     * Error message text view.
     */
    public TextView errorMessage;

    /**
     * Swipe refresh layout.
     */
    public SwipeRefreshLayout swipeRefresh;

    /**
     *
     * Initilizes the view assigning to fields.
     *
     * @param bookingId The booking id.
     */
    private void initViews(String bookingId) {
        // swipeRefresh is bound from the loader view id, and its refresh listener keeps the
        // booking id for later reloads.
        this.errorLayout = (LinearLayout) findViewById(ViewIds.service_list_error);
        this.progressLoader = (ProgressBar) findViewById(ViewIds.progress_loader);
        this.servicesList = (ListView) findViewById(ViewIds.services_list);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(ViewIds.loader);

        this.swipeRefresh.setOnRefreshListener(new ServicesRefreshListener(this, bookingId));

        this.errorMessage = (TextView) findViewById(ViewIds.service_list_error_message);
    }

    /**
     * Shows the network error message.
     */
    private void showNetworkError() {

        // Unlike showError, this sets its own message text and does not stop the swipe spinner.
        this.errorMessage.setText(StringIds.scbooking_error_network);
        this.progressLoader.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows error message.
     */
    final void showError() {
        // Leaves errorMessage unchanged, so a caller wanting a specific message sets it before
        // calling.
        this.progressLoader.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.VISIBLE);
        this.swipeRefresh.setRefreshing(false);
    }

    /**
     * Retrieves the services list.
     *
     * @param bookingId The booking id.
     */
    public void loadServices(String bookingId) {
        // Connectivity is checked here as well because this method also runs from pull-to-refresh.
        Object service = getSystemService(CONNECTIVITY_SERVICE);
        if (BookingUtils.isNetworkConnected(service)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("booking_id", bookingId);
            String url = ServiceUrls.buildUrl(ServiceUrls.Action.GET_SERVICES, params);
            // The request is queued on the shared RequestManager queue; its listeners update this
            // activity when it completes.
            StringRequest req = new StringRequest(Request.Method.GET,
                    url, new ServicesResponseListener(this), new ServicesErrorListener(this));
            RequestManager.getInstance().addToRequestQueue(req);
        } else {
            showNetworkError();
            this.swipeRefresh.setRefreshing(false);
        }
    }


    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.scbooking_services_list_layout);

        Intent intent = getIntent();
        String bookingId = intent.getStringExtra("booking_id");

        initViews(bookingId);

        Object service = getSystemService(CONNECTIVITY_SERVICE);
        if (BookingUtils.isNetworkConnected(service)) {

            // loadServices checks connectivity again itself; this outer check only picks between
            // loading and the network error at startup.
            loadServices(bookingId);
        } else {

            showNetworkError();
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // Called for each view the activity inflates, so the title is set again each time.
        setTitle(StringIds.scbooking_title_booking_services);
        return super.onCreateView(parent, name, context, attrs);
    }
}
