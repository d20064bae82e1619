/*
 * Drives the long-press preview: after a long press, each touch event shows the page under the
 * finger through showBigThumbnail, and lifting the finger ends the press and hides the preview.
 * Returns false so the gallery still scrolls and handles clicks.
 */
package com.branelor.modules.scpdfviewer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class ThumbnailTouchListener implements View.OnTouchListener {
    final PdfViewerFragment owner;

    ThumbnailTouchListener(PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            owner.longPressActive = false;
            owner.cancelBigThumbnail();
        }
        if (owner.longPressActive) {
            int thumbnailIndex = owner.thumbnailGallery.pointToPosition((int) event.getX(), (int) event.getY());
            if (thumbnailIndex != AdapterView.INVALID_POSITION) {
                // pointToPosition gives an adapter position but getChildAt takes a child index, so
                // position 12 with first visible 9 gives child 3; that child's tag holds the page.
                thumbnailIndex = thumbnailIndex - owner.thumbnailGallery.getFirstVisiblePosition();
                ImageView imageView = (ImageView) owner.thumbnailGallery.getChildAt(thumbnailIndex);
                if (imageView != null) {
                    owner.showBigThumbnail((Integer)imageView.getTag());
                }
            }
        }
        
        return false;
    }
}
