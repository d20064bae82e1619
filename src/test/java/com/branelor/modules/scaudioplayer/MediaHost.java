package com.branelor.modules.scaudioplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.media.MediaPlayer;

import com.branelor.AppFiles;
import com.branelor.PageInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's media for the audio pages under Robolectric (the device's part, not the app's):
 * ShadowMediaPlayer plays each audio page's audioUrl, a 3:05 track with 40% of it buffered after
 * a second, or a live stream that drops with an I/O error after 8 s; and the app's binding to
 * SCAudioPlayerService reaches one service made here, as Android's would.
 */
public class MediaHost {

    /**
     * 185000 ms is a 3:05 track.
     */
    public static final int TRACK_MS = 185000;
    public static final int PREPARE_MS = 300;
    public static final int STREAM_DROPS_MS = 8000;

    public static SCAudioPlayerService start() {
        Application app = RuntimeEnvironment.getApplication();
        AppFiles.getInstance().setContext(app);
        for (PageInfo page : AppFiles.getInstance().getPages()) {
            SCAudioPlayerItem item = new SCAudioPlayerItem();
            item.mediaUrlString = page.getVariables().get("audioUrl");
            if (item.mediaUrlString != null) {
                MediaInfo info;
                if (item.isStream()) {
                    // An Integer.MAX_VALUE length means the stream never completes. A duration of
                    // -1 is what MediaPlayer reports when the length is unknown.
                    info = new MediaInfo(Integer.MAX_VALUE, PREPARE_MS);
                    info.duration = -1;
                    info.scheduleErrorAtOffset(STREAM_DROPS_MS, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                } else {
                    info = new MediaInfo(TRACK_MS, PREPARE_MS);
                    info.scheduleEventAtOffset(1000, new ShadowMediaPlayer.MediaEvent() {
                        @Override
                        public void run(MediaPlayer player, ShadowMediaPlayer shadow) {
                            // Calls the listener the app registered on this player. If the app
                            // registered none, the field is null and the event throws.
                            MediaPlayer.OnBufferingUpdateListener listener = ReflectionHelpers.getField(player, "mOnBufferingUpdateListener");
                            listener.onBufferingUpdate(player, 40);
                        }
                    });
                }
                // Media is keyed by the URL's data source, so the player must be given exactly
                // this audioUrl.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(item.mediaUrlString), info);
            }
        }
        SCAudioPlayerService service = Robolectric.buildService(SCAudioPlayerService.class).create().get();
        // Any bindService to SCAudioPlayerService receives this instance's binder, so the pages
        // and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SCAudioPlayerService.class), service.onBind(null));
        return service;
    }
}
