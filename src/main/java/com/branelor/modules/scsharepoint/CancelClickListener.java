/*
 * Handles the Cancel button of the photo dialog; the dialog closes itself on any button click, so
 * nothing else is needed.
 */
package com.branelor.modules.scsharepoint;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final PhotoChooserClickListener parent;

    CancelClickListener(PhotoChooserClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // do nothing here
    }
}
