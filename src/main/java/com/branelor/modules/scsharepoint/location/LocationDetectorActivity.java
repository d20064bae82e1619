/*
 * Lets the user pick a position by typing it or by taking the device's best last-known fix. A fix
 * fills the latitude and longitude fields, and AddressResolver fills the address field later, on
 * the UI thread. OK parses both fields and returns them with the address as the activity result.
 */
package com.branelor.modules.scsharepoint.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.branelor.R;
import com.branelor.modules.scsharepoint.AddressResolverListener;
import com.branelor.modules.scsharepoint.LayoutIds;

/**
 * Picks a position: typed, or the device's current one, whose address is then looked up. OK
 * returns the address (the position when it has none), latitude and longitude.
 */
public class LocationDetectorActivity extends Activity implements View.OnClickListener {
	private EditText latitude, longitude, address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.scsharepoint_fragment_location_detector);
		latitude = (EditText) findViewById(R.id.scsharepoint_latitude);
		longitude = (EditText) findViewById(R.id.scsharepoint_longitude);
		address = (EditText) findViewById(R.id.scsharepoint_address);
		// Fields are prefilled only when the caller passed a latitude; the longitude is read as
		// well and becomes 0 when it is missing.
		if (getIntent().hasExtra("latitude")) {
			latitude.setText(String.valueOf(getIntent().getDoubleExtra("latitude", 0)));
			longitude.setText(String.valueOf(getIntent().getDoubleExtra("longitude", 0)));
		}
		findViewById(R.id.scsharepoint_current).setOnClickListener(this);
		findViewById(R.id.scsharepoint_ok).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.scsharepoint_current) {
			LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			Location current = null;
			// Only enabled providers are asked. A non-null fix replaces the current one when there
			// is none yet or when isBetterLocation prefers it, and a null fix never replaces one
			// that has been found.
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				current = current == null || last != null && LocationTracker.isBetterLocation(last, current) ? last : current;
			}
			// If no provider has a last-known fix, the fields stay as they are.
			if (current != null) {
				latitude.setText(String.valueOf(current.getLatitude()));
				longitude.setText(String.valueOf(current.getLongitude()));
				new AddressResolver(this, new AddressResolverListener(null, address)).resolve(current);
			}
		} else {
			try {
				double lat = Double.parseDouble(latitude.getText().toString());
				double lon = Double.parseDouble(longitude.getText().toString());
				String text = address.getText().toString().trim();
				// An empty address becomes the position itself; for example, 47.6 and -122.3 give
				// "47.6, -122.3".
				setResult(RESULT_OK, new Intent().putExtra("address", text.length() > 0 ? text : lat + ", " + lon)
						.putExtra("latitude", lat).putExtra("longitude", lon));
				finish();
			} catch (NumberFormatException e) {
				// An empty or non-numeric entry in either field ends up here, and the error is
				// always shown on the latitude field.
				latitude.setError(getString(R.string.scsharepoint_position_missing));
			}
		}
	}
}
