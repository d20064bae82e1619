package com.branelor.modules.scsharepoint;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the editor's choices (entries) for its current picker; the picked one becomes the
 * picker's text, and its stored value (entryValues, "id# text" for a lookup) the selected value.
 */
class ChoiceDialogRunnable implements Runnable, DialogInterface.OnClickListener {
	final ItemEditorView owner;

	ChoiceDialogRunnable(ItemEditorView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The dialog lists owner.entries. onClick indexes the same array, so it must not change
		// while the dialog is open.
		new AlertDialog.Builder(owner.getActivity()).setTitle(owner.pickerView.field.label).setItems(owner.entries, this).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.pickerView.editText.setText(owner.entries[which]);
		// When entryValues is shorter than entries, the entry text itself becomes the value.
		owner.pickerView.selectedValue = (which < owner.entryValues.length ? owner.entryValues[which] : owner.entries[which]).toString();
	}
}
