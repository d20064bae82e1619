package com.branelor.modules.scsharepoint;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {

    final ItemEditorView owner;

    RefreshClickListener(ItemEditorView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Refresh submits the editor instead of reloading it.
        owner.submitItem();
    }
}
