package com.branelor;

import android.os.Bundle;

/**
 * The fragment that shows a page: its class name and its arguments.
 */
public class FragmentInfo {

	private final String fragmentClassName;
	private final Bundle arguments;

	/**
	 * The class name must name a Fragment subclass that Fragment.instantiate can create. The
	 * arguments may be null.
	 */
	public FragmentInfo(String fragmentClassName, Bundle arguments) {
		this.fragmentClassName = fragmentClassName;
		this.arguments = arguments;
	}

	public String getFragmentClassName() {
		return fragmentClassName;
	}

	public Bundle getArguments() {
		return arguments;
	}
}
