package com.branelor.modules.scsharepoint;

/**
 * Reads SharePoint's lookup form "id;#text".
 */
public class LookupUtil {

	/** The text of a lookup value: "12;#Seattle" gives "Seattle"; other values are kept. */
	public static String getDisplayValue(String value) {
		if (value == null) {
			return "";
		}
		int separator = value.indexOf(";#");
		// Only the first ";#" splits: "3;#a;#b" gives "a;#b".
		return separator == -1 ? value : value.substring(separator + 2);
	}
}
