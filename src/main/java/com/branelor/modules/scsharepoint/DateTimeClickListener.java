/*
 * Each tap reads the field's text into the calendar and builds a new dialog, showing or hiding its
 * date and time parts by the two flags. It then wires a DatePicker and a TimePicker to that same
 * calendar. The pickers report back through onDateChanged and onTimeChanged, which retitle the
 * dialog. Only OK copies the calendar into the field; cancel leaves the field as it was.
 */
package com.branelor.modules.scsharepoint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.format.DateFormat;
import android.view.View;

import com.branelor.modules.scsharepoint.feedback.PickerView;

import java.text.ParseException;
import java.util.Calendar;

/**
 * Opens the date and time dialog for a date and time field, starting from the field's value; OK
 * gives the field the picked value. The dialog's title shows the value while it is picked.
 */
class DateTimeClickListener implements View.OnClickListener, DialogInterface.OnClickListener, DateChangeListener, TimeChangeListener {
	final ItemEditorView owner;
	final PickerView pickerView;
	private final boolean date, time;
	/**
	 * One calendar for each listener, reset from the field's text on every tap.
	 */
	private final Calendar calendar = Calendar.getInstance();
	private AlertDialog dialog;
	private TimePicker timePicker;

	DateTimeClickListener(ItemEditorView owner, PickerView pickerView) {
		this(owner, pickerView, true, true);
	}

	DateTimeClickListener(ItemEditorView owner, PickerView pickerView, boolean date, boolean time) {
		this.owner = owner;
		this.pickerView = pickerView;
		this.date = date;
		this.time = time;
	}

	@Override
	public void onClick(View v) {
		// Marks this field as the editor's current picker.
		owner.pickerView = pickerView;
		try {
			calendar.setTime(pickerView.getDateTimeFormat().parse(pickerView.editText.getText().toString()));
		} catch (ParseException e) {
			// Text that doesn't parse, such as an empty field, starts the dialog at the current
			// time.
			calendar.setTimeInMillis(System.currentTimeMillis());
		}
		View view = owner.getActivity().getLayoutInflater().inflate(LayoutIds.scsharepoint_datetime_dialog, null);
		view.findViewById(R.id.scsharepoint_date_part).setVisibility(date ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.scsharepoint_time_part).setVisibility(time ? View.VISIBLE : View.GONE);
		// A blank but non-empty title makes the dialog build its title area, which onDateChanged
		// later fills in. The dialog must exist before the DatePicker notifies, because
		// onDateChanged sets its title.
		dialog = new AlertDialog.Builder(owner.getActivity()).setView(view).setTitle(" ")
				.setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null).create();
		new DatePicker(view, calendar, this).notifyDateChanged();
		timePicker = new TimePicker(view, calendar, DateFormat.is24HourFormat(owner.getActivity()), this);
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		try {
			// Reads the minute field's text into the calendar before the field is given the value.
			calendar.set(Calendar.MINUTE, Integer.parseInt(timePicker.minuteText.getText().toString()));
		} catch (NumberFormatException e) {
			// the minute keeps its last stepped value
		}
		pickerView.setDateTime(calendar);
	}

	@Override
	public void onDateChanged(Calendar newDate) {
		dialog.setTitle(pickerView.getDateTimeFormat().format(newDate.getTime()));
	}

	@Override
	public void onTimeChanged(int hour, int min, int amPmSelection) {
		// Formats the shared calendar rather than the values passed in.
		dialog.setTitle(pickerView.getDateTimeFormat().format(calendar.getTime()));
	}
}
