/*
 * On every touch on the viewer, asks the root layout's parent not to intercept the gesture, then
 * returns false so the viewer still handles it.
 */
package com.branelor.modules.scpdfviewer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

class PdfTouchListener implements View.OnTouchListener{
    final PdfViewerFragment owner;

    PdfTouchListener(PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ViewParent parent = owner.rootLayout.getParent();
        parent.requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
