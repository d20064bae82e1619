package com.branelor.modules.scsharepoint;

import java.io.Serializable;

/**
 * A sub-site of a SharePoint site: its title and URL.
 */
public class SPWeb implements Serializable {
	/**
	 * It is kept fixed so that an SPWeb put in a Bundle reads back across builds.
	 */
	private static final long serialVersionUID = 1L;

	public String title;
	public String URL;
}
