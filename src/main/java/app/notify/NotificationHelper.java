/*
 * Builds and posts notifications from a title, a body, an Intent to open and an optional picture
 * URL. showNotificationWithImage checks the text, takes a unique timestamp under a class-wide lock
 * and wraps the Intent in a PendingIntent with its back stack. If the picture downloads and
 * decodes, it posts a big-picture notification itself; otherwise postNotification posts an
 * inbox-style one. isAppInBackground is a separate static check of whether this package runs a
 * foreground process.
 */
package app.notify;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.renrazo.ui.AppUtils;

import it.galterel.yap.renrazo.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;

/**
 * Posts notifications through the channel named by default_notification_channel_id. The current
 * time in milliseconds is used as the notification id, one more than the last one where an earlier
 * post took the same millisecond.
 */
public class NotificationHelper {

    /**
     * Last id handed out, shared by every instance and read and written only while holding the
     * NotificationHelper class lock, so ids keep rising across threads.
     */
    private static long lastMilliseconds;

    public Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Starts from true and turns false when any running process of foreground importance lists
     * this package among its packages; with no ActivityManager it stays true.
     */
    public static boolean isAppInBackground(Context context) {
        boolean shouldNotify = true;

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos;
        if (am != null) {
            processInfos = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos)
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    for (String activeProcess : processInfo.pkgList)
                        if (activeProcess.equals(context.getPackageName()))
                            shouldNotify = false;

        }
        return shouldNotify;
    }

    public void showNotification(String title, String body, String notificationType, Intent intent) {
        // A null picture fails the empty-text check, so this always takes the inbox-style path
        // through postNotification.
        showNotificationWithImage(title, body, notificationType, intent, null);
    }

    public void showNotificationWithImage(String title, String body, String notificationType, Intent intent, String picture) {
        // An empty or null body posts nothing and leaves lastMilliseconds untouched; an empty
        // title falls back to the application title string.
        if(TextUtils.isEmpty(body)) return;
        if(TextUtils.isEmpty(title)) title = context.getString(R.string.application_title);
        // One timestamp serves as the data URI, the post time and the notification id. Posts in one
        // loop, as DeadlineNotifier's, may share a millisecond: each gets its own value.
        long milliseconds = Calendar.getInstance().getTimeInMillis();
        synchronized (NotificationHelper.class) {
            // Takes the later of now and the last id plus one, then stores it: if the previous
            // post used 1000 and the clock still reads 1000, this post gets 1001.
            milliseconds = lastMilliseconds = Math.max(milliseconds, lastMilliseconds + 1);
        }

        int icon = R.drawable.fcm_notification_icon;
        // The unique content URI makes each Intent differ in its data, so the PendingIntent below,
        // always built with request code 0 and FLAG_UPDATE_CURRENT, is not matched to an earlier
        // notification's and does not overwrite its extras.
        intent.setData(Uri.parse("content://" + milliseconds));
        // If the target activity is already on top of the task it receives the Intent instead of
        // starting again, and activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Opening the notification rebuilds the target's declared parent activities beneath it, so
        // Back leads through them.
        PendingIntent resultPendingIntent = TaskStackBuilder.create(context)
                .addNextIntentWithParentStack(intent)
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, this.context.getString(R.string.default_notification_channel_id));

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if(!TextUtils.isEmpty(picture)) {
            // Strings of four characters or fewer, or not matching the web URL pattern, get the
            // plain post without a download.
            if (picture.length() > 4 && Patterns.WEB_URL.matcher(picture).matches()) {
                Bitmap bmp_picture = null;
                try {

                    // The download runs on the calling thread and blocks it until the image is
                    // read or fails.
                    HttpURLConnection connection = (HttpURLConnection) new URL(picture).openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // try-with-resources closes the stream before the finally block runs, which
                    // then releases the connection on success or failure.
                    try (InputStream input = connection.getInputStream()) {
                        bmp_picture = BitmapFactory.decodeStream(input);
                    } finally {
                        connection.disconnect();
                    }

                } catch (IOException e) {
                    // A failed download is only logged; bmp_picture stays null and the plain post
                    // below is used instead.
                    e.printStackTrace();
                }
                if (bmp_picture != null) {
                    // style showing the downloaded picture
                    NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                    s.setBigContentTitle(title);
                    // The summary shows body as returned by AppUtils.fromHtml, while the content
                    // text set below keeps body as given.
                    s.setSummaryText(AppUtils.fromHtml(body).toString());
                    s.bigPicture(bmp_picture);

                    mBuilder.setTicker(title);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentTitle(title);
                    mBuilder.setContentIntent(resultPendingIntent);
                    mBuilder.setWhen(milliseconds);
                    mBuilder.setSound(defaultSoundUri);
                    mBuilder.setDefaults(Notification.DEFAULT_SOUND);
                    mBuilder.setStyle(s);
                    mBuilder.setSmallIcon(icon);
                    mBuilder.setColor(ContextCompat.getColor(context, R.color.notificationIconColor));
                    mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon));
                    mBuilder.setContentText(body);
                    Notification mNotification = mBuilder.build();

                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

                    if (notificationManager != null) {

                        // Creating the channel on each post is allowed: for an existing id the
                        // platform keeps the importance already set and only updates the name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_notification_channel_id), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                            notificationManager.createNotificationChannel(channel);
                        }

                        // The cast keeps the low 32 bits of the timestamp, so the id may be
                        // negative; posts a few milliseconds apart still get different ids.
                        notificationManager.notify((int) milliseconds, mNotification);
                    }
                } else
                    postNotification(mBuilder, milliseconds, R.mipmap.icon, title, body, resultPendingIntent, defaultSoundUri);
            } else
                postNotification(mBuilder, milliseconds, R.mipmap.icon, title, body, resultPendingIntent, defaultSoundUri);
        } else
            postNotification(mBuilder, milliseconds, R.mipmap.icon, title, body, resultPendingIntent, defaultSoundUri);
    }

    /**
     * Fills the given builder with the shared settings and posts it under the id derived from
     * milliseconds; icon only picks the large icon, as the small icon is always
     * fcm_notification_icon, and a null grossoContentText adds no inbox line.
     */
    public final void postNotification(NotificationCompat.Builder builder, long milliseconds, int icon, String title, String grossoContentText, PendingIntent resultPendingIntent, Uri defaultSoundUri) {
        // style with the body as a single line
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        if (grossoContentText != null) {
            inboxStyle.addLine(grossoContentText);
        }

        builder.setTicker(title);
        builder.setAutoCancel(true);
        builder.setWhen(milliseconds);
        builder.setContentTitle(title);

        builder.setContentIntent(resultPendingIntent);
        builder.setSound(defaultSoundUri);
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setStyle(inboxStyle);

        builder.setSmallIcon(R.drawable.fcm_notification_icon);
        builder.setColor(ContextCompat.getColor(context, R.color.notificationIconColor));
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), icon));
        builder.setContentText(grossoContentText);

        Notification mNotification = builder.build();
        NotificationManager notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(context.getString(R.string.default_notification_channel_id), context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            notificationManager.notify((int) milliseconds, mNotification);
        }
    }
}
