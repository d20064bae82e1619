/*
 * Keeps an hour and minute editor in step with one Calendar, in 24-hour or 12-hour form. The
 * constructor wires the step buttons, the AM/PM button and the input filters to this instance and
 * then draws the time once. updateDisplay redraws from the calendar and, like every change,
 * reports it through notifyTimeChanged.
 */
package com.branelor.modules.scsharepoint;

import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The hour and minute part of the date and time dialog (scsharepoint_view_sharepoint_time_picker):
 * buttons step them, the hour is typed too, and in 12-hour form a button switches AM and PM; the
 * calendar holds the time.
 */
class TimePicker {
	/**
	 * The calendar is the single source of the time; the views only show it.
	 */
	final Calendar calendar;
	final EditText hourText, minuteText;
	/**
	 * Holds 24 or 12, and updateDisplay reads the calendar's hour field to match it.
	 */
	final int hourFormat;
	private final Button amPmButton;
	private final TimeChangeListener listener;
	/**
	 * Kept as one instance so that updateDisplay can remove and re-add the same watcher.
	 */
	private final HourTextWatcher hourWatcher = new HourTextWatcher(this);

	TimePicker(View root, Calendar calendar, boolean is24Hour, TimeChangeListener listener) {
		this.calendar = calendar;
		this.listener = listener;
		hourFormat = is24Hour ? 24 : 12;
		hourText = (EditText) root.findViewById(R.id.scsharepoint_hour);
		minuteText = (EditText) root.findViewById(R.id.scsharepoint_minute);
		amPmButton = (Button) root.findViewById(R.id.scsharepoint_ampm);
		root.findViewById(R.id.scsharepoint_hour_next).setOnClickListener(new HourIncrementClickListener(this));
		root.findViewById(R.id.scsharepoint_hour_previous).setOnClickListener(new HourDecrementClickListener(this));
		root.findViewById(R.id.scsharepoint_minute_next).setOnClickListener(new MinuteIncrementClickListener(this));
		root.findViewById(R.id.scsharepoint_minute_previous).setOnClickListener(new MinuteDecrementClickListener(this));
		amPmButton.setOnClickListener(new AmPmToggleClickListener(this));
		amPmButton.setVisibility(is24Hour ? View.GONE : View.VISIBLE);
		// Typed hours are limited to 0–23 in 24-hour form and 1–12 in 12-hour form, the same range
		// that updateDisplay shows; minutes are limited to 0–59.
		hourText.setFilters(new InputFilter[] {new TimeInputFilter(this, is24Hour ? 0 : 1, is24Hour ? 23 : 12)});
		minuteText.setFilters(new InputFilter[] {new TimeInputFilter(this, 0, 59)});
		// The listener receives the starting time here, before the user changes anything.
		updateDisplay();
	}

	/** Shows the calendar's hour, minute and half of the day. */
	void updateDisplay() {
		// The watcher is detached while the hour text is set, so the display's own update is not
		// taken as typing; it is attached again at the end.
		hourText.removeTextChangedListener(hourWatcher);
		int hour = hourFormat == 12 ? calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR_OF_DAY);
		// In 12-hour form Calendar.HOUR is 0 at noon and at midnight, so it is shown as 12; for
		// example, 00:30 shows 12, and 13:05 shows 1 with PM.
		hourText.setText(String.valueOf(hourFormat == 12 && hour == 0 ? 12 : hour));
		// The minute is zero-padded, so 5 shows as "05".
		minuteText.setText(String.format("%02d", calendar.get(Calendar.MINUTE)));
		// AM_PM is 0 or 1 and picks between the locale's two AM/PM strings.
		amPmButton.setText(new DateFormatSymbols().getAmPmStrings()[calendar.get(Calendar.AM_PM)]);
		hourText.addTextChangedListener(hourWatcher);
		notifyTimeChanged();
	}

	void notifyTimeChanged() {
		// The listener always receives the 24-hour hour along with the AM_PM value; for example,
		// 1:15 PM arrives as 13, 15, 1.
		listener.onTimeChanged(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.AM_PM));
	}
}
