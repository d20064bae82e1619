/*
 * Handles the login dialog's negative button. It notifies the optional LoginListener's onCancel,
 * hides the soft keyboard for both the username and password fields, and cancels the dialog.
 */
package com.branelor.modules.scsharepoint.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final LoginListener callback;
	final Context context;
	final EditText usernameField;
	final EditText passwordField;

	CancelClickListener(LoginListener callback, Context context, EditText usernameField, EditText passwordField) {
		this.callback = callback;
		this.context = context;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			callback.onCancel();
		}
		// Keyboard hiding runs whether or not a callback is set, using each field's own window
		// token.
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
		dialog.cancel();
	}
}
