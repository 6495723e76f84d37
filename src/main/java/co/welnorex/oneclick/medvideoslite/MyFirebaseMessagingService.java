/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications. onMessageReceived
 * acts only on messages that carry a notification payload. If the message also carries data, it
 * hands off to RichNotification, an AsyncTask that builds a launch intent from the "link" and
 * "act" data keys and may download an image from the "icon" key. Otherwise it posts a plain
 * notification that reopens SplashActivity. The static helpers build chooser intents and fetch
 * bitmaps for the background task.
 */
package co.welnorex.oneclick.medvideoslite;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Data-only messages, which have no notification payload, fall through and produce
        // nothing.
        if (remoteMessage.getNotification() != null) {
            // Any data entry selects the rich path, even one without link, act or icon.
            if (remoteMessage.getData().size() > 0) {
                showRichNotification(remoteMessage);
            }else {
                showSimpleNotification(remoteMessage.getNotification().getBody());
            }

        }
    }

    private void showSimpleNotification(String text){
        Intent intent = new Intent(this,SplashActivity.class);
        // With CLEAR_TOP, if SplashActivity is already in the task, the activities above it are
        // closed instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.icmedvid)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(text)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The ID is drawn from 0 to 99999, so separate messages normally show as separate
        // notifications; two that draw the same ID replace each other.
        notificationManager.notify((new Random()).nextInt(100000) /* ID of notification */, notificationBuilder.build());

    }

    private void showRichNotification(final RemoteMessage message) {
        RichNotification richNotification = new RichNotification(message);
        // The work runs off the main thread because it may open a network connection for the icon.
        richNotification.execute();
    }

    private class RichNotification extends AsyncTask<Void, Void, Void> {
        private final RemoteMessage remoteMessage;

        RichNotification(RemoteMessage remoteMessage) {
            this.remoteMessage = remoteMessage;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Stays empty when no "link" key is sent, and that value is still passed to the intent
            // helpers.
            String link = "";
            if (remoteMessage.getData().containsKey("link")){
                link = remoteMessage.getData().get("link");
            }
            String icon = remoteMessage.getData().containsKey("icon") ? remoteMessage.getData().get("icon") : null;

            Intent intent;
            // Only the exact values "EDIT" and "INSERT" change the action; any other act value, or
            // none, builds a view intent.
            if (remoteMessage.getData().containsKey("act")) {
                String act = remoteMessage.getData().get("act");
                if ("EDIT".equals(act)) {
                    intent = MyFirebaseMessagingService.createChooserIntent(link, Intent.ACTION_EDIT);
                } else if ("INSERT".equals(act)) {
                    intent = MyFirebaseMessagingService.createChooserIntent(link, Intent.ACTION_INSERT);
                } else {
                    intent = MyFirebaseMessagingService.createViewIntent(link);
                }
            } else {
                intent = MyFirebaseMessagingService.createViewIntent(link);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            // A random request code from 0 to 9999 keeps the pending intents of different
            // notifications from matching one another, so one tap does not reuse another message's
            // link. FLAG_ONE_SHOT lets each be sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, (new Random()).nextInt(10000) /* request code*/, intent, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(MyFirebaseMessagingService.this)
                    .setSmallIcon(R.mipmap.icmedvid)
                    .setContentTitle(remoteMessage.getNotification().getTitle() == null ? getString(R.string.app_name) : remoteMessage.getNotification().getTitle())
                    .setContentText(remoteMessage.getNotification().getBody())
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setOnlyAlertOnce(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);

            // Blank or whitespace-only icon values skip the download, and a failed download leaves
            // the notification without the image.
            if (icon != null && !"".equals(icon.trim())) {
                Bitmap bitmap = MyFirebaseMessagingService.downloadBitmap(icon);
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
            }

            NotificationManager notificationManager = (NotificationManager) MyFirebaseMessagingService.this.getSystemService(Context.NOTIFICATION_SERVICE);

            notificationManager.notify(new Random().nextInt(10000), builder.build());
            return null;
        }
    }
    public static Intent createViewIntent(String link){
        return createChooserIntent(link, Intent.ACTION_VIEW);
    }

    public static Intent createChooserIntent(String link,String action){
        // Wraps the target in a chooser so the user picks the handling app each time, with the
        // given caption as the chooser title.
        return Intent.createChooser(new Intent(action, Uri.parse(link)), "مشاهده توسط:");
    }

    /**
     * Blocking network fetch that must not run on the main thread. Returns null on any IOException
     * or when the stream does not decode as an image; errors are only printed.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap bitmap =null;
        HttpURLConnection connection = null;
        try{
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            bitmap = BitmapFactory.decodeStream(connection.getInputStream());

        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
}
