package com.branelor.modules.scpdfviewer;

/**
 * Integer ids for layout resources, from the app's resource table.
 */
@SuppressWarnings("all")
public final class LayoutResourceIds {

	public static final int scpdfviewer_fragment = R.layout.scpdfviewer_fragment;
}
