package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * More of the media is buffered: the seek bar shows it.
 */
public class BufferReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public BufferReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The broadcast carries no data, so the buffered share is read from the service again.
        owner.refreshProgress();
    }
}
