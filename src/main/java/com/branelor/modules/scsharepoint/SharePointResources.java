/*
 * Gives the module's texts fixed names that its code uses in place of resource references. Each
 * constant holds the id of a string from the module's resources, or from the platform's resources
 * for OK.
 */
package com.branelor.modules.scsharepoint;

/**
 * The ids of the module's texts.
 */
public final class SharePointResources {
	public static final int scsharepoint_error = R.string.scsharepoint_error;
	/**
	 * Holds the same string id as scsharepoint_error, so both names show the same text.
	 */
	public static final int error = R.string.scsharepoint_error;
	/**
	 * Comes from the platform's own strings, so it is not part of the module's resources.
	 */
	public static final int OK = android.R.string.ok;
	public static final int info = R.string.scsharepoint_info;
	public static final int save_file_no_sdcard = R.string.scsharepoint_save_file_no_sdcard;
	public static final int scsharepoint_warning = R.string.scsharepoint_warning;
	public static final int scsharepoint_cant_take_photos = R.string.scsharepoint_cant_take_photos;
	public static final int scsharepoint_client_message_rememebering = R.string.scsharepoint_client_message_rememebering;
	public static final int scsharepoint_client_message_no_items = R.string.scsharepoint_client_message_no_items;
	/**
	 * SaveItemListener passes this text to its error dialog when a save times out.
	 */
	public static final int scsharepoint_client_message_time_out = R.string.scsharepoint_client_message_time_out;
	public static final int scsharepoint_client_message_you_must_login_to_area = R.string.scsharepoint_client_message_you_must_login_to_area;
	public static final int scsharepoint_client_message_could_not_load_url = R.string.scsharepoint_client_message_could_not_load_url;
	/**
	 * These ids label the form's create, save and delete actions; the names stand in for the
	 * resource names and must match them.
	 */
	public static final int scsharepoint_create = R.string.scsharepoint_create;
	public static final int scsharepoint_save = R.string.scsharepoint_save;
	public static final int scsharepoint_delete = R.string.scsharepoint_delete;
	public static final int scsharepoint_button_choose_photo = R.string.scsharepoint_button_choose_photo;
	public static final int scsharepoint_button_gallery = R.string.scsharepoint_button_gallery;
	public static final int scsharepoint_button_camera = R.string.scsharepoint_button_camera;
	public static final int scsharepoint_cancel = R.string.scsharepoint_cancel;
}
