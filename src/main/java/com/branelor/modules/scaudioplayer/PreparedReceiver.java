package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * The media is ready and plays: the spinner goes and the controls follow.
 */
public class PreparedReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public PreparedReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service set prepared and started playback before sending this, so the controls show
        // playing.
        owner.loadingProgress.setVisibility(View.INVISIBLE);
        owner.refreshPlayback();
    }
}
