package com.branelor;

import android.content.Context;
import android.content.Intent;

/**
 * A module's way into its pages. A module answers with the fragment that shows a page, or with
 * the intent of an activity that does; by default it has neither.
 */
public class BaseModuleDelegate {

	/**
	 * When both methods return null, PageActivity shows nothing for the page.
	 */
	public FragmentInfo getPageFragmentInfo(Context context, PageInfo pageInfo) {
		return null;
	}

	public Intent getPageIntent(Context context, PageInfo pageInfo) {
		return null;
	}
}
