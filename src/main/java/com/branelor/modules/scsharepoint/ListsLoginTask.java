/*
 * Background login check against the address held by ResourceLoader's auth object, run as an
 * AsyncTask that takes a username and a password. doInBackground builds a Basic Authorization
 * header, fetches the address and stores the credentials for its host. onPostExecute then acts on
 * the result on the UI thread. The result string works as a small protocol. The UNAUTHORIZED
 * marker opens a login dialog whose LoginCallback starts a new login. Any other non-empty text
 * loads the fragment's content. Null or empty text shows a load error.
 */
package com.branelor.modules.scsharepoint;

import android.content.res.Resources;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.branelor.modules.scsharepoint.auth.AuthHeaderFactory;
import com.branelor.modules.scsharepoint.utils.DialogUtil;
import com.branelor.modules.scsharepoint.utils.HTTPUtil;
import com.branelor.modules.scsharepoint.utils.StringUtils;

import java.io.IOException;
import java.net.URI;
import java.util.HashMap;

class ListsLoginTask extends AsyncTask<String, Void, String> {

    /**
     * Used both to recognise an IOException message and as the result value that showResult tests
     * for.
     */
    private static final String UNAUTHORIZED = "401 - UNAUTHORIZED";

    final SharePointFragment fragment;

    ListsLoginTask(SharePointFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Expects the username at index 0 and the password at index 1. Fewer than two entries yields
     * null, and an empty username or password yields UNAUTHORIZED without any request.
     */
    protected String fetchListItems(String... entries) {
        String result = null;
        try {
            if (entries != null && entries.length >= 2) {
                final String username = entries[0];
                final String password = entries[1];

                if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(password)) {
                    String token;
                    final String auth = username + ":" + password;
                    // Basic scheme: "username:password", encoded with the platform default charset
                    // and then base64 with no line breaks.
                    token = "Basic " + Base64.encodeToString(auth.getBytes(), Base64.NO_WRAP);

                    final HashMap<String, String> params = new HashMap<>();
                    params.put("Authorization", token);

                    URI uri = ResourceLoader.getInstance().auth.getUri();
                    String uriStr = uri.toString();

                    if (uri.getPath() == null || uri.getPath().contains(".")) {
                        result = HTTPUtil.getString(uriStr, params, true);
                    } else {
                        // a site path without a file name: ask the Lists web service
                        uriStr += uriStr.endsWith("/") ? "" : "/";
                        uriStr += "_vti_bin/Lists.asmx";
                        result = HTTPUtil.getString(uriStr, params, true);
                    }


                    // Reached only when the request returned without throwing, so credentials are
                    // stored for the host only after a response.
                    final AuthHeaderFactory authHeaderFactory = new AuthHeaderFactory();
                    final String host = uri.getHost();
                    authHeaderFactory.storeCredentials(host, username, password);
                } else {
                    // username or password missing
                    return UNAUTHORIZED;
                }
            } else {
                // invalid arguments
                result = null;
            }
        } catch (IOException e) {
            // An IOException whose message equals the marker becomes the UNAUTHORIZED result.
            // Other I/O errors are logged and fall through to return whatever result holds.
            if (UNAUTHORIZED.equals(e.getMessage())) {
                return UNAUTHORIZED;
            }
            // String.valueOf keeps a null exception message from being passed to the logger.
            Log.e(fragment.logTag, String.valueOf(e.getMessage()));
        } catch (IllegalArgumentException iae) {
            Log.e(fragment.logTag, iae.getMessage());
            return null;
        } catch (IllegalStateException ise) {
            Log.e(fragment.logTag, ise.getMessage());
            return null;
        }
        return result;
    }

    /**
     * Chooses one of three outcomes from the result string. It is called from onPostExecute, so it
     * may touch the fragment's views.
     */
    protected void showResult(final String result) {
        if (!StringUtils.isEmpty(result)) {
            // Login rejected or credentials missing: hide the empty and loading views, then prompt
            // for credentials, naming the host in the message.
            if (result.equals(UNAUTHORIZED)) {
                fragment.stopLoading();
                fragment.emptyView.setVisibility(View.GONE);
                fragment.loadingView.setVisibility(View.GONE);

                try {
                    String msg;
                    msg = fragment.resources.getString(SharePointResources.scsharepoint_client_message_you_must_login_to_area) + " " + ResourceLoader.getInstance().auth.getUri().getHost();
                    // LoginCallback holds this task so that the dialog's submit or cancel reaches
                    // the same fragment.
                    DialogUtil.showLoginDialog(fragment.getActivity(), fragment.getResources().getString(SharePointResources.error), msg, true, fragment.getResources().getString(SharePointResources.OK), new LoginCallback(this));
                } catch (Resources.NotFoundException nfe) {
                    Log.e(fragment.logTag, nfe.getMessage());
                }
            } else {
                // Any other non-empty response counts as a successful login. The response text
                // itself is not used.
                fragment.loadContent();
            }
        } else {
            // Null or empty covers invalid arguments, other I/O errors, argument and state errors,
            // and an empty response.
            fragment.loadingView.setVisibility(View.GONE);
            final int title = SharePointResources.scsharepoint_error;
            final String msg = fragment.resources.getString(SharePointResources.scsharepoint_client_message_could_not_load_url);
            DialogUtil.showDialogWithTitleResource(fragment.getActivity(), title, msg);
        }
    }

    @Override
    protected String doInBackground(String... entries) {
        // Runs off the UI thread, so the network call happens here and all view changes wait for
        // onPostExecute.
        return fetchListItems(entries);
    }

    @Override
    protected void onPostExecute(final String result) {
        showResult(result);
    }
}
