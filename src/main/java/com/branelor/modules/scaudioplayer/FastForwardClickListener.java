package com.branelor.modules.scaudioplayer;

import android.view.View;

/**
 * Moves playback forward; the service tells the screen when it has.
 */
public class FastForwardClickListener implements View.OnClickListener {

    private final AudioPlayerFragment owner;

    public FastForwardClickListener(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // playerService is null before the bind and after a disconnect, and the click then does
        // nothing.
        if (owner.playerService != null) {
            owner.playerService.fastForward();
        }
    }
}
