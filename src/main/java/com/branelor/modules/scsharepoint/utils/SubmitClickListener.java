/*
 * Handles the login dialog's positive button. It passes the current username and password text to
 * the optional LoginListener, then hides the soft keyboard for both fields; the dialog is not
 * cancelled here.
 */
package com.branelor.modules.scsharepoint.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class SubmitClickListener implements DialogInterface.OnClickListener {
	final LoginListener callback;
	final Context context;
	final EditText usernameField;
	final EditText passwordField;

	/**
	 * The parameter order differs from CancelClickListener, which takes the context second.
	 */
	SubmitClickListener(LoginListener callback, EditText usernameField, EditText passwordField, Context context) {
		this.callback = callback;
		this.usernameField = usernameField;
		this.passwordField = passwordField;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (callback != null) {
			// Text is read at click time, giving empty strings when the fields are blank.
			callback.onSubmit(usernameField.getText().toString(), passwordField.getText().toString());
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(usernameField.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(passwordField.getWindowToken(), 0);
	}
}
