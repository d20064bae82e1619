package com.branelor.modules.scphotoprintingservice.bitmapfun;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The image loader's background tasks: Android's AsyncTask, plus an executor of two threads on
 * which the tiles are decoded.
 */
public abstract class AsyncTask extends android.os.AsyncTask {
    /**
     * One pool is shared by every user of this class, so at most two tasks run on it at once.
     */
    public static final Executor DUAL_THREAD_EXECUTOR = Executors.newFixedThreadPool(2);
}
