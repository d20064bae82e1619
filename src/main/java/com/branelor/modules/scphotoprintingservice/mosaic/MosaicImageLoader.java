package com.branelor.modules.scphotoprintingservice.mosaic;

import android.content.Context;
import android.graphics.Bitmap;

import com.branelor.modules.scphotoprintingservice.bitmapfun.ImageResizer;
import com.branelor.modules.scphotoprintingservice.util.BitmapUtils;

/**
 * Loads the mosaic's tiles: the data is a photo's file path (or, with fromAppFiles, the name of
 * one of the app's own files), decoded at the tile size.
 */
public class MosaicImageLoader extends ImageResizer {
    private final boolean fromAppFiles;

    public MosaicImageLoader(Context context, int imageSize, boolean fromAppFiles) {
        super(context, imageSize);
        this.fromAppFiles = fromAppFiles;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        // String.valueOf turns null data into the text "null" rather than throwing.
        String name = String.valueOf(data);
        // Both decoders get the same size limit. Which one runs is fixed at construction.
        return fromAppFiles ? BitmapUtils.decodeSampledStream(name, imageWidth) : BitmapUtils.decodeSampledFile(name, imageWidth);
    }
}
