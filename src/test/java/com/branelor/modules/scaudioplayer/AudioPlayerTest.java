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

    private SCAudioPlayerService service;
    private final List<ActivityController<PageActivity>> pages = new ArrayList<>();

    @Before
    public void startHost() {
        service = MediaHost.start();
    }

    @After
    public void leavePages() {
        for (ActivityController<PageActivity> page : pages) {
            page.pause().stop().destroy();
        }
    }

    private View open(String page) {
        ActivityController<PageActivity> controller = Robolectric.buildActivity(PageActivity.class,
                new Intent().putExtra(PageActivity.EXTRA_PAGE, page)).setup();
        pages.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get().findViewById(android.R.id.content);
    }

    private static void pass(int millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void click(View page, int id) {
        page.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void artworkLoadsAt70dpFadesInAndGoesToTheService() throws Exception {
        View page = open("audio");
        ImageView art = (ImageView) page.findViewById(R.id.imageView);
        for (int i = 0; i < 100 && art.getDrawable() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Bitmap bitmap = ((BitmapDrawable) art.getDrawable()).getBitmap();
        int px = Math.round(70 * page.getResources().getDisplayMetrics().density);
        assertEquals(px, bitmap.getWidth());
        assertNotNull(((ImageView) page.findViewById(R.id.backgroundImageView)).getDrawable());
        assertTrue(art.getAnimation() instanceof AlphaAnimation);
        assertSame(bitmap, service.artwork);
    }
}
