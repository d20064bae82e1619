/*
 * Opens GET streams over HttpURLConnection with caller headers, optional auth headers from
 * AuthHeaderFactory, and one timeout for both connect and read. openStream and getString disable
 * redirect handling by passing -1. A non-negative counter makes a 302 reply be followed through
 * its Location header until the counter reaches 3.
 */
package com.branelor.modules.scsharepoint.utils;

import com.branelor.modules.scsharepoint.auth.AuthHeaderFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

public class HTTPUtil {

	@SuppressWarnings("unused")
	private static final String TAG = HTTPUtil.class.getSimpleName();

	public static InputStream openStream(String url, int timeout, HashMap headers, boolean auth) throws IOException {
		return openStreamWithRedirects(url, timeout, headers, auth, -1);
	}

	public static InputStream openStreamWithRedirects(String urlText, int timeout, HashMap headers, boolean auth, int redirectCounter) throws IOException {
		InputStream stream = null;
		URL url = new URL(urlText);

		HttpURLConnection con = (HttpURLConnection) url.openConnection();

		try {
			// The same timeout value, in milliseconds, applies to connecting and to each read.
			con.setReadTimeout(timeout);
			con.setConnectTimeout(timeout);
			con.setRequestMethod("GET");
			if (headers != null) {
				for (Iterator iter = headers.keySet().iterator(); iter.hasNext();) {
					String key = (String) iter.next();
					String value = (String) headers.get(key);

					con.setRequestProperty(key, value);
				}
			}
			AuthHeaderFactory headerFactory = new AuthHeaderFactory();

			if (auth && headerFactory != null) {
				headerFactory.addAuthHeaders(con);
			}
			con.setDoInput(true);

			con.connect();

			// Let the auth handler process the response.
			if (auth) {
				headerFactory.handleResponse(con, headers);
			}
			stream = con.getInputStream();
		}
		catch (IOException e) {
			// A failed request with status 401 is rethrown as HttpUnauthorizedException so callers
			// can tell it apart from other IOExceptions.
			if (con.getResponseCode() == 401) {
				throw new HttpUnauthorizedException("401 - UNAUTHORIZED");
			}
			throw e;
		}

		if (redirectCounter >= 0) {
			int responseCode = con.getResponseCode();
			// Example: starting at 0, redirects are followed at 0, 1 and 2; a further 302 at 3
			// throws HttpUnauthorizedException.
			if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP && redirectCounter < 3) {
				String newURL = con.getHeaderField("Location");
				stream = openStreamWithRedirects(newURL, timeout, headers, auth, redirectCounter + 1);
			}
			else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP && redirectCounter >= 3) {
				throw new HttpUnauthorizedException("408 - Request Timeout");
			}
		}
		return stream;
	}

	public static String getString(String urlText, HashMap headers, boolean auth) throws IOException {
		// Uses a 30-second timeout and no redirect following; FileUtil.readString decodes UTF-8
		// and closes the stream.
		return FileUtil.readString(openStream(urlText, 30000, headers, auth));
	}

	public static class HttpUnauthorizedException extends IOException {

		private static final long serialVersionUID = 1L;

		public HttpUnauthorizedException(String message) {
			super(message);
		}
	}
}
