/*
 * Callback contract receiving a changed time as hour, minute and an AM/PM selection value.
 */
package com.branelor.modules.scsharepoint;

public interface TimeChangeListener {

    public void onTimeChanged(int hour, int min, int amPmSelection);
}
