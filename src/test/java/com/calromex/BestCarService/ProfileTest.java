package com.calromex.BestCarService;

import static com.calromex.BestCarService.AuthTest.click;
import static com.calromex.BestCarService.AuthTest.field;
import static com.calromex.BestCarService.AuthTest.find;
import static com.calromex.BestCarService.AuthTest.tap;
import static com.calromex.BestCarService.AuthTest.type;
import static com.calromex.BestCarService.AuthTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.Change_Language;
import com.calromex.BestCarService.activity.Change_Password;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.Notification_settings;
import com.calromex.BestCarService.activity.Permit_term_activity;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.ui.activitys.LoginHome;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;

import shopapi.ShopApiServer;

/** The profile tab: photo, password, language, notification sound, terms, log-out; from a signed-in start. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    private ShopApiServer server;
    private JsonObject customer;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        AuthTest.pushToken();
        customer = AppHost.signIn(server);
        start();
    }

    /** The app's start, on to the profile tab. */
    private void start() throws Exception {
        AppHost.launch(HomePage.class, new Intent());
        main = (MainActivity) AppHost.next(MainActivity.class);
        AuthTest.labels();
        // the tabs are rebuilt (back on home) when the shell's calls answer: the user taps the profile tab again
        AppHost.waitUntil(() -> {
            ((TabLayout) find(window(main), R.id.tabs_)).getTabAt(3).view.performClick();
            return AuthTest.text(window(main), "Change password") != null;
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aPhotoFromTheGalleryIsCroppedAndBecomesTheProfilePhoto() throws Exception {
        click(window(main), R.id.profilePic);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The gallery (the host) hands back a picture.
        File picture = new File(main.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.BLUE, Color.BLUE}, 2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(main);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        AppHost.waitUntil(() -> field(customer, "ProfileImage").startsWith("data:image/jpeg;base64,"));
        AppHost.waitUntil(() -> field(customer, "ProfileImage").equals(LoginDetails.GetProfile_Image()));
    }

    @Test
    public void withAPhotoTheOptionsStayInReach() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(288, 349, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        customer.addProperty("ProfileImage", "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()));
        start(); // the next start loads the photo, and the options are still laid out
        AppHost.waitUntil(() -> ((ImageView) find(window(main), R.id.profilePic)).getDrawable() != null);
        assertTrue(find(window(main), R.id.profilelistview).getHeight() > 0);
        assertTrue(AuthTest.text(window(main), "Change password") != null);
    }

    @Test
    public void theCustomerChangesHisPassword() throws Exception {
        tap(window(main), "Change password");
        Activity page = AppHost.next(Change_Password.class);
        type(window(page), R.id.ed_reason, "secret1");
        type(window(page), R.id.ed_new_password, "better2");
        type(window(page), R.id.ed_confirm, "better2");
        click(window(page), R.id.update_password);
        AppHost.waitUntil(page::isFinishing);
        assertEquals("better2", field(customer, "Password"));
        assertEquals("Password has been changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyMismatchedOrWrongOldPasswordChangesNothing() throws Exception {
        PreferenceManager.getInstance().setString("ButtonTextColor", ""); // a shop that sets no button text colour
        tap(window(main), "Change password");
        Activity page = AppHost.next(Change_Password.class);
        click(window(page), R.id.update_password);
        assertEquals("Old Password", String.valueOf(((EditText) find(window(page), R.id.ed_reason)).getError()));
        type(window(page), R.id.ed_reason, "guess");
        type(window(page), R.id.ed_new_password, "better2");
        type(window(page), R.id.ed_confirm, "better3");
        click(window(page), R.id.update_password);
        assertEquals("Password mismatch", ShadowToast.getTextOfLatestToast());
        type(window(page), R.id.ed_confirm, "better2");
        click(window(page), R.id.update_password);
        AppHost.waitUntil(() -> "Passwrod incorrect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret1", field(customer, "Password"));
        // without a network the loading dialog closes again
        shadowOf((ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(window(page), R.id.update_password);
        assertEquals("Verifyint", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anotherLanguageReloadsTheLabels() throws Exception {
        tap(window(main), "Change language");
        Activity page = AppHost.next(Change_Language.class);
        AppHost.waitUntil(() -> AuthTest.text(window(page), "Español") != null);
        tap(window(page), "Español");
        AppHost.next(MainActivity.class);
        AppHost.waitUntil(() -> "Cambiar idioma".equals(PreferenceManager.getInstance().getString("change_language", null)));
        assertEquals("es_ES", PreferenceManager.getInstance().getString("Selected_languag", null));
    }

    @Test
    public void aLanguageTheShopNoLongerOffersLeavesItsListWhole() throws Exception {
        PreferenceManager.getInstance().setString("Selected_languag", "fr_FR");
        tap(window(main), "Change language");
        Activity page = AppHost.next(Change_Language.class);
        AppHost.waitUntil(() -> AuthTest.text(window(page), "Español") != null);
        assertTrue(AuthTest.text(window(page), "English") != null);
        // labels the shop fails to send: the loading dialog closes and the language stays
        server.on("Locales/ListOfContentByLocale", r -> ShopApiServer.reply("Failed", ""));
        tap(window(page), "Español");
        AppHost.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("fr_FR", PreferenceManager.getInstance().getString("Selected_languag", null));
    }

    @Test
    public void theChosenNotificationSoundIsSavedAndKept() throws Exception {
        tap(window(main), "Notification sound Horn");
        Activity page = AppHost.next(Notification_settings.class);
        tap(window(page), "Ding");
        click(window(page), R.id.savesound);
        AppHost.waitUntil(page::isFinishing);
        assertEquals("Ding", field(customer, "NotifSoundName"));
        assertEquals("Ding", LoginDetails.GetNotificationSound());
        start(); // the next start keeps it
        AppHost.waitUntil(() -> AuthTest.text(window(main), "Notification sound Ding") != null);
    }

    @Test
    public void theTermsPageShowsTheShopsTerms() throws Exception {
        tap(window(main), "Terms of use");
        Activity page = AppHost.next(Permit_term_activity.class);
        assertEquals("Terms of use", ((TextView) find(window(page), R.id.tooltitle)).getText().toString());
        assertEquals(field(server.list("shops").get(0).getAsJsonObject(), "TermsURL"), page.getIntent().getStringExtra("url"));
    }

    @Test
    public void afterLogOutTheNextStartShowsTheSignInScreenInTheChosenLanguage() throws Exception {
        PreferenceManager.getInstance().setString("Selected_languag", "es_ES");
        JsonObject device = new JsonObject();
        device.add("CustomerSK", customer.get("CustomerSK"));
        device.addProperty("DeviceID", "device-token-1");
        server.list("devices").add(device);
        tap(window(main), "Logout");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.next(HomePage.class);
        AppHost.next(LoginHome.class);
        assertEquals(0, LoginDetails.getCUSTOMERSK());
        assertTrue(server.list("devices").isEmpty());
        AppHost.waitUntil(() -> "es_ES".equals(PreferenceManager.getInstance().getString("Selected_languag", null)));
        AppHost.waitUntil(() -> "Iniciar sesión".equals(PreferenceManager.getInstance().getString("Signin", null)));
    }
}
