/*
 * Shows a dialog that lets the user take a picture with the camera or pick one from the gallery
 * for a picker view. Each button gets a listener holding this object, through which it reaches the
 * owner and the picker view.
 */
package com.branelor.modules.scsharepoint;

import android.app.AlertDialog;
import android.view.View;

import com.branelor.modules.scsharepoint.feedback.PickerView;

class PhotoChooserClickListener implements View.OnClickListener {

    final ItemEditorView owner;
    final PickerView pickerView;

    PhotoChooserClickListener(ItemEditorView owner, PickerView pickerView) {
        this.owner = owner;
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(View v)
    {
        // Show dialog to choose data source "Gallery" or "Camera"
        AlertDialog dialog = (new AlertDialog.Builder(owner.getActivity())).create();
        dialog.setTitle(SharePointResources.scsharepoint_button_choose_photo);
        // setButton, setButton3 and setButton2 place Gallery, Camera and Cancel on the positive,
        // neutral and negative buttons.
        dialog.setButton(owner.getActivity().getResources().getString(SharePointResources.scsharepoint_button_gallery), new GalleryPickClickListener(this));
        dialog.setButton3(owner.getActivity().getResources().getString(SharePointResources.scsharepoint_button_camera), new CameraCaptureClickListener(this));
        dialog.setButton2(owner.getActivity().getResources().getString(SharePointResources.scsharepoint_cancel), new CancelClickListener(this));
        dialog.show();
    }
}
