package com.branelor.modules.scsharepoint;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Rejects keystrokes that would put the field's number outside min..max.
 */
class DateInputFilter implements InputFilter {

    final DatePicker picker;
    private int minValue;
    private int maxValue;

    public DateInputFilter(DatePicker picker, int min, int max) {
        this.picker = picker;
        this.minValue = min;
        this.maxValue = max;
    }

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
            // e.g. "2024" with "2023" typed over it gives 2023; non-numeric input is rejected.
            final int input = Integer.parseInt(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
            if (isValueInRange(minValue, maxValue, input)) {
                return null;
            }
        } catch (NumberFormatException nfe) {
        }
        return "";
    }
}
