package com.branelor.modules.scaudioplayer;

import android.view.View;

/**
 * Moves playback back; the service tells the screen when it has.
 */
public class RewindClickListener implements View.OnClickListener {

    private final AudioPlayerFragment owner;

    public RewindClickListener(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.playerService != null) {
            // playerService is null before the bind and after a disconnect, and the click then
            // does nothing.
            owner.playerService.rewind();
        }
    }
}
