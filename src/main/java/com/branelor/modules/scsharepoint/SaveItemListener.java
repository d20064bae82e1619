package com.branelor.modules.scsharepoint;

import android.app.Activity;
import android.content.Intent;

import com.branelor.modules.scsharepoint.utils.DialogUtil;

import java.util.ArrayList;

/**
 * Ends the editor once the item is created or updated: its screen closes with the list, the item
 * as saved and whether it is new; an error or a time-out is shown and the form stays.
 */
class SaveItemListener implements DataCallback {
	final ItemEditorView owner;

	SaveItemListener(ItemEditorView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemsLoaded(ArrayList result, String resourceUrl) {
		// The progress dialog closes first, whatever the outcome.
		owner.dismissProgressDialog();
		Intent data = new Intent();
		data.putExtra("listSelected", owner.list);
		// When the result is empty, the item as the editor holds it is sent back instead.
		data.putExtra("listItemSelected", result.isEmpty() ? owner.item : (SPListItem) result.get(0));
		data.putExtra("isModeCreateNewItem", owner.isNewItem);
		// The caller gets RESULT_OK with the list, the item and the flag that says whether the
		// item is new.
		owner.getActivity().setResult(Activity.RESULT_OK, data);
		owner.getActivity().finish();
	}

	@Override
	public void onError(String message) {
		owner.dismissProgressDialog();
		DialogUtil.showDialogWithTitleResource(owner.getActivity(), SharePointResources.scsharepoint_error, message);
	}

	@Override
	public void onTimeout() {
		// A time-out is shown through the same error dialog, with the time-out text.
		onError(owner.resources.getString(SharePointResources.scsharepoint_client_message_time_out));
	}
}
