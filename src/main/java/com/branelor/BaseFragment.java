package com.branelor;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The base of the app's page fragments: each page has an options menu and sets the title of the
 * activity that shows it.
 */
public class BaseFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every page takes part in the activity's options menu.
		setHasOptionsMenu(true);
	}

	public void setTitle(int resId) {
		// getActivity() is null while the fragment is detached, so titles set then are dropped.
		if (getActivity() != null) {
			getActivity().setTitle(resId);
		}
	}

	public void setTitle(CharSequence title) {
		if (getActivity() != null) {
			getActivity().setTitle(title);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Each change of the hint, true or false, is passed on. PageActivity sets it true once,
		// after the first resume.
		onVisibilityChanged(isVisibleToUser);
	}

	/** Told when the page is shown to the user or hidden. */
	public void onVisibilityChanged(boolean visible) {
	}

	/** Shows the page's state anew in the activity's action bar and menu. */
	public void updateViews() {
		if (getActivity() != null) {
			// Makes the activity build its menu again, so the page's menu callbacks run anew.
			getActivity().supportInvalidateOptionsMenu();
		}
	}

	/** Hides the activity's progress indicator. */
	public void stopLoading() {
		if (getActivity() != null) {
			getActivity().setProgressBarIndeterminateVisibility(false);
		}
	}
}
