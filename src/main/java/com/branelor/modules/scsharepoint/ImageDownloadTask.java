/*
 * Downloads an image on a background thread, saves it into a SharePointData folder under the app
 * cache directory, then shows it in a picker view and records its file Uri. doInBackground passes
 * the first URL to downloadToCache, which adds an Authorization header, streams the body to the
 * cache file and returns its path. onPostExecute runs on the UI thread and hands that path to
 * displayImage. Any IOException in the download is logged and becomes a null path, which leaves
 * the picker view unchanged.
 */
package com.branelor.modules.scsharepoint;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.branelor.modules.scsharepoint.auth.AuthHeaderFactory;
import com.branelor.modules.scsharepoint.auth.Credentials;
import com.branelor.modules.scsharepoint.feedback.PickerView;
import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Task that loads image from specified url, puts bitmap to UI component and stores it to a file
 */
class ImageDownloadTask extends AsyncTask {

    final ItemEditorView owner;
    private PickerView pickerView;

    public ImageDownloadTask(ItemEditorView owner, PickerView pickerView) {
        this.owner = owner;
        this.pickerView = pickerView;
    }

    /**
     * Only the first URL is used; a null or empty array, or a failed download, yields null.
     */
    protected String downloadFirst(String... urls) {
        String imagePath = null;
        if (urls != null && urls.length > 0) {
            String url = urls[0];
            try {
                imagePath = downloadToCache(url);
            } catch (IOException ex) {
                Log.e(owner.logTag, ex.toString());
            }
        }
        return imagePath;
    }

    protected void displayImage(String imagePath) {
        if (imagePath != null) {
            Uri imageUri = Uri.fromFile(new File(imagePath));
            // Decoded with the value 1802 passed to decodeBitmap, as a file.
            Bitmap b = owner.decodeBitmap(imageUri, 1802);
            // Without an image view the bitmap is still decoded but is neither shown nor stored,
            // so imageUri keeps its old value.
            if (pickerView.imageView != null) {
                // set bitmap to UI component
                pickerView.imageView.setImageBitmap(b);
                // set Uri to store it as file attachment
                pickerView.imageUri = imageUri;
            }
        }
    }

    /**
     * Downloads image from specified url and stores it into a file, which path will be returned by this method
     *
     * @param urlString url from which download the image
     * @return a path of stored image file, or null if the file can't be opened for writing
     */
    public String downloadToCache(String urlString) throws IOException {
        HttpURLConnection conn = null;
        DataInputStream dis = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            ResourceLoader loader = ResourceLoader.getInstance();
            // Basic authentication is used only when the shared loader holds both a non-empty
            // username and a non-empty password. The header is the Base64 of username:password,
            // and NO_WRAP keeps it on one line.
            if (!StringUtils.isEmpty(loader.auth.getUsername()) && !StringUtils.isEmpty(loader.auth.getPassword())) {
                String authorizationString =
                        "Basic " + Base64.encodeToString((loader.auth.getUsername() + ":" + loader.auth.getPassword()).getBytes(), Base64.NO_WRAP);
                conn.setRequestProperty("Authorization", authorizationString);
            } else {
                // Otherwise a header is requested for this URL, and the request goes out without
                // one when the factory returns null.
                AuthHeaderFactory authHeaderFactory = new AuthHeaderFactory();
                Credentials credentials = authHeaderFactory.create(urlString);
                if (credentials != null) {
                    conn.setRequestProperty("Authorization", credentials.getHeader());
                }
            }
            // getContentLength returns -1 when the server sends no length, and the loop below
            // relies on that sign.
            int contentLength = conn.getContentLength();
            dis = new DataInputStream(conn.getInputStream());
            String cacheDir = owner.getActivity().getCacheDir().getAbsolutePath() + "/SharePointData/";
            File fileDir = new File(cacheDir);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File dataFile = new File(cacheDir + StringUtils.getFileName(urlString));
            FileOutputStream fos;
            try {
                fos = new FileOutputStream(dataFile);
            } catch (FileNotFoundException ex) {
                Log.e(owner.logTag, ex.toString());
                return null;
            }

            try {
                byte[] chunk = new byte[8192];
                long remaining = contentLength;
                // With a known length, each read is capped at what is left. For example, 20000
                // bytes are read as 8192, 8192 and 3616, and then remaining reaches 0. A stream
                // that ends before that throws EOFException, which downloadFirst logs.
                while (contentLength < 0 || remaining > 0) {
                    // length unknown: read until the end of the stream
                    int toRead = contentLength < 0 ? chunk.length : (int) Math.min(chunk.length, remaining);
                    int read = dis.read(chunk, 0, toRead);
                    if (read == -1) {
                        if (contentLength >= 0) {
                            throw new EOFException();
                        }
                        break;
                    }
                    fos.write(chunk, 0, read);
                    remaining -= read;
                }
                fos.flush();
            } finally {
                fos.close();
            }
            return cacheDir + StringUtils.getFileName(urlString);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (dis != null) {
                dis.close();
            }
        }
    }

    @Override
    protected Object doInBackground(Object[] strings) {
        return downloadFirst((String[])strings);
    }

    @Override
    protected void onPostExecute(Object imagePathObject) {
        displayImage((String)imagePathObject);
    }
}
