package com.branelor.modules.scsharepoint.feedback;

import android.app.Activity;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branelor.R;
import com.branelor.modules.scsharepoint.LayoutIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * One field of the item form: its label and the view that takes its value. Types: 0 date, 1 time,
 * 2 location, 3 camera image, 4 image, 5 text, 6 e-mail, 7 list, 8 multi-list, 9 signature,
 * 10 label, 11 multi-line text, 12 date and time, 13 switch, 14 rich text.
 */
public class PickerView extends LinearLayout {
	public int type;
	public Field field;
	public EditText editText;
	public EditText richTextEdit;
	public View labelView;
	public View pickButton;
	public ImageView imageView;
	public String hint;
	public String selectedValue;
	public double latitude, longitude;
	public Uri imageUri;
	public String imagePath;
	public int year, month, day, hour, minute;
	private CompoundButton switchView;

	public PickerView(Activity activity, Field field, int type) {
		super(activity);
		this.field = field;
		this.type = type;
		setOrientation(VERTICAL);
		// Type 13 gets the switch layout. Types 3, 4 and 9 get the image layout, and the text
		// types get the text field layout. Dates, times, location and lists use the list picker.
		int layout = type == 13 ? LayoutIds.scsharepoint_switch_picker
				: type == 3 || type == 4 || type == 9 ? LayoutIds.scsharepoint_image_picker
				: type == 5 || type == 6 || type == 10 || type == 11 || type == 14 ? LayoutIds.scsharepoint_textfield
				: LayoutIds.scsharepoint_list_picker;
		inflate(activity, layout, this);
		labelView = findViewById(R.id.scsharepoint_picker_label);
		((TextView) labelView).setText("yes".equals(field.required) ? field.label + " *" : field.label);
		editText = (EditText) findViewById(R.id.scsharepoint_picker_text);
		pickButton = findViewById(R.id.scsharepoint_picker_button);
		// Not every layout has a pick button, so it may be null.
		if (pickButton != null) {
			((TextView) pickButton).setText(getResources().getString(R.string.scsharepoint_pick, field.label));
		}
		imageView = (ImageView) findViewById(R.id.scsharepoint_picker_image);
		switchView = (CompoundButton) findViewById(R.id.scsharepoint_picker_switch);
		// Layouts without a text field leave editText null.
		if (editText != null) {
			editText.setOnTouchListener(new PickerTouchListener(this));
			if (type == 6) {
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			} else if (type == 11 || type == 14) {
				editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				// For rich text this is the same EditText, not a second view.
				richTextEdit = type == 14 ? editText : null;
			} else if ("int".equals(field.type)) {
				editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			}
			// Labels (type 10) are shown but cannot be edited.
			editText.setEnabled(type != 10);
		}
	}

	/** False when the field requires a value and has none. */
	public boolean isValid() {
		// Switches and labels always pass, and so does any field that is not required.
		if (!"yes".equals(field.required) || type == 13 || type == 10) {
			return true;
		} else if (type == 3 || type == 4 || type == 9) {
			// An image counts as given when it has a Uri or a non-empty path.
			return imageUri != null || imagePath != null && imagePath.length() > 0;
		}
		// Text made only of whitespace counts as empty.
		return editText.getText().toString().trim().length() > 0;
	}

	public String getRequirementMessage() {
		return getResources().getString(R.string.scsharepoint_required, field.label);
	}

	public boolean getSwithPosition() {
		return switchView.isChecked();
	}

	public void setSwithPosition(boolean on) {
		switchView.setChecked(on);
	}

	/** Shows the picked year, month and day (with the time for a date and time). */
	public void updateDate() {
		showDateTime();
	}

	/** Shows the picked hour and minute (with the date for a date and time). */
	public void updateTime() {
		showDateTime();
	}

	/** Takes a picked date and time. */
	public void setDateTime(Calendar calendar) {
		// The date is set before the time, and no view is passed to the handlers.
		new DateSetHandler(this).onDateSet(null, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		new TimeSetHandler(this).onTimeSet(null, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
	}

	/** The form of the shown date, time, or date and time. */
	public SimpleDateFormat getDateTimeFormat() {
		// The device setting chooses between 24-hour and 12-hour form.
		String time = DateFormat.is24HourFormat(getContext()) ? "HH:mm" : "hh:mm a";
		// Locale.US keeps the digits and the AM/PM text in ASCII whatever the device locale is.
		return new SimpleDateFormat(type == 0 ? "yyyy-MM-dd" : type == 1 ? time : "yyyy-MM-dd " + time, Locale.US);
	}

	private void showDateTime() {
		Calendar calendar = Calendar.getInstance();
		// The month is 0-based, as in Calendar. Seconds keep the current time's values, but the
		// format does not show them.
		calendar.set(year, month, day, hour, minute);
		editText.setText(getDateTimeFormat().format(calendar.getTime()));
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		// Only the stored choice and the position are saved here; the image and the date and time
		// parts are not.
		PickerSavedState state = new PickerSavedState(super.onSaveInstanceState());
		state.selectedValue = selectedValue;
		state.latitude = latitude;
		state.longitude = longitude;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The state must be a PickerSavedState, or the cast throws.
		PickerSavedState saved = (PickerSavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		selectedValue = saved.selectedValue;
		latitude = saved.latitude;
		longitude = saved.longitude;
	}

	/** What the form picked beside the views' own state: the stored choice and the position. */
	static class PickerSavedState extends View.BaseSavedState {
		public static final Parcelable.Creator CREATOR = new PickerSavedStateCreator();
		String selectedValue;
		double latitude, longitude;

		PickerSavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * The fields are read in the order writeToParcel writes them, after the superclass's
		 * state.
		 */
		PickerSavedState(Parcel in) {
			super(in);
			selectedValue = in.readString();
			latitude = in.readDouble();
			longitude = in.readDouble();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(selectedValue);
			out.writeDouble(latitude);
			out.writeDouble(longitude);
		}
	}
}
