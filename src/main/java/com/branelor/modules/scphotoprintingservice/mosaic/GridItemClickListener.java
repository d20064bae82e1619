/*
 * Handles a tap on a mosaic grid cell by packing the fragment's whole image list, the tapped
 * position and the auto-caption flag into a Bundle, then handing that Bundle to the fragment's
 * callbacks.
 */
package com.branelor.modules.scphotoprintingservice.mosaic;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final MosaicFragment fragment;

    GridItemClickListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View v, int pos, long id) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("mosaicimages", fragment.mosaicImages);
        args.putInt("selectedIndex", pos);
        args.putBoolean("mosaicAutoCaptionsEnabled", fragment.autoCaptionsEnabled);
        fragment.callbacks.onImageSelected(args);
    }
}
