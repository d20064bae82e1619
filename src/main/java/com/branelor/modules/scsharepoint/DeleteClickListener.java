/*
 * A click on the delete button asks for confirmation; OK hands the deletion to the editor, and
 * cancel only closes the dialog.
 */
package com.branelor.modules.scsharepoint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Asks whether to delete the item, and deletes it on OK.
 */
class DeleteClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final ItemEditorView owner;

	DeleteClickListener(ItemEditorView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(owner.getActivity()).setMessage(R.string.scsharepoint_delete_question)
				.setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Called only for the OK button, since cancel has no listener.
		owner.deleteCurrentItem();
	}
}
