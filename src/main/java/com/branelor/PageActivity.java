package com.branelor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * The app's start: shows the page named in its intent (the first page of the pages file by
 * default) through the ModuleDelegate of the page's module. A page shown by a fragment is hosted
 * here and told it is visible; a page shown by an activity is started, and this one closes.
 * An intent may also name the fragment and its arguments directly.
 */
public class PageActivity extends BaseActivity {

	public static final String EXTRA_PAGE = "page";
	public static final String EXTRA_FRAGMENT = "fragment";
	public static final String EXTRA_ARGS = "args";
	private static final String TAG = "PageActivity";
	private static final String PAGE_TAG = "page";

	private boolean toldVisible;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppFiles appFiles = AppFiles.getInstance();
		// Runs before anything reads the app's files.
		appFiles.setContext(this);
		if (savedInstanceState != null) {
			// After recreation, the fragment manager restores the page fragment itself. Adding it
			// again would put a second copy over it.
			return;
		}
		FragmentInfo info = null;
		String fragmentName = getIntent().getStringExtra(EXTRA_FRAGMENT);
		// A fragment named in the intent takes the place of any page extra.
		if (fragmentName != null) {
			info = new FragmentInfo(fragmentName, getIntent().getBundleExtra(EXTRA_ARGS));
		} else {
			PageInfo page = appFiles.getPage(getIntent().getStringExtra(EXTRA_PAGE));
			if (page == null) {
				Log.e(TAG, "No page " + getIntent().getStringExtra(EXTRA_PAGE));
				// The activity stays open with no content.
				return;
			}
			try {
				BaseModuleDelegate delegate = appFiles.getModuleDelegate(page);
				info = delegate.getPageFragmentInfo(this, page);
				if (info == null) {
					Intent intent = delegate.getPageIntent(this, page);
					if (intent != null) {
						startActivity(intent);
						// Closes so no empty activity stays behind the started one.
						finish();
						return;
					}
				}
			} catch (ReflectiveOperationException e) {
				// info stays null here, so nothing is shown.
				Log.e(TAG, "No module " + page.getModule(), e);
			}
		}
		if (info != null) {
			Fragment fragment = Fragment.instantiate(this, info.getFragmentClassName(), info.getArguments());
			// The tag lets onPostResume find the page fragment again.
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, PAGE_TAG).commit();
		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(PAGE_TAG);
		// The page is told only once for each activity instance, not on later resumes.
		if (!toldVisible && fragment != null) {
			toldVisible = true;
			fragment.setUserVisibleHint(true);
		}
	}
}
