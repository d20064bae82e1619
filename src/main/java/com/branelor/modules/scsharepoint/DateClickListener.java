package com.branelor.modules.scsharepoint;

import com.branelor.modules.scsharepoint.feedback.PickerView;

/**
 * Opens the date and time dialog with its date part only.
 */
class DateClickListener extends DateTimeClickListener {

	DateClickListener(ItemEditorView owner, PickerView pickerView) {
		// true, false: the date part is shown and the time part is hidden.
		super(owner, pickerView, true, false);
	}
}
