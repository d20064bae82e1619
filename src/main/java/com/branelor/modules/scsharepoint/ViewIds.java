/*
 * Gives the module's views fixed names for its code. Each constant holds a view id from the
 * module's resources.
 */
package com.branelor.modules.scsharepoint;

/**
 * The ids of the module's views.
 */
public final class ViewIds {
	public static final int scsharepoint_loadingView = R.id.scsharepoint_loadingView;
	public static final int scsharepoint_menu_edit = R.id.scsharepoint_menu_edit;
	public static final int scsharepoint_menu_new = R.id.scsharepoint_menu_new;
	public static final int scsharepoint_feedbackLogo = R.id.scsharepoint_feedbackLogo;
	public static final int scsharepoint_feedbackLL = R.id.scsharepoint_feedbackLL;
	/**
	 * The submit and delete ids name the form's two action buttons.
	 */
	public static final int scsharepoint_submit_btn = R.id.scsharepoint_submit_btn;
	public static final int scsharepoint_delete_btn = R.id.scsharepoint_delete_btn;
	public static final int scsharepoint_webView = R.id.scsharepoint_webView;
}
