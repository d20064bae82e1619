package com.branelor.modules.scphotoprintingservice.bitmapfun;

import android.content.Context;

import java.io.File;

/**
 * The settings of an ImageCache: its memory size, and whether and where it keeps bitmaps on disk
 * (a folder named uniqueName in the app's cache folder).
 */
public class ImageCacheParams {
    /**
     * Memory cache size in kilobytes.
     */
    int memCacheSize = 4 * 1024;
    /**
     * The disk limit in bytes: 10 MB.
     */
    long diskCacheSize = 10 * 1024 * 1024;
    final File diskCacheDir;
    public boolean diskCacheEnabled = true;
    public boolean initDiskCacheOnCreate = false;

    public ImageCacheParams(Context context, String uniqueName) {
        diskCacheDir = new File(context.getCacheDir(), uniqueName);
    }

    /**
     * Sizes the memory cache as a share (0.01 to 0.8) of the memory the app may use.
     */
    public void setMemCacheSizePercent(float percent) {
        // Example: 0.25 of a 64 MB heap (67108864 bytes) gives 16384 KB. The default 4 * 1024 is 4
        // MB.
        memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }
}
