/*
 * Placeholder drawable that shows a bitmap while holding a weak reference to the background task
 * loading the real image, so ImageWorker can find, compare or cancel that task through the
 * ImageView.
 */
package com.branelor.modules.scphotoprintingservice.bitmapfun;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class AsyncDrawable extends BitmapDrawable {
    private final WeakReference bitmapWorkerTaskReference;

    public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
        super(res, bitmap);
        bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(bitmapWorkerTask);
    }

    public BitmapWorkerTask getBitmapWorkerTask() {
        // Returns null once the task has been garbage collected, and
        // ImageWorker.getBitmapWorkerTask then treats the view as having no task.
        return (BitmapWorkerTask) bitmapWorkerTaskReference.get();
    }
}
