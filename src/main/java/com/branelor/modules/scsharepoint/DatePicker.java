/*
 * Wires the date part of the dialog to a shared Calendar. Six buttons step the day, month or year,
 * each through its own listener given this picker, and text watchers follow the day and year
 * fields. After a change, updateDayLimit refits the day filter to the month, and notifyDateChanged
 * passes the calendar on to the listener.
 */
package com.branelor.modules.scsharepoint;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * The day, month and year part of the date and time dialog (scsharepoint_view_sharepoint_date_picker):
 * buttons step each of them, the day and year are typed too; the calendar holds the date.
 */
class DatePicker {
	/**
	 * The same Calendar that the dialog's opener holds, so changes made here are what it saves.
	 */
	final Calendar calendar;
	final EditText yearText, monthText, dayText;
	/**
	 * Short month names in the default locale, indexed by Calendar.MONTH, with 0 for January.
	 */
	final String[] monthNames = new DateFormatSymbols().getShortMonths();
	final String logTag = "SPDatePicker";
	final int minYear = 1900, maxYear = 2100;
	private final DateChangeListener listener;

	DatePicker(View root, Calendar calendar, DateChangeListener listener) {
		this.calendar = calendar;
		this.listener = listener;
		dayText = (EditText) root.findViewById(R.id.scsharepoint_day);
		monthText = (EditText) root.findViewById(R.id.scsharepoint_month);
		yearText = (EditText) root.findViewById(R.id.scsharepoint_year);
		root.findViewById(R.id.scsharepoint_day_next).setOnClickListener(new NextDayClickListener(this));
		root.findViewById(R.id.scsharepoint_day_previous).setOnClickListener(new PreviousDayClickListener(this));
		root.findViewById(R.id.scsharepoint_month_next).setOnClickListener(new NextMonthClickListener(this));
		root.findViewById(R.id.scsharepoint_month_previous).setOnClickListener(new PreviousMonthClickListener(this));
		root.findViewById(R.id.scsharepoint_year_next).setOnClickListener(new NextYearClickListener(this));
		root.findViewById(R.id.scsharepoint_year_previous).setOnClickListener(new PreviousYearClickListener(this));
		dayText.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
		// The month is shown as a name rather than a number, such as "Mar" in English for index 2.
		monthText.setText(monthNames[calendar.get(Calendar.MONTH)]);
		yearText.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		// The year field takes values from 1 to maxYear.
		yearText.setFilters(new InputFilter[] {new DateInputFilter(this, 1, maxYear)});
		yearText.setOnFocusChangeListener(new YearFocusListener(this));
		yearText.addTextChangedListener(new YearTextWatcher(this));
		dayText.addTextChangedListener(new DayTextWatcher(this));
		// Example: with the calendar in February 2024, getActualMaximum gives 29, so the day field
		// takes 1 to 29.
		updateDayLimit();
	}

	/** Lets the day text take the days of the calendar's month only. */
	void updateDayLimit() {
		// Must be called again after the month or year changes, because the filter keeps the
		// maximum it was built with.
		dayText.setFilters(new InputFilter[] {new DateInputFilter(this, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))});
	}

	void notifyDateChanged() {
		listener.onDateChanged(calendar);
	}
}
