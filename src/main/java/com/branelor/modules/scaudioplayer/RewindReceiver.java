/*
 * On each broadcast it receives, it has the owner fragment refresh its progress, so the time
 * labels and seek bar show the position after a move back.
 */
package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Playback moved back: the position follows.
 */
public class RewindReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public RewindReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshProgress();
    }
}
