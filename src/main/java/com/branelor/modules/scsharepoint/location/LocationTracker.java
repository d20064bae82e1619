package com.branelor.modules.scsharepoint.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.util.Log;

/**
 * Follows the device's position from its GPS and network providers, starting from their last
 * known positions, and hands each one to the listener (and each better one to its LocationCallback).
 */
public class LocationTracker {
	private static final String TAG = "LocationTracker";
	/**
	 * 120000 ms.
	 */
	private static final long TWO_MINUTES = 2 * 60 * 1000;
	private final LocationManager manager;
	private final ForwardingLocationListener listener;
	Location lastLocation;

	public LocationTracker(Activity activity, LocationListener listener) {
		this.manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		this.listener = new ForwardingLocationListener(this, listener);
	}

	/** Starts following the position, asking for one every intervalMs. */
	public void start(long intervalMs) {
		try {
			// Each enabled provider's last known position goes to the listener before updates are
			// asked for, so tracking starts with a position at once.
			for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
				if (manager.isProviderEnabled(provider)) {
					Location last = manager.getLastKnownLocation(provider);
					if (last != null) {
						listener.onLocationChanged(last);
					}
					// Minimum distance 0: updates come by time alone, delivered on the main
					// looper.
					manager.requestLocationUpdates(provider, intervalMs, 0, listener, Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			Log.w(TAG, "No permission for the position", e);
		}
	}

	public void stop() {
		manager.removeUpdates(listener);
	}

	/** Whether the position is better than the current one: newer by two minutes, or no less accurate. */
	public static boolean isBetterLocation(Location location, Location current) {
		// A position over two minutes newer always wins. Otherwise it must be no older and have an
		// accuracy radius no larger: 30 s newer at 20 m beats 50 m, at 80 m it does not.
		return current == null || location.getTime() - current.getTime() > TWO_MINUTES
				|| location.getTime() >= current.getTime() && location.getAccuracy() <= current.getAccuracy();
	}
}
