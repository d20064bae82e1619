/*
 * Supplies one square ImageView per entry in the fragment's mosaicImages, sized to the fragment's
 * imageSize and filled asynchronously by the fragment's image loader from each entry's stored
 * path. The count is read from the fragment on every call, so replacing the list and calling
 * notifyDataSetChanged is enough to show new photos.
 */
package com.branelor.modules.scphotoprintingservice.mosaic;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branelor.modules.scphotoprintingservice.StyleableRes;

public class MosaicGridAdapter
        extends BaseAdapter {

    private Context context;
    private int galleryItemBackground;
    final MosaicFragment fragment;

    public MosaicGridAdapter(MosaicFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;

        TypedArray a = fragment.getActivity().obtainStyledAttributes(StyleableRes.Gallery);
        this.galleryItemBackground = a.getResourceId(StyleableRes.Gallery_android_galleryItemBackground, 0);
        a.recycle();
    }

    @Override
    public int getCount() {
        return this.fragment.mosaicImages.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;

        // Only new views get the fixed cell size and center cropping; recycled views already have
        // them.
        if (convertView == null) {
            imageView = new ImageView(this.context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(this.fragment.imageSize, this.fragment.imageSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }

        // Black shows behind the cell until the loaded bitmap arrives.
        imageView.setBackgroundColor(0xff000000);

        // load the image from its stored path
        ImgMetadata item = (ImgMetadata) fragment.mosaicImages.get(position);
        String imgPath = item.path;
        // The path string is the cache key. On a recycled view, a pending task for a different
        // path is cancelled, and a pending task for the same path is left running.
        this.fragment.getImageLoader().loadImage(imgPath, imageView);

        return imageView;
    }
}
