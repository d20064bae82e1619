/*
 * A click handler that stops playback through the fragment's player service, halts the progress
 * timer and redraws the playback controls.
 */
package com.branelor.modules.scaudioplayer;

import android.view.View;

/**
 * Stops playback; the controls go back to the start.
 */
public class StopClickListener implements View.OnClickListener {

    private final AudioPlayerFragment owner;

    public StopClickListener(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no service bound, the click does nothing, not even a redraw.
        if (owner.playerService != null) {
            owner.playerService.stop();
            owner.stopProgressTimer();
            owner.refreshPlayback();
        }
    }
}
