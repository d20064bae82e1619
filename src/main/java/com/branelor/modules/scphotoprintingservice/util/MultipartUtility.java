/*
 * Opens a POST connection whose body is built as parts are added; each part is the boundary line,
 * its headers, a blank line and its content. Text goes through writer in the given charset, while
 * file bytes go straight to outputStream underneath it, so the writer is flushed before raw bytes
 * are written. Parts may be added in any order. finish must come last, because it closes the body
 * and reads the answer.
 */
package com.branelor.modules.scphotoprintingservice.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts a multipart/form-data request: text fields and files, one part each, then reads the
 * server's answer.
 */
public class MultipartUtility {
    private static final String LINE_FEED = "\r\n";
    /**
     * Made new for each instance from the current time in milliseconds; it separates the parts and
     * must not occur inside them.
     */
    private final String boundary = "----PPSBoundary" + System.currentTimeMillis();
    private final String charset;
    private final HttpURLConnection connection;
    private final OutputStream outputStream;
    private final PrintWriter writer;

    /**
     * Connects to the url, ready for the parts.
     */
    public MultipartUtility(String requestURL, String charset) throws IOException {
        this.charset = charset;
        connection = (HttpURLConnection) new URL(requestURL).openConnection();
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Getting the output stream opens the connection, so the request starts here and a failure
        // throws from the constructor.
        outputStream = connection.getOutputStream();
        // Autoflush acts only on println, printf and format, not on append, which is why each
        // method flushes for itself.
        writer = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
    }

    public void addFormField(String name, String value) {
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(name).append("\"").append(LINE_FEED);
        writer.append("Content-Type: text/plain; charset=").append(charset).append(LINE_FEED);
        writer.append(LINE_FEED).append(value).append(LINE_FEED);
        writer.flush();
    }

    /**
     * Adds the file's bytes as a part named fieldName; nothing is added when it can't be read.
     */
    public void addFilePart(String fieldName, File file) throws IOException {
        // Opened before any header is written, so a file that can't be opened throws without
        // leaving half a part in the body.
        InputStream in = new FileInputStream(file);
        // Guessed from the file name's extension, such as "image/jpeg" for "photo.jpg"; when
        // nothing matches, application/octet-stream is sent.
        String type = URLConnection.guessContentTypeFromName(file.getName());
        writer.append("--").append(boundary).append(LINE_FEED);
        writer.append("Content-Disposition: form-data; name=\"").append(fieldName)
                .append("\"; filename=\"").append(file.getName()).append("\"").append(LINE_FEED);
        writer.append("Content-Type: ").append(type != null ? type : "application/octet-stream").append(LINE_FEED);
        writer.append("Content-Transfer-Encoding: binary").append(LINE_FEED).append(LINE_FEED);
        // The headers must reach the stream ahead of the file's bytes, which bypass the writer.
        writer.flush();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                outputStream.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        outputStream.flush();
        // This line break ends the part's content before the next boundary.
        writer.append(LINE_FEED);
        writer.flush();
    }

    /**
     * Ends the request and returns the server's answer; an error status throws.
     */
    public String finish() throws IOException {
        // The boundary followed by "--" marks the end of the body.
        writer.append("--").append(boundary).append("--").append(LINE_FEED);
        // Closing the writer closes outputStream too, which completes the request body.
        writer.close();
        try {
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("The server answered " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                answer.write(buffer, 0, n);
            }
            in.close();
            // Decoded with the same charset the parts were written in.
            return answer.toString(charset);
        } finally {
            // Runs on every path, including the throw for an error status.
            connection.disconnect();
        }
    }
}
