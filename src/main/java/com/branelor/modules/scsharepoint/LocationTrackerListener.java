/*
 * Hands the positions that reach it for one EditText to owner.setLocation, from one of two
 * sources: with everyChange false only LocationCallback.onLocation is passed on, and with it true
 * only the platform's onLocationChanged. Status and provider events are ignored.
 */
package com.branelor.modules.scsharepoint;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.widget.EditText;

import com.branelor.modules.scsharepoint.location.LocationCallback;

/**
 * Gives the editor the positions that its LocationTracker finds for a location field: each better
 * one, or with everyChange each one.
 */
class LocationTrackerListener implements LocationListener, LocationCallback {
	final ItemEditorView owner;
	/**
	 * Chooses the one callback that acts, so a listener registered with both sources still sets
	 * its field from a single source.
	 */
	final boolean everyChange;
	final EditText editText;

	LocationTrackerListener(ItemEditorView owner, boolean everyChange, EditText editText) {
		this.owner = owner;
		this.everyChange = everyChange;
		this.editText = editText;
	}

	@Override
	public void onLocation(Location location) {
		if (!everyChange) {
			owner.setLocation(editText, location);
		}
	}

	@Override
	public void onLocationChanged(Location location) {
		if (everyChange) {
			owner.setLocation(editText, location);
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
