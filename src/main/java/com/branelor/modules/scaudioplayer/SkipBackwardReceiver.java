/*
 * Each broadcast this receiver gets makes the owning player fragment redraw the playback position.
 */
package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Playback skipped back: the position follows.
 */
public class SkipBackwardReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public SkipBackwardReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not inspected, so the same refresh runs whatever the broadcast carries.
        owner.refreshProgress();
    }
}
