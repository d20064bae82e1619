/*
 * Screen metric helpers that convert pixels to density-independent pixels and read the default
 * display size. They classify a device as a tablet when its shorter side is at least 552 dp, and
 * also cache whether the Play Store package is installed.
 */
package com.branelor.modules.scsharepoint.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtil {
	
    public static int pxToDp(Context context, float px) {
        // Adding 0.5 before the int cast rounds to the nearest value instead of truncating.
        float scale = context.getResources().getDisplayMetrics().density;
        // Divides by density. For example, 1080 px at density 3 gives 360.
        return (int) (px / scale + 0.5f);
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // API 13 and later fill a Point via getSize; older versions use the deprecated width and
        // height getters.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);

            return size;
        } else {
            Display display = wm.getDefaultDisplay();
            return new Point(display.getWidth(), display.getHeight());
        }
    }
    
    public static int getSmallestScreenWidth(Context context) {
        Point size = getScreenSize(context);
        return Math.min(size.x, size.y);
    }
    
    private static Boolean playStoreCache = null;
    
    public static boolean hasPlayStore(Context context) {
        boolean hasPlayStore = false;
        // The first call with a non-null context probes and caches the result in the static field.
        // A null context before that returns false without caching.
        if (playStoreCache != null) {
            hasPlayStore = playStoreCache;
        } else if (context != null) {
        	PackageManager pm = context.getPackageManager();
            try {
                pm.getPackageInfo("com.android.vending", PackageManager.GET_META_DATA);
                playStoreCache = true;
            } catch (PackageManager.NameNotFoundException e) {
                playStoreCache = false;
            }
            hasPlayStore = playStoreCache;
        }

        return hasPlayStore;
    }
    
    public static boolean isTablet(Context context) {
    	int screenDP = pxToDp(context, getSmallestScreenWidth(context));
    	// Example: a 1200 px shorter side at density 2 is 600 dp, so the device counts as a
    	// tablet.
    	return (screenDP >= 552);
    }
}
