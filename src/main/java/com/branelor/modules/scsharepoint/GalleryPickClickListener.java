package com.branelor.modules.scsharepoint;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class GalleryPickClickListener implements DialogInterface.OnClickListener  {

    final PhotoChooserClickListener parent;

    GalleryPickClickListener(PhotoChooserClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The target picker must be set before the activity starts so the result for code 1301
        // reaches it.
        parent.owner.pickerView = parent.pickerView;
        // start activity for result
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick is started from the owner's fragment, not getActivity(), so the result is
        // delivered there.
        parent.owner.fragment.startActivityForResult(i, 1301);
    }
}
