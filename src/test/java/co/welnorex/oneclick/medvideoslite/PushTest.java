/*
 * Tests push handling by starting the service the manifest declares for a Firebase action with a
 * hand-built Bundle, then reading the posted notifications from the shadow NotificationManager.
 * The @Before method starts a local HTTP server that serves the app's launcher PNG, giving rich
 * pushes a reachable icon URL, and the @After method stops it. Push extras use the
 * "gcm.notification." keys that the stub RemoteMessage turns into its notification part, and all
 * other keys become data. Each test delivers one intent, waits for the single notification and
 * inspects its title, text, large icon and content intent.
 */
package co.welnorex.oneclick.medvideoslite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push or a token refresh reaches the service that the manifest registers for its action. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * Local server created fresh for every test; it must be stopped in stopServer or the next
     * test's server would run beside it.
     */
    private HttpServer icons;
    private String iconUrl;

    @Before
    public void serveIcon() throws Exception {
        final byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/icmedvid.png"));
        // Port 0 lets the OS choose a free port, so the URL is only built from getAddress() after
        // start().
        icons = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Only "/icon.png" is registered, so any other path on this server gets the JDK
        // HttpServer's 404; the failed-download test relies on this.
        icons.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(png);
            }
        });
        icons.start();
        iconUrl = "http://127.0.0.1:" + icons.getAddress().getPort() + "/icon.png";
    }

    @After
    public void stopServer() {
        // A delay of 0 closes the server at once instead of waiting for open exchanges.
        icons.stop(0);
    }

    /**
     * Resolves the action like the system would, limited to this app's package; exactly one
     * matching service is required, so a manifest with none or two fails here.
     */
    private static void deliver(String action, Bundle extras) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtras(extras);
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        assertEquals(1, services.size());
        Class<? extends Service> type = Class.forName(services.get(0).serviceInfo.name).asSubclass(Service.class);
        // create() then startCommand(flags 0, startId 1) runs onStartCommand, where the stub
        // services pass the extras on to onMessageReceived or onTokenRefresh.
        Robolectric.buildService(type, intent).create().startCommand(0, 1);
    }

    /**
     * Builds push extras: a null title leaves the title key out entirely, the body is always set,
     * and data is read as key/value pairs. For example ("link", url, "icon", icon) adds two data
     * keys, while an odd count would throw at data[i + 1].
     */
    private static Bundle push(String title, String body, String... data) {
        Bundle extras = new Bundle();
        if (title != null) {
            extras.putString("gcm.notification.title", title);
        }
        extras.putString("gcm.notification.body", body);
        for (int i = 0; i < data.length; i += 2) {
            extras.putString(data[i], data[i + 1]);
        }
        return extras;
    }

    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** Waits for RichNotification's background work to post its notification. */
    private static Notification awaitNotification() throws Exception {
        // Waits through MainActivityTest.await until something is posted, then requires exactly
        // one notification, so a duplicate post fails the test.
        MainActivityTest.await("the notification", () -> !posted().isEmpty());
        assertEquals(1, posted().size());
        return posted().get(0);
    }

    private static Intent chooserTarget(Notification notification) {
        // The content intent must wrap a chooser; the intent it offers sits in EXTRA_INTENT.
        Intent chooser = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void plainPushPostsANotificationThatOpensTheSplash() throws Exception {
        // The title "ignored" is dropped: a plain push shows the app-name string as its title, not
        // the sent one.
        deliver("com.google.firebase.MESSAGING_EVENT", push("ignored", "New video"));
        Notification notification = awaitNotification();
        assertEquals("ویدئوهای آموزشی پزشکی", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("New video", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void richPushOpensAChooserForItsLinkWithTheDownloadedIcon() throws Exception {
        // The icon URL points at the local server, so the download succeeds and the large icon is
        // expected to be set.
        deliver("com.google.firebase.MESSAGING_EVENT",
                push("CPR", "Watch it", "link", "http://127.0.0.1/cpr", "icon", iconUrl));
        Notification notification = awaitNotification();
        assertEquals("CPR", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Watch it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent target = chooserTarget(notification);
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("http://127.0.0.1/cpr", target.getDataString());
        assertNotNull(notification.getLargeIcon());
    }

    @Test
    public void richPushEditWithoutTitleOrIconUsesTheAppName() throws Exception {
        // With no title and an icon of only a space, the app name is shown and no icon is set;
        // "act" EDIT becomes ACTION_EDIT on the chooser target.
        deliver("com.google.firebase.MESSAGING_EVENT", push(null, "Edit", "link", "content://x/1", "act", "EDIT", "icon", " "));
        Notification notification = awaitNotification();
        assertEquals("ویدئوهای آموزشی پزشکی", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(Intent.ACTION_EDIT, chooserTarget(notification).getAction());
        assertNull(notification.getLargeIcon());
    }

    @Test
    public void richPushInsertWithAFailedDownloadHasNoIcon() throws Exception {
        deliver("com.google.firebase.MESSAGING_EVENT",
                push("New", "Insert", "link", "content://x", "act", "INSERT", "icon", iconUrl.replace("icon", "missing")));
        Notification notification = awaitNotification();
        assertEquals(Intent.ACTION_INSERT, chooserTarget(notification).getAction());
        assertNull(notification.getLargeIcon());
    }

    @Test
    public void dataOnlyPushPostsNothing() throws Exception {
        Bundle data = new Bundle();
        data.putString("link", "http://127.0.0.1/cpr");
        deliver("com.google.firebase.MESSAGING_EVENT", data);
        // Nothing can be awaited when no notification is expected, so the test gives background
        // work 200 ms and then idles the main looper before checking that the list is empty.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(posted().isEmpty());
    }

    @Test
    public void tokenRefreshLogsTheToken() throws Exception {
        // An empty Bundle suffices; the stub token is created once and kept, so the logged value
        // must equal a later getToken() call.
        deliver("com.google.firebase.INSTANCE_ID_EVENT", new Bundle());
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("MFirebaseIIDService");
        assertEquals(1, logs.size());
        assertEquals("Refreshed token: " + FirebaseInstanceId.getInstance().getToken(), logs.get(0).msg);
    }
}
