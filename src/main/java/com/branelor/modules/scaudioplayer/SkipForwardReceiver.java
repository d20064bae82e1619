/*
 * On each broadcast it receives, the owning player fragment redraws the playback position.
 */
package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Playback skipped forward: the position follows.
 */
public class SkipForwardReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public SkipForwardReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // No intent data is read, so any broadcast registered to this receiver causes the same
        // refresh.
        owner.refreshProgress();
    }
}
