/*
 * Handles the Camera choice of the photo dialog. It records the picker view on the owner, then
 * asks a camera app to save a JPEG and starts that app from the owner's fragment with request code
 * 1302. If no activity can take the capture intent, a warning dialog is shown instead.
 */
package com.branelor.modules.scsharepoint;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.branelor.modules.scsharepoint.utils.DialogUtil;

import java.io.File;

class CameraCaptureClickListener implements DialogInterface.OnClickListener {

    final PhotoChooserClickListener parent;

    CameraCaptureClickListener(PhotoChooserClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        try {
            parent.owner.pickerView = parent.pickerView;
            // the camera app writes the photo to this file
            Intent i = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            // The file sits in the external storage root and is named after the picker's field. A
            // field named Photo gives Photo.jpg, so each capture for that field overwrites the
            // same file.
            i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), parent.pickerView.field.name+ ".jpg")));
            // start activity for result
            parent.owner.fragment.startActivityForResult(i, 1302);
        }
        catch (ActivityNotFoundException ex) {
            // Camera is not available
            int cantTakePhotosAlertTitle =SharePointResources.scsharepoint_warning;
            int cantTakePhotosAlertMsg =SharePointResources.scsharepoint_cant_take_photos;
            DialogUtil.showDialogWithResources(parent.owner.getActivity(), cantTakePhotosAlertTitle, cantTakePhotosAlertMsg);
        }
    }
}
