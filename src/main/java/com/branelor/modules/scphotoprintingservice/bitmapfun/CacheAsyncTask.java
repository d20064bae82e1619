package com.branelor.modules.scphotoprintingservice.bitmapfun;

/**
 * The main cache task. This task allows users to perform various
 * commands over the cache in an asynchronous manner, to prevent blocking
 * calls on the main thread when interfacing with the cache.
 * <p/>
 * The only argument is the cache command.
 */
public class CacheAsyncTask extends AsyncTask {
    /**
     * The command codes, which ImageWorker sends.
     */
    static final int MESSAGE_FLUSH = 0;

    static final int MESSAGE_INIT_DISK_CACHE = 1;

    static final int MESSAGE_CLEAR = 2;

    static final int MESSAGE_CLOSE = 3;
    final ImageWorker imageWorker;

    protected CacheAsyncTask(ImageWorker imageWorker) {
        super();
        this.imageWorker = imageWorker;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runCacheCommand(params);
    }

    protected Void runCacheCommand(Object... params) {
        // A null argument throws NullPointerException on unboxing. Unknown codes do nothing.
        switch ((Integer) params[0]) {
            case MESSAGE_CLEAR:
                imageWorker.clearCache();
                break;
            case MESSAGE_INIT_DISK_CACHE:
                imageWorker.initDiskCache();
                break;
            case MESSAGE_FLUSH:
                imageWorker.flushCache();
                break;
            case MESSAGE_CLOSE:
                imageWorker.closeCache();
                break;
        }
        return null;
    }
}
