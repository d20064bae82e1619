/*
 * Shows one audio item with artwork, title, transport controls and a seek bar, and drives playback
 * through a started and bound SCAudioPlayerService. onCreate reads the item from the arguments,
 * then starts and binds the service. onViewCreated refreshes the controls, starts the artwork load
 * and registers one local broadcast receiver per player action; onDestroyView unregisters them and
 * cancels the load. While the service reports it is playing, a 500 ms timer refreshes the
 * position, remaining time and buffer on the seek bar. Every read of playerService checks for
 * null, because it stays null until the connection supplies it.
 */
package com.branelor.modules.scaudioplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelor.BaseFragment;

import java.util.Timer;
import java.util.concurrent.TimeUnit;

public class AudioPlayerFragment extends BaseFragment implements ArtworkCallback {

    ImageButton playButton;
    ImageButton stopButton;
    ImageButton pauseButtonForImage;
    ImageButton playButtonForImage;

    ProgressBar loadingProgress;

    SCAudioPlayerItem playerItem;

    private ArtworkLoadTask artworkTask;
    Bitmap artwork;

    /**
     * True when the item came in whole under ARG_PLAYER_ITEM. It then lets refreshPlayback show
     * the service's state even when the service holds another URI.
     */
    boolean fromSavedItem;

    private ImageView artworkImageView;
    private ImageView backgroundImageView;
    private ImageButton rewindButton;
    private ImageButton fastForwardButton;
    private SeekBar seekBar;
    private TextView positionText;
    private TextView durationText;

    private int accentColor;

    /**
     * Each receiver is registered in onViewCreated and unregistered in onDestroyView. Adding one
     * means adding it to both places.
     */
    private BroadcastReceiver preparedReceiver = new PreparedReceiver(this);

    private BroadcastReceiver bufferReceiver = new BufferReceiver(this);

    private BroadcastReceiver errorReceiver = new ErrorReceiver(this);

	private BroadcastReceiver nextReceiver = new NextReceiver(this);

    private BroadcastReceiver previousReceiver = new PreviousReceiver(this);

    private BroadcastReceiver fastForwardReceiver = new FastForwardReceiver(this);

    private BroadcastReceiver rewindReceiver = new RewindReceiver(this);

    private BroadcastReceiver skipBackwardReceiver = new SkipBackwardReceiver(this);

	private BroadcastReceiver skipForwardReceiver = new SkipForwardReceiver(this);

    private BroadcastReceiver seekReceiver = new SeekReceiver(this);

    private BroadcastReceiver startedPlayReceiver = new StartedPlayReceiver(this);

    /**
     * Null whenever no refresh is scheduled. startProgressTimer and stopProgressTimer keep at most
     * one timer alive.
     */
    private Timer progressTimer;

    private boolean pendingUpdate;

    private boolean serviceBound;

    SCAudioPlayerService playerService;

    /**
     * Adds 0.5 before truncating, so the result is rounded. For example, 70 dp at density 2.0
     * gives 140.5, which becomes 140 px.
     */
    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Takes all three values in milliseconds or percent from the service. Position 70000 ms gives
     * 1 minute and 70 seconds, shown as "01:10" after seconds % 60.
     */
    private void updateProgressUi(int progress, int maxProgress, int bufferPercent) {
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(progress);
        int seconds = (int) TimeUnit.MILLISECONDS.toSeconds(progress);
        positionText.setText(String.format("%02d:%02d",
                  minutes,
                  seconds % 60
        ));

        int durationSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(maxProgress);

        // Remaining time is the whole seconds left, split into minutes and seconds; e.g. duration
        // 185000 ms and position 70000 ms give 185-70 = 115 s, shown as "- 01:55".
        int remaining = durationSeconds - seconds;
        int minutesRemaining = remaining / 60;

        durationText.setText(String.format("- %02d:%02d",
                minutesRemaining,
                remaining % 60
        ));

        seekBar.setProgress(progress);
        // The buffered part is drawn past the current progress. With progress 70000, max 185000
        // and 50 percent buffered, this gives 70000 + 92500 = 162500.
        int secondaryProgress = seekBar.getProgress() + (int)(seekBar.getMax() * (bufferPercent / 100f));
        seekBar.setSecondaryProgress(secondaryProgress);
    }

    /**
     * Caches the bitmap and, if the service is connected, hands it to the service too. Without a
     * connection it is only kept in the field.
     */
    private void setArtwork(Bitmap artwork) {
        this.artwork = artwork;
        if (this.playerService != null) {
            this.playerService.setArtwork(this.artwork);
        }
    }

    private void setControlsEnabled(boolean enabled) {
        rewindButton.setEnabled(enabled);
        playButton.setEnabled(enabled);
        stopButton.setEnabled(enabled);
        fastForwardButton.setEnabled(enabled);
        seekBar.setEnabled(enabled);
    }

    /**
     * Cancels any running timer first so ticks never double up. The task then runs at once and
     * every 500 ms after that.
     */
    final void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimer.scheduleAtFixedRate(new ProgressTimerTask(this),
                0, 500L);
    }

    final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Syncs the whole UI with the service. With no service, everything falls back to zero and
     * stopped, so the play icon shows and the timer stops.
     */
    final void refreshPlayback() {
        boolean playing = false;
        int progress = 0;
        int maxProgress = 0;
        int bufferPercent = 0;
        if (playerService != null) {
            // The service is playing another URI and this item was not restored, so the controls
            // are left as they are and not taken over by the other track.
            if (isDifferentTrack() && !fromSavedItem) {
                return;
            }

            setControlsEnabled(true);
            playing = playerService.isPlaying();
            maxProgress = playerService.getDuration();
            progress = playerService.getPosition();
            bufferPercent = playerService.getBufferPercent();
        }

        if (playing) {
            startProgressTimer();
            // A stream cannot pause, so while it plays the button shows the stop icon.
            if (playerItem.isStream()) {
                playButton.setImageDrawable(stopButton.getDrawable());
            } else {
                playButton.setImageDrawable(pauseButtonForImage.getDrawable());
            }
        } else {
            stopProgressTimer();
            playButton.setImageDrawable(playButtonForImage.getDrawable());
        }

        seekBar.setMax(maxProgress);
        seekBar.setProgress(progress);

        updateProgressUi(progress, maxProgress, bufferPercent);
    }

    /**
     * A lighter tick than refreshPlayback: it updates the times and the seek bar but leaves the
     * icons, the enabled state and the timer alone.
     */
    final void refreshProgress() {
        int maxProgress = 0;
        int progress = 0;
        int bufferPercent = 0;
        if (playerService != null) {
            maxProgress = playerService.getDuration();
            progress = playerService.getPosition();
            bufferPercent = playerService.getBufferPercent();
        }
        updateProgressUi(progress, maxProgress, bufferPercent);
    }

    private void bindPlaybackService() {
        Intent intent = new Intent(getActivity(), SCAudioPlayerService.class);
        getActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        // The flag is set as soon as bindService is called, so unbindPlaybackService always
        // unbinds after any bind attempt.
        serviceBound = true;
    }

    private void unbindPlaybackService() {
        if (serviceBound) {
            getActivity().unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    private final ServiceConnection serviceConnection = new PlayerServiceConnection(this);

    /**
     * Compares the item's URI with the one the service holds by value.
     */
    final boolean isDifferentTrack() {
        // False when no service is connected, so a missing service never counts as a different
        // track.
        return (playerService != null && !TextUtils.equals(playerItem.getAnyMediaUri(), playerService.getMediaUri()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops the timer before unbinding so no tick runs against a service that is going away.
        stopProgressTimer();
        unbindPlaybackService();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        FrameLayout rootView = (FrameLayout)inflater.inflate(R.layout.scaudioplayer_fragment_module, container, false);

        artworkImageView = (ImageView)rootView.findViewById(R.id.imageView);
        backgroundImageView = (ImageView)rootView.findViewById(R.id.backgroundImageView);
        rewindButton = (ImageButton)rootView.findViewById(R.id.rewindButton);
        playButton = (ImageButton)rootView.findViewById(R.id.playButton);
        stopButton = (ImageButton)rootView.findViewById(R.id.stopButton);
        fastForwardButton = (ImageButton)rootView.findViewById(R.id.fastForwardButton);
        playButtonForImage = (ImageButton)rootView.findViewById(R.id.playButtonForImage);
        pauseButtonForImage = (ImageButton)rootView.findViewById(R.id.pauseButtonForImage);

        accentColor = ThemeUtils.resolveColor(getActivity(), R.attr.colorAccent);

        TintUtils.tint(accentColor, rewindButton);
        TintUtils.tint(accentColor, playButton);
        TintUtils.tint(accentColor, stopButton);
        TintUtils.tint(accentColor, fastForwardButton);
        TintUtils.tint(accentColor, pauseButtonForImage);
        TintUtils.tint(accentColor, playButtonForImage);

        seekBar = (SeekBar)rootView.findViewById(R.id.seekBar);
        loadingProgress = (ProgressBar)rootView.findViewById(R.id.progressBar);
        positionText = (TextView)rootView.findViewById(R.id.positionTextView);
        durationText = (TextView)rootView.findViewById(R.id.durationTextView);

        // Streams have no seekable position, so the seek, rewind, fast-forward and stop controls
        // and both time labels are removed from the layout.
        if (playerItem.isStream()) {
            rewindButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.GONE);
            fastForwardButton.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            positionText.setVisibility(View.GONE);
            durationText.setVisibility(View.GONE);
        }

        TextView titleTextView = (TextView)rootView.findViewById(R.id.titleTextView);
        TextView detailTextView = (TextView)rootView.findViewById(R.id.detailTextView);

        titleTextView.setText(playerItem.title);
        detailTextView.setText(playerItem.subTitle);

        playButton.setOnClickListener(new PlayClickListener(this));

        rewindButton.setOnClickListener(new RewindClickListener(this));

        fastForwardButton.setOnClickListener(new FastForwardClickListener(this));

        stopButton.setOnClickListener(new StopClickListener(this));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        // The spinner starts hidden. Other code has to show it while the track loads.
        loadingProgress.setVisibility(View.INVISIBLE);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks the host activity to portrait for as long as this fragment exists.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When no whole item was passed, one is built from separate keys. The artwork key
            // fills both artWork and imageUrl, and the title doubles as itemTitle.
            SCAudioPlayerItem item = (SCAudioPlayerItem)bundle.getSerializable("ARG_PLAYER_ITEM");
            if (item == null) {
                item = new SCAudioPlayerItem();
                item.title = bundle.getString("audioDefaultTitle");
                item.subTitle = bundle.getString("audioDefaultSubtitle");
                item.artWork = bundle.getString("audioDefaultArtwork");
                item.imageUrl = bundle.getString("audioDefaultArtwork");
                item.itemTitle = item.title;
                item.mediaUrlString = bundle.getString("audioUrl");
            } else {
                fromSavedItem = true;
            }
            this.playerItem = item;
            this.pendingUpdate = false;
        }

        // Starting the service before binding keeps it running after the fragment unbinds, so
        // playback can go on past onDestroy.
        getActivity().startService(new Intent(getActivity(), SCAudioPlayerService.class));
        
        if (!serviceBound) {
            bindPlaybackService();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before the artwork load and the receivers. If the service is already connected, the
        // controls show its state straight away.
        refreshPlayback();

        String imageUrl = playerItem.getAnyImageUrl();
        int dim = dpToPx(getActivity(), 70);
        artworkTask = new ArtworkLoadTask(dim);
        artworkTask.setContext(getActivity());
        artworkTask.setCallback(this);
        // From Honeycomb on, executeOnExecutor puts the load on the parallel thread pool instead
        // of queuing it behind other AsyncTasks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            artworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, imageUrl);
        } else {
            artworkTask.execute(imageUrl);
        }

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());

        String preparedActionName = PlayerActions.getPreparedAction(this.getActivity());
        broadcastManager.registerReceiver(preparedReceiver, new IntentFilter(preparedActionName));

        String bufferActionName = PlayerActions.getBufferAction(this.getActivity());
        broadcastManager.registerReceiver(bufferReceiver, new IntentFilter(bufferActionName));

        String errorActionName = PlayerActions.getErrorAction(this.getActivity());
        broadcastManager.registerReceiver(errorReceiver, new IntentFilter(errorActionName));

        String nextActionName = PlayerActions.getNextAction(this.getActivity());
        broadcastManager.registerReceiver(nextReceiver, new IntentFilter(nextActionName));

        String previousActionName = PlayerActions.getPreviousAction(this.getActivity());
        broadcastManager.registerReceiver(previousReceiver, new IntentFilter(previousActionName));

        String fastForwardActionName = PlayerActions.getFastForwardAction(this.getActivity());
        broadcastManager.registerReceiver(fastForwardReceiver, new IntentFilter(fastForwardActionName));

        String rewindActionName = PlayerActions.getRewindAction(this.getActivity());
        broadcastManager.registerReceiver(rewindReceiver, new IntentFilter(rewindActionName));

        String skipBackwardActionName = PlayerActions.getSkipBackwardAction(this.getActivity());
        broadcastManager.registerReceiver(skipBackwardReceiver, new IntentFilter(skipBackwardActionName));

        String skipForwardActionName = PlayerActions.getSkipForwardAction(this.getActivity());
        broadcastManager.registerReceiver(skipForwardReceiver, new IntentFilter(skipForwardActionName));

        String seekActionName = PlayerActions.getSeekAction(this.getActivity());
        broadcastManager.registerReceiver(seekReceiver, new IntentFilter(seekActionName));

        String startedPlayActionName = PlayerActions.getStartedPlayAction(this.getActivity());
        broadcastManager.registerReceiver(startedPlayReceiver, new IntentFilter(startedPlayActionName));
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);

        if (visible) {
            // Prefers itemTitle and falls back to the item's title when itemTitle is null.
            setTitle(playerItem.itemTitle != null ? playerItem.itemTitle : playerItem.title);
        }
    }

    @Override
    public void onArtworkStart() {
    }

    @Override
    public void onArtworkLoaded(Bitmap result, Bitmap backgroundResult) {
        // A null result leaves the views unchanged. backgroundResult is applied only together with
        // a non-null result.
        if (result != null) {
            artworkImageView.setImageBitmap(result);
            backgroundImageView.setImageBitmap(backgroundResult);

            // Both views share one animation: a 500 ms delay, a 200 ms fade from transparent to
            // opaque, and fillAfter so they stay fully visible afterwards.
            AlphaAnimation fadeInAnimation = new AlphaAnimation(0, 1);
            fadeInAnimation.setDuration(200);
            fadeInAnimation.setStartOffset(500);
            fadeInAnimation.setFillAfter(true);
            artworkImageView.startAnimation(fadeInAnimation);
            backgroundImageView.startAnimation(fadeInAnimation);

            setArtwork(result);
        }
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        broadcastManager.unregisterReceiver(preparedReceiver);
        broadcastManager.unregisterReceiver(bufferReceiver);
        broadcastManager.unregisterReceiver(errorReceiver);
        broadcastManager.unregisterReceiver(nextReceiver);
        broadcastManager.unregisterReceiver(previousReceiver);
        broadcastManager.unregisterReceiver(fastForwardReceiver);
        broadcastManager.unregisterReceiver(rewindReceiver);
        broadcastManager.unregisterReceiver(skipBackwardReceiver);
        broadcastManager.unregisterReceiver(skipForwardReceiver);
        broadcastManager.unregisterReceiver(seekReceiver);
        broadcastManager.unregisterReceiver(startedPlayReceiver);

        // Cancels the artwork load with interruption and drops the reference, so a reused view
        // will start a new task in onViewCreated.
        if (this.artworkTask != null) {
            this.artworkTask.cancel(true);
            this.artworkTask = null;
        }

        super.onDestroyView();
    }
}
