package com.branelor.modules.scaudioplayer;

import android.graphics.Bitmap;

/**
 * Told when an ArtworkLoadTask starts and what it loaded (null when there is no artwork).
 */
public interface ArtworkCallback {

    /**
     * Called on the UI thread before the loading starts.
     */
    void onArtworkStart();

    /**
     * Both bitmaps are null when nothing was loaded. Called on the UI thread.
     */
    void onArtworkLoaded(Bitmap result, Bitmap backgroundResult);
}
