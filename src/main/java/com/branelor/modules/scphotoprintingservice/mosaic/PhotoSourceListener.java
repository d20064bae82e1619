/*
 * Acts on the choice made in the photo-source dialog by matching the clicked label's text. "Take
 * Photo" starts the camera with an output file prepared by the fragment, and "Choose from Library"
 * opens an image picker. Both results come back to MosaicFragment.onActivityResult under their
 * request codes.
 */
package com.branelor.modules.scphotoprintingservice.mosaic;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.branelor.modules.scphotoprintingservice.StringIds;
import com.branelor.modules.scphotoprintingservice.util.DialogUtils;

import java.io.File;

class PhotoSourceListener implements DialogInterface.OnClickListener {
    final MosaicFragment fragment;
    final CharSequence[] items;

    PhotoSourceListener(MosaicFragment fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index into the same label array that the dialog displayed.
        if (items[which].equals("Take Photo")) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The path is stored before launch because the camera returns no path, and
                // onActivityResult reads the file from here.
                fragment.currentPhotoPath = fragment.createImageFilePath();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fragment.currentPhotoPath)));
                fragment.startActivityForResult(intent, MosaicFragment.ACTIVITY_REQUEST_TAKE_PHOTO);
            } catch (ActivityNotFoundException anfe) {
                DialogUtils.showDialog(fragment.getActivity(), fragment.getString(StringIds.scphotoprintingservice_warning), fragment.getString(StringIds.scphotoprintingservice_feature_cant_take_photos));
            }
        } else if (items[which].equals("Choose from Library")) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            fragment.startActivityForResult(Intent.createChooser(intent, "Select File"), MosaicFragment.ACTIVITY_REQUEST_SELECT_PHOTO);
        } else if (items[which].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
