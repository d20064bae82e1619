package com.branelor.modules.scpdfviewer;

/**
 * Integer ids for string resources, from the app's resource table.
 */
@SuppressWarnings("all")
public final class StringResourceIds {

	/**
	 * Values come from R.string, so each string must exist in the module's resources.
	 */
	public static final int scpdfviewer_no_native_libs = R.string.scpdfviewer_no_native_libs;

	public static final int scpdfviewer_no_pdf_file = R.string.scpdfviewer_no_pdf_file;

	public static final int scpdfviewer_bad_pdf_file = R.string.scpdfviewer_bad_pdf_file;
}
