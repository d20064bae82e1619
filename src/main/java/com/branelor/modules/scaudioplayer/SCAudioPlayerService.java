package com.branelor.modules.scaudioplayer;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import java.io.IOException;

/**
 * Plays one audio item at a time with MediaPlayer. It is started as well as bound, so playback
 * goes on while no page is bound; pages bind in this process and get the service from its
 * binder. Each change of playback is told as a local broadcast named by PlayerActions.
 */
public class SCAudioPlayerService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

    private static final String TAG = "SCAudioPlayerService";
    /** How far rewind and fast-forward move, in ms. */
    static final int STEP = 10000;
    /** How far a skip moves, in ms. */
    static final int SKIP = 30000;

    /**
     * getService returns this very instance, so binding works only within this process.
     */
    private final IBinder binder = new LocalBinder();
    private MediaPlayer player;
    private boolean prepared;
    private String mediaUri;
    private int bufferPercent;
    Bitmap artwork;

    /** Gives the pages of this process the service itself. */
    public class LocalBinder extends Binder {
        public SCAudioPlayerService getService() {
            return SCAudioPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /** Media keys (from a headset or the system's media controls) handed on as intents. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is null when the system restarts the sticky service. Only key-down is acted
        // on, so one press acts once.
        KeyEvent key = intent == null ? null : (KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (key != null && key.getAction() == KeyEvent.ACTION_DOWN) {
            switch (key.getKeyCode()) {
                case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                    fastForward();
                    break;
                case KeyEvent.KEYCODE_MEDIA_REWIND:
                    rewind();
                    break;
                case KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD:
                    skipForward();
                    break;
                case KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD:
                    skipBackward();
                    break;
                case KeyEvent.KEYCODE_MEDIA_NEXT:
                    next();
                    break;
                case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                    previous();
                    break;
                default:
                    break;
            }
        }
        // The system recreates the service after killing it, with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        release();
        super.onDestroy();
    }

    /** Plays the item: resumes it when it is the one prepared, else prepares its media first. */
    public void play(SCAudioPlayerItem item) {
        // Resumes only when the same media address is prepared. TextUtils.equals also matches two
        // nulls.
        if (prepared && TextUtils.equals(item.getAnyMediaUri(), mediaUri)) {
            player.start();
            send(PlayerActions.getStartedPlayAction(this));
            return;
        }
        // Any earlier player is released first, so at most one MediaPlayer exists.
        release();
        mediaUri = item.getAnyMediaUri();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnErrorListener(this);
        player.setOnCompletionListener(this);
        // Sent before preparing, so the screen can show the item as loading until PREPARED
        // arrives.
        send(PlayerActions.getStartedPlayAction(this));
        try {
            player.setDataSource(mediaUri);
            player.prepareAsync();
        } catch (IOException e) {
            Log.w(TAG, "Can't open " + mediaUri, e);
            // A source that can't be opened is handled like a player error: the player is released
            // and ERROR is sent.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
        }
    }

    public void pause() {
        // Acts only while prepared and playing, so MediaPlayer.pause is never called in any other
        // state.
        if (isPlaying()) {
            player.pause();
        }
    }

    /** Stops playback and lets the media go; the item stays the service's own. */
    public void stop() {
        // mediaUri is kept, so getMediaUri still names the item. prepared becomes false, so
        // playing the same item prepares it again.
        release();
    }

    public void seekTo(int position) {
        moveTo(position, PlayerActions.getSeekAction(this));
    }

    public void rewind() {
        moveTo(getPosition() - STEP, PlayerActions.getRewindAction(this));
    }

    public void fastForward() {
        moveTo(getPosition() + STEP, PlayerActions.getFastForwardAction(this));
    }

    public void skipBackward() {
        moveTo(getPosition() - SKIP, PlayerActions.getSkipBackwardAction(this));
    }

    public void skipForward() {
        moveTo(getPosition() + SKIP, PlayerActions.getSkipForwardAction(this));
    }

    /** Back to the start of the item. */
    public void previous() {
        moveTo(0, PlayerActions.getPreviousAction(this));
    }

    /** There is no item after this one, so playback ends (also when the item has played out). */
    public void next() {
        stop();
        send(PlayerActions.getNextAction(this));
    }

    private void moveTo(int position, String action) {
        if (prepared) {
            // The position is clamped to 0..duration. Rewinding from 5000 ms asks for -5000 and
            // lands at 0. A stream's duration is 0, so every move goes to 0.
            player.seekTo(Math.max(0, Math.min(position, getDuration())));
            // Nothing is sent while nothing is prepared.
            send(action);
        }
    }

    public boolean isPlaying() {
        return prepared && player.isPlaying();
    }

    /** The length in ms: 0 while nothing is prepared, and for a live stream, which has none. */
    public int getDuration() {
        // MediaPlayer reports -1 when the length is unknown, as for a live stream, and that
        // becomes 0.
        return prepared ? Math.max(0, player.getDuration()) : 0;
    }

    public int getPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    /** The share of the whole media, in percent, that is buffered ahead of the position. */
    public int getBufferPercent() {
        int duration = getDuration();
        // With 60% buffered and position 30 s of 120 s, 25% is played, which leaves 35. The long
        // keeps 100 × position from overflowing an int past about 21.4 million ms.
        return duration > 0 ? Math.max(0, bufferPercent - (int) (100L * getPosition() / duration)) : 0;
    }

    public String getMediaUri() {
        return mediaUri;
    }

    public void setArtwork(Bitmap artwork) {
        this.artwork = artwork;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Set before start, so isPlaying is already true when receivers handle PREPARED.
        prepared = true;
        mp.start();
        send(PlayerActions.getPreparedAction(this));
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        send(PlayerActions.getBufferAction(this));
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // An item that has played out ends like next: it is stopped and NEXT is sent.
        next();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "Can't play " + mediaUri + ": " + what + "/" + extra);
        release();
        send(PlayerActions.getErrorAction(this));
        // Returning true marks the error as handled, so MediaPlayer does not call onCompletion
        // after it.
        return true;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        // Reset so the next item does not start with the old buffered share.
        bufferPercent = 0;
    }

    private void send(String action) {
        // Local broadcasts reach only receivers in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
    }
}
