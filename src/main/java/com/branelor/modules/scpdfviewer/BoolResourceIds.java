/*
 * Holds int ids for named boolean settings. Unlike the other id holders, the values do not follow
 * name order at the start: abc_allow_stacked_button_bar has the lowest, 2131230720, and
 * abc_action_bar_embed_tabs has 2131230724.
 */
package com.branelor.modules.scpdfviewer;

@SuppressWarnings("all")
public final class BoolResourceIds {

	public static final int abc_action_bar_embed_tabs = 2131230724;

	public static final int abc_action_bar_embed_tabs_pre_jb = 2131230721;

	public static final int abc_action_bar_expanded_action_views_exclusive = 2131230725;

	public static final int abc_allow_stacked_button_bar = 2131230720;

	public static final int abc_config_actionMenuItemAllCaps = 2131230726;

	public static final int abc_config_allowActionMenuItemTextWithIcon = 2131230722;

	public static final int abc_config_closeDialogWhenTouchOutside = 2131230727;

	public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131230728;

	public static final int apk_expansion_files_enabled = 2131230729;

	public static final int app_licensing_enabled = 2131230730;

	public static final int default_circle_indicator_centered = 2131230731;

	public static final int default_circle_indicator_snap = 2131230732;

	public static final int default_line_indicator_centered = 2131230733;

	public static final int default_title_indicator_selected_bold = 2131230734;

	public static final int default_underline_indicator_fades = 2131230735;

	public static final int gcm_enabled = 2131230736;

	public static final int in_app_billing_enabled = 2131230737;

	public static final int is_previewer = 2131230738;

	/**
	 * Set in the static block to 2131230723, between abc_config_allowActionMenuItemTextWithIcon
	 * (2131230722) and abc_action_bar_embed_tabs (2131230724); as a blank final it is not a
	 * compile-time constant and cannot be a switch case label.
	 */
	public static final int isTablet;

	/**
	 * Jumps from 2131230738 for is_previewer to 2131230741; the last three fields then run on by
	 * one to sync_enabled at 2131230743.
	 */
	public static final int rotation_enabled = 2131230741;

	public static final int scm_enabled = 2131230742;

	public static final int sync_enabled = 2131230743;

	static {
		isTablet = 2131230723;
	}
}
