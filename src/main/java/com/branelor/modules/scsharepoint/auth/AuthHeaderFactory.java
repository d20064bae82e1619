package com.branelor.modules.scsharepoint.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.branelor.AppFiles;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URI;
import java.util.HashMap;

/**
 * Keeps the Basic credentials that signed in to each host (in the app's preferences) and adds
 * them to requests to that host.
 */
public class AuthHeaderFactory {
	/**
	 * Credentials are stored as JSON, keyed by host name.
	 */
	private static final String PREFERENCES = "scsharepoint_credentials";

	private SharedPreferences preferences() {
		return AppFiles.getInstance().getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** The credentials kept for the URL's host; null when there are none. */
	public Credentials create(String url) {
		// Spaces are escaped so that URI.create accepts them; other illegal characters still throw
		// IllegalArgumentException.
		String stored = preferences().getString(URI.create(url.replace(" ", "%20")).getHost(), null);
		try {
			// Stored JSON that cannot be read counts as no credentials.
			return stored == null ? null : new Credentials(new JSONObject(stored));
		} catch (JSONException e) {
			return null;
		}
	}

	public void storeCredentials(String host, String username, String password) {
		Credentials credentials = new Credentials();
		credentials.setUsername(username);
		credentials.setPassword(password);
		try {
			preferences().edit().putString(host, credentials.toJson().toString()).commit();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Signs the request with the host's kept credentials, unless it carries its own. */
	public void addAuthHeaders(HttpURLConnection con) {
		Credentials credentials = create(con.getURL().toString());
		// An Authorization header already set on the request is left as it is.
		if (con.getRequestProperty("Authorization") == null && credentials != null && credentials.hasCredentials()) {
			con.setRequestProperty("Authorization", credentials.getHeader());
		}
	}

	/** Forgets the host's kept credentials when the host refused them. */
	public void handleResponse(HttpURLConnection con, HashMap headers) throws java.io.IOException {
		if (con.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
			// A 401 removes the kept credentials, so the next request to this host goes out
			// without them.
			preferences().edit().remove(con.getURL().getHost()).commit();
		}
	}
}
