/*
 * A retry click makes the ScheduleFragment load its entries again, passing the view stored at
 * construction rather than the clicked one.
 */
package com.branelor.modules.scbooking;

import android.view.View;

/**
 * Retry button click listener: loads the entries again.
 */
class RetryClickListener implements View.OnClickListener {

    final ScheduleFragment owner;
    final View view;

    RetryClickListener(ScheduleFragment _owner, View _view) {
        this.owner = _owner;
        this.view = _view;
    }

    @Override
    public void onClick(View v) {
        owner.loadEntries(view);
    }
}
