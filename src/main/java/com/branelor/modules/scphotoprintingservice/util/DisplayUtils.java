/*
 * Converts density-independent pixels to pixels and reads the default display's size. On API 13
 * and later it uses Display.getSize; older platforms fall back to getWidth and getHeight.
 */
package com.branelor.modules.scphotoprintingservice.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {

	private static Boolean cachedFlag = null;

	public static int dpToPx(Context con,float dps) {
		float scale = con.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel for positive values; for
		// example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dps * scale + 0.5f);

	}

	@TargetApi(13)
	public static Point getScreenSize(Context con){
		Point size;
		WindowManager windowManager = (WindowManager)con.getSystemService(Context.WINDOW_SERVICE);
	    if (Build.VERSION.SDK_INT >= 13 ) {
	    	size = new Point();
	    	Display d = windowManager.getDefaultDisplay();  
	    	d.getSize(size);	   
	    }else{
	    	Display d = windowManager.getDefaultDisplay();  
	    	size = new Point(d.getWidth(),d.getHeight());
	    }
	    return size;
	}

	public static int getScreenWidth(Context con){
		return getScreenSize(con).x;
	}


}
