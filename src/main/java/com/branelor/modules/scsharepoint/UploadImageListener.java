package com.branelor.modules.scsharepoint;

import java.util.ArrayList;

/**
 * Goes on with the save once an image of the form is uploaded (the next image, or the item); an
 * error or a time-out is shown and the form stays.
 */
class UploadImageListener implements DataCallback {
	final ItemEditorView owner;
	final String fieldName;

	UploadImageListener(ItemEditorView owner, String fieldName) {
		this.owner = owner;
		this.fieldName = fieldName;
	}

	@Override
	public void onItemsLoaded(ArrayList result, String resourceUrl) {
		// saveItem goes on with the next image or with the item itself.
		owner.saveItem();
	}

	@Override
	public void onError(String message) {
		// An upload failure is shown just as a failed save is.
		new SaveItemListener(owner).onError(message);
	}

	@Override
	public void onTimeout() {
		new SaveItemListener(owner).onTimeout();
	}
}
