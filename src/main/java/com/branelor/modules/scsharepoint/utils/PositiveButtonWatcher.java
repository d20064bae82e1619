/*
 * Turns a dialog's positive button on or off after every edit of the watched text.
 */
package com.branelor.modules.scsharepoint.utils;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the dialog's positive button only while the watched text is not empty.
 */
class PositiveButtonWatcher implements TextWatcher {
	final AlertDialog dialog;

	PositiveButtonWatcher(AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Only the length is checked, so text made only of spaces still turns the button on.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() > 0);
	}
}
