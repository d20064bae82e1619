package com.branelor.modules.scpdfviewer;

import android.graphics.Bitmap;
import android.util.Log;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class BitmapCache {
    //Last argument true for LRU ordering
    private Map bitmaps = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));
    private long size = 0;//current allocated size
    private long limit = 1000000;//max memory in bytes

    public BitmapCache() {
        //use 25% of available heap size
        setLimit(Runtime.getRuntime().maxMemory() / 4);
    }

    public void setLimit(long new_limit) {
        limit = new_limit;
        Log.i("SCPDFViewer-ImageCache", "MemoryCache will use up to " + limit / 1024. / 1024. + "MB");
    }

    public Bitmap get(String id) {
        try {
            if (!bitmaps.containsKey(id))
                return null;
            //NullPointerException sometimes happens here
            return (Bitmap) bitmaps.get(id);
        } catch (NullPointerException ex) {
            return null;
        }
    }

    public void put(String id, Bitmap bitmap) {
        try {
            // Replacing an entry first subtracts the old bitmap's bytes so size does not count
            // both.
            if (bitmaps.containsKey(id))
                size -= sizeOf((Bitmap) bitmaps.get(id));
            bitmaps.put(id, bitmap);
            size += sizeOf(bitmap);
            trimToSize();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void trimToSize() {
        // Evicts from the oldest entry until size fits; one oversized bitmap can evict everything,
        // itself included.
        if (size > limit) {
            Iterator iter = bitmaps.entrySet().iterator();//least recently accessed item will be the first one iterated
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                size -= sizeOf((Bitmap) entry.getValue());
                iter.remove();
                if (size <= limit)
                    break;
            }
        }
    }

    long sizeOf(Bitmap bitmap) {
        if (bitmap == null)
            return 0;
        // Bytes per row times rows, e.g. 280 * 90 = 25200 bytes for a 70x90 ARGB bitmap.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
