/*
 * On each broadcast it receives, it has the owner fragment refresh its progress, so the shown
 * position catches up once the service has moved.
 */
package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Playback moved forward: the position follows.
 */
public class FastForwardReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public FastForwardReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshProgress();
    }
}
