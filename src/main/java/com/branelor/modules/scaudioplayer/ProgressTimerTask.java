package com.branelor.modules.scaudioplayer;

import android.app.Activity;

import java.util.TimerTask;

/**
 * A tick of the player's progress timer: refreshes the time labels and the seek bar on the UI
 * thread.
 */
public class ProgressTimerTask extends TimerTask {

    private final AudioPlayerFragment owner;

    public ProgressTimerTask(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Timer ticks run off the UI thread, and views may be changed only on it. getActivity() is
        // null while the fragment is detached, and the tick is then skipped.
        Activity activity = owner.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    owner.refreshProgress();
                }
            });
        }
    }
}
