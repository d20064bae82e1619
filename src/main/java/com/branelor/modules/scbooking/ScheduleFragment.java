/*
 * Shows a booking's schedule on a calendar. onCreateView inflates the layout; onViewCreated binds
 * the views and calls loadEntries. loadEntries either sends a Volley GET for this device's entries
 * or, when offline, shows an error panel whose retry button calls loadEntries again. The response
 * goes to ScheduleResponseListener and failures go to ToastErrorListener, both given this
 * fragment. The static skipReload flag turns later resumes into reloads, and the options menu
 * opens ServicesActivity for the same booking id.
 */
package com.branelor.modules.scbooking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.branelor.BaseFragment;
import com.branelor.modules.scbooking.BookingIO.BookingEntryCollection;
import com.branelor.modules.scbooking.BookingIO.BookingUtils;
import com.branelor.modules.scbooking.BookingIO.ServiceUrls;
import com.branelor.modules.scbooking.Calendar.CalendarView;

public class ScheduleFragment extends BaseFragment {
    /**
     * This is static, so every instance shares it for the life of the process. It starts true, so
     * the onResume that follows onViewCreated does not load a second time. onPause, the only
     * writer here, sets it false, so every later resume reloads.
     */
    static boolean skipReload = true;
    /**
     * Package-private so that BackKeyListener can read its viewMode and switch it back to the day
     * grid.
     */
    CalendarView calendarView;
    ProgressBar mainLoader;
    CoordinatorLayout containerLayout;
    private Button retryButton;
    private LinearLayout errorLayout;

    /**
     * Must be called after bindViews, because only containerLayout is null-checked among the bound
     * fields. It also needs getView() to be non-null, which holds when it is called from
     * onViewCreated and onResume.
     */
    void loadEntries(final View rootView) {
        errorLayout.setVisibility(View.GONE);
        mainLoader.setVisibility(View.VISIBLE);
        // BookingUtils takes the raw system-service object and decides connectivity; the true
        // branch sends the request, and the else branch shows the offline error.
        Object service = getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (BookingUtils.isNetworkConnected(service)) {
            if (containerLayout != null) {
                containerLayout.setVisibility(View.GONE);
            }
            mainLoader.setVisibility(View.VISIBLE);
            // The root view must be focusable in touch mode and hold focus for its OnKeyListener
            // to receive the back key.
            getView().setFocusableInTouchMode(true);
            getView().setOnKeyListener(new BackKeyListener(this));
            getView().requestFocus();
            FloatingActionButton createBookingButton = (FloatingActionButton) rootView.findViewById(ViewIds.create_book_from_main);
            calendarView.setBookListenerForButton(createBookingButton);
            // The day grid is the view that BackKeyListener returns to from the other modes.
            calendarView.setView(calendarView.MODE_DAYS);
            // The calendar stays hidden while the request is in flight, and only mainLoader is
            // visible.
            calendarView.setVisibility(View.GONE);
            // An array element is a slot that ScheduleResponseListener can write after this method
            // returns, which a plain local variable would not allow.
            final BookingEntryCollection[] bookingEntryCollection = {null};
            // The format fills device_id with the device's Settings.Secure.ANDROID_ID and
            // booking_id with the fragment argument, in that order.
            String url = ServiceUrls.buildUrl(ServiceUrls.Action.GET_ENTRIES_FOR_DEVICE,
                    "&device_id=%s&booking_id=%s", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID),
                    getArguments().getString("booking_id"));
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                    new ScheduleResponseListener(this, bookingEntryCollection,
                            rootView),
                    new ToastErrorListener(this));
            // Volley sends the request asynchronously, so loadEntries returns at once and the
            // listeners run later.
            RequestManager.getInstance().addToRequestQueue(stringRequest);
        } else {
            // Offline path: the loader is hidden, errorLayout is shown, and nothing is fetched.
            mainLoader.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            // Retry calls loadEntries again through RetryClickListener with the same rootView.
            retryButton.setOnClickListener(new RetryClickListener(this, rootView));
        }
    }

    /**
     * Each lookup depends on the id existing in scbooking_schedule_view; findViewById returns null
     * for an id the layout lacks.
     */
    private void bindViews(View rootView) {
        mainLoader = (ProgressBar) rootView.findViewById(ViewIds.main_loader);
        errorLayout = (LinearLayout) rootView.findViewById(ViewIds.error_layout);
        calendarView = (CalendarView) rootView.findViewById(ViewIds.schedule_cal);
        containerLayout = (CoordinatorLayout) rootView.findViewById(ViewIds.v_container);
        retryButton = (Button) rootView.findViewById(ViewIds.btn_try_ag);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!skipReload) {
            // getView() serves as rootView here, so the create-booking button is looked up in the
            // fragment's own root view.
            loadEntries(getView());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        skipReload = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.scbooking_schedule_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(StringIds.scbooking_title_main);
        // Saves the argument booking_id only when the private booking_id preferences hold none
        // yet, so the first saved id stays even if a later fragment gets a different one. commit
        // writes synchronously before returning.
        String bookingId = getActivity().getSharedPreferences("booking_id", Context.MODE_PRIVATE).
                getString("booking_id", null);
        if (bookingId == null) {
            getActivity().getSharedPreferences("booking_id", Context.MODE_PRIVATE).edit().
                    putString("booking_id", getArguments().getString("booking_id")).commit();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes items already in the menu, so only the items from scbooking_my_menu are shown.
        menu.clear();
        inflater.inflate(MenuIds.scbooking_my_menu, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        loadEntries(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Only scbooking_view_services is handled here; the same booking_id argument is passed on
        // as an Intent extra.
        if (itemId == ViewIds.scbooking_view_services) {
            Intent toServicePage = new Intent(getActivity(), ServicesActivity.class);
            toServicePage.putExtra("booking_id", getArguments().getString("booking_id"));
            startActivity(toServicePage);
        }
        // The superclass's result is returned even after ServicesActivity is started, so whether
        // the item counts as handled is left to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
