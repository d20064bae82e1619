package com.branelor.modules.scpdfviewer;

/**
 * Integer ids for menu resources, from the app's resource table.
 */
@SuppressWarnings("all")
public final class MenuResourceIds {

	/**
	 * Same value as R.menu.scpdfviewer_menu; the two names must stay in step.
	 */
	public static final int scpdfviewer_menu = R.menu.scpdfviewer_menu;
}
