/*
 * Forwards every click on its view to BookActivity.onBookClicked, which holds the booking logic.
 */
package com.branelor.modules.scbooking;

import android.view.View;

class BookClickListener implements View.OnClickListener {

    final BookActivity activity;

    BookClickListener(BookActivity _activity) {
        this.activity = _activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBookClicked();
    }
}
