/*
 * A ScrollView whose scrolling can be switched off at runtime. While it is disabled, the view
 * neither intercepts nor consumes touch events, so they pass on to other views.
 */
package com.branelor.modules.scphotoprintingservice.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
    /**
     * Defaults to true, so the view behaves as a plain ScrollView until setEnableScrolling(false)
     * is called.
     */
    private boolean scrollingEnabled = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean getScrollingEnabled() {
        return scrollingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean onIntercept = false;
        // Returning false while disabled leaves the touch stream with the child views instead of
        // starting a scroll.
        if (getScrollingEnabled())
            onIntercept = super.onInterceptTouchEvent(ev);
        return onIntercept;

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean onTouchEvent = false;
        // Returning false while disabled reports the event as unhandled, so it is not consumed
        // here.
        if (getScrollingEnabled())
            onTouchEvent = super.onTouchEvent(ev);
        return onTouchEvent;
    }

    /**
     * Sets the enable scrolling.
     *
     * @param isEnable the new enable scrolling
     */
    public void setEnableScrolling(boolean isEnable) {
        scrollingEnabled = isEnable;
    }
}
