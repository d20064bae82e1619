/*
 * Exposes the PDF viewer's view and menu item ids as public int constants, each copied from the
 * R.id field of the same name, with all warnings suppressed on the class.
 */
package com.branelor.modules.scpdfviewer;

/**
 * Integer ids for the viewer's views and menu items, from the app's resource table.
 */
@SuppressWarnings("all")
public final class IdResourceIds {

	/**
	 * Each name must match its R.id field exactly; removing or renaming the resource breaks
	 * compilation here.
	 */
	public static final int scpdfviewer_big_thumbnail_image_view = R.id.scpdfviewer_big_thumbnail_image_view;

	public static final int scpdfviewer_big_thumbnail_progress = R.id.scpdfviewer_big_thumbnail_progress;

	public static final int scpdfviewer_error_layout = R.id.scpdfviewer_error_layout;

	public static final int scpdfviewer_error_text_view = R.id.scpdfviewer_error_text_view;

	public static final int scpdfviewer_loading_view = R.id.scpdfviewer_loading_view;

	/**
	 * The three menu ids sit among the view ids because menu items take their ids from the same id
	 * resource type.
	 */
	public static final int scpdfviewer_menu_contents = R.id.scpdfviewer_menu_contents;

	public static final int scpdfviewer_menu_next = R.id.scpdfviewer_menu_next;

	public static final int scpdfviewer_menu_search = R.id.scpdfviewer_menu_search;

	public static final int scpdfviewer_progress_bar = R.id.scpdfviewer_progress_bar;

	public static final int scpdfviewer_progress_text = R.id.scpdfviewer_progress_text;

	public static final int scpdfviewer_progress_total_text = R.id.scpdfviewer_progress_total_text;

	public static final int scpdfviewer_thumbnail_scroller = R.id.scpdfviewer_thumbnail_scroller;
}
