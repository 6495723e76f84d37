/*
 * Drives SplashActivity by advancing the paused main looper by set amounts. Without extras it
 * waits two seconds, then starts MainActivity with heart_murmur "murmur7" and finishes. With a
 * push's "link" extra it starts MainActivity with "newVideo" at once and schedules no timer, and
 * MainActivity then toasts the new-video message.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainAfterTwoSecondsAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1800 ms plus the 200 ms below add up to 2000 ms, so the start is shown to happen at the
        // two-second mark and not before.
        ShadowLooper.idleMainLooper(1800, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());

        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("murmur7", next.getStringExtra("heart_murmur"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void tappedPushOpensMainAtOnceAndMainToastsTheNewVideo() throws Exception {
        // The lowercase "link" extra is what a tapped push's data carries into the splash.
        Intent push = new Intent().putExtra("link", "http://127.0.0.1/video");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, push).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals("newVideo", next.getStringExtra("heart_murmur"));
        assertTrue("Back from MainActivity leaves the app", splash.isFinishing());

        // Idling three seconds would run any delayed start, so a null here proves that no timer
        // was scheduled on this path.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull("no timer on the link path", shadowOf(splash).getNextStartedActivity());

        // Runs MainActivity with the exact intent the splash produced, so the toast comes from the
        // "newVideo" extra.
        MainActivityTest.main(next);
        assertEquals("ویدئوی جدید اضافه شد", ShadowToast.getTextOfLatestToast());
    }
}
