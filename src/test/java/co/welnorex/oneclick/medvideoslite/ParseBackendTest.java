/*
 * Talks to a running Parse Server two ways: rest, find and seed reach it over HTTP with the master
 * key to set up and inspect classes, while the app's own screens read and write it themselves.
 * Server data outlives each test, so every test seeds the classes it reads before opening a
 * screen. openList follows the real path from MainActivity's grid into ListActivity, and waits go
 * through await because the answers arrive off the main thread.
 */
package co.welnorex.oneclick.medvideoslite;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.design.widget.CollapsingToolbarLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static co.welnorex.oneclick.medvideoslite.MainActivityTest.assertStarted;
import static co.welnorex.oneclick.medvideoslite.MainActivityTest.await;
import static co.welnorex.oneclick.medvideoslite.MainActivityTest.main;
import static co.welnorex.oneclick.medvideoslite.MainActivityTest.setPreference;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The screens that read and write the Parse Server on 127.0.0.1 (stubs/parse-server/start.sh). Each
 * test seeds what it reads through the server's REST API; the app is entered through MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseBackendTest {

    /**
     * Joined to each path with no separator, so it must end with a slash; if the property is unset
     * the string starts with null and new URL throws MalformedURLException.
     */
    private static final String SERVER = System.getProperty("parse.server");

    private static String rest(String method, String path, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setRequestMethod(method);
        // The master key lets these calls ignore class-level permissions, which is why the last
        // test can restore a class it has locked.
        connection.setRequestProperty("X-Parse-Application-Id", "YOUR_APP_ID");
        connection.setRequestProperty("X-Parse-Master-Key", "localMasterKey");
        // GET and DELETE calls pass null and send no body; only POST and PUT write JSON.
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // A status of 400 or above makes getInputStream throw, so a refused call fails the test.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JSONArray find(String className, String where) throws Exception {
        // The where clause is JSON, URL-encoded into the query; null lists the whole class.
        String query = where == null ? "" : "?where=" + URLEncoder.encode(where, "UTF-8");
        return new JSONObject(rest("GET", "classes/" + className + query, null)).getJSONArray("results");
    }

    /**
     * Deletes every object the query returns, then creates the given ones in order; with no
     * objects it only empties the class.
     */
    private static void seed(String className, JSONObject... objects) throws Exception {
        JSONArray old = find(className, null);
        for (int i = 0; i < old.length(); i++) {
            rest("DELETE", "classes/" + className + "/" + old.getJSONObject(i).getString("objectId"), null);
        }
        for (JSONObject object : objects) {
            rest("POST", "classes/" + className, object.toString());
        }
    }

    /**
     * timez and date are fixed so rows can be checked against them; both links are built from the
     * title, so tests can predict the played link.
     */
    private static JSONObject video(String title, String doctor) throws Exception {
        return new JSONObject().put("title", title).put("doctor", doctor).put("timez", "12:30")
                .put("date", "1396/01/15").put("link", "http://127.0.0.1/" + title + ".mp4")
                .put("imageLink", "http://127.0.0.1:8888/" + title + ".png");
    }

    /** Opens a category from MainActivity's grid, as the user does, and waits for its rows. */
    private static ListActivity openList(int card, int rows) throws Exception {
        MainActivity main = main("murmur7");
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) main.findViewById(R.id.recycler_view);
        // A negative card means the free-selection button instead of a grid card.
        if (card < 0) {
            main.findViewById(R.id.free_selection).performClick();
        } else {
            grid.getChildAt(card).findViewById(R.id.thumbnail).performClick();
        }
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Robolectric does not start the next activity itself, so the captured intent, with its
        // Key extra, builds the list screen here.
        final ListActivity list = Robolectric.buildActivity(ListActivity.class, intent).setup().get();
        final ListView listView = (ListView) list.findViewById(R.id.MyListView);
        // Waits for the adapter to appear; the idle that follows lets the list lay out its rows
        // before they are counted or read.
        await("the Parse call", () -> listView.getAdapter() != null);
        ShadowLooper.idleMainLooper();
        assertEquals(rows, listView.getAdapter().getCount());
        return list;
    }

    private static String text(ListActivity list, int row, int view) {
        return ((TextView) ((ListView) list.findViewById(R.id.MyListView)).getChildAt(row).findViewById(view)).getText().toString();
    }

    @Test
    public void categoryListShowsTheRowsOfItsOwnClass() throws Exception {
        // Two classes are seeded so the surgery list can be shown to read only its own rows, not
        // the dermatology one.
        seed("Surgery", video("Suture", "Dr. A"), video("Incision", "Dr. B"));
        seed("Dermatology", video("Biopsy", "Dr. C"));

        ListActivity surgery = openList(3, 2);
        assertEquals("جراحی", ((TextView) surgery.findViewById(R.id.toolBar)).getText().toString());
        assertEquals("Suture", text(surgery, 0, R.id.textView));
        assertEquals("Dr. A", text(surgery, 0, R.id.textView2));
        assertEquals("12:30", text(surgery, 0, R.id.textView3));
        assertEquals("1396/01/15", text(surgery, 0, R.id.textView4));
        assertEquals("Incision", text(surgery, 1, R.id.textView));

        ListActivity derm = openList(2, 1);
        assertEquals("Biopsy", text(derm, 0, R.id.textView));
        derm.findViewById(R.id.backToolbar).performClick();
        assertTrue(derm.isFinishing());
    }

    @Test
    public void offlineScreensToast() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the app treat the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        seed("Orthopedia");
        // The list still gets an adapter, with zero rows, and a toast instead of server data.
        openList(5, 0);
        assertEquals("لطفاً ابتدا به اینترنت وصل شوید", ShadowToast.getTextOfLatestToast());
        // Cleared so the later wait sees only a toast raised by the request screen.
        ShadowToast.reset();

        RequestActivity request = Robolectric.buildActivity(RequestActivity.class).setup().get();
        ((EditText) request.findViewById(R.id.editText)).setText("Offline request");
        request.findViewById(R.id.button4).performClick();
        // The request screen returns to MainActivity at once, with medvid7 as its extra, even
        // offline; the toast comes later, hence the wait.
        assertStarted(request, MainActivity.class, "heart_murmur", "medvid7");
        await("the offline toast", () -> "لطفاً ابتدا به اینترنت وصل شوید".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void freeSelectionRowPlaysItsVideo() throws Exception {
        seed("FreeSelection", video("Intubation", "Dr. D"));
        ListActivity list = openList(-1, 1);
        shadowOf((ListView) list.findViewById(R.id.MyListView)).performItemClick(0);
        assertStarted(list, VideoActivity.class, "Link", "http://127.0.0.1/Intubation.mp4");
    }

    @Test
    public void otherCategoryRowShowsTheDemoDialogUntilBought() throws Exception {
        seed("Emergency", video("CPR", "Dr. E"));
        ListActivity list = openList(0, 1);
        ListView listView = (ListView) list.findViewById(R.id.MyListView);
        // Before buying, an other-category row sends the user to MainActivity with murmur8, the
        // extra that brings up the demo dialog.
        shadowOf(listView).performItemClick(0);
        assertStarted(list, MainActivity.class, "heart_murmur", "murmur8");

        // Set after the list is open, and the next tap already plays, so the flag is read at tap
        // time.
        setPreference("activity_buy");
        shadowOf(listView).performItemClick(0);
        assertStarted(list, VideoActivity.class, "Link", "http://127.0.0.1/CPR.mp4");
    }

    private static BuyActivity openBuy() throws Exception {
        PackageInfo bazaar = new PackageInfo();
        bazaar.packageName = "com.farsitel.bazaar";
        // Same store setup as the buy-dialog test, so openPurchase starts BuyActivity instead of
        // PreBuyActivity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(bazaar);
        MainActivity main = main("murmur7");
        main.openPurchase();
        return Robolectric.buildActivity(BuyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void upgradeScreenShowsThePriceFromTheServer() throws Exception {
        // The price is stored as a string under totalprice, in an object with a fixed objectId.
        seed("price", new JSONObject().put("objectId", "EQ52LAzJcf").put("totalprice", "25000"));
        final BuyActivity buy = openBuy();
        assertEquals("ارتقاء به نسخه کامل برنامه",
                ((CollapsingToolbarLayout) buy.findViewById(R.id.collapsing_toolbar)).getTitle());
        final TextView price = (TextView) buy.findViewById(R.id.TextBuy3);
        // Waits for the price to arrive; the assertion after it checks the whole line around it.
        await("the Parse call", () -> price.getText().toString().contains("25000"));
        assertEquals("قیمت نسخه کامل برنامه: 25000 تومان", price.getText().toString());

        buy.findViewById(R.id.button4).performClick();
        assertEquals("https://cafebazaar.ir/app/co.welnorex.oneclick.medvideos/?l=fa",
                shadowOf(buy).getNextStartedActivity().getDataString());
        shadowOf(buy).clickMenuItem(android.R.id.home);
        assertTrue(buy.isFinishing());
    }

    @Test
    public void upgradeScreenKeepsItsTextWithoutAPrice() throws Exception {
        seed("price");
        BuyActivity buy = openBuy();
        TextView price = (TextView) buy.findViewById(R.id.TextBuy3);
        String before = price.getText().toString();
        // No change is awaited here, so a fixed second gives the empty query time to answer before
        // the text is compared.
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertEquals(before, price.getText().toString());
    }

    @Test
    public void requestIsSavedOnTheServer() throws Exception {
        seed("VideoRequest");
        main("murmur7");
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class).setup().get();
        ((EditText) request.findViewById(R.id.editText)).setText("Lumbar puncture");
        request.findViewById(R.id.button4).performClick();
        assertStarted(request, MainActivity.class, "heart_murmur", "medvid7");
        // The saved object keeps the typed text in its Request field, so a query on that value
        // finds exactly one.
        await("the Parse call", () -> find("VideoRequest", "{\"Request\":\"Lumbar puncture\"}").length() == 1);
        await("the sent toast", () -> "درخواست شما با موفقیت ارسال شد".equals(ShadowToast.getTextOfLatestToast()));

        // A save that the server refuses is not told as sent.
        ShadowToast.reset();
        // Keeps the class's current permissions so the finally block can put them back.
        Object open = new JSONObject(rest("GET", "schemas/VideoRequest", null)).get("classLevelPermissions");
        // An empty create entry lets no client create objects, so the app's next save is refused.
        rest("PUT", "schemas/VideoRequest", "{\"classLevelPermissions\":{\"create\":{}}}");
        try {
            request.findViewById(R.id.button4).performClick();
            // A refused save ends in the same toast as being offline.
            await("the failure toast", () -> "لطفاً ابتدا به اینترنت وصل شوید".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored even on failure, since the class outlives the test and later runs must save
            // to it.
            rest("PUT", "schemas/VideoRequest", new JSONObject().put("classLevelPermissions", open).toString());
        }
    }
}
