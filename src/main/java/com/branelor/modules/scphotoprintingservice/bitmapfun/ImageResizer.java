package com.branelor.modules.scphotoprintingservice.bitmapfun;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import java.io.FileDescriptor;

/**
 * A simple subclass of {@link ImageWorker} that resizes images from resources given a target width
 * and height. The decoding runs in a background thread via {@link BitmapWorkerTask}.
 */
public class ImageResizer extends ImageWorker {
    /**
     * Target size in pixels, passed as reqWidth and reqHeight each time decodeBitmap runs on a
     * worker thread.
     */
    protected int imageWidth;
    protected int imageHeight;

    /**
     * Initialize providing a single target image size (used for both width and height);
     *
     * @param context    Context used to get the resources
     * @param imageWidth The target width and height
     */
    public ImageResizer(Context context, int imageWidth) {
        super(context);
        // The single size is used for both width and height, so the target is square.
        setSize(imageWidth);
    }

    /**
     * Calculate an inSampleSize for use in a {@link BitmapFactory.Options} object when decoding
     * bitmaps using the decode* methods from {@link BitmapFactory}. The sample size is the smaller
     * of the rounded height and width ratios, increased further while the decoded bitmap would
     * still hold more than twice the requested number of pixels.
     *
     * @param options   An options object with out* params already populated (run through a decode*
     *                  method with inJustDecodeBounds==true
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @return The value to be used for inSampleSize
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // No downsampling when the image already fits both requested dimensions.
        if (height > reqHeight || width > reqWidth) {

            // Math.round rounds half up, so a ratio of 1.4 gives 1 (full size) and 2.5 gives 3.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // The smaller ratio keeps both sides at or above the request. Example: 4000x3000 into
            // 200x200 gives ratios 15 and 20, so 15.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;

            // This offers some additional logic in case the image has a strange
            // aspect ratio. For example, a panorama may have a much larger
            // width than height. In these cases the total pixels might still
            // end up being too large to fit into memory. So we should be more
            // aggressive with sample down the image (=larger inSampleSize).

            final float totalPixels = width * height;

            // Anything more than 2x the requested pixels we'll sample down further
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // The pixel product is formed in int before widening, so it is exact only below 2^31
            // pixels. Example: an 8000x1000 panorama into 200x200 starts at 5 and climbs to 10,
            // where 8,000,000/100 = 80,000 no longer exceeds the 80,000 cap.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * Decode and sample down a bitmap from resources to the requested width and height.
     *
     * @param res       The resources object containing the image data
     * @param resId     The resource id of the image data
     * @param reqWidth  The requested width of the resulting bitmap
     * @param reqHeight The requested height of the resulting bitmap
     * @param cache     The ImageCache used to find candidate bitmaps for use with inBitmap
     * @return A bitmap sampled down from the original with the same aspect ratio
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight, ImageCache cache) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, the decode only fills outWidth and outHeight and returns no
        // bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // If we're running on Honeycomb or newer, try to use inBitmap
        if (Utils.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        // Second decode of the same resource, now with the sample size. inJustDecodeBounds must be
        // false or no bitmap is returned.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Decode and sample down a bitmap from a file descriptor to the requested width and height.
     *
     * @param fileDescriptor The file descriptor to read the image from
     * @param reqWidth       The requested width of the resulting bitmap
     * @param reqHeight      The requested height of the resulting bitmap
     * @param cache          The ImageCache used to find candidate bitmaps for use with inBitmap
     * @return A bitmap sampled down from the original with the same aspect ratio
     */
    public static Bitmap decodeSampledBitmapFromDescriptor(
            FileDescriptor fileDescriptor, int reqWidth, int reqHeight, ImageCache cache) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only. The same descriptor is decoded again below.
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // If we're running on Honeycomb or newer, try to use inBitmap
        if (Utils.hasHoneycomb()) {
            addInBitmapOptions(options, cache);
        }

        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /**
     * Hook called by both decode methods, and only when Utils.hasHoneycomb() is true.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected static void addInBitmapOptions(BitmapFactory.Options options, ImageCache cache) {
        // No bitmap is reused through inBitmap, so the options stay unchanged.
    }

    /**
     * The main processing method. This happens in a background thread. The work is done by
     * decoding the image resource and resizing it.
     *
     * @param resId The resource id of the image
     * @return The decoded bitmap
     */
    private Bitmap decodeBitmap(int resId) {
        if (LogConfig.DEBUG) {
            Log.d("ImageResizer", "processBitmap - " + resId);
        }
        // getImageCache() is null until a cache has been added, or after it is closed.
        return decodeSampledBitmapFromResource(resources, resId, imageWidth, imageHeight, getImageCache());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Bitmap processBitmap(Object data) {
        // data must have an integer string form, such as a resource id. Anything else throws
        // NumberFormatException on the worker thread.
        return decodeBitmap(Integer.parseInt(String.valueOf(data)));
    }

    /**
     * Set the target image width and height.
     */
    public void setImageSize(int width, int height) {
        // Read only when a decode runs, so a change affects only tasks that have not decoded yet.
        imageWidth = width;
        imageHeight = height;
    }

    /**
     * Set the target image size (width and height will be the same).
     */
    public void setSize(int size) {
        setImageSize(size, size);
    }
}
