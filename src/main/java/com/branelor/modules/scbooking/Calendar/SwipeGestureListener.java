/*
 * Gesture callbacks that classify a fling by its dominant axis and forward it to a
 * CalendarGestureHandler. Horizontal flings call navigateNext when rightward and navigatePrevious
 * otherwise; vertical flings call navigateUp when downward and navigateDown otherwise.
 */
package com.branelor.modules.scbooking.Calendar;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    final CalendarGestureHandler gestureHandler;

    SwipeGestureListener(CalendarGestureHandler gestureHandler) {
        this.gestureHandler = gestureHandler;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // GestureDetector delivers the later fling of a gesture only if onDown returns true.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        boolean result = false;
        try {

            float diffY = e2.getY() - e1.getY();
            float diffX = e2.getX() - e1.getX();
            if (Math.abs(diffX) > Math.abs(diffY)) {
                // A fling counts only when both its distance and its speed along that axis exceed
                // 100 (pixels and pixels per second). For example, a 150 px move at 80 px/s is
                // ignored.
                if (Math.abs(diffX) > 100.0F && Math.abs(velocityX) > 100.0F) {
                    if (diffX > 0.0F) {
                        this.gestureHandler.navigateNext();
                    } else {
                        this.gestureHandler.navigatePrevious();
                    }
                }
            } else if (Math.abs(diffY) > 100.0F && Math.abs(velocityY) > 100.0F) {
                if (diffY > 0.0F) {
                    this.gestureHandler.navigateUp();
                } else {
                    this.gestureHandler.navigateDown();
                }
            }

            // True whenever no exception occurred, even if the fling was too short to navigate.
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
