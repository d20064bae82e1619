package com.branelor.modules.scaudioplayer;

import android.widget.SeekBar;

/**
 * Dragging the seek bar: the progress timer holds still while the thumb is held, and playback
 * moves to where it is let go.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final AudioPlayerFragment owner;

    public SeekBarListener(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // The timer is stopped for the whole drag so its ticks do not move the thumb out from
        // under the finger.
        owner.stopProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // With no bound service the seek is dropped, but refreshPlayback still runs.
        if (owner.playerService != null) {
            owner.playerService.seekTo(seekBar.getProgress());
        }
        owner.refreshPlayback();
    }
}
