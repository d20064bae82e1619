package com.branelor.modules.scphotoprintingservice.bitmapfun;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.widget.ImageView;

/**
 * This class wraps up completing some arbitrary long running work when loading a bitmap to an
 * ImageView. It handles things like using a memory and disk cache, running the work in a background
 * thread and setting a placeholder image.
 */
public abstract class ImageWorker {
    private static final String TAG = "ImageWorker";
    /**
     * Fade duration in milliseconds, passed to TransitionDrawable.startTransition.
     */
    private static final int FADE_IN_TIME = 200;

    /**
     * Null until initImageCache and again after closeCache. Every user checks for null first.
     */
    ImageCache imageCache;
    private ImageCacheParams imageCacheParams;
    private Bitmap loadingBitmap;
    private boolean fadeInBitmap = true;
    boolean exitTasksEarly = false;

    /**
     * Guarded by pauseWorkLock. Worker tasks wait on that lock while this is true.
     */
    protected boolean pauseWork = false;
    final Object pauseWorkLock = new Object();

    protected Resources resources;

    protected ImageWorker(Context context) {
        resources = context.getResources();
    }

    /**
     * Clear the cache.
     */
    protected void clearCache() {
        // No-op when no cache was added or the cache has already been closed.
        if (imageCache == null) {
          return;
        }
        imageCache.clearCache();
    }

    /**
     * Clear the cache in the background.
     */
    public void clearCacheInBackground() {
        new CacheAsyncTask(this).execute(CacheAsyncTask.MESSAGE_CLEAR);
    }

    /**
     * Close the cache in the background.
     */
    public void closeCacheInBackground() {
        new CacheAsyncTask(this).execute(CacheAsyncTask.MESSAGE_CLOSE);
    }

    /**
     * Close the cache and release it.
     */
    protected void closeCache() {
        if (imageCache == null) {
          return;
        }
        imageCache.close();
        // Cleared so later loads and flushes skip the cache instead of using a closed one.
        imageCache = null;
    }

    /**
     * Flush the cache.
     */
    protected void flushCache() {
        if (imageCache == null) {
          return;
        }
        imageCache.flush();
    }

    /**
     * Flush the cache in the background.
     */
    public void flushCacheInBackground() {
        new CacheAsyncTask(this).execute(CacheAsyncTask.MESSAGE_FLUSH);
    }

    /**
     * @return The {@link ImageCache} object currently being used by this ImageWorker.
     */
    protected ImageCache getImageCache() {
        return imageCache;
    }

    /**
     * Initializes the disk cache of the image cache.
     */
    protected void initDiskCache() {
        if (imageCache == null) {
          return;
        }
        imageCache.initDiskCache();
    }

    /**
     * Load an image specified by the data parameter into an ImageView (override
     * {@link ImageWorker#processBitmap} to define the processing logic). A memory and disk
     * cache will be used if an {@link ImageCache} has been added using {@link ImageWorker#initImageCache(FragmentManager, ImageCacheParams)}. If the
     * image is found in the memory cache, it is set immediately, otherwise an {@link AsyncTask}
     * will be created to asynchronously load the bitmap.
     *
     * @param data      The data identifying the image to load.
     * @param imageView The ImageView to bind the loaded image to.
     */
    public void loadImage(Object data, ImageView imageView) {
        // Null data loads nothing and leaves the view's current drawable in place.
        if (data == null) {
            return;
        }

        BitmapDrawable value = null;

        if (imageCache != null) {
            // String.valueOf(data) is the key, the same one BitmapWorkerTask uses for disk lookups
            // and for storing results.
            value = imageCache.getBitmapFromMemCache(String.valueOf(data));
        }

        if (value != null) {
            // Bitmap found in memory cache
            imageView.setImageDrawable(value);
        } else if (cancelPotentialWork(data, imageView)) {
            final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
            // The placeholder keeps a weak link to the task, so a later call for this view can
            // find the task and cancel it.
            final AsyncDrawable asyncDrawable = new AsyncDrawable(resources, loadingBitmap, task);
            // Must be set before the task starts. The task delivers only while the view still
            // shows this drawable.
            imageView.setImageDrawable(asyncDrawable);

            task.executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR, data);
        }
    }

    /**
     * Called when the processing is complete and the final bitmap should be set on the ImageView.
     *
     * @param imageView The ImageView to update
     * @param drawable  The loaded drawable
     */
    protected void setImageDrawable(ImageView imageView, Drawable drawable) {
        // The loading bitmap becomes the background so it shows through while the image fades in
        // from transparent.
        if (fadeInBitmap) {
            // Transition drawable with a transparent drawable and the final drawable
            final TransitionDrawable td =
                    new TransitionDrawable(new Drawable[]{
                            new ColorDrawable(Color.TRANSPARENT),
                            drawable
                    });
            // Set background to loading bitmap
            imageView.setBackgroundDrawable(
                    new BitmapDrawable(resources, loadingBitmap));

            imageView.setImageDrawable(td);
            td.startTransition(FADE_IN_TIME);
        } else {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * Adds an {@link ImageCache} to this {@link ImageWorker} to handle disk and memory bitmap
     * caching.
     *
     * @param fragmentManager  The fragment manager the cache is attached to.
     * @param imageCacheParams The cache parameters to use for the image cache.
     */
    public void initImageCache(FragmentManager fragmentManager, ImageCacheParams imageCacheParams) {
        this.imageCacheParams = imageCacheParams;
        // The disk cache is initialised afterwards in the background.
        imageCache = ImageCache.getInstance(fragmentManager, this.imageCacheParams);
        new CacheAsyncTask(this).execute(CacheAsyncTask.MESSAGE_INIT_DISK_CACHE);
    }

    /**
     * If set to true, the image will fade-in once it has been loaded by the background thread.
     */
    public void setFadeInBitmap(boolean fadeInBitmap) {
        this.fadeInBitmap = fadeInBitmap;
    }

    /**
     * Subclasses should override this to define any processing work that must happen to produce
     * the final bitmap. This will be executed in a background thread and be long running. For
     * example, you could resize a large bitmap here.
     *
     * @param data The data to identify which image to process, as provided by
     *             {@link ImageWorker#loadImage(Object, ImageView)}
     * @return The processed bitmap
     */
    protected abstract Bitmap processBitmap(Object data);

    /**
     * Call to cancel any pending work.
     */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        this.exitTasksEarly = exitTasksEarly;
        // Unpausing wakes waiting tasks, which then see exitTasksEarly and skip both the cache
        // lookup and processing.
        setPauseWork(false);
    }

    /**
     * Pause any ongoing background work. This can be used as a temporary
     * measure to improve performance. For example background work could
     * be paused when a ListView or GridView is being scrolled using a
     * {@link android.widget.AbsListView.OnScrollListener} to keep
     * scrolling smooth.
     * <p/>
     * If work is paused, be sure setPauseWork(false) is called again
     * before your fragment or activity is destroyed (for example during
     * {@link android.app.Activity#onPause()}), or there is a risk the
     * background thread will never finish.
     */
    public void setPauseWork(boolean pauseWork) {
        synchronized (pauseWorkLock) {
            this.pauseWork = pauseWork;
            if (!this.pauseWork) {
                // Notify only on unpause. Waiters loop until pauseWork is false or their task is
                // cancelled.
                pauseWorkLock.notifyAll();
            }
        }
    }

    /**
     * Returns true if the current download has been canceled or if there was no download in
     * progress on this image view.
     * Returns false if the download in progress deals with the same data. The download is not
     * stopped in that case.
     */
    public static boolean cancelPotentialWork(Object data, ImageView imageView) {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

        if (bitmapWorkerTask != null) {
            // A task's data stays null until its background run starts, so a queued task is
            // cancelled even when its data is the same.
            final Object bitmapData = bitmapWorkerTask.data;
            // If bitmapData is not yet set or it differs from the new data
            if (bitmapData == null || !bitmapData.equals(data)) {
                // Cancel previous task
                bitmapWorkerTask.cancel(true);
                if (LogConfig.DEBUG) {
                    Log.d(TAG, "cancelPotentialWork - cancelled work for " + data);
                }
            } else {
                // The same work is already in progress
                return false;
            }
        }
        // No task associated with the ImageView, or an existing task was
        // cancelled
        return true;
    }

    /**
     * @param imageView Any imageView
     * @return Retrieve the currently active work task (if any) associated with this imageView.
     * null if there is no such task.
     */
    static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
        if (imageView != null) {
            final Drawable drawable = imageView.getDrawable();
            // Only an AsyncDrawable carries a task. Its weak link may still yield null.
            if (drawable instanceof AsyncDrawable) {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }
}
