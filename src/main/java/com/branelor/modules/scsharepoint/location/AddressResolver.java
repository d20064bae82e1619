package com.branelor.modules.scsharepoint.location;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import com.branelor.modules.scsharepoint.AddressResolverListener;

import java.io.IOException;
import java.util.List;

/**
 * Finds the address of a position in the background (the device's Geocoder) and gives it to the
 * listener on the main thread; the position itself ("latitude, longitude") when none is found.
 */
public class AddressResolver {
	/**
	 * The listener is always called back on this activity's main thread.
	 */
	private final Activity activity;
	private final AddressResolverListener listener;

	public AddressResolver(Activity activity, AddressResolverListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void resolve(final Location location) {
		new Thread() {
			@Override
			public void run() {
				// The position text is the fallback result; it stays when the geocoder finds
				// nothing or throws.
				String text = location.getLatitude() + ", " + location.getLongitude();
				try {
					List<Address> found = new Geocoder(activity).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (found != null && !found.isEmpty()) {
						StringBuilder lines = new StringBuilder();
						// Address line indexes run from 0 to getMaxAddressLineIndex inclusive,
						// hence <=; lines are joined with ", ".
						for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++) {
							lines.append(i > 0 ? ", " : "").append(found.get(0).getAddressLine(i));
						}
						text = lines.toString();
					}
				} catch (IOException e) {
					Log.w("AddressResolver", "No address for " + text, e);
				}
				// A final copy, so the Runnable below can capture it.
				final String address = text;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						listener.onAddressResolved(address);
					}
				});
			}
		}.start();
	}
}
