package com.branelor.modules.scphotoprintingservice.bitmapfun;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Loads one bitmap for one ImageView, and delivers it only while that view still shows this task's
 * AsyncDrawable.
 */
class BitmapWorkerTask extends AsyncTask {
    Object data;
    final ImageWorker imageWorker;
    /**
     * A weak link, so a pending task does not keep a discarded view alive.
     */
    private final WeakReference imageViewReference;

    public BitmapWorkerTask(ImageWorker imageWorker, ImageView imageView) {
        super();
        this.imageWorker = imageWorker;
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    /**
     * Returns the ImageView associated with this task as long as the ImageView's task still
     * points to this task as well. Returns null otherwise.
     */
    private ImageView getAttachedImageView() {
        final ImageView imageView = (ImageView) imageViewReference.get();

        final BitmapWorkerTask bitmapWorkerTask = ImageWorker.getBitmapWorkerTask(imageView);

        // Identity check: a view rebound to other data holds a newer task, so this task delivers
        // nothing.
        return this == bitmapWorkerTask ? imageView : null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap(params);
    }

    protected void deliverDrawable(BitmapDrawable drawable) {
        // The result is dropped here, but loadBitmap has already cached it.
        if (isCancelled() || imageWorker.exitTasksEarly) {
            drawable = null;
        }

        final ImageView imageView = getAttachedImageView();
        if (drawable != null && imageView != null) {
            if (LogConfig.DEBUG) {
                Log.d("ImageWorker", "onPostExecute - setting bitmap");
            }
            imageWorker.setImageDrawable(imageView, drawable);
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        BitmapDrawable value = (BitmapDrawable) obj;
        deliverDrawable(value);
    }

    protected void onCancelledAndNotify(BitmapDrawable value) {
        super.onCancelled(value);
        // Wakes tasks blocked on the pause lock so a cancelled task can leave its wait loop.
        synchronized (imageWorker.pauseWorkLock) {
            imageWorker.pauseWorkLock.notifyAll();
        }
    }

    @Override
    protected void onCancelled(Object obj) {
        BitmapDrawable value = (BitmapDrawable) obj;
        onCancelledAndNotify(value);
    }

    protected BitmapDrawable loadBitmap(Object... params) {
        if (LogConfig.DEBUG) {
            Log.d("ImageWorker", "doInBackground - starting work");
        }

        BitmapDrawable drawable = null;
        // Written on the worker thread and read by cancelPotentialWork on the caller's thread.
        data = params[0];
        final String dataString = String.valueOf(data);
        Bitmap bitmap = null;

        // Wait here if work is paused and the task is not cancelled
        synchronized (imageWorker.pauseWorkLock) {
            while (imageWorker.pauseWork && !isCancelled()) {
                try {
                    // Interrupts are ignored, and the loop re-checks both conditions after every
                    // wake.
                    imageWorker.pauseWorkLock.wait();
                } catch (InterruptedException e) {
                }
            }
        }

        // If the image cache is available and this task has not been cancelled by another
        // thread and the ImageView that was originally bound to this task is still bound back
        // to this task and our "exit early" flag is not set, then try and fetch the bitmap from
        // the cache
        if (imageWorker.imageCache != null && !isCancelled()
                && getAttachedImageView() != null && !imageWorker.exitTasksEarly) {
            bitmap = imageWorker.imageCache.getBitmapFromDiskCache(dataString);
        }

        // If the bitmap was not found in the cache and this task has not been cancelled by
        // another thread and the ImageView that was originally bound to this task is still
        // bound back to this task and our "exit early" flag is not set, then call the main
        // process method (as implemented by a subclass)
        if (bitmap == null && !isCancelled()
                && getAttachedImageView() != null && !imageWorker.exitTasksEarly) {
            // The original data object is passed, not its string form.
            bitmap = imageWorker.processBitmap(params[0]);
        }

        // If the bitmap was processed and the image cache is available, then add the processed
        // bitmap to the cache for future use. Note we don't check if the task was cancelled
        // here, if it was, and the thread is still running, we may as well add the processed
        // bitmap to our cache as it might be used again in the future
        if (bitmap != null) {
            if (Utils.hasHoneycomb()) {
                drawable = new BitmapDrawable(imageWorker.resources, bitmap);
            } else {
                drawable = new RecyclingBitmapDrawable(imageWorker.resources, bitmap);
            }

            if (imageWorker.imageCache != null) {
                imageWorker.imageCache.addBitmapToCache(dataString, drawable);
            }
        }

        if (LogConfig.DEBUG) {
            Log.d("ImageWorker", "doInBackground - finished work");
        }

        // Null when the task was cancelled, exited early or detached, or when no bitmap was
        // produced.
        return drawable;
    }
}
