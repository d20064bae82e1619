package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Playback was asked for: a spinner shows until the media plays, and the controls follow.
 */
public class StartedPlayReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public StartedPlayReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing service counts as not playing, so the spinner shows.
        boolean playing = owner.playerService != null && owner.playerService.isPlaying();
        // INVISIBLE rather than GONE keeps the spinner's space, so the layout does not shift.
        owner.loadingProgress.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        owner.refreshPlayback();
    }
}
