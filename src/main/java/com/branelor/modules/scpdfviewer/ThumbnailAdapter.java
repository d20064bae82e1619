/*
 * Feeds the thumbnail gallery one ImageView per page, reading pages from the owner's PDFDoc. Each
 * position keeps its own view in owner.thumbnailViews instead of using convertView, and bitmaps
 * come from owner.bitmapCache, rendered through getThumbnail on a miss. pdfDoc must be non-null,
 * and setupViewer only builds the adapter after the document opens.
 */
package com.branelor.modules.scpdfviewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.pdftron.common.PDFNetException;
import com.pdftron.pdf.Page;

class ThumbnailAdapter extends BaseAdapter {
    final PdfViewerFragment owner;

    ThumbnailAdapter(PdfViewerFragment owner) {
        super();
        this.owner = owner;
    }

    public Page getPage(int position) {
        Page page = null;
        try {
            synchronized (owner.pageLock) {
                // Positions are zero-based and pages one-based; pageLock keeps this call from
                // overlapping getPage on other threads. On failure the page stays null.
                page = owner.pdfDoc.getPage(position + 1);
            }
        } catch (PDFNetException e) {
            Log.d("SCPDFViewer", "Exception:", e);
        }
        return page;
    }

    @Override
    public int getCount() {
        int pageCount = 0;
        try {
            // A failing count gives 0, which leaves the gallery empty.
            pageCount = owner.pdfDoc.getPageCount();
        } catch (PDFNetException e) {
            Log.d("SCPDFViewer", "Exception:", e);
        }
        return pageCount;
    }

    @Override
    public Object getItem(int position) {
        return getPage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) owner.thumbnailViews.get(position);

        if (imageView == null) {
            imageView = new ImageView(owner.getActivity());
            imageView.setLayoutParams(new Gallery.LayoutParams(owner.thumbnailWidth, owner.thumbnailHeight));
            imageView.setPadding(5, 5, 5, 5);
            imageView.setBackgroundColor(Color.WHITE);
            // The tag is the page position that ThumbnailTouchListener reads to pick the preview
            // page.
            imageView.setTag(position);
            owner.thumbnailViews.put(position, imageView);
        }

        // The key is the position as text, such as "4"; on a miss the page is rendered on the
        // calling thread and the result is stored.
        Bitmap b = owner.bitmapCache.get(position + "");
        if (b == null) {
            b = owner.getThumbnail(position);
            owner.bitmapCache.put(position + "", b);
        }
        imageView.setImageBitmap(b);

        return imageView;
    }
}
