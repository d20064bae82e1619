package com.branelor.modules.scsharepoint;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Ends the editor once the item is deleted: its screen closes with the list and isDeleted; an
 * error or a time-out is shown and the form stays.
 */
class DeleteItemListener implements DataCallback {
	final ItemEditorView owner;

	DeleteItemListener(ItemEditorView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemsLoaded(ArrayList result, String resourceUrl) {
		owner.dismissProgressDialog();
		Intent data = new Intent();
		data.putExtra("listSelected", owner.list);
		// isDeleted tells the caller the item is gone; listSelected carries the list it was in.
		data.putExtra("isDeleted", true);
		owner.getActivity().setResult(Activity.RESULT_OK, data);
		owner.getActivity().finish();
	}

	@Override
	public void onError(String message) {
		// Errors and time-outs are shown exactly as for a save.
		new SaveItemListener(owner).onError(message);
	}

	@Override
	public void onTimeout() {
		new SaveItemListener(owner).onTimeout();
	}
}
