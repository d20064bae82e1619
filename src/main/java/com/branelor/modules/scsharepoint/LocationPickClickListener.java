/*
 * Starts LocationDetectorActivity so the user can pick a location for a picker view; the result
 * comes back to the owner's fragment with request code 1300.
 */
package com.branelor.modules.scsharepoint;

import android.content.Intent;
import android.view.View;

import com.branelor.modules.scsharepoint.feedback.PickerView;
import com.branelor.modules.scsharepoint.location.LocationDetectorActivity;

class LocationPickClickListener implements View.OnClickListener {

    final ItemEditorView owner;
    final PickerView pickerView;

    LocationPickClickListener(ItemEditorView owner, PickerView pickerView) {
        this.owner = owner;
        this.pickerView = pickerView;
    }

    @Override
    public void onClick(View v) {
        owner.pickerView = pickerView;
        // A location request still pending on the tracker is stopped, and the pending flag is
        // cleared even when there is no tracker.
        if (owner.locationTracker != null && owner.locationPending) {
            owner.locationTracker.stop();
        }
        owner.locationPending = false;
        Intent i = new Intent(owner.getActivity(), LocationDetectorActivity.class);
        i.setAction("ACTION_PICK_LOCATION");
        // The current position is sent only when both coordinates are non-zero, so a latitude of
        // exactly 0 leaves out both extras.
        if (owner.currentLocation.getLatitude() != 0 && owner.currentLocation.getLongitude() != 0) {
            i.putExtra("latitude", owner.currentLocation.getLatitude());
            i.putExtra("longitude", owner.currentLocation.getLongitude());
        }
        owner.fragment.startActivityForResult(i, 1300);
    }
}
