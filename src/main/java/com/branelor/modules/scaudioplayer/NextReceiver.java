package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The service moved on to the next item: the controls follow.
 */
public class NextReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public NextReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service has stopped and released the media, so the controls show stopped.
        owner.refreshPlayback();
    }
}
