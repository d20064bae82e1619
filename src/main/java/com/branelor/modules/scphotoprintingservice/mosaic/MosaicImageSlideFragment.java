/*
 * Shows the photos passed in its arguments in a ViewPager, one page each, opening on the tapped
 * one. The host sets listener, and the remove item of the options menu hands it the index of the
 * page on screen. That index is the photo's index in the "mosaicimages" list, because the adapter
 * keeps that list's order.
 */
package com.branelor.modules.scphotoprintingservice.mosaic;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.branelor.BaseFragment;
import com.branelor.modules.scphotoprintingservice.LayoutIds;
import com.branelor.modules.scphotoprintingservice.MenuIds;
import com.branelor.modules.scphotoprintingservice.ViewIds;

import java.util.ArrayList;

/**
 * Shows the order's photos one at a time, starting at the tapped one ("mosaicimages",
 * "selectedIndex"); its menu removes the photo on screen through the listener.
 */
public class MosaicImageSlideFragment extends BaseFragment {

    /**
     * Set by the host; while it is null, the remove item is not handled here and falls through to
     * the superclass.
     */
    public MosaicSlideListener listener;
    private ViewPager pager;

    /**
     * The args must hold "mosaicimages", a parcelable list of ImgMetadata, and "selectedIndex",
     * the page to open on.
     */
    public static MosaicImageSlideFragment newInstance(Bundle args) {
        MosaicImageSlideFragment fragment = new MosaicImageSlideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.scphotoprintingservice_fragment_mosaic_image_slide, container, false);
        ArrayList<ImgMetadata> images = getArguments().getParcelableArrayList("mosaicimages");
        pager = (ViewPager) view.findViewById(ViewIds.scphotoprintingservice_pager);
        pager.setAdapter(new MosaicSlideAdapter(inflater, images));
        // Runs after setAdapter because the pager can only move to a page its adapter has; an
        // index past the end lands on the last page.
        pager.setCurrentItem(getArguments().getInt("selectedIndex"));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(MenuIds.scphotoprintingservice_mosaic_image_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true marks the tap as handled.
        if (item.getItemId() == ViewIds.scphotoprintingservice_remove && listener != null) {
            listener.onCloseAfterRemoveMosaicImageSlideFragmentListener(pager.getCurrentItem());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
