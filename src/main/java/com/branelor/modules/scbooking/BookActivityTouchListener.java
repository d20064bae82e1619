/*
 * On each touch of the view it listens to, asks the owning BookActivity to hide the soft keyboard.
 */
package com.branelor.modules.scbooking;

import android.view.MotionEvent;
import android.view.View;

/**
 * Book activity touch listener. Hides the keyboard.
 */
class BookActivityTouchListener implements View.OnTouchListener {

    final BookActivity activity;

    BookActivityTouchListener(BookActivity _activity) {
        this.activity = _activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.hideKeyboard(activity);
        // False leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
