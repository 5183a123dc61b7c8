package com.calromex.BestCarService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calromex.BestCarService.FCM.MyFirebaseMessagingService;
import com.calromex.BestCarService.Utils.CommonCheck;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.FullscreenIMage;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.MenuDetailsPage;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import shopapi.ShopApiServer;

/** Chat with the mechanic (Ask My Mechanic) and the pushes the app handles, from the signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private ShopApiServer server;
    private JsonArray messages;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        AppHost.signIn(server);
        messages = server.list("chatMessages");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A message the shop's mechanic writes to the customer (in the shop's own office, not this app). */
    private void mechanicWrites(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("ChatMessageSK", String.valueOf(server.nextKey("chatMessages", "ChatMessageSK")));
        message.addProperty("CustomerSK", "2001");
        message.addProperty("ShopSK", "1523");
        message.addProperty("Message", text);
        message.addProperty("FileType", "Text");
        message.addProperty("FromType", "Shop");
        message.addProperty("ByName", "Mike");
        messages.add(message);
    }

    /** From the home tab's Ask My Mechanic to the chat screen, with the conversation loaded. */
    private Activity chat() throws Exception {
        return loaded(openChat());
    }

    /** From the home tab's Ask My Mechanic to the chat screen, as it opens. */
    private Activity openChat() throws Exception {
        AppHost.launch(HomePage.class, new Intent());
        Activity main = AppHost.next(MainActivity.class);
        AppHost.waitUntil(() -> main.findViewById(R.id.menuaskmechanic) != null); // the menu, built once the shop's tools arrive
        main.findViewById(R.id.menuaskmechanic).performClick();
        return AppHost.next(MenuDetailsPage.class);
    }

    private Activity loaded(Activity chat) throws Exception {
        RecyclerView list = chat.findViewById(R.id.chatlist);
        AppHost.waitUntil(() -> list.getAdapter().getItemCount() == messages.size() && list.getChildCount() == messages.size());
        return chat;
    }

    private JsonObject last() {
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    @Test
    public void iReadTheConversationAndSendAText() throws Exception {
        mechanicWrites("Hello John, how can we help?");
        Activity chat = chat();
        assertTrue(AppHost.screen(chat).containsAll(Arrays.asList("Ask My Mechanic", "Mike", "Hello John, how can we help?")));
        ((EditText) chat.findViewById(R.id.chatmessage)).setText("My brakes squeak");
        chat.findViewById(R.id.chatsend).performClick();
        AppHost.waitUntil(() -> messages.size() == 2);
        loaded(chat);
        assertEquals("My brakes squeak Customer 2001 1523", last().get("Message").getAsString() + " " + last().get("FromType").getAsString()
                + " " + last().get("FromSK").getAsString() + " " + last().get("ShopSK").getAsString());
        assertTrue(AppHost.screen(chat).contains("My brakes squeak"));
        assertEquals("", ((EditText) chat.findViewById(R.id.chatmessage)).getText().toString());
    }

    @Test
    public void iSendAPictureAndARecordingAndPlayTheRecording() throws Exception {
        Activity chat = chat();
        File picture = new File(chat.getCacheDir(), "squeak.jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        chat.findViewById(R.id.chatattach).performClick();
        // the gallery (another app) hands back the picture chosen
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("image/*", pick.getType());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHost.waitUntil(() -> messages.size() == 1);
        assertEquals("Image", last().get("FileType").getAsString());
        assertEquals(Base64.encodeToString(new byte[]{1, 2, 3}, Base64.NO_WRAP), server.list("chatFiles").get(0).getAsJsonObject().get("Base64").getAsString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.chatmic).performClick();
        assertTrue(AppHost.screen(chat).contains("Recording"));
        Files.write(new File(chat.getCacheDir(), "chat_audio.m4a").toPath(), new byte[]{4, 5}); // what the microphone recorded
        chat.findViewById(R.id.chatmic).performClick();
        AppHost.waitUntil(() -> messages.size() == 2);
        loaded(chat);
        String recording = last().get("ImagePath").getAsString();
        assertEquals("Audio " + Base64.encodeToString(new byte[]{4, 5}, Base64.NO_WRAP), last().get("FileType").getAsString() + " "
                + server.list("chatFiles").get(1).getAsJsonObject().get("Base64").getAsString());
        assertTrue(recording, recording.startsWith(server.url()));
        assertArrayEquals(new byte[]{4, 5}, new URL(recording).openStream().readAllBytes()); // served to the player

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ((RecyclerView) chat.findViewById(R.id.chatlist)).getChildAt(1).performClick();
        AppHost.waitUntil(() -> players.size() == 1 && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(recording), players.get(0).getDataSource());
    }

    @Test
    public void aPictureISendShowsInTheChatAndFullScreen() throws Exception {
        Activity chat = chat();
        File picture = new File(chat.getCacheDir(), "tyre.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        chat.findViewById(R.id.chatattach).performClick();
        shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppHost.waitUntil(() -> messages.size() == 1);
        View row = ((RecyclerView) loaded(chat).findViewById(R.id.chatlist)).getChildAt(0);
        AppHost.waitUntil(() -> ((ImageView) row.findViewById(R.id.chatimage)).getDrawable() != null);
        row.performClick();
        Activity full = AppHost.next(FullscreenIMage.class);
        AppHost.waitUntil(() -> ((ImageView) full.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void anEmptyMessageIsNotSent() throws Exception {
        Activity chat = chat();
        chat.findViewById(R.id.chatsend).performClick();
        assertEquals("Empty message", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(0, messages.size());
    }

    @Test
    public void aMessageTheShopRefusesShowsItsMessage() throws Exception {
        Activity chat = chat();
        server.list("customers").remove(0); // the shop no longer knows the customer
        ((EditText) chat.findViewById(R.id.chatmessage)).setText("Hello?");
        chat.findViewById(R.id.chatsend).performClick();
        AppHost.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Chat add failed", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(0, messages.size());
    }

    @Test
    public void messagesAreStampedOnTheTwentyFourHourClock() {
        assertEquals("2026-01-02 13:05:00", CommonCheck.Currentdate(new GregorianCalendar(2026, Calendar.JANUARY, 2, 13, 5).getTime()));
    }

    @Test
    public void aChatThatFailsToLoadSaysSo() throws Exception {
        server.on("ChatMessages/GetMessages", request -> null); // the shop API answers 404
        openChat();
        AppHost.waitUntil(() -> "Validationfailed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Firebase hands the app a push of this type (the push host's part). */
    private void push(String type, String... payload) {
        ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        JsonObject data = new JsonObject();
        data.addProperty("Title", "Best Car Service");
        JsonObject fields = new JsonObject();
        fields.addProperty("NotificationType", type);
        fields.addProperty("Message", type + " message");
        for (int i = 0; i < payload.length; i += 2) {
            fields.addProperty(payload[i], payload[i + 1]);
        }
        data.add("Payload", fields);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com").addData("data", data.toString()).build());
    }

    /** The notification shown: its text and the screen (with the notification's type) a tap opens. */
    private String shown() {
        Notification notification = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        String name = tap.getComponent().getShortClassName();
        return notification.extras.getCharSequence(NotificationCompat.EXTRA_TEXT) + " -> " + name.substring(name.lastIndexOf('.') + 1)
                + (tap.hasExtra("notificationload") ? " " + tap.getStringExtra("notificationload") : "");
    }

    private void inTheBackground() {
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(new ArrayList<>());
    }

    @Test
    public void aChatPushInTheBackgroundOpensTheChatWithTheReply() throws Exception {
        mechanicWrites("Your car is ready");
        inTheBackground();
        push("ASKM", "ShopSK", "1523");
        assertEquals("ASKM message -> HomePage ASKM", shown());
        NotificationManager tray = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.launch(HomePage.class, shadowOf(shadowOf(tray).getAllNotifications().get(0).contentIntent).getSavedIntent()); // the tap
        AppHost.next(MainActivity.class);
        Activity chat = loaded(AppHost.next(MenuDetailsPage.class));
        assertTrue(AppHost.screen(chat).contains("Your car is ready"));
    }

    @Test
    public void aChatPushWhileTheChatIsOpenShowsTheReply() throws Exception {
        Activity chat = chat();
        mechanicWrites("We will call you");
        push("ASKM", "ShopSK", "1523");
        loaded(chat);
        assertTrue(AppHost.screen(chat).contains("We will call you"));
    }

    @Test
    public void eachPushTypeShowsANotificationThatOpensItsScreen() throws Exception {
        inTheBackground();
        String[][] pushes = {{"APPVST", "StatusCode", "BKD"}, {"APPVST", "StatusCode", "WFUA"}, {"APPVST", "StatusCode", "IPG"},
                {"OFFPRO", "OfferSK", "7"}, {"INFO"}, {"RATEAPPVST", "AppointmentSK", "55"}, {"SERVREM", "CustomerVehicleSK", "9", "BTGroupSK", "2"}};
        List<String> seen = new ArrayList<>();
        for (String[] push : pushes) {
            push(push[0], Arrays.copyOfRange(push, 1, push.length));
            seen.add(shown());
        }
        assertEquals(Arrays.asList("APPVST message -> HomePage appointment", "APPVST message -> ApproveVehicle", "APPVST message -> MainActivity",
                "OFFPRO message -> HomePage OFFPRO", "INFO message -> HomePage INFO", "RATEAPPVST message -> HomePage RateUs",
                "SERVREM message -> HomePage SERVREM"), seen);
    }
}
