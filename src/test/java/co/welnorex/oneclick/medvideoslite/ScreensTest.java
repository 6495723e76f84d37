/*
 * Opens each secondary screen with Robolectric and checks its toolbar title, that its toolbar and
 * body text use the Yekan asset font, and that the back icon starts MainActivity. Link buttons
 * must start ACTION_VIEW intents for fixed pages. The store hint, the empty request prompt and the
 * video player are checked separately.
 */
package co.welnorex.oneclick.medvideoslite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import static co.welnorex.oneclick.medvideoslite.MainActivityTest.assertStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info screens, the store hint, the request screen's prompt and the player. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /**
     * setup() runs the activity through create, start and resume before any check, and the
     * back-icon click is checked with MainActivityTest.assertStarted using the extras heart_murmur
     * and medvid7.
     */
    private static <T extends Activity> T open(Class<T> screen, String title) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        TextView toolbarTitle = (TextView) activity.findViewById(R.id.toolBar);
        assertEquals(title, toolbarTitle.getText().toString());
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/Yekan.ttf");
        assertEquals(font, toolbarTitle.getTypeface());
        assertEquals(font, ((TextView) activity.findViewById(R.id.textView3)).getTypeface());
        activity.findViewById(R.id.backToolbar).performClick();
        assertStarted(activity, MainActivity.class, "heart_murmur", "medvid7");
        return activity;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks only the activity
     * started by this click.
     */
    private static void assertOpensPage(Activity activity, int button, String page) {
        activity.findViewById(button).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(page, view.getDataString());
    }

    @Test
    public void infoScreensShowTheirTitleAndOpenTheirPages() {
        AboutActivity about = open(AboutActivity.class, "درباره برنامه");
        assertOpensPage(about, R.id.website, "http://app-site.example");
        assertOpensPage(about, R.id.telegram, "https://t.me/example_channel");
        assertOpensPage(about, R.id.instagram, "https://instagram.com/example_page");

        // The developer screen's website button opens the same address as the about screen's.
        assertOpensPage(open(DeveloperActivity.class, "توسعه دهندگان"), R.id.website, "http://app-site.example");
        open(HelpActivity.class, "راهنمای برنامه");
        open(ReferencesActivity.class, "منابع");

        // Both buttons on this screen are expected to open the same store page.
        MurmurActivity murmur = open(MurmurActivity.class, "برنامه های دیگر");
        assertOpensPage(murmur, R.id.button1, "https://cafebazaar.ir/app/com.example.heartsounds/?l=fa");
        assertOpensPage(murmur, R.id.button2, "https://cafebazaar.ir/app/com.example.heartsounds/?l=fa");
    }

    @Test
    public void storeHintOpensTheStoreSiteAndHomeCloses() {
        PreBuyActivity preBuy = Robolectric.buildActivity(PreBuyActivity.class).setup().get();
        assertOpensPage(preBuy, R.id.button5, "http://www.cafebazaar.ir");
        // Selecting the home item must finish the activity.
        shadowOf(preBuy).clickMenuItem(android.R.id.home);
        assertTrue(preBuy.isFinishing());
    }

    @Test
    public void requestWithoutANamePromptsAndStays() {
        RequestActivity request = open(RequestActivity.class, "درخواست ویدئو آموزشی");
        ((EditText) request.findViewById(R.id.editText)).setText("");
        request.findViewById(R.id.button4).performClick();
        assertEquals("نام ویدئوی درخواستی را وارد کنید.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(request).getNextStartedActivity());
    }

    @Test
    public void videoScreenPlaysItsLink() {
        // The player reads the extra "Link" with a capital L, unlike the push extra "link".
        Intent intent = new Intent().putExtra("Link", "http://127.0.0.1/video.mp4");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
        assertEquals("http://127.0.0.1/video.mp4", player.getVideoURIString());
        // START shows that playback was started, not just that the URI was set.
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }
}
