/*
 * Receives the result of a lookup load started by MultiListFieldClickListener and mirrors
 * ListFieldCallback. Each outcome hides the loading view, timeouts and errors show an error
 * dialog, and loaded items are added to the field before its choices are rebuilt.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import com.branelor.modules.scsharepoint.utils.DialogUtil;

import java.util.ArrayList;

class MultiListFieldCallback implements DataCallback {

    final MultiListFieldClickListener parent;

    MultiListFieldCallback(MultiListFieldClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeout() {
        parent.owner.loadingView.setVisibility(View.GONE);
        String alertTitle = parent.owner.getActivity().getResources().getString(SharePointResources.scsharepoint_error);
        // The timeout text here is a fixed string, not a resource.
        String alertMessage = "Time Out";
        DialogUtil.showDialog(parent.owner.getActivity(), alertTitle, alertMessage);
    }

    @Override
    public void onError(String message) {
        parent.owner.loadingView.setVisibility(View.GONE);
        String alertTitle = parent.owner.getActivity().getResources().getString(SharePointResources.scsharepoint_error);
        DialogUtil.showDialog(parent.owner.getActivity(), alertTitle, message);
    }

    @Override
    public void onItemsLoaded(ArrayList list, String resourceUrl) {
        parent.owner.loadingView.setVisibility(View.GONE);
        // Items are appended to those already held and must each be SPListItem instances;
        // populateChoices then gets true, as the click listener passed.
        for(int i = 0; i < list.size(); i++) {
            parent.spField.lookupItems.add((SPListItem)list.get(i));
        }
        parent.owner.loadLookupChoices(parent.spField, parent.field);
        parent.owner.populateChoices(parent.field, true);
    }
}
