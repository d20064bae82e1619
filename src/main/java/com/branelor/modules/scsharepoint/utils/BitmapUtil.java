package com.branelor.modules.scsharepoint.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {

	public static Bitmap decodeSampledBitmap(Uri imageUri, int maxDimension, Activity activity) {
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// A bounds-only decode fills outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;

		if (imageUri.toString().indexOf("content://") == 0) {
			try {
				InputStream is = activity.getContentResolver().openInputStream(imageUri);
				BitmapFactory.decodeStream(is, null, options);
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else {
			try {
				FileInputStream fis;
				fis = new FileInputStream(new File(imageUri.getPath()));
				BitmapFactory.decodeStream(fis, null, options);
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		int inSampleSize = 1;
        if (options.outHeight > maxDimension || options.outWidth > maxDimension) {
            // Computes 2 to the power of the truncated log2(shorter side / maxDimension). Example:
            // 4000x3000 with maxDimension 1000 gives log2(3) ≈ 1.58, so 2 and a 2000x1500 result.
            // For 1200x800, log2(0.8) is below 0, so the result is 1.
            inSampleSize = (int)Math.pow(2, (int)(Math.log(maxDimension /
               (double) Math.min(options.outHeight, options.outWidth)) / Math.log(0.5)));
        }
        
		final BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
		sampleOptions.inSampleSize = inSampleSize;
		// RGB_565 stores two bytes per pixel and no alpha.
		sampleOptions.inPreferredConfig = Bitmap.Config.RGB_565;

		Bitmap bitmap = null;

		if (imageUri.toString().indexOf("content://") == 0) {
	        try {
	        	InputStream is = activity.getContentResolver().openInputStream(imageUri);
	        	bitmap = BitmapFactory.decodeStream(is, null, sampleOptions);
	        	is.close();
	        }
	        catch (IOException e) {
	            Log.e("ImageUtil", "decodeBitmapFromStream error", e);
	        }
		}
		else {
			try {
				FileInputStream fis;
				fis = new FileInputStream(new File(imageUri.getPath()));
				bitmap = BitmapFactory.decodeStream(fis, null, sampleOptions);
				fis.close();
			} catch (IOException e) {
	            Log.e("ImageUtil", "decodeBitmapFromStream error", e);
			}
		}
		
		// Null when the second open or decode fails.
		return bitmap;
	}
}
