/*
 * Wraps a LocationListener and forwards every provider and location event to it. When the wrapped
 * listener is also a LocationCallback, a location that LocationTracker.isBetterLocation ranks
 * above the tracker's lastLocation is stored there and then passed to onLocation. A null listener
 * turns all four events into no-ops.
 */
package com.branelor.modules.scsharepoint.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

class ForwardingLocationListener implements LocationListener {
	
	final LocationTracker tracker;
	
	private LocationListener listener;
	private LocationCallback callback;
	
	public ForwardingLocationListener(LocationTracker tracker, LocationListener listener) {
		this.tracker = tracker;
		if (listener instanceof LocationCallback) {
			callback = (LocationCallback) listener;
		}
		this.listener = listener;
	}

	@Override
	public void onLocationChanged(Location location) {
		if (listener != null) {
			listener.onLocationChanged(location);
			// This check runs after forwarding, so the plain listener sees every fix while
			// onLocation sees only improvements. tracker.lastLocation is updated before the
			// callback runs.
			if (callback != null && LocationTracker.isBetterLocation(location, tracker.lastLocation)) {
				tracker.lastLocation = location;
				callback.onLocation(location);
			}
		}
	}

	@Override
	public void onProviderDisabled(String provider) {
		if (listener != null) {
			listener.onProviderDisabled(provider);
		}
	}

	@Override
	public void onProviderEnabled(String provider) {
		if (listener != null) {
			listener.onProviderEnabled(provider);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		if (listener != null) {
			listener.onStatusChanged(provider, status, extras);
		}
	}

}
