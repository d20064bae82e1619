package com.branelor.modules.scpdfviewer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.branelor.AppFiles;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

/**
 * Background task that pre-renders one thumbnail per page. The first argument is the page count,
 * progress values are the pages done, and the result is the page count.
 */
class PdfPageLoader extends AsyncTask<Integer, Integer, Integer> {

    final PdfViewerFragment viewer;
    int pageCount = 0;

    PdfPageLoader(final PdfViewerFragment pdfViewer) {
        viewer = pdfViewer;
    }

    /**
     * Computes the Adler-32 checksum of the input stream. If the
     * function fails, returns 0.
     *
     * @param inputStream input stream to use for the checksum
     * computation
     *
     * @return Adler-32 checksum. If the function fails, returns 0.
     */
    private long computeChecksum(InputStream inputStream) {
        // The wrapper updates the Adler-32 value as bytes pass through. The 4096-byte buffer only
        // sets the read size and does not change the result.
        CheckedInputStream is = new CheckedInputStream(inputStream, new Adler32());
        byte[] data = new byte[4096];
        long checksum = 0;

        try {
            // Read through the whole stream to compute the checksum
            while (is.read(data) >= 0) {
            }
            // The value is read only after the stream is fully drained. If an IOException occurs,
            // the checksum stays 0.
            checksum = is.getChecksum().getValue();
        } catch (IOException ex) {
            Log.e("SCPDFViewer", "checksum error: " + ex, ex);
        } finally {
            try {
                // Closing the CheckedInputStream also closes the wrapped stream, so the caller
                // must not reuse it.
                is.close();
            } catch (IOException ex) {
                // Disregard the error
            }
        }

        return checksum;
    }

    /**
     * If stored checksum in shared preferences is different than computed using
     * PDF file, clear the thumbnail directory.
     */
    private void checkCacheChecksum() {
        Activity activity = viewer.getActivity();
        if (activity != null) {
            // There is one preferences file per PDF. Slashes become underscores so the path forms
            // a single name, e.g. "docs/a.pdf" gives "...PdfViewerFragment.docs_a.pdf".
            SharedPreferences sharedPref = activity.getSharedPreferences(PdfViewerFragment.class.getName() + "." + viewer.pdfFileName.replace('/', '_'), Context.MODE_PRIVATE);
            long checksum = computeChecksum(AppFiles.getInstance().openFile(viewer.pdfFileName));
            long savedChecksum = sharedPref.getLong("checksum", 0);
            File thumbnailDirFile = new File(viewer.thumbnailDir);
            // A checksum of 0 means reading failed, so the cache is cleared even when the saved
            // value is also the default 0.
            if (checksum == 0 || checksum != savedChecksum) {
                FileUtils.deleteQuietly(thumbnailDirFile);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putLong("checksum", checksum);
                editor.apply();
            }
            // The directory may have just been cleared, so it is recreated before thumbnails are
            // exported into it.
            if (!thumbnailDirFile.exists()) {
                thumbnailDirFile.mkdirs();
            }
        }
    }

    protected Integer renderPages(Integer... integerList) {
        // This must run before rendering so that thumbnails from a changed PDF are dropped first.
        checkCacheChecksum();

        // The total is set before the first publishProgress so updateProgress already knows the
        // maximum.
        pageCount = integerList[0];

        publishProgress(0);

        //Pre-render thumbnails for the document
        for (int i = 0; i < integerList[0]; i++) {
            viewer.exportThumbnail(viewer.thumbnailAdapter.getPage(i), i);
            // Progress is the number of pages done, so for 10 pages the last update shows 10.
            publishProgress(i + 1);

            // Cancellation is checked only after each page, so the current page always finishes
            // exporting.
            if (isCancelled()) {
                break;
            }
        }

        return pageCount;
    }

    protected void onLoadComplete(Integer pageCount) {
        // When cancelled, needsPreCache stays set so pre-caching runs again next time.
        if (!isCancelled()) {
            viewer.needsPreCache = false;
        }

        if (viewer.pdfViewCtrl != null) {
            viewer.pdfViewCtrl.setVisibility(View.VISIBLE);
        }
        viewer.loadingView.setVisibility(View.GONE);

        viewer.setupThumbnailGallery();
    }

    protected void updateProgress(Integer... progressList) {
        int progress = progressList[0];
        // The maximum is reapplied on every update because pageCount is written on the background
        // thread.
        viewer.progressBar.setMax(pageCount);
        viewer.progressBar.setProgress(progress);
        viewer.progressText.setText(String.valueOf(progress));
        viewer.progressTotalText.setText(String.valueOf(pageCount));
    }

    @Override
    protected Integer doInBackground(Integer... integers) {
        return renderPages(integers);
    }

    @Override
    protected void onCancelled() {
        // Only the loading view is hidden here, so pdfViewCtrl stays INVISIBLE as set in
        // onPreExecute.
        viewer.loadingView.setVisibility(View.GONE);
    }

    @Override
    protected void onPostExecute(Integer integer) {
        onLoadComplete(integer);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (viewer.pdfViewCtrl != null) {
            viewer.pdfViewCtrl.setVisibility(View.INVISIBLE);
        }
        viewer.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
