/*
 * Builds each page when the pager needs it by inflating an ImageView and decoding the photo at its
 * path into it, sized to the screen width (1080 pixels on a screen that wide). Pages the pager
 * drops are removed from the container.
 */
package com.branelor.modules.scphotoprintingservice.mosaic;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelor.modules.scphotoprintingservice.LayoutIds;
import com.branelor.modules.scphotoprintingservice.util.BitmapUtils;

import java.util.List;

/**
 * One page per photo, each photo decoded from its file at the width of the screen.
 */
class MosaicSlideAdapter extends PagerAdapter {
    final LayoutInflater inflater;
    final List<ImgMetadata> images;

    MosaicSlideAdapter(LayoutInflater inflater, List<ImgMetadata> images) {
        this.inflater = inflater;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives no pages rather than a failure.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so the key and the view are the
        // same object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = (ImageView) inflater.inflate(LayoutIds.scphotoprintingservice_mosaicimage, container, false);
        int size = container.getResources().getDisplayMetrics().widthPixels;
        image.setImageBitmap(BitmapUtils.decodeSampledFile(images.get(position).path, size));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }
}
