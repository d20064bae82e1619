/*
 * Picks the first loaded list as the fragment's selected list and continues through refreshData,
 * leaving the loading view up for that next load.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import com.branelor.modules.scsharepoint.utils.DialogUtil;

import java.util.ArrayList;

/**
 * Receives the loaded lists and selects the first one.
 */
class ListsCallback implements DataCallback{
    final SharePointFragment fragment;

    ListsCallback(SharePointFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onItemsLoaded(ArrayList lists, String resourceUrl) {
		// An empty result ends loading here; a first entry that is not an SPList changes nothing.
		if (lists.size() > 0) {
			Object list = lists.get(0);
			if (list instanceof SPList) {
				fragment.selectedList = (SPList) list;
				fragment.refreshData();
			}
		} else  {
			fragment.loadingView.setVisibility(View.GONE);
		}
    }

	@Override
	public void onError(String error) {
		fragment.loadingView.setVisibility(View.GONE);
		// A 401 restarts the login instead of showing the error.
		if (error.equals("401 - UNAUTHORIZED")) {
			SharePointFragment.startLogin(fragment, "", "");
		} else {
			DialogUtil.showDialog(fragment.getActivity(), fragment.getResources().getString(SharePointResources.error), error);
		}
	}

	@Override
	public void onTimeout() {
		fragment.loadingView.setVisibility(View.GONE);
	}
    
}
