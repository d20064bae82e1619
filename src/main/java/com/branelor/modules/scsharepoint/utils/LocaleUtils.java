package com.branelor.modules.scsharepoint.utils;

import android.content.Context;

import java.util.Locale;

public class LocaleUtils {

	/** The locale of the context as "ll-CC", for example "en-US". */
	public static String getLocaleTag(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		// A locale without a country gives a trailing dash, e.g. "en-".
		return locale.getLanguage() + "-" + locale.getCountry();
	}
}
