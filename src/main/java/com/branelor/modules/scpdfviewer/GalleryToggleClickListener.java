/*
 * Tapping the viewer hides the thumbnail strip if it is shown; toggleThumbnails is only reached
 * then, so a tap never reopens it.
 */
package com.branelor.modules.scpdfviewer;

import android.view.View;

class GalleryToggleClickListener implements View.OnClickListener {
    final PdfViewerFragment owner;

    GalleryToggleClickListener(PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.thumbnailGallery.getVisibility() != View.GONE) {
            owner.toggleThumbnails();
        }
    }
}
