/*
 * Validates the photo count against the page's limits before sending, and shows an alert when the
 * count is out of range.
 */
package com.branelor.modules.scphotoprintingservice.mosaic;

import android.app.AlertDialog;
import android.view.View;

class SendClickListener implements View.OnClickListener {
    final MosaicFragment fragment;

    SendClickListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Example: with min 2 and max 10, a count of 1 shows the minimum alert, 11 shows the
        // maximum alert, and 2 through 10 proceed to send.
        if (fragment.photoCount < fragment.minPhotos) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage("You can't send less than " + fragment.minPhotos + " photo(s)");
            builder.setPositiveButton("Continue", null);
            builder.show();

        } else if (fragment.photoCount > fragment.maxPhotos) {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
            builder.setMessage("Images maximum limit of " + fragment.maxPhotos + " exceeded! You can remove your existing images and then add new ones!");
            builder.setPositiveButton("Continue", null);
            builder.show();
        } else {
            // With no send listener set, a valid tap does nothing.
            if (fragment.sendListener != null)
                fragment.sendListener.onSendPhotos();
        }
    }
}
