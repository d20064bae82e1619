/*
 * Loads one large page preview off the UI thread: doInBackground reads or renders the bitmap at
 * the target view's current size through loadThumbnailBitmap, and onPostExecute puts it into that
 * view on the UI thread. setImageView must be called before execute, since getImageView
 * dereferences imageViewRef. The view is held weakly, so a pending task does not keep it alive.
 */
package com.branelor.modules.scpdfviewer;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ThumbnailLoadTask extends AsyncTask {
    final PdfViewerFragment owner;

    ThumbnailLoadTask(PdfViewerFragment owner) {
        super();
        this.owner = owner;
    }

    private WeakReference imageViewRef = null;

    protected Bitmap loadBitmap(Integer... nums) {
        int pageNum = nums[0];
        ImageView imageView = getImageView();
        if (imageView == null) {
            return null;
        }
        // The view's laid-out pixel size is used, not the strip's thumbnail size, so the disk file
        // name and the render differ from those of the small thumbnails.
        int width = imageView.getWidth();
        int height = imageView.getHeight();

        return owner.loadThumbnailBitmap(pageNum, width, height);
    }

    public ImageView getImageView(){
        return (ImageView)imageViewRef.get();
    }


    protected void showBitmap(Bitmap bitmap){
        // A cancelled task must not overwrite the image of a newer request, and a discarded view
        // gets nothing.
        ImageView imageView = getImageView();
        if (!isCancelled() && imageView != null) {
            imageView.setImageBitmap(bitmap);
            owner.bigThumbnailProgress.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the spinner is shown before any loading
        // starts.
        owner.bigThumbnailProgress.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCancelled(){
        // TODO: Break out of the thumbnail loading case.
    }

    public void setImageView(ImageView imageView){
        imageViewRef = new WeakReference(imageView);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object object) {
        showBitmap((Bitmap)object);
    }
}
