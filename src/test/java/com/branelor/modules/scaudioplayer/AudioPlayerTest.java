/*
 * Robolectric tests open PageActivity on audio pages and drive it against the SCAudioPlayerService
 * that MediaHost.start returns. They check the controls on screen, the state of the service, and
 * how the screen follows the service. Pages are opened through open, which records each controller
 * so leavePages can tear it down after the test. Time moves on by idling the main looper for a
 * given span; MediaHost.PREPARE_MS lets a play request finish preparing. The icon of the play
 * button is checked by identity against the drawables of playButtonForImage and
 * pauseButtonForImage.
 */
package com.branelor.modules.scaudioplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.branelor.AppFiles;
import com.branelor.PageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * Set afresh before each test and shared by key() and by the tests that call play directly,
     * bypassing any page.
     */
    private SCAudioPlayerService service;
    /**
     * Holds every controller that open builds. A test that leaves a page early removes its
     * controller first, so it is not torn down twice.
     */
    private final List<ActivityController<PageActivity>> pages = new ArrayList<>();

    @Before
    public void startHost() {
        service = MediaHost.start();
    }

    @After
    public void leavePages() {
        for (ActivityController<PageActivity> page : pages) {
            // Follows the lifecycle order: pause, then stop, then destroy.
            page.pause().stop().destroy();
        }
    }

    /**
     * Idling after setup runs the work the page posted while starting. Returning the content view
     * keeps the later findViewById calls inside this page.
     */
    private View open(String page) {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class,
                new Intent().putExtra(PageActivity.EXTRA_PAGE, page)).setup();
        pages.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get().findViewById(android.R.id.content);
    }

    /**
     * Moves the looper's clock forward by millis and runs the tasks due in that span. The playback
     * positions the tests expect are counted in this simulated time, not in real time.
     */
    private static void pass(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so the screen has updated before the test reads it.
     */
    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ImageButton button(View page, int id) {
        return (ImageButton) page.findViewById(id);
    }

    /**
     * Builds an item that carries only the page's audioUrl variable, so the service can be asked
     * to play that address with no page on screen.
     */
    private static SCAudioPlayerItem item(String page) {
        SCAudioPlayerItem item = new SCAudioPlayerItem();
        item.mediaUrlString = AppFiles.getInstance().getPage(page).getVariables().get("audioUrl");
        return item;
    }

    /**
     * Opens the page, presses play and waits out the preparation, so the returned page is already
     * playing.
     */
    private View playing(String page) {
        View view = open(page);
        click(view, R.id.playButton);
        pass(MediaHost.PREPARE_MS);
        return view;
    }

    /**
     * Delivers a media key the way a headset press arrives: as a start command with an
     * ACTION_MEDIA_BUTTON intent holding a key-down event, using flags 0 and startId 1.
     */
    private void key(int keyCode) {
        service.onStartCommand(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)), 0, 1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void audioPageShowsItsItemInTheAccentColourAndTitlesThePage() {
        View page = open("audio");
        assertEquals("Morning talk", text(page, R.id.titleTextView));
        assertEquals("Episode 12 - The river walk", text(page, R.id.detailTextView));
        assertEquals("Morning talk", pages.get(0).get().getTitle().toString());
        // The accent colour is read from the PorterDuff filter tinting the play button.
        assertEquals(0xFF00796B, ((PorterDuffColorFilter) button(page, R.id.playButton).getColorFilter()).getColor());
        assertEquals(View.VISIBLE, page.findViewById(R.id.seekBar).getVisibility());
        // Opening the page also starts the service, which the shadow application records.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SCAudioPlayerService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void streamPageHidesSeekingAndPlaysWithStop() {
        View page = open("audio-stream");
        // A stream page hides every control for seeking and time.
        for (int id : new int[] {R.id.rewindButton, R.id.stopButton, R.id.fastForwardButton, R.id.seekBar,
                R.id.positionTextView, R.id.durationTextView}) {
            assertEquals(View.GONE, page.findViewById(id).getVisibility());
        }
        click(page, R.id.playButton);
        pass(MediaHost.PREPARE_MS);
        assertTrue(service.isPlaying());
        // While a stream plays, the play button shows the stop icon. Pressing it again stops
        // playback and resets the position to 0, which a pause does not do.
        assertSame(button(page, R.id.stopButton).getDrawable(), button(page, R.id.playButton).getDrawable());
        pass(5000);
        click(page, R.id.playButton);
        assertFalse(service.isPlaying());
        assertEquals(0, service.getPosition());
        assertSame(button(page, R.id.playButtonForImage).getDrawable(), button(page, R.id.playButton).getDrawable());
    }

    @Test
    public void artworkLoadsAt70dpFadesInAndGoesToTheService() throws Exception {
        View page = open("audio");
        ImageView art = (ImageView) page.findViewById(R.id.imageView);
        // The artwork arrives off the main thread, so this polls up to 100 times with 20 ms waits,
        // about two seconds of real time.
        for (int i = 0; i < 100 && art.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Bitmap bitmap = ((BitmapDrawable) art.getDrawable()).getBitmap();
        // 70 dp converted to pixels: at density 1.0 this is 70 px, at density 2.0 it is 140 px.
        int px = Math.round(70 * page.getResources().getDisplayMetrics().density);
        assertEquals(px, bitmap.getWidth());
        assertNotNull(((ImageView) page.findViewById(R.id.backgroundImageView)).getDrawable());
        assertTrue(art.getAnimation() instanceof AlphaAnimation);
        assertSame(bitmap, service.artwork);
    }

    @Test
    public void playAndPauseSwitchTheIcon() {
        View page = open("audio");
        click(page, R.id.playButton);
        assertEquals(View.VISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        pass(MediaHost.PREPARE_MS);
        assertTrue(service.isPlaying());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        assertSame(button(page, R.id.pauseButtonForImage).getDrawable(), button(page, R.id.playButton).getDrawable());
        pass(5000);
        click(page, R.id.playButton);
        assertFalse(service.isPlaying());
        // Pausing after 5 s of play keeps the position, so whole seconds read 5.
        assertEquals(5, service.getPosition() / 1000);
        assertSame(button(page, R.id.playButtonForImage).getDrawable(), button(page, R.id.playButton).getDrawable());
    }

    @Test
    public void stopRewindAndFastForwardMoveThePosition() {
        View page = playing("audio");
        // At 30 s, fast forward shows 00:40, a 10 s jump. Two rewinds then give 00:20, and stop
        // resets to 00:00.
        pass(30000);
        click(page, R.id.fastForwardButton);
        assertEquals("00:40", text(page, R.id.positionTextView));
        click(page, R.id.rewindButton);
        click(page, R.id.rewindButton);
        assertEquals("00:20", text(page, R.id.positionTextView));
        click(page, R.id.stopButton);
        assertFalse(service.isPlaying());
        assertEquals("00:00", text(page, R.id.positionTextView));
        assertSame(button(page, R.id.playButtonForImage).getDrawable(), button(page, R.id.playButton).getDrawable());
    }

    @Test
    public void draggingTheSeekBarMovesPlayback() {
        View page = playing("audio");
        SeekBar bar = (SeekBar) page.findViewById(R.id.seekBar);
        // The finger goes down near the left end and is dragged to the middle. The track is 185 s
        // long, so the middle is about 92500 ms, inside the accepted 60000 to 125000. The service
        // must also have moved to within 100 ms of the bar.
        long t = SystemClock.uptimeMillis();
        float y = bar.getHeight() / 2f;
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(bar.getProgress() > 60000 && bar.getProgress() < 125000);
        assertTrue(Math.abs(bar.getProgress() - service.getPosition()) < 100);
        assertTrue(service.isPlaying());
    }

    @Test
    public void progressShowsElapsedAndRemainingTimeAndTheBufferedPart() throws Exception {
        View page = playing("audio");
        pass(70000);
        // The position text may lag behind the looper, so this polls up to 150 times at 20 ms,
        // about three seconds of real time.
        for (int i = 0; i < 150 && !text(page, R.id.positionTextView).equals("01:10"); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("01:10", text(page, R.id.positionTextView));
        // The remaining time shows with a minus sign: 70 s played and 115 s left, which makes the
        // track 185 s long.
        assertEquals("- 01:55", text(page, R.id.durationTextView));
        SeekBar bar = (SeekBar) page.findViewById(R.id.seekBar);
        assertEquals(70, bar.getProgress() / 1000);
        // Secondary progress as a share of max shows the buffered part, here 40 percent.
        assertEquals(40, bar.getSecondaryProgress() * 100 / bar.getMax());
    }

    @Test
    public void mediaKeysMoveThePositionAndTheScreenFollows() {
        View page = playing("audio");
        pass(40000);
        // From 40 s, skip forward gives 01:10 (a 30 s jump) and skip backward returns to 00:40.
        // Previous goes back to the start and keeps playing; next stops playback.
        key(KeyEvent.KEYCODE_MEDIA_SKIP_FORWARD);
        assertEquals("01:10", text(page, R.id.positionTextView));
        key(KeyEvent.KEYCODE_MEDIA_SKIP_BACKWARD);
        assertEquals("00:40", text(page, R.id.positionTextView));
        key(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("00:00", text(page, R.id.positionTextView));
        assertTrue(service.isPlaying());
        key(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertFalse(service.isPlaying());
        assertSame(button(page, R.id.playButtonForImage).getDrawable(), button(page, R.id.playButton).getDrawable());
    }

    @Test
    public void playerErrorIsToldToTheUser() {
        View page = playing("audio-stream");
        // The stream breaks off after STREAM_DROPS_MS. The error reaches the user as a toast,
        // playback stops, the spinner hides and the play icon returns.
        pass(MediaHost.STREAM_DROPS_MS);
        assertEquals("This audio can't be played.", ShadowToast.getTextOfLatestToast());
        assertFalse(service.isPlaying());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.progressBar).getVisibility());
        assertSame(button(page, R.id.playButtonForImage).getDrawable(), button(page, R.id.playButton).getDrawable());
    }

    @Test
    public void leavingKeepsPlayingAndComingBackShowsItsState() {
        playing("audio");
        pass(5000);
        // Removing the controller before destroying it keeps leavePages from destroying this page
        // a second time.
        pages.remove(0).pause().stop().destroy();
        pass(5000);
        assertTrue(service.isPlaying());
        View page = open("audio");
        // 5 s of play with the page open plus 5 s after leaving it makes 00:10 when the page opens
        // again.
        assertEquals("00:10", text(page, R.id.positionTextView));
        assertSame(button(page, R.id.pauseButtonForImage).getDrawable(), button(page, R.id.playButton).getDrawable());
    }

    @Test
    public void controlsFollowTheServiceOnlyWhenItPlaysTheSameAddress() {
        // The service is already playing another address, so the new page shows the play icon and
        // 00:00 rather than the service's state.
        service.play(item("audio-stream"));
        pass(MediaHost.PREPARE_MS);
        View page = open("audio");
        assertSame(button(page, R.id.playButtonForImage).getDrawable(), button(page, R.id.playButton).getDrawable());
        assertEquals("00:00", text(page, R.id.positionTextView));
        pages.remove(0).pause().stop().destroy();
        SCAudioPlayerItem same = item("audio");
        // A new String instance with equal content shows that the page compares addresses by
        // equality, not by identity.
        same.mediaUrlString = new String(same.mediaUrlString);
        service.play(same);
        pass(MediaHost.PREPARE_MS);
        page = open("audio");
        assertSame(button(page, R.id.pauseButtonForImage).getDrawable(), button(page, R.id.playButton).getDrawable());
    }

    @Test
    public void serviceTellsNothingUntilPreparedAndNoNegativeLength() {
        assertFalse(service.isPlaying());
        assertNull(service.getMediaUri());
        service.play(item("audio"));
        // Until preparation ends, play() does not report playing, and the length, position and
        // buffer percentage add up to 0.
        assertFalse(service.isPlaying());
        assertEquals(0, service.getDuration() + service.getPosition() + service.getBufferPercent());
        pass(MediaHost.PREPARE_MS);
        assertEquals(MediaHost.TRACK_MS, service.getDuration());
        service.play(item("audio-stream"));
        pass(MediaHost.PREPARE_MS);
        assertTrue(service.isPlaying());
        // A stream reports a length of 0 while it plays.
        assertEquals(0, service.getDuration());
    }
}
