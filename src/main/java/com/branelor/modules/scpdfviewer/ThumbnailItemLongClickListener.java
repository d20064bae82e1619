/*
 * Marks a long press on a thumbnail so ThumbnailTouchListener previews pages under the finger;
 * returning false leaves the event unconsumed.
 */
package com.branelor.modules.scpdfviewer;

import android.view.View;
import android.widget.AdapterView;

class ThumbnailItemLongClickListener implements AdapterView.OnItemLongClickListener  {
    final PdfViewerFragment owner;

    ThumbnailItemLongClickListener(PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        owner.longPressActive = true;
        return false;
    }
}
