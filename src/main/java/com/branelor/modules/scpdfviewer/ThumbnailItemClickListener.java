/*
 * Jumps the viewer to the tapped thumbnail; gallery positions count from 0 and viewer pages from
 * 1, so position 0 opens page 1.
 */
package com.branelor.modules.scpdfviewer;

import android.view.View;
import android.widget.AdapterView;

class ThumbnailItemClickListener implements AdapterView.OnItemClickListener  {
    final PdfViewerFragment owner;

    ThumbnailItemClickListener(PdfViewerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.pdfViewCtrl.setCurrentPage(position + 1);
    }
}
