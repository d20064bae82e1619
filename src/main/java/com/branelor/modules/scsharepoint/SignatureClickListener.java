/*
 * Opens DrawSurfaceActivity to capture a signature for a picker view, sizing the surface to the
 * picker's image view.
 */
package com.branelor.modules.scsharepoint;

import android.content.Intent;
import android.view.View;

import com.branelor.modules.scsharepoint.feedback.PickerView;
import com.branelor.modules.signaturestamp.DrawSurfaceActivity;

class SignatureClickListener implements View.OnClickListener {

    final ItemEditorView owner;
    final PickerView pickerView;

    SignatureClickListener(ItemEditorView owner, PickerView pickerView) {
        this.owner = owner;
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(View v) {
        owner.pickerView = pickerView;
        Intent i = new Intent(owner.getActivity(), DrawSurfaceActivity.class);
        i.putExtra("surfWidth", pickerView.imageView.getWidth());
        i.putExtra("surfHeight", pickerView.imageView.getHeight());
        // Unlike the other pickers, this starts from the activity rather than owner.fragment, so
        // the result with code 1303 is delivered to the activity.
        owner.getActivity().startActivityForResult(i, 1303);
    }
}
