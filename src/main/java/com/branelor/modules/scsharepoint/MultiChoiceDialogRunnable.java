package com.branelor.modules.scsharepoint;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows the editor's choices (entries) for its current picker, each to be checked; OK makes the
 * checked ones the picker's text ("a, b") and its selected value: their stored values
 * ("1# a, 2# b") for a lookup, else SharePoint's multiple choice form ("a;#b;#").
 */
class MultiChoiceDialogRunnable implements Runnable, DialogInterface.OnMultiChoiceClickListener, DialogInterface.OnClickListener {
	final ItemEditorView owner;

	MultiChoiceDialogRunnable(ItemEditorView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Padding both ends with ", " makes only whole entries match: in "Red, Blue" the entry
		// "Red" is found but "Re" is not.
		String shown = ", " + owner.pickerView.editText.getText() + ", ";
		boolean[] checked = new boolean[owner.entries.length];
		for (int i = 0; i < checked.length; i++) {
			checked[i] = shown.contains(", " + owner.entries[i] + ", ");
			// checkedItems is reset from the text each time, so ticks from a cancelled dialog do
			// not carry over.
			owner.checkedItems.put(i, checked[i]);
		}
		new AlertDialog.Builder(owner.getActivity()).setTitle(owner.pickerView.field.label).setMultiChoiceItems(owner.entries, checked, this)
				.setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which, boolean isChecked) {
		owner.checkedItems.put(which, isChecked);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringBuilder text = new StringBuilder();
		StringBuilder value = new StringBuilder();
		for (int i = 0; i < owner.entries.length; i++) {
			// run stores a value for every index before the dialog shows, so each get has one.
			if (owner.checkedItems.get(i)) {
				text.append(text.length() > 0 ? ", " : "").append(owner.entries[i]);
				if (owner.entryValues.length > i) {
					value.append(value.length() > 0 ? ", " : "").append(owner.entryValues[i]);
				} else {
					value.append(owner.entries[i]).append(";#");
				}
			}
		}
		owner.pickerView.editText.setText(text);
		owner.pickerView.selectedValue = value.toString();
	}
}
