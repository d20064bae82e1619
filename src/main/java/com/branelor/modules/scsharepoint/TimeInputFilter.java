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

            // The text as it would read after the edit: the new text in place of the selection,
            // e.g. "8" with "12" typed over it gives 12; non-numeric results are rejected.
            int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
            if (isValueInRange(minValue, maxValue, input)) {
                return null;
            }
        } catch (NumberFormatException nfe) {
        }

        // An empty string drops the keystroke; null above keeps it.
        return "";
    }
}
