package com.branelor.modules.scbooking.Calendar;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns the swipes on a view into navigation: left and right go to the previous and next item,
 * up and down do nothing unless a subclass says so.
 */
abstract class CalendarGestureHandler implements View.OnTouchListener {

    private final GestureDetector gestureDetector;

    CalendarGestureHandler(Context context) {
        gestureDetector = new GestureDetector(context, new SwipeGestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The view gets the detector's result, so touches the detector does not handle are not
        // consumed.
        return gestureDetector.onTouchEvent(event);
    }

    public abstract void navigatePrevious();

    public abstract void navigateNext();

    /**
     * Empty by default, so vertical swipes are ignored unless a subclass overrides this.
     */
    public void navigateUp() {
    }

    public void navigateDown() {
    }
}
