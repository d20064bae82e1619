/*
 * On each broadcast it receives, asks the owning player fragment to redraw the playback position.
 */
package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Playback moved to a new position: the position follows.
 */
public class SeekReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public SeekReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Neither the context nor the intent is read, so any broadcast routed to this receiver
        // triggers the same refresh.
        owner.refreshProgress();
    }
}
