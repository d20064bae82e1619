package com.branelor.modules.scsharepoint.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.branelor.FragmentInfo;
import com.branelor.PageActivity;

public class IntentUtils {

	/** Opens a mail to the address. */
	public static void sendEmail(Activity activity, String address) {
		// ACTION_SENDTO with a mailto URI offers only mail apps.
		launchIntent(activity, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
	}

	/** Shows the address on a map. */
	public static void openMap(Activity activity, String address) {
		// geo:0,0?q= asks the map app to search the text; encoding keeps spaces, commas and '#'
		// from breaking the URI.
		launchIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
	}

	/** Shows the position "latitude,longitude" on a map. */
	public static void openLatLong(Activity activity, String latLong) {
		// "52.5, 13.4" becomes "52.5,13.4", giving "geo:52.5,13.4?q=52.5,13.4", which centres on
		// the point and marks it.
		String position = latLong.replace(" ", "");
		launchIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position)));
	}

	/** Starts the intent; nothing happens when no app takes it. */
	public static void launchIntent(Activity activity, Intent intent) {
		try {
			// When no app handles the intent, it is only logged.
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Log.w("IntentUtils", "No app for " + intent, e);
		}
	}

	/** The intent that shows the fragment with its arguments in a page of the app. */
	public static Intent createIntent(FragmentInfo info, Activity activity) {
		return new Intent(activity, PageActivity.class).putExtra(PageActivity.EXTRA_FRAGMENT, info.getFragmentClassName())
				.putExtra(PageActivity.EXTRA_ARGS, info.getArguments());
	}
}
