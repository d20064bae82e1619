/*
 * Forwards any click on its view to the owner's submitItem.
 */
package com.branelor.modules.scsharepoint;

import android.view.View;

class SubmitItemClickListener implements View.OnClickListener {

    final ItemEditorView owner;

    SubmitItemClickListener(ItemEditorView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.submitItem();
    }
}
