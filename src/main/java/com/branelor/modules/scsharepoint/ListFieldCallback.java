/*
 * Receives the result of a lookup load started by ListFieldClickListener. Every outcome first
 * hides the owner's loading view. Timeouts and errors then show an error dialog: the timeout text
 * comes from owner.resources, and the error text comes from the loader.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

import com.branelor.modules.scsharepoint.utils.DialogUtil;

import java.util.ArrayList;

class ListFieldCallback implements DataCallback {

    final ListFieldClickListener parent;

    ListFieldCallback(ListFieldClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onTimeout() {
        parent.owner.loadingView.setVisibility(View.GONE);
        String alertTitle = parent.owner.getActivity().getResources().getString(SharePointResources.scsharepoint_error);
        String alertMessage = parent.owner.resources.getString(SharePointResources.scsharepoint_client_message_time_out);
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
        // Loaded items are appended to the field's lookup items, keeping any already there. Each
        // element must be an SPListItem for the cast to succeed.
        for(int i = 0; i < list.size(); i++) {
            parent.spField.lookupItems.add((SPListItem)list.get(i));
        }
        // Choices are rebuilt only after the append, then shown with the same false flag that the
        // click listener passes.
        parent.owner.loadLookupChoices(parent.spField, parent.field);
        parent.owner.populateChoices(parent.field, false);
    }
}
