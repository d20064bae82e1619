package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * The media can't be played: the user is told, and the controls go back to the start.
 */
public class ErrorReceiver extends BroadcastReceiver {

    private final AudioPlayerFragment owner;

    public ErrorReceiver(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The service released its player before sending the error, so refreshPlayback shows
        // stopped controls. The spinner is hidden because preparing never finishes.
        owner.loadingProgress.setVisibility(View.INVISIBLE);
        owner.refreshPlayback();
        Toast.makeText(context, R.string.scaudioplayer_error, Toast.LENGTH_LONG).show();
    }
}
