/*
 * Receives the result of a file download for a FileDetailView, and every outcome hides the page's
 * loading view. On success the first data element is base64-decoded and written under the cache
 * directory's SharePointData folder, named after the page URI. That file is then loaded into the
 * page's web view as a file URL.
 */
package com.branelor.modules.scsharepoint;

import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

class PageLoadHandler implements DataCallback {

    final FileDetailView page;

    PageLoadHandler(FileDetailView page) {
        this.page = page;
    }

    @Override
    public void onTimeout() {
        page.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onError(String message) {
        page.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onItemsLoaded(ArrayList data, String resourceUrl) {
        page.loadingView.setVisibility(View.GONE);

        // The first element holds the base64-encoded file content
        String encodedFile = data.get(0).toString();

        // DEFAULT accepts line breaks and padding in the payload.
        byte[] fileBytes = Base64.decode(encodedFile, Base64.DEFAULT);
        // The folder is removed if present and then created again before the file is written into
        // it.
        String cacheDir = page.getActivity().getCacheDir().getAbsolutePath() + "/SharePointData/";
        File cacheFolder = new File(cacheDir);
        if (cacheFolder.exists()) {
            cacheFolder.delete();
        }
        if (!cacheFolder.exists()) {
            cacheFolder.mkdirs();
        }
        // Each "%20" in the URI is turned into a space before StringUtils.getFileName picks the
        // name, so the cached file carries readable spaces.
        File file = new File(cacheDir + StringUtils.getFileName(page.uri.toString().replace("%20", " ")));
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);

        } catch (FileNotFoundException e) {
            // If the file can't be opened, the method returns and the web view keeps whatever it
            // showed before.
            Log.e(page.logTag, e.getMessage());
            return;
        }
        try {
            fos.write(fileBytes);
            fos.flush();
        } catch (IOException e) {
            Log.e(page.logTag, e.getMessage());
            return;
        } finally {
            try {
                // Closing in finally also runs after a write failure, but the early return there
                // still skips loading the page.
                fos.close();
            } catch (IOException e) {
                Log.e(page.logTag, e.getMessage());
            }
        }
        if (page.uri != null)
            page.webView.loadUrl("file:///" + file.getAbsolutePath());
    }
}
