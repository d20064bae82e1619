/*
 * Loads one image on an AsyncTask. onPreExecute tells the callback on the UI thread, then
 * doInBackground decodes and scales the image off it, and onPostExecute hands both bitmaps back on
 * the UI thread. The background field carries the blurred copy from the worker thread to
 * onPostExecute. setCallback must be called before execute, since the callback is used without a
 * null check; the same holds for setContext when the name is not a URL.
 */
package com.branelor.modules.scaudioplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Loads an item's artwork in the background: from a URL, or from the app's files by name. The
 * artwork is scaled to fit a square of the given size; its background version is a blurred copy
 * of the same size.
 */
public class ArtworkLoadTask extends AsyncTask<String, Void, Bitmap> {

    private static final String TAG = "ArtworkLoadTask";

    private final int dim;
    private Context context;
    private ArtworkCallback callback;
    private Bitmap background;

    public ArtworkLoadTask(int dim) {
        this.dim = dim;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCallback(ArtworkCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onArtworkStart();
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        if (urls[0] == null) {
            return null;
        }
        try {
            // Any string containing "://" is opened as a URL; anything else is looked up by name
            // among the app's assets.
            InputStream in = urls[0].contains("://") ? new URL(urls[0]).openStream() : context.getAssets().open(urls[0]);
            Bitmap art;
            try {
                art = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
            if (art == null) {
                return null;
            }
            // Makes the longer side exactly dim and keeps the aspect ratio, enlarging small images
            // as well: 600x400 with dim 300 gives scale 0.5, so the result is 300x200.
            float scale = (float) dim / Math.max(art.getWidth(), art.getHeight());
            int width = Math.round(art.getWidth() * scale);
            int height = Math.round(art.getHeight() * scale);
            art = Bitmap.createScaledBitmap(art, width, height, true);
            // Shrinking to 8x8 and stretching back up with filtering smears the art into soft
            // colour blocks; the result has the same size as the art. When loading fails,
            // background stays null.
            background = Bitmap.createScaledBitmap(Bitmap.createScaledBitmap(art, 8, 8, true), width, height, true);
            return art;
        } catch (IOException e) {
            Log.w(TAG, "Can't load the artwork " + urls[0], e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap art) {
        callback.onArtworkLoaded(art, background);
    }
}
