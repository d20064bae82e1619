/*
 * Holds int ids for named arrays, running by one from 2131492864 to 2131492870 in name order; the
 * five color and icon ids are set in the static initializer, so they are not compile-time
 * constants.
 */
package com.branelor.modules.scpdfviewer;

@SuppressWarnings("all")
public final class ArrayResourceIds {

	public static final int advance_colors;

	public static final int annotation_dialog_context_menu = 2131492865;

	public static final int icon_colors;

	public static final int signature_colors;

	public static final int standard_colors;

	public static final int stickynote_icons;

	public static final int user_bookmark_dialog_context_menu = 2131492870;

	static {
		advance_colors = 2131492864;
		icon_colors = 2131492866;
		signature_colors = 2131492867;
		standard_colors = 2131492868;
		stickynote_icons = 2131492869;
	}
}
