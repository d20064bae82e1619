package com.branelor.modules.scaudioplayer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Hands the bound SCAudioPlayerService to the player fragment, with the artwork already loaded,
 * and brings the controls in line with it.
 */
public class PlayerServiceConnection implements ServiceConnection {

    private final AudioPlayerFragment owner;

    public PlayerServiceConnection(AudioPlayerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        owner.playerService = ((SCAudioPlayerService.LocalBinder) binder).getService();
        // Artwork that finished loading before the bind is handed to the service now.
        if (owner.artwork != null) {
            owner.playerService.setArtwork(owner.artwork);
        }
        owner.refreshPlayback();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Cleared so the click listeners ignore clicks until the service is bound again.
        owner.playerService = null;
        owner.refreshPlayback();
    }
}
