/*
 * Drives MainActivity under Robolectric and checks what it shows and which screen each control
 * starts. Tests store preferences with setPreference before building the activity, since setup
 * already reads them. main builds the activity with a heart_murmur extra and waits for Glide,
 * await polls the looper for background work, and assertStarted reads the next started intent.
 * Robolectric gives every test a fresh application, so preferences, dialogs, toasts and installed
 * packages do not carry over.
 */
package co.welnorex.oneclick.medvideoslite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static void setPreference(String key) {
        // Uses commit, which writes synchronously, so the flag is stored before the next activity
        // reads it; only a true value can be set.
        RuntimeEnvironment.getApplication().getSharedPreferences("MedvidPREF", Context.MODE_PRIVATE)
                .edit().putBoolean(key, true).commit();
    }

    /** Runs the main looper until work done off the main thread (Glide, Parse, a push) has delivered. */
    static void await(String what, Callable<Boolean> done) throws Exception {
        // 200 rounds with a 50 ms sleep give about ten seconds of waiting before the test fails.
        for (int i = 0; i < 200; i++) {
            // Idling comes before the check, so results already posted to the main thread are run
            // and counted without a sleep.
            ShadowLooper.idleMainLooper();
            if (done.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail(what + " did not deliver");
    }

    static MainActivity main(String murmur) throws Exception {
        // Tests pass murmur7 for a plain start and murmur8 to bring up the demo dialog.
        return main(new Intent().putExtra("heart_murmur", murmur));
    }

    /**
     * Starts MainActivity and waits until Glide has shown the backdrop and the covers: a load still
     * on its way when a test ends would never deliver, and later tests' loads of the same image
     * would wait for it.
     */
    static MainActivity main(Intent intent) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        final RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_view);
        final List<ImageView> images = new ArrayList<>();
        images.add((ImageView) main.findViewById(R.id.backdrop));
        // Only cards laid out during setup are children here, so covers off screen are not waited
        // for.
        for (int i = 0; i < grid.getChildCount(); i++) {
            images.add((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail));
        }
        // Done once every collected image view holds a drawable.
        await("Glide", () -> images.stream().allMatch(image -> image.getDrawable() != null));
        return main;
    }

    static void assertStarted(Activity from, Class<?> expected, String key, String value) {
        // Each call takes one intent off the shadow's queue of started activities, so repeated
        // checks see successive starts in order.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals(value, next.getStringExtra(key));
    }

    @Test
    public void showsTheSixCategoriesInATwoColumnGridWithSpacing() throws Exception {
        MainActivity main = main("murmur7");
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_view);
        String[] names = {"اورژانس", "مهارت های بالینی", "پوست", "جراحی", "متفرقه", "ارتوپدی"};
        // A child count of six means every category card was laid out, not only some of them.
        assertEquals(names.length, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            TextView title = (TextView) grid.getChildAt(i).findViewById(R.id.title);
            assertEquals(names[i], title.getText().toString());
        }
        assertEquals("ویدئوهای آموزشی پزشکی", main.getSupportActionBar().getTitle());
        assertNotNull("drawer toggle", ((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon());

        // 10 dp at mdpi: the outer edges get the whole gap, the middle one half from each side.
        int[][] expected = {{10, 10, 5, 10}, {5, 10, 10, 10}, {10, 0, 5, 10}, {5, 0, 10, 10}};
        // Covers the first two rows: only the top row has a top inset of 10, and every card keeps
        // a bottom inset of 10.
        for (int i = 0; i < expected.length; i++) {
            RecyclerView.LayoutManager layout = grid.getLayoutManager();
            View card = grid.getChildAt(i);
            assertArrayEquals(expected[i], new int[]{layout.getLeftDecorationWidth(card), layout.getTopDecorationHeight(card),
                    layout.getRightDecorationWidth(card), layout.getBottomDecorationHeight(card)});
        }
    }

    @Test
    public void welcomeDialogShowsOnTheFirstRunOnly() throws Exception {
        main("murmur7");
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        // One child in the custom panel means the dialog carries a single custom view.
        assertEquals(1, ((ViewGroup) welcome.findViewById(R.id.custom)).getChildCount());

        // The second launch in the same test sees the first-run record, so the count of shown
        // dialogs stays at one.
        main("murmur7");
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void coverAndFreeSelectionOpenTheCategoryList() throws Exception {
        MainActivity main = main("murmur7");
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Card index 2 is the third category; its name travels in the Key extra.
        grid.getChildAt(2).findViewById(R.id.thumbnail).performClick();
        assertStarted(main, ListActivity.class, "Key", "پوست");

        main.findViewById(R.id.free_selection).performClick();
        assertStarted(main, ListActivity.class, "Key", "منتخب رایگان");
    }

    /** Opens MainActivity with murmur8 and taps the demo dialog's button. */
    private static MainActivity tapDemoDialog(int button) throws Exception {
        // Stored before the activity is built, so setup already sees it.
        setPreference("activity_executed8");
        MainActivity main = main("murmur8");
        AlertDialog demo = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(demo.isShowing());
        demo.getButton(button).performClick();
        // Lets the dismissal posted by the click run before the dialog is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(demo.isShowing());
        return main;
    }

    @Test
    public void demoDialogBuyOpensTheStoreHintWithoutCafeBazaar() throws Exception {
        assertStarted(tapDemoDialog(AlertDialog.BUTTON_POSITIVE), PreBuyActivity.class, null, null);
        assertEquals("برنامه کافه بازار بر روی دستگاه شما نصب نیست", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demoDialogBuyOpensTheUpgradeScreenWithCafeBazaar() throws Exception {
        // Registering a package under the store's name makes the app find the store installed;
        // without it the buy button goes to PreBuyActivity with a toast instead.
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bazaar);
        assertStarted(tapDemoDialog(AlertDialog.BUTTON_POSITIVE), BuyActivity.class, null, null);
    }

    @Test
    public void demoDialogCloseFinishes() throws Exception {
        assertTrue(tapDemoDialog(AlertDialog.BUTTON_NEUTRAL).isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() throws Exception {
        MainActivity main = main("murmur7");
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_camera, R.id.nav_help, R.id.nav_gallery, R.id.nav_slideshow, R.id.nav_manage,
                R.id.nav_request, R.id.nav_share};
        Class<?>[] screens = {AboutActivity.class, HelpActivity.class, ReferencesActivity.class,
                DeveloperActivity.class, MurmurActivity.class, RequestActivity.class, PreBuyActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Opening without animation makes the drawer open at once, so each item is tried from
            // an open drawer.
            drawer.openDrawer(Gravity.START, false);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            // Fires the navigation listener as a tap on the item would.
            nav.getMenu().performIdentifierAction(items[i], 0);
            for (int frame = 0; frame < 60; frame++) { // the slide runs where the drawer is drawn
                // 60 frames of 16 ms advance the clock by 960 ms; calling computeScroll by hand
                // moves the slide one step per frame.
                ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
                drawer.computeScroll();
            }
            assertFalse(drawer.isDrawerOpen(Gravity.START));
            assertStarted(main, screens[i], null, null);
        }
        nav.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertNull(shadowOf(main).getNextStartedActivity());

        nav.getMenu().performIdentifierAction(R.id.nav_exit, 0);
        // Exit hands over to the home screen through an intent with the home category.
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void upgradeItemIsHiddenOnceBought() throws Exception {
        setPreference("activity_buy");
        MainActivity main = main("murmur7");
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // With the bought flag set, the upgrade entry is hidden while the request entry stays.
        assertFalse(nav.getMenu().findItem(R.id.nav_share).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_request).isVisible());

        // Invoking the hidden item still reaches the listener, which now shows the status toast
        // and starts nothing.
        nav.getMenu().performIdentifierAction(R.id.nav_share, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("وضعیت: نسخه پیشرفته برنامه - تمام امکانات فعال است", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondBackWithinThreeSecondsGoesHome() throws Exception {
        MainActivity main = main("murmur7");
        // The first back only shows the press-again toast.
        main.onBackPressed();
        assertEquals("برای خروج دوباره دکمه بازگشت را بزنید", ShadowToast.getTextOfLatestToast());
        // Waiting three seconds closes the window, so the next back counts as a first press again
        // and only shows the toast.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        main.onBackPressed();
        assertFalse("the window has passed", main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // This back comes right after the previous one, well within three seconds, so the app goes
        // home and finishes.
        main.onBackPressed();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(main.isFinishing());
    }
}
