package com.branelor.modules.scsharepoint;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects keystrokes that would make the field's number fall outside min..max.
 */
class TimeInputFilter implements InputFilter {

    final TimePicker picker;
    private int minValue;
    private int maxValue;

    public TimeInputFilter(TimePicker picker, int min, int max) {
        this.picker = picker;
        this.minValue = min;
        this.maxValue = max;
    }

    /**
     * Accepts the bounds in either order; the range is inclusive at both ends.
     */
    private boolean isValueInRange(int min, int max, int value) {
        boolean result;
        if (max > min) {
            result = value >= min && value <= max;
        } else {
            result = value >= max && value <= min;
        }
        return result;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        try {

            // Appends the new text to the current field text, e.g. dest "1" plus "3" gives 13;
            // non-numeric results are rejected.
            int input = Integer.parseInt(dest.toString() + source.toString());
            if (isValueInRange(minValue, maxValue, input)) {
                return null;
            }
        } catch (NumberFormatException nfe) {
        }

        // An empty string drops the keystroke; null above keeps it.
        return "";
    }
}
