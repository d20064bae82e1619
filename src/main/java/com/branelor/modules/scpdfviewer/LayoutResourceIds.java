package com.branelor.modules.scpdfviewer;

/**
 * This class declares no layout resource ids.
 */
@SuppressWarnings("all")
public final class LayoutResourceIds {

}
