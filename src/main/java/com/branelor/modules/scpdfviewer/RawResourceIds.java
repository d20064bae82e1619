package com.branelor.modules.scpdfviewer;

/**
 * Integer ids for raw resources, from the app's resource table.
 */
@SuppressWarnings("all")
public final class RawResourceIds {

	/**
	 * The id of the raw resource, not its contents; read it through Resources.
	 */
	public static final int pdfnet = R.raw.pdfnet;
}
