/*
 * Callback contract that receives a Calendar holding a changed date.
 */
package com.branelor.modules.scsharepoint;

import java.util.Calendar;

public interface DateChangeListener {

    public void onDateChanged(Calendar newDate);
}
