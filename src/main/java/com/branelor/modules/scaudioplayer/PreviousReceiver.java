package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The service went back to the previous item: the controls follow.
 */
public class PreviousReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public PreviousReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Moving back goes to the start of the same item. The service sends this only while
        // prepared.
        owner.refreshPlayback();
    }
}
