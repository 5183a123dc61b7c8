package com.calromex.BestCarService.Utils;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.calromex.BestCarService.R;
import com.calromex.BestCarService.new_.helper.LoginDetails;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * Shows tray notifications (text only or with a big picture) on one app channel, plays the
 * user's chosen notification sound, and tells whether the app is in the background.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "app_notifications";

    private final Context mContext;

    public NotificationUtils(Context context) {
        this.mContext = context;
    }

    /**
     * Shows a text notification that opens the given intent. An empty message shows nothing.
     */
    public void showNotificationMessage(String title, String message, Intent intent) {
        showNotificationMessage(title, message, intent, null);
    }

    /**
     * As above, with a big picture when imageUrl is a web URL whose image can be fetched. The
     * image is downloaded on the calling thread.
     */
    public void showNotificationMessage(String title, String message, Intent intent, String imageUrl) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext, CHANNEL_ID);
        Uri alarmSound = CommonCheck.GetNotificationSound(LoginDetails.GetNotificationSound());
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(imageUrl) && Patterns.WEB_URL.matcher(imageUrl).matches()) {
            bitmap = getBitmapFromURL(imageUrl);
        }
        // The notification's id is its request code, so a tap opens what that notification was posted for.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(mContext, bitmap != null ? Config.NOTIFICATION_ID_BIG_IMAGE : Config.NOTIFICATION_ID,
                intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (bitmap != null) {
            showBigNotification(bitmap, mBuilder, title, message, resultPendingIntent, alarmSound);
        } else {
            showSmallNotification(mBuilder, title, message, resultPendingIntent, alarmSound);
        }
    }

    public void showSmallNotification(NotificationCompat.Builder mBuilder, String title, String message, PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);
        prepare(mBuilder, title, message, resultPendingIntent, alarmSound).setStyle(inboxStyle);
        notify(Config.NOTIFICATION_ID, mBuilder);
    }

    public void showBigNotification(Bitmap bitmap, NotificationCompat.Builder mBuilder, String title, String message, PendingIntent resultPendingIntent, Uri alarmSound) {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigPictureStyle.setBigContentTitle(title);
        bigPictureStyle.setSummaryText(message);
        bigPictureStyle.bigPicture(bitmap);
        prepare(mBuilder, title, message, resultPendingIntent, alarmSound).setStyle(bigPictureStyle).setLargeIcon(bitmap);
        notify(Config.NOTIFICATION_ID_BIG_IMAGE, mBuilder);
    }

    private NotificationCompat.Builder prepare(NotificationCompat.Builder mBuilder, String title, String message, PendingIntent resultPendingIntent, Uri alarmSound) {
        return mBuilder.setChannelId(CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp)
                .setTicker(title)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(resultPendingIntent)
                .setSound(alarmSound)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
    }

    private void notify(int id, NotificationCompat.Builder mBuilder) {
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(id, mBuilder.build());
    }

    /**
     * Returns null when the image can't be fetched or decoded.
     */
    private Bitmap getBitmapFromURL(String strURL) {
        try (InputStream input = new URL(strURL).openStream()) {
            return BitmapFactory.decodeStream(input);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Plays the user's chosen notification sound once.
     */
    public void playNotificationSound() {
        try {
            Uri alarmSound = CommonCheck.GetNotificationSound(LoginDetails.GetNotificationSound());
            if (alarmSound == null) {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
            Ringtone r = RingtoneManager.getRingtone(mContext, alarmSound);
            if (r != null) {
                r.play();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True unless one of this app's processes is in the foreground with a component of this
     * package.
     */
    public static boolean isAppIsInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Removes every notification this app has in the tray.
     */
    public static void clearNotifications(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }
}
