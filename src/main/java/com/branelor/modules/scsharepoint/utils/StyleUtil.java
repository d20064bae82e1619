package com.branelor.modules.scsharepoint.utils;

import android.os.Bundle;
import android.view.View;

public class StyleUtil {

	/**
	 * Styles a view of the form. The module has no style settings of its own (its callers pass no
	 * Bundle), so the views keep the app theme's look.
	 */
	public static void applyStyle(View view, Bundle style) {
	}
}
