package com.branelor.modules.scphotoprintingservice.bitmapfun;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.LruCache;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The bitmaps already loaded, by key: a memory cache and a disk cache (DiskLruCache). One cache
 * is kept per activity in a retained fragment of its FragmentManager, so it outlives the
 * fragments that use it.
 */
public class ImageCache {
    private static final String TAG = "ImageCache";

    private final ImageCacheParams params;
    private final LruCache<String, BitmapDrawable> memoryCache;
    private DiskLruCache diskCache;

    /**
     * The memory cache is always made. The disk cache opens here only when initDiskCacheOnCreate
     * is set; otherwise initDiskCache must be called. Until then, disk reads return null and
     * bitmaps are kept in memory only.
     */
    private ImageCache(ImageCacheParams params) {
        this.params = params;
        memoryCache = new MemoryCache(params.memCacheSize);
        if (params.initDiskCacheOnCreate) {
            initDiskCache();
        }
    }

    /**
     * The cache kept in the fragment manager, made with these settings when there is none yet.
     */
    public static ImageCache getInstance(FragmentManager fragmentManager, ImageCacheParams params) {
        // TAG is also the fragment's tag, so each FragmentManager holds at most one
        // RetainFragment, and with it one cache.
        RetainFragment retainFragment = (RetainFragment) fragmentManager.findFragmentByTag(TAG);
        if (retainFragment == null) {
            retainFragment = new RetainFragment();
            fragmentManager.beginTransaction().add(retainFragment, TAG).commitAllowingStateLoss();
        }
        // The params are used only when the cache is made. Later calls get the existing cache,
        // whatever params they pass.
        if (retainFragment.cache == null) {
            retainFragment.cache = new ImageCache(params);
        }
        return retainFragment.cache;
    }

    /**
     * Opens the disk cache when it is enabled and not open yet.
     */
    public synchronized void initDiskCache() {
        if (params.diskCacheEnabled && diskCache == null) {
            try {
                // This opens app version 1 with one value per entry. A failure leaves diskCache
                // null, and the disk cache is then skipped.
                diskCache = DiskLruCache.open(params.diskCacheDir, 1, 1, params.diskCacheSize);
            } catch (IOException e) {
                Log.e(TAG, "Can't open the disk cache", e);
            }
        }
    }

    public BitmapDrawable getBitmapFromMemCache(String key) {
        return memoryCache.get(key);
    }

    /**
     * Returns null when the disk cache is closed, when the key is absent, or when reading fails.
     */
    public synchronized Bitmap getBitmapFromDiskCache(String key) {
        if (diskCache == null) {
            return null;
        }
        try {
            DiskLruCache.Snapshot snapshot = diskCache.get(diskKey(key));
            if (snapshot == null) {
                return null;
            }
            InputStream in = snapshot.getInputStream(0);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            snapshot.close();
            return bitmap;
        } catch (IOException e) {
            Log.e(TAG, "Can't read " + key, e);
            return null;
        }
    }

    /**
     * Keeps the bitmap in memory, and on disk when it is not there yet.
     */
    public void addBitmapToCache(String key, BitmapDrawable value) {
        // The memory cache is updated outside the lock. Only disk access is synchronized, so
        // getBitmapFromMemCache never waits on a disk write.
        memoryCache.put(key, value);
        synchronized (this) {
            if (diskCache == null) {
                return;
            }
            try {
                // An entry already on disk is kept as it is. Its snapshot is closed to release its
                // stream.
                DiskLruCache.Snapshot snapshot = diskCache.get(diskKey(key));
                if (snapshot != null) {
                    snapshot.close();
                    return;
                }
                // edit returns null while another edit of the same key is open, and the bitmap is
                // then not written to disk.
                DiskLruCache.Editor editor = diskCache.edit(diskKey(key));
                if (editor != null) {
                    OutputStream out = editor.newOutputStream(0);
                    // PNG is lossless, so the quality value of 100 is ignored.
                    value.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    editor.commit();
                }
            } catch (IOException e) {
                Log.e(TAG, "Can't store " + key, e);
            }
        }
    }

    /**
     * Empties both caches; the disk cache is opened again empty.
     */
    public void clearCache() {
        memoryCache.evictAll();
        synchronized (this) {
            if (diskCache != null) {
                try {
                    // delete removes the cache folder and closes the cache. It is then reopened,
                    // empty, at the same folder.
                    diskCache.delete();
                } catch (IOException e) {
                    Log.e(TAG, "Can't clear the disk cache", e);
                }
                diskCache = null;
                initDiskCache();
            }
        }
    }

    public synchronized void flush() {
        if (diskCache != null) {
            try {
                diskCache.flush();
            } catch (IOException e) {
                Log.e(TAG, "Can't flush the disk cache", e);
            }
        }
    }

    public synchronized void close() {
        if (diskCache != null) {
            try {
                diskCache.close();
            } catch (IOException e) {
                Log.e(TAG, "Can't close the disk cache", e);
            }
            diskCache = null;
        }
    }

    /**
     * A key the disk cache accepts (lower-case letters and digits): the MD5 of the key in hex.
     */
    private static String diskKey(String key) {
        try {
            // Any key maps to 32 hex digits. %032x restores the leading zeros that BigInteger
            // drops.
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // This fallback is at most 8 hex digits, and distinct keys can share it.
            return Integer.toHexString(key.hashCode());
        } catch (IOException e) {
            return Integer.toHexString(key.hashCode());
        }
    }

    /**
     * The memory cache, sized in kilobytes.
     */
    private static class MemoryCache extends LruCache<String, BitmapDrawable> {
        MemoryCache(int kilobytes) {
            super(kilobytes);
        }

        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            // The size is counted in kilobytes to match the limit, and is at least 1 so tiny
            // bitmaps still count. Example: a 100x100 ARGB_8888 bitmap is 40000 bytes, which
            // counts as 39.
            return Math.max(1, value.getBitmap().getByteCount() / 1024);
        }
    }

    /**
     * Holds the cache across the activity's configuration changes.
     */
    public static class RetainFragment extends Fragment {
        ImageCache cache;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps this instance, and the cache it holds, when the activity is recreated.
            setRetainInstance(true);
        }
    }
}
