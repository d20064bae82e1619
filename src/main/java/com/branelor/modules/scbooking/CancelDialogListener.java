/*
 * Handles the negative button of the cancel-booking confirmation dialog by dismissing the dialog,
 * so no cancel request is made.
 */
package com.branelor.modules.scbooking;

import android.content.DialogInterface;

/**
 * Handles dialog buttons presses.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {

    final CancelClickListener owner;

    CancelDialogListener(CancelClickListener _owner) {
        this.owner = _owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
