/*
 * Decodes an image into a Bitmap scaled down by a power of two so that its shorter side lands near
 * a requested size. Each method makes two passes: the first reads only the dimensions, and the
 * second decodes pixels with the chosen sample size. decodeSampledStream reads through AppFiles,
 * and decodeSampledFile reads from a filesystem path.
 */
package com.branelor.modules.scphotoprintingservice.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.branelor.AppFiles;

import java.io.InputStream;

import org.apache.commons.io.IOUtils;

public class BitmapUtils {
	public static Bitmap decodeSampledStream(String fileName, int reqSize){
		 final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    // The bounds-only pass consumes this stream, so the second pass opens the file again.
		    InputStream in = AppFiles.getInstance().openFile(fileName);
		    BitmapFactory.decodeStream(in,null, options);
		    IOUtils.closeQuietly(in);
	      // Calculate inSampleSize
	      int inSampleSize = 1;

	    	  // Sample size is a power of two chosen from the shorter side, e.g. shorter side 1000
	    	  // and reqSize 300: ratio 0.3, log(0.3)/log(0.5) is about 1.74, truncated to 1, so
	    	  // inSampleSize is 2.
	    	  if (options.outHeight > reqSize || options.outWidth > reqSize) {
			        // When the shorter side is already within reqSize, the ratio is at least 1 and
			        // the exponent is zero or negative. For example, 2000x200 with reqSize 300
			        // gives ratio 1.5 and exponent 0, so the sample size is 1. A ratio of 2 or
			        // more yields 0, which BitmapFactory treats like 1.
			        double ratio = ((double)reqSize / Math.min(options.outHeight, options.outWidth));
			        inSampleSize = (int)Math.pow(2,(int)(Math.log(ratio) / Math.log(0.5)));
			    }

	      // Decode bitmap with inSampleSize set
	      final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	      decodeOptions.inSampleSize = inSampleSize;decodeOptions.inPurgeable=true;
	      in = AppFiles.getInstance().openFile(fileName);
	      // Returns null if the data cannot be decoded.
	      Bitmap bitmap = BitmapFactory.decodeStream(in,null, decodeOptions);
	      IOUtils.closeQuietly(in);
	      return bitmap;
		} 
	/**
	 * Same sizing rule as decodeSampledStream, but decodeFile opens the path itself for each pass.
	 * For example, a 4000x3000 file with reqSize 500 gives ratio 0.167, exponent 2, and sample
	 * size 4.
	 */
	public static Bitmap decodeSampledFile(String fileName, int reqSize){
		 final BitmapFactory.Options options = new BitmapFactory.Options();
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(fileName,options);
		      // Calculate inSampleSize
		      int inSampleSize = 1;

		    	  if (options.outHeight > reqSize || options.outWidth > reqSize) {
				        double ratio = (double)reqSize / Math.min(options.outHeight, options.outWidth);
				        inSampleSize = (int)Math.pow(2,(int) (Math.log(ratio) / Math.log(0.5)));
				    }

		      // Decode bitmap with inSampleSize set
		      final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		      decodeOptions.inSampleSize = inSampleSize;
		      decodeOptions.inPurgeable=true;

		      return BitmapFactory.decodeFile(fileName,decodeOptions);
			}

}
