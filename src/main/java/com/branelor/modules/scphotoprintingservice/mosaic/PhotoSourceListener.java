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
    final CharSequence sequences[];

    PhotoSourceListener(MosaicFragment mosaicfragment, CharSequence acharsequence[]) {
        this.fragment = mosaicfragment;
        this.sequences = acharsequence;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Labels are matched by text against those built in showPhotoSourceDialog.
        if (sequences[i].equals("Take Photo")) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fragment.currentPhotoPath = fragment.createImageFilePath();
                // The camera writes to currentPhotoPath, which the result handler then reads.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(fragment.currentPhotoPath)));
                fragment.startActivityForResult(intent, MosaicFragment.ACTIVITY_REQUEST_TAKE_PHOTO);
            } catch (ActivityNotFoundException anfe) {
                DialogUtils.showDialog(fragment.getActivity(), fragment.getString(StringIds.scphotoprintingservice_warning), fragment.getString(StringIds.scphotoprintingservice_feature_cant_take_photos));
            }
        } else if (sequences[i].equals("Choose from Library")) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            fragment.startActivityForResult(Intent.createChooser(intent, "Select File"), MosaicFragment.ACTIVITY_REQUEST_SELECT_PHOTO);
        } else if (sequences[i].equals("Cancel")) {
            dialoginterface.dismiss();
        }
    }
}
