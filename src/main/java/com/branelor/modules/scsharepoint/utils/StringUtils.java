package com.branelor.modules.scsharepoint.utils;

public class StringUtils {

	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static boolean areEqual(String first, String second) {
		// Two nulls are equal; null never equals a string.
		return first == null ? second == null : first.equals(second);
	}

	/** The last segment of a path or URL: "http://h/a/b.pdf" gives "b.pdf". */
	public static String getFileName(String url) {
		// A string without '/' is returned whole; a trailing '/' gives "".
		return url.substring(url.lastIndexOf('/') + 1);
	}
}
