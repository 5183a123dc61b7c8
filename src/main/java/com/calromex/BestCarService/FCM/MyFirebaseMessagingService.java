/*
 * Receives Firebase Cloud Messaging pushes and turns each one into an in-app broadcast or a system
 * tray notification. onMessageReceived loads the user's notification sound first. It then passes
 * any notification body to Handle_Notification and parses the data payload's "data" JSON into a
 * Notification_resp for Handle_Notification_Data. That method branches on the payload's
 * notification type and, for some types, on whether the app is in the foreground or a screen's
 * static isVisible flag is set. It writes shop, customer, status and appointment keys into static
 * Constants fields that the opened screens can read. One random MY_NOTIFICATION_ID per service
 * instance serves as the notification id, the channel id and the PendingIntent request code.
 */
package com.calromex.BestCarService.FCM;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.calromex.BestCarService.Chat_Function.Ask_My_Mechanic;
import com.calromex.BestCarService.R;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.Utils.NotificationUtils;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.ApproveVehicle;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.fragments.AppoinmentFragment;
import com.calromex.BestCarService.models.Notification_resp;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as the app's Firebase messaging service; the fields below belong to the instance, so every
 * notification it builds shares the same sound attributes and id.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Replaced by each show helper just before use, so it holds the NotificationUtils made for the
     * latest notification.
     */
    private NotificationUtils notificationUtils;
    /**
     * Set at the start of each onMessageReceived from the user's saved sound choice; it is null
     * until the first message arrives, and the builders and channels below read it afterwards.
     */
    Uri alarmSound = null;
    /**
     * Marks the sound as a notification sonification; NotificationChannel.setSound takes these
     * attributes together with the Uri.
     */
    AudioAttributes audioAttributes = new AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .build();
    /**
     * Drawn once per instance from 200 to 399, because the bound 400 is exclusive. The same number
     * is the notification id, the channel id text and the request code: 257 gives channel "257"
     * and notify(257, ...). Any later notification this instance posts with that id replaces the
     * earlier one in the tray.
     */
    int MY_NOTIFICATION_ID = ThreadLocalRandom.current().nextInt(200, 400);

    /**
     * Entry point for every push. The sound is loaded before anything else so that the builders
     * reached later use the current choice. A data payload must carry a "data" key whose value is
     * the JSON text of a Notification_resp.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        alarmSound = CommonCheck.GetNotificationSound(LoginDetails.GetNotificationSound());

        // The null check comes after the sound lookup, so a null message still refreshes
        // alarmSound before returning.
        if (remoteMessage == null)
            return;
        if (remoteMessage.getNotification() != null) {
            Handle_Notification(remoteMessage.getNotification().getBody());
        }
        // A nonzero Constants.mChannelId makes CommonCheck clean up notification channels before
        // any data payload is handled below.
        if (Constants.mChannelId != 0) {
            CommonCheck.DeleteNotifyChannel(getApplicationContext());
        }
        if (remoteMessage.getData() != null && remoteMessage.getData().size() > 0) {
            Gson gson = new Gson();
            // getData() is a map of strings, so the nested "data" value arrives as JSON text and
            // Gson parses it a second time. Without a "data" key, getString throws JSONException;
            // the exception is printed and the message is dropped.
            JSONObject jsonObject = new JSONObject(remoteMessage.getData());
            try {
                Notification_resp responses = gson.fromJson(jsonObject.getString("data"), Notification_resp.class);
                Handle_Notification_Data(responses, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the payload's notificationType, compared without case, to one of six branches:
     * ASKM, APPVST, OFFPRO, INFO, RATEAPPVST and SERVREM. A null value, an empty type or any other
     * type shows nothing. The raw JSONObject is passed in so that the unparsed "data" text can be
     * forwarded to open screens.
     */
    @SuppressLint("RestrictedApi")
    private void Handle_Notification_Data(Notification_resp value, JSONObject object) {
        if (value != null) {
            if (!TextUtils.isEmpty(value.getPayload().getNotificationType())) {
                if (value.getPayload().getNotificationType().equalsIgnoreCase("ASKM")) {

                    // Set in both the foreground and background paths, so whichever screen opens
                    // next can read the shop. ShopSK must be a decimal integer string, or parseInt
                    // throws NumberFormatException.
                    Constants.mPreferred_ShopSelection = true;
                    Constants.mPreferred_ShopSk = Integer.parseInt(value.getPayload().getShopSK());
                    if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {

                        // An open Ask_My_Mechanic screen gets the raw data JSON under "notify"
                        // through a broadcast. Otherwise the foreground app gets a local
                        // "pushNotification" broadcast in place of a tray notification.
                        if (Ask_My_Mechanic.isVisible) {
                            Constants.mNotification_Receive = true;
                            Intent mIntent = new Intent();
                            Bundle bundle = new Bundle();
                            try {
                                bundle.putString("notify", object.getString("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            mIntent.putExtras(bundle);
                            mIntent.setAction("com.calromex.BestCarService.Ask_My_Mechanic.Receive_Chat_Message");
                            // setPackage limits delivery of this broadcast to receivers inside
                            // this app's package.
                            mIntent.setPackage(getPackageName());
                            sendBroadcast(mIntent);
                        } else {

                            // Written before the local broadcast is sent, so the flag is already
                            // set when any local receiver runs.
                            Constants.mChat_notify = 6;
                            Intent pushNotification = new Intent("pushNotification");
                            pushNotification.putExtra("message", value.getPayload().getMessage());
                            pushNotification.putExtra("title", value.getTitle());
                            pushNotification.putExtra("images", value.getPayload().getFilePath());
                            pushNotification.putExtra("active", "loaded");
                            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                        }

                    } else {
                        // In the background, a system notification opens HomePage. A big-image
                        // layout is used only when a file path is present.
                        String imageUrl = value.getPayload().getFilePath();
                        String title = value.getTitle();
                        String message = value.getPayload().getMessage();
                        Intent resultIntent = new Intent(getApplicationContext(), HomePage.class);
                        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        resultIntent.putExtra("message", message);
                        resultIntent.putExtra("title", title);
                        resultIntent.putExtra("images", imageUrl);
                        resultIntent.putExtra("background", false);
                        resultIntent.putExtra("notificationload", "ASKM");

                        if (TextUtils.isEmpty(imageUrl)) {
                            showNotificationMessage(getApplicationContext(), title, message, resultIntent);
                        } else {
                            showNotificationMessageWithBigImage(getApplicationContext(), title, message, resultIntent, imageUrl);
                        }
                    }


                } else if (value.getPayload().getNotificationType().equalsIgnoreCase("APPVST")) {

                    // An open AppoinmentFragment gets the raw data JSON, and the code still goes
                    // on to post a tray notification below; the broadcast does not replace the
                    // notification.
                    if (AppoinmentFragment.isVisible) {
                        Intent mIntent = new Intent();
                        Bundle bundle = new Bundle();
                        try {
                            bundle.putString("notify", object.getString("data"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        mIntent.putExtras(bundle);
                        mIntent.setAction("com.calromex.BestCarService.AppoinmentFragment.Receive_Chat_Message");
                        mIntent.setPackage(getPackageName());
                        sendBroadcast(mIntent);
                    }

                    // Stored before the status check, so every APPVST status leaves the latest
                    // shop, customer and status in Constants.
                    Constants.shopSk = value.getPayload().getShopSK();
                    Constants.customerSk = value.getPayload().getCustomerSk();
                    Constants.statusCode = value.getPayload().getStatusCode();
                    // WFUA is matched without case but BKD is matched exactly, so a status of
                    // "bkd" falls through to the MainActivity notification in the last branch.
                    if (value.getPayload().getStatusCode().equalsIgnoreCase("WFUA")) {
                        loadWFUA(value);
                    } else {

                        if (value.getPayload().getStatusCode().equals("BKD")) {
                            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                            String title = value.getTitle();
                            String messagebkd = value.getPayload().getMessage();

                            // API 26 and later need a channel before notify. Older releases take
                            // the sound directly on the builder and show the message as a single
                            // InboxStyle line.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                List<NotificationChannelGroup> notificationChannelGroups = new ArrayList<>();
                                // The title is both the group id and the group name, so pushes
                                // with different titles create separate channel groups.
                                notificationChannelGroups.add(new NotificationChannelGroup(title, title)); //you can use the same value for the ID and Name
                                notificationManager.createNotificationChannelGroups(notificationChannelGroups); //This is a method that's available since API 26

                                // The channel id is MY_NOTIFICATION_ID as text. IMPORTANCE_HIGH
                                // lets the notification appear as a heads-up, and the sound and
                                // vibration set here apply to every notification on this channel.
                                NotificationChannel channel = new NotificationChannel(String.valueOf(MY_NOTIFICATION_ID), title, NotificationManager.IMPORTANCE_HIGH);
                                channel.enableLights(true);
                                channel.enableVibration(true);
                                channel.setGroup(title);
                                channel.setSound(alarmSound, audioAttributes);
                                // Durations in milliseconds, starting with a wait: 100 off, 200
                                // on, 300 off and so on, 2800 ms in total.
                                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

                                notificationManager.createNotificationChannel(channel);
                                // Read back from the manager after creation; its id equals
                                // String.valueOf(MY_NOTIFICATION_ID).
                                NotificationChannel mChannel = notificationManager.getNotificationChannel(String.valueOf(MY_NOTIFICATION_ID));
                                String mChannelId = mChannel.getId();

                                Intent intent = new Intent(getApplicationContext(), HomePage.class);
                                intent.putExtra("notificationload", "appointment");
                                // The notification id is the request code, so each notification in
                                // the tray keeps its own extras.
                                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), MY_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                                // On API 26 and later the channel's sound is the one that plays,
                                // so the builder's setSound only matters on older releases.
                                NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), mChannelId)
                                        .setContentTitle(title)
                                        .setContentText(messagebkd)
                                        .setContentIntent(pendingIntent)
                                        .setGroup("")
                                        .setSound(alarmSound)
                                        .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp);
                                notificationManager.notify(MY_NOTIFICATION_ID, builder.build());
                            } else {
                                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                                inboxStyle.addLine(messagebkd);
                                Intent intent = new Intent(getApplicationContext(), HomePage.class);
                                intent.putExtra("notificationload", "appointment");
                                // FLAG_IMMUTABLE is added only on the API 26+ path. Android first
                                // requires a mutability flag at API 31, and this pre-26 branch
                                // never runs there.
                                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), MY_NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                                // Pre-26 builder with no channel; setAutoCancel(true) removes the
                                // tray entry when the user taps it.
                                Notification notification = new NotificationCompat.Builder(getApplicationContext())
                                        .setAutoCancel(true)
                                        .setTicker(title)
                                        .setWhen(0)
                                        .setContentTitle(title)
                                        .setContentIntent(pendingIntent)
                                        .setSound(alarmSound)
                                        .setStyle(inboxStyle)
                                        .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp)
                                        .setContentText(messagebkd)
                                        .build();

                                notificationManager.notify(MY_NOTIFICATION_ID, notification);
                            }


                        } else {

                            String imageUrl = value.getPayload().getFilePath();
                            String title = value.getTitle();
                            String message = value.getPayload().getMessage();
                            // All other APPVST statuses open MainActivity instead of HomePage
                            // through NotificationUtils, with a big image only when a file path is
                            // present.
                            Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
                            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            resultIntent.putExtra("message", message);
                            resultIntent.putExtra("title", title);
                            resultIntent.putExtra("images", imageUrl);
                            resultIntent.putExtra("background", false);
                            // This "active" value lets MainActivity tell appointment updates apart
                            // from chat ("loaded").
                            resultIntent.putExtra("active", "loaded_APPVST");

                            if (TextUtils.isEmpty(imageUrl)) {
                                showNotificationMessage(getApplicationContext(), title, message, resultIntent);
                            } else {
                                showNotificationMessageWithBigImage(getApplicationContext(), title, message, resultIntent, imageUrl);
                            }
                        }
                    }


                } else if (value.getPayload().getNotificationType().equalsIgnoreCase("OFFPRO")) {

                    // OFFPRO always shows a text-only notification, even when a file path is
                    // present. The image URL only travels as an extra, along with offersk for
                    // HomePage.
                    String imageUrl = value.getPayload().getFilePath();
                    String title = value.getTitle();
                    String message = value.getPayload().getMessage();
                    Intent resultIntent = new Intent(getApplicationContext(), HomePage.class);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    resultIntent.putExtra("message", message);
                    resultIntent.putExtra("title", title);
                    resultIntent.putExtra("images", imageUrl);
                    resultIntent.putExtra("background", false);
                    resultIntent.putExtra("notificationload", "OFFPRO");
                    resultIntent.putExtra("offersk", value.getPayload().getOfferSK());

                    showNotificationMessage(getApplicationContext(), title, message, resultIntent);
                } else if (value.getPayload().getNotificationType().equalsIgnoreCase("INFO")) {
                    String title = value.getTitle();
                    String message = value.getPayload().getMessage();
                    // Passes the Application as the context; setNotify shows nothing when the
                    // message is empty.
                    setNotify(getApplication(), title, message);
                } else if (value.getPayload().getNotificationType().equalsIgnoreCase("RATEAPPVST")) {
                    String title = value.getTitle();
                    String message = value.getPayload().getMessage();
                    // Load_RateNotification puts only "RateUs" in its intent, so the appointment
                    // key reaches the opened screen through Constants alone.
                    Constants.AppointmentSK = value.getPayload().getAppointmentSK();
                    Load_RateNotification(getApplicationContext(), title, message);
                } else if (value.getPayload().getNotificationType().equalsIgnoreCase("SERVREM")) {
                    String imageUrl = value.getPayload().getFilePath();
                    String title = value.getTitle();
                    String message = value.getPayload().getMessage();
                    Intent resultIntent = new Intent(getApplicationContext(), HomePage.class);
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    resultIntent.putExtra("message", message);
                    resultIntent.putExtra("title", title);
                    resultIntent.putExtra("images", imageUrl);
                    resultIntent.putExtra("background", false);
                    resultIntent.putExtra("notificationload", "SERVREM");
                    // BTGroupSK is read straight from the payload field. Image handling matches
                    // the ASKM background path.
                    resultIntent.putExtra("customervehicleSk", value.getPayload().getCustomerVehicleSK());
                    resultIntent.putExtra("BTGroupSK", value.getPayload().BTGroupSK);

                    if (TextUtils.isEmpty(imageUrl)) {
                        showNotificationMessage(getApplicationContext(), title, message, resultIntent);
                    } else {
                        showNotificationMessageWithBigImage(getApplicationContext(), title, message, resultIntent, imageUrl);
                    }
                }
            }
        }
    }


    private void LoadServiceRemainder(Context context, String getTitle, String getmessage, Intent mIntent) {

        notificationUtils = new NotificationUtils(context);
        String imageUrl = mIntent.getStringExtra("images");
        if (TextUtils.isEmpty(getmessage)) {

            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, mIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            if (imageUrl != null) {
                if (imageUrl.length() > 4 && Patterns.WEB_URL.matcher(imageUrl).matches()) {
                    Bitmap bitmap = getBitmapFromURL(imageUrl);
                    if (bitmap != null) {
                        notificationUtils.showBigNotification(bitmap, mBuilder, getTitle, getmessage, resultPendingIntent, alarmSound);
                    } else {
                        notificationUtils.showSmallNotification(mBuilder, getTitle, getmessage, resultPendingIntent, alarmSound);
                    }
                }
            }
        }
    }

    /**
     * Showing notification with text only
     */
    private void showNotificationMessage(Context context, String title, String message, Intent intent) {
        // setFlags replaces any flags already on the intent, so the launched activity gets
        // NEW_TASK|CLEAR_TASK whatever the caller set. NotificationUtils then builds and posts the
        // text notification.
        notificationUtils = new NotificationUtils(context);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, intent);

    }

    /**
     * Showing notification with text and image
     */
    private void showNotificationMessageWithBigImage(Context context, String title, String message, Intent intent,
                                                     String imageUrl) {
        notificationUtils = new NotificationUtils(context);
        // Same flag rule as the text-only helper; NotificationUtils also receives the image URL.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationUtils.showNotificationMessage(title, message, intent, imageUrl);
    }

    /**
     * Opens an HTTP connection on the calling thread and decodes the response stream into a
     * Bitmap. An IOException, such as a failed connection, returns null. BitmapFactory also
     * returns null when the bytes are not a decodable image.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            return BitmapFactory.decodeStream(input);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the RATEAPPVST notification the same way as the BKD branch: a channel keyed by
     * MY_NOTIFICATION_ID on API 26 and later, and an InboxStyle builder before that. The context
     * parameter is used only to get the NotificationManager; the intents use the application
     * context. A tap opens HomePage with notificationload "RateUs".
     */
    private void Load_RateNotification(Context context, String getTitle, String getMessage) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannelGroup> notificationChannelGroups = new ArrayList<>();
            notificationChannelGroups.add(new NotificationChannelGroup(getTitle, getTitle)); //you can use the same value for the ID and Name
            notificationManager.createNotificationChannelGroups(notificationChannelGroups); //This is a method that's available since API 26

            NotificationChannel channel = new NotificationChannel(String.valueOf(MY_NOTIFICATION_ID), getTitle, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setGroup(getTitle);
            channel.setSound(alarmSound, audioAttributes);
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

            notificationManager.createNotificationChannel(channel);
            NotificationChannel mChannel = notificationManager.getNotificationChannel(String.valueOf(MY_NOTIFICATION_ID));
            String mChannelId = mChannel.getId();

            Intent intent = new Intent(getApplicationContext(), HomePage.class);
            // HomePage reads "notificationload" to know which push opened it; the other types send
            // "appointment", "INFO", "ASKM", "OFFPRO" or "SERVREM".
            intent.putExtra("notificationload", "RateUs");
            // The notification id is the request code, so FLAG_UPDATE_CURRENT only refreshes
            // this notification's own extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), MY_NOTIFICATION_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), mChannelId)
                    .setContentTitle(getTitle)
                    .setContentText(getMessage)
                    .setContentIntent(pendingIntent)
                    .setGroup("")
                    .setSound(alarmSound)
                    .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp);
            notificationManager.notify(MY_NOTIFICATION_ID, builder.build());
        } else {

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(getMessage);
            Intent intent = new Intent(getApplicationContext(), HomePage.class);
            intent.putExtra("notificationload", "RateUs");
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), MY_NOTIFICATION_ID, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(getApplicationContext())
                    .setAutoCancel(true)
                    .setTicker(getTitle)
                    .setWhen(0)
                    .setContentTitle(getTitle)
                    .setContentIntent(pendingIntent)
                    .setSound(alarmSound)
                    .setStyle(inboxStyle)
                    .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp)
                    .setContentText(getMessage)
                    .build();

            notificationManager.notify(MY_NOTIFICATION_ID, notification);
        }
    }

    /**
     * Posts the INFO notification only when the message is non-empty; a null or empty message
     * returns without doing anything. The NotificationManager comes from this service, while the
     * intents and builders use the given context.
     */
    @SuppressLint("RestrictedApi")
    public void setNotify(Context context, String getTitle, String getMessage) {
        if (!TextUtils.isEmpty(getMessage)) {

            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                List<NotificationChannelGroup> notificationChannelGroups = new ArrayList<>();
                notificationChannelGroups.add(new NotificationChannelGroup(getTitle, getTitle)); //you can use the same value for the ID and Name
                notificationManager.createNotificationChannelGroups(notificationChannelGroups); //This is a method that's available since API 26

                NotificationChannel channel = new NotificationChannel(String.valueOf(MY_NOTIFICATION_ID), getTitle, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setGroup(getTitle);
                // This channel gets no setSound call, so it keeps the channel default sound rather
                // than alarmSound. The pre-26 branch below still sets alarmSound on the builder.
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                notificationManager.createNotificationChannel(channel);
                NotificationChannel mChannel = notificationManager.getNotificationChannel(String.valueOf(MY_NOTIFICATION_ID));
                String mChannelId = mChannel.getId();

                // Besides notificationload "INFO", the launch intent carries the channel id and
                // the channel's importance, read back from the manager.
                Intent resultIntent = new Intent(context, HomePage.class)
                        .putExtra("importance", notificationManager.getNotificationChannel(mChannelId).getImportance())
                        .putExtra("channel_id", mChannelId)
                        .putExtra("notificationload", "INFO");
                PendingIntent contentIntent = PendingIntent.getActivity(context, MY_NOTIFICATION_ID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                NotificationCompat.Builder notification = new NotificationCompat.Builder(context, mChannelId)
                        .setContentTitle(getTitle)
                        .setContentText(getMessage)
                        .setGroup("")
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp);
                notificationManager.notify(MY_NOTIFICATION_ID, notification.build());
            } else {
                NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                inboxStyle.addLine(getMessage);

                Intent intent = new Intent(context, HomePage.class);
                intent.putExtra("notificationload", "INFO");
                PendingIntent pendingIntent = PendingIntent.getActivity(context, MY_NOTIFICATION_ID, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                // setChannelId has no effect below API 26, where channels do not exist. Unlike the
                // other pre-26 builders, this one does not set auto-cancel.
                Notification notification = new NotificationCompat.Builder(context)
                        .setTicker(getTitle)
                        .setWhen(0)
                        .setContentTitle(getTitle)
                        .setContentIntent(pendingIntent)
                        .setSound(alarmSound)
                        .setStyle(inboxStyle)
                        .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp)
                        .setContentText(getMessage)
                        .setChannelId(String.valueOf(MY_NOTIFICATION_ID))
                        .build();

                notificationManager.notify(MY_NOTIFICATION_ID, notification);
            }
        }
    }

    /**
     * Posts the WFUA notification, which opens ApproveVehicle. Unlike BKD and RateUs, it uses
     * request code 0 and an intent with no extras, so FLAG_UPDATE_CURRENT has nothing to
     * overwrite. Every WFUA tap starts the same launch. Its API 26+ channel sets no custom sound,
     * while the pre-26 builder uses alarmSound.
     */
    private void loadWFUA(Notification_resp Value) {

        // Reads the payload's CustomerSk field directly and stores it in Constants again, after
        // Handle_Notification_Data has already set it through the getter.
        Constants.customerSk = Value.getPayload().CustomerSk;

        NotificationManager notificationManager = (NotificationManager)
                getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String title = Value.getTitle();
        String message = Value.getPayload().getMessage();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            List<NotificationChannelGroup> notificationChannelGroups = new ArrayList<>();
            notificationChannelGroups.add(new NotificationChannelGroup(title, title)); //you can use the same value for the ID and Name
            notificationManager.createNotificationChannelGroups(notificationChannelGroups); //This is a method that's available since API 26

            NotificationChannel channel = new NotificationChannel(String.valueOf(MY_NOTIFICATION_ID), title, NotificationManager.IMPORTANCE_HIGH);
            channel.enableLights(true);
            channel.enableVibration(true);
            channel.setGroup(title);
            // Same vibration timings as the other channels: 2800 ms in total, starting with a 100
            // ms wait.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
            NotificationChannel mChannel = notificationManager.getNotificationChannel(String.valueOf(MY_NOTIFICATION_ID));
            String mChannelId = mChannel.getId();

            Intent intent = new Intent(getApplicationContext(), ApproveVehicle.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), mChannelId)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setGroup("")
                    .setSound(alarmSound)
                    .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp);
            notificationManager.notify(MY_NOTIFICATION_ID, builder.build());
        } else {

            NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
            inboxStyle.addLine(message);
            Intent intent = new Intent(getApplicationContext(), ApproveVehicle.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(getApplicationContext())
                    .setAutoCancel(true)
                    .setTicker(title)
                    .setWhen(0)
                    .setContentTitle(title)
                    .setContentIntent(pendingIntent)
                    .setSound(alarmSound)
                    .setStyle(inboxStyle)
                    .setSmallIcon(R.drawable.ic_time_to_leave_white_24dp)
                    .setContentText(message)
                    .build();

            notificationManager.notify(MY_NOTIFICATION_ID, notification);
        }

    }

    /**
     * Handles the body of a notification payload. Only while the app is in the foreground does it
     * send a local "pushNotification" broadcast with the body and play the sound through
     * NotificationUtils. In the background this method does nothing.
     */
    private void Handle_Notification(String message) {
        if (!NotificationUtils.isAppIsInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // A fresh NotificationUtils local to this method; the notificationUtils field is left
            // unchanged.
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.playNotificationSound();
        }
    }

}
