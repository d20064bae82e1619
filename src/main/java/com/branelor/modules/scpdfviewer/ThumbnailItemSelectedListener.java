/*
 * On each gallery selection, drops the bitmaps of thumbnail views near the selected position that
 * are fully off screen, so only views on screen in that range keep their images.
 */
package com.branelor.modules.scpdfviewer;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class ThumbnailItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PdfViewerFragment owner;

    ThumbnailItemSelectedListener(PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // When a page is selected, clear the bitmaps of thumbnails within 10 pages that are not visible.
        int end = owner.thumbnailViews.size() - 1 > position + 10 ? position + 10 : owner.thumbnailViews.size();
        // With position 15 and 40 stored views, end is 25 and start is 5, so views 5 to 24 are
        // checked; near the start, start is clamped to 0.
        int start = position - 10 >= 0 ? position - 10 : 0;
        for (int i = start; i < end; i++) {
            ImageView imageView = (ImageView) owner.thumbnailViews.get(i);
            if (imageView != null) {
                Rect r = new Rect();
                owner.thumbnailGallery.getHitRect(r);
                // getLocalVisibleRect overwrites r and returns false when no part of the view is
                // visible; getView sets a bitmap again the next time the gallery lays out that
                // position.
                if (!imageView.getLocalVisibleRect(r)) {
                    imageView.setImageBitmap(null);
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }
}
