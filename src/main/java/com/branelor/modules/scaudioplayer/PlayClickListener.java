package com.branelor.modules.scaudioplayer;

import android.view.View;

/**
 * Play / pause (play / stop for a stream): plays the page's item unless it is the one playing.
 */
public class PlayClickListener implements View.OnClickListener {

    private final AudioPlayerFragment owner;

    public PlayClickListener(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        SCAudioPlayerService service = owner.playerService;
        if (service == null) {
            return;
        }
        // Plays when nothing is playing or another item's media is loaded. If the same item is
        // prepared, play resumes it instead of preparing it again.
        if (!service.isPlaying() || owner.isDifferentTrack()) {
            service.play(owner.playerItem);
        } else {
            if (owner.playerItem.isStream()) {
                // A stream is released rather than paused, so the next play prepares it anew.
                service.stop();
            } else {
                service.pause();
            }
            // Pause and stop send no broadcast, so the controls are refreshed here.
            owner.refreshPlayback();
        }
    }
}
