package com.branelor.modules.scsharepoint.location;

import android.location.Location;

/**
 * Gets the positions that a LocationTracker finds better than its last one.
 */
public interface LocationCallback {

	/**
	 * Called once per accepted position, with that new position.
	 */
	void onLocation(Location location);
}
