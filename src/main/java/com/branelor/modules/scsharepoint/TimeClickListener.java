package com.branelor.modules.scsharepoint;

import com.branelor.modules.scsharepoint.feedback.PickerView;

/**
 * Opens the date and time dialog with its time part only.
 */
class TimeClickListener extends DateTimeClickListener {

	TimeClickListener(ItemEditorView owner, PickerView pickerView) {
		// The two flags choose the dialog's parts; this one shows only the time.
		super(owner, pickerView, false, true);
	}
}
