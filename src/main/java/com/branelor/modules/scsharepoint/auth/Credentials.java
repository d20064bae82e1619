/*
 * Holds Basic authentication credentials: a username and password, the base64 of
 * "username:password", and the full "Basic ..." header string. Setting either part rebuilds the
 * header, while setHeader goes the other way and decodes a header back into username and password.
 * getHeader builds a header on demand if none is set. All four values travel to and from a JSON
 * object through the constructor and toJson.
 */
package com.branelor.modules.scsharepoint.auth;

import android.util.Base64;
import android.util.Log;

import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class Credentials {
    private static final String TAG = Credentials.class.getSimpleName();

    /**
     * Fields start empty rather than null, so equals and the empty checks never meet null.
     */
    private String password = "";
    private String username = "";
    private String base64 = "";
    private String header = "";

    public Credentials() {

    }

    /**
     * Each key is optional: a missing key keeps the empty default, and a JSONException while
     * reading is ignored the same way.
     */
    public Credentials(JSONObject jsonObject) {
        if (jsonObject != null) {
            if (jsonObject.has("password")) {
                try {
                    this.password = jsonObject.getString("password");
                } catch (JSONException e) {
                }
            }
            if (jsonObject.has("username")) {
                try {
                    this.username = jsonObject.getString("username");
                } catch (JSONException e) {
                }
            }
            if (jsonObject.has("base64")) {
                try {
                    this.base64 = jsonObject.getString("base64");
                } catch (JSONException e) {
                }
            }
            if (jsonObject.has("header")) {
                try {
                    this.header = jsonObject.getString("header");
                } catch (JSONException e) {
                }
            }

        }
    }

    private void updateHeader() {
        // For username "ann" and password "pw", the text "ann:pw" is encoded and the header
        // becomes "Basic " followed by that text; NO_WRAP keeps it on one line so it fits a single
        // header value.
        base64 = Base64.encodeToString((username + ":" + password).getBytes(), Base64.NO_WRAP);
        header = "Basic " + base64;
    }

    public String getHeader() {
        // A header already set, from JSON or setHeader, is returned as is; updateHeader runs only
        // when the header is empty.
        if (StringUtils.isEmpty(header)) {
            updateHeader();
        }

        return this.header;
    }

    public void setPassword(String password) {
        if (password != null) {
            this.password = password;
            updateHeader();
        }
    }

    public void setUsername(String username) {
        if (username != null) {
            this.username = username;
            updateHeader();
        }
    }

    public boolean hasCredentials() {
        return !StringUtils.isEmpty(password) && !StringUtils.isEmpty(username);
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("password", this.password);
        jsonObject.put("username", this.username);
        jsonObject.put("base64", this.base64);
        jsonObject.put("header", this.header);

        return jsonObject;
    }

    public void setHeader(String header) {
        // The length check guarantees that substring(6) has a start to cut from; a header of
        // exactly six characters leaves an empty rest, which parseHeader ignores. The header is
        // stored even when its content doesn't parse.
        if (!StringUtils.isEmpty(header) && (header.length() >= 6)) {
            this.header = header;
            // Skip the "Basic " prefix
            parseHeader(header.substring(6, header.length()));
        }
    }

    public void parseHeader(String headerBase64) {

        if (!StringUtils.isEmpty(headerBase64)) {
            try {

                // Malformed base64 raises IllegalArgumentException, which is caught below and
                // logged.
                byte[] data = Base64.decode(headerBase64, Base64.NO_WRAP);
                String text = new String(data, "UTF-8");
                if (!StringUtils.isEmpty(text)) {
                    String[] userPass = text.split(":");
                    // "ann:pw" splits into two parts and updates all three fields; a text such as
                    // "ann" or "a:b:c" leaves the stored values unchanged.
                    if (userPass.length == 2) {
                        this.username = userPass[0];
                        this.password = userPass[1];
                        this.base64 = headerBase64;
                    }
                }
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "ERROR: Unable to decode autorization string", e);
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, "ERROR: Unable to decode autorization string", e);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Credentials that = (Credentials) o;
        // Equality looks at username and password only; base64 and header play no part.
        return username.equals(that.username) && password.equals(that.password);
    }

}
