package com.calromex.BestCarService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.calromex.BestCarService.Utils.Constants;
import com.calromex.BestCarService.VehicleScroll.MainActivity;
import com.calromex.BestCarService.activity.ConfigurePreferred_location;
import com.calromex.BestCarService.activity.HomePage;
import com.calromex.BestCarService.activity.LoginActivity;
import com.calromex.BestCarService.activity.OTPPage;
import com.calromex.BestCarService.activity.Register_NewUser;
import com.calromex.BestCarService.activity.Registerations_Next;
import com.calromex.BestCarService.activity.TermsActivity;
import com.calromex.BestCarService.new_.helper.LoginDetails;
import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.calromex.BestCarService.new_.ui.activitys.LoginHome;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.dynamiclinks.internal.DynamicLinkData;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import shopapi.ShopApiServer;

/** Sign-in, forgotten passwords, one-time codes, registration and the first preferred shop, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest {
    private ShopApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        // The user allows what the sign-in screens ask for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        pushToken();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInWithTheMobileNumberOpensTheMainScreen() throws Exception {
        customer(server, "Y");
        Activity login = start(LoginHome.class);
        type(window(login), R.id.fra_login_username_et, "5550100");
        type(window(login), R.id.fra_login_password_et, "secret1");
        click(window(login), R.id.fra_login_submit_bt);
        AppHost.next(MainActivity.class);
        assertEquals(2001, LoginDetails.getCUSTOMERSK());
        assertEquals(1, LoginDetails.getLogput());
        assertEquals("device-token-1", field(server.list("devices").get(0).getAsJsonObject(), "DeviceID"));
        passwordNotKept();
    }

    /** The password signed in with is kept in none of the app's preferences. */
    private static void passwordNotKept() {
        for (String name : new String[]{"App_Sh_Prefs", Constants.LOGIN}) {
            assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).getAll().containsValue("secret1"));
        }
    }

    @Test
    public void anEmptyFieldAWrongPasswordOrAnUnknownNameIsRefused() throws Exception {
        customer(server, "Y");
        server.settings().addProperty("ShowSignup", 0);
        Activity login = start(LoginActivity.class);
        click(window(login), R.id.fra_login_submit_bt);
        assertEquals("Enter Username", ShadowToast.getTextOfLatestToast());
        type(window(login), R.id.fra_login_username_et, "jdoe");
        type(window(login), R.id.fra_login_password_et, "wrong");
        click(window(login), R.id.fra_login_submit_bt);
        AppHost.waitUntil(() -> "Incorrect login".equals(ShadowToast.getTextOfLatestToast()));
        type(window(login), R.id.fra_login_username_et, "nobody");
        click(window(login), R.id.fra_login_forgot_bt);
        AppHost.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("No customer has"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aGuestSkipsSignIn() throws Exception {
        Activity login = start(LoginHome.class);
        click(window(login), R.id.skiptoption);
        AppHost.next(MainActivity.class);
        assertEquals(0, LoginDetails.getCUSTOMERSK());
        assertEquals(0, LoginDetails.getLogput());
    }

    @Test
    public void aForgottenUserNameListsTheCustomersAndOneGetsANewPassword() throws Exception {
        JsonObject jane = jane(customer(server, "Y"));
        forgotAndPickJane("5550100");
        type(dialog(R.id.verify), R.id.mobilenumber, "5550100");
        click(dialog(R.id.verify), R.id.verify);
        AppHost.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("A new password for jane"));
        assertNotEquals("secret1", field(jane, "Password"));
        assertEquals("secret1", field(server.list("customers").get(0).getAsJsonObject(), "Password"));
    }

    @Test
    public void aCustomerWithoutAMobileNumberIsStillAskedToVerify() throws Exception {
        jane(customer(server, "Y")).remove("MobileNo");
        forgotAndPickJane("jdoe@example.com");
        dialog(R.id.verify);
    }

    /** On the sign-in screen, "forgot" for this user name lists the customers it fits: the user picks Jane Doe. */
    private void forgotAndPickJane(String userName) throws Exception {
        Activity login = start(LoginHome.class);
        type(window(login), R.id.fra_login_username_et, userName);
        click(window(login), R.id.fra_login_forgot_bt);
        View list = dialog(R.id.shoplocationlist);
        AppHost.waitUntil(() -> text(list, "Jane Doe") != null);
        tap(list, "Jane Doe");
    }

    @Test
    public void aMobileNumberOfTwoCustomersAsksWhichOneSignsIn() throws Exception {
        JsonObject jane = jane(customer(server, "Y"));
        Activity login = start(LoginHome.class);
        type(window(login), R.id.fra_login_username_et, "5550100");
        type(window(login), R.id.fra_login_password_et, "secret1");
        click(window(login), R.id.fra_login_submit_bt);
        View list = dialog(R.id.shoplocationlist);
        AppHost.waitUntil(() -> text(list, "Best Car Service North") != null);
        tap(list, "Best Car Service North");
        click(dialog(R.id.submit), R.id.submit);
        AppHost.next(OTPPage.class);
        assertEquals(4, field(jane, "OTP").length());
        assertEquals("", field(server.list("customers").get(0).getAsJsonObject(), "OTP"));
    }

    /** A second customer with John's mobile number and password, at the shop's other branch. */
    private JsonObject jane(JsonObject john) {
        JsonObject jane = john.deepCopy();
        jane.addProperty("CustomerSK", "2002");
        jane.addProperty("UserName", "jane");
        jane.addProperty("FirstName", "Jane");
        jane.addProperty("ShopSK", "1524");
        server.list("customers").add(jane);
        return jane;
    }

    @Test
    public void anUnverifiedCustomerConfirmsTheCodeSentToHim() throws Exception {
        JsonObject customer = customer(server, "N");
        Activity login = start(LoginHome.class);
        type(window(login), R.id.fra_login_username_et, "jdoe");
        type(window(login), R.id.fra_login_password_et, "secret1");
        click(window(login), R.id.fra_login_submit_bt);
        click(dialog(R.id.submit), R.id.submit);
        Activity otp = AppHost.next(OTPPage.class);
        String first = field(customer, "OTP");
        click(window(otp), R.id.resendme);
        AppHost.waitUntil(() -> "Otp success".equals(ShadowToast.getTextOfLatestToast()));
        type(window(otp), R.id.otpedit, first);
        click(window(otp), R.id.submit_otp);
        AppHost.waitUntil(() -> "OTP you entered incorrect".equals(ShadowToast.getTextOfLatestToast()));
        type(window(otp), R.id.otpedit, field(customer, "OTP"));
        click(window(otp), R.id.submit_otp);
        AppHost.next(MainActivity.class);
        assertEquals("Y", field(customer, "IsOTPVerified"));
        assertEquals(1, LoginDetails.getLogput());
        passwordNotKept();
    }

    @Test
    public void aNewCustomerInvitedByALinkRegistersAndChoosesHisShop() throws Exception {
        customer(server, "Y").addProperty("ReferralCode", "JDOE1");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://bcs.example/invite"));
        // Play services hands the app the link's data (the host's part).
        SafeParcelableSerializer.serializeToIntentExtra(new DynamicLinkData("https://bcs.example/invite",
                "https://bcs.example/?invitedby=JDOE1", 0, 0L, null, null), link, "com.google.firebase.dynamiclinks.DYNAMIC_LINK_DATA");
        AppHost.launch(HomePage.class, link);
        Activity form = AppHost.next(Register_NewUser.class);
        labels();
        type(window(form), R.id.newfirstname, "Maria");
        type(window(form), R.id.newlastname, "Lopez");
        type(window(form), R.id.newmobile, "5550177");
        type(window(form), R.id.newemail, "maria@example.com");
        type(window(form), R.id.newlicence, "ML 4711");
        AppHost.waitUntil(() -> ((Spinner) find(window(form), R.id.newcolor)).getCount() > 1);
        ((Spinner) find(window(form), R.id.newcolor)).setSelection(2);
        click(window(form), R.id.newregister);
        Activity next = AppHost.next(Registerations_Next.class);
        type(window(next), R.id.usernamevalue, "maria");
        type(window(next), R.id.passwordvalue, "pass123");
        type(window(next), R.id.cnfrmpasswordvalue, "pass123");
        click(window(next), R.id.termscondition);
        click(window(next), R.id.registerbtn);
        click(dialog(R.id.submit), R.id.submit);
        Activity otp = AppHost.next(OTPPage.class);
        JsonObject maria = server.list("customers").get(1).getAsJsonObject();
        type(window(otp), R.id.otpedit, field(maria, "OTP"));
        click(window(otp), R.id.submit_otp);
        Activity shops = AppHost.next(ConfigurePreferred_location.class);
        AppHost.waitUntil(() -> find(window(shops), R.id.parentlayout) != null);
        click(window(shops), R.id.tickicon);
        assertEquals("Choose one location", ShadowToast.getTextOfLatestToast());
        tap(window(shops), "Best Car Service North");
        click(window(shops), R.id.tickicon);
        AppHost.next(MainActivity.class);
        assertEquals("maria", field(maria, "UserName"));
        assertEquals("JDOE1", field(maria, "RefferalCode"));
        assertEquals("White", field(server.list("vehicles").get(server.list("vehicles").size() - 1).getAsJsonObject(), "Color"));
        assertEquals("1524", field(maria, "PreferredLocation"));
        // The next start finds the session and the preferred shop.
        AppHost.launch(HomePage.class, new Intent());
        AppHost.next(MainActivity.class);
        assertEquals("1524", LoginDetails.GetPreferredLocation());
    }

    @Test
    public void aKnownCustomerFindsHisRecordPicksAFreeNameAndAcceptsTheTerms() throws Exception {
        JsonObject known = customer(server, "N");
        known.remove("Password");
        known.remove("UserName");
        JsonObject vehicle = new JsonObject();
        vehicle.addProperty("CustomerSK", "2001");
        vehicle.addProperty("VIN", "1HGCM82633A004352");
        server.list("vehicles").add(vehicle);
        customer(server, "Y").addProperty("CustomerSK", "2003");
        Activity login = start(LoginHome.class);
        type(window(login), R.id.reglastname, "Smith");
        type(window(login), R.id.regsearchvalue, "1HGCM82633A004352");
        click(window(login), R.id.regsearch);
        AppHost.waitUntil(() -> "Customer not found".equals(ShadowToast.getTextOfLatestToast()));
        type(window(login), R.id.reglastname, "Doe");
        click(window(login), R.id.regsearch);
        Activity next = AppHost.next(Registerations_Next.class);
        type(window(next), R.id.usernamevalue, "jdoe");
        find(window(next), R.id.usernamevalue).requestFocus();
        find(window(next), R.id.passwordvalue).requestFocus();
        AppHost.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("Is already taken"));
        type(window(next), R.id.usernamevalue, "johnny");
        type(window(next), R.id.passwordvalue, "pass123");
        type(window(next), R.id.cnfrmpasswordvalue, "pass124");
        click(window(next), R.id.registerbtn);
        assertEquals("Password mismatch", ShadowToast.getTextOfLatestToast());
        type(window(next), R.id.cnfrmpasswordvalue, "pass123");
        click(window(next), R.id.registerbtn);
        assertEquals("Accept terms privacy", ShadowToast.getTextOfLatestToast());
        TextView terms = (TextView) find(window(next), R.id.single);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Activity page = AppHost.next(TermsActivity.class);
        click(window(page), R.id.sendmail);
        AppHost.waitUntil(() -> "Email sent success".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("jdoe@example.com", field(server.list("mails").get(0).getAsJsonObject(), "Email"));
    }

    @Test
    public void aSearchAnsweredAfterTheUserLeftIsDropped() throws Exception {
        customer(server, "N");
        CountDownLatch left = new CountDownLatch(1);
        AtomicBoolean answered = new AtomicBoolean();
        server.on("Registration/RegistrationSearch", r -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            answered.set(true);
            return ShopApiServer.reply("Failure", "Customer_not_found");
        });
        Activity login = start(LoginHome.class);
        type(window(login), R.id.reglastname, "Doe");
        type(window(login), R.id.regsearchvalue, "1HGCM82633A004352");
        click(window(login), R.id.regsearch);
        Instrumentation host = InstrumentationRegistry.getInstrumentation(); // the user goes back
        host.callActivityOnPause(login);
        host.callActivityOnStop(login);
        host.callActivityOnDestroy(login);
        left.countDown();
        AppHost.waitUntil(answered::get);
        for (int i = 0; i < 20; i++) { // the reply reaches the app
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A customer of the shop, signed out (IsOTPVerified as given). */
    static JsonObject customer(ShopApiServer server, String verified) {
        JsonObject customer = AppHost.signIn(server);
        LoginDetails.AppLogout();
        customer.addProperty("IsOTPVerified", verified);
        return customer;
    }

    static String field(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    /** The push token Firebase keeps once Play services has registered the device (the host's part). */
    static void pushToken() throws Exception {
        // FirebaseInstanceId keeps its token store in a static field, made once per process.
        FirebaseInstanceId instance = FirebaseInstanceId.getInstance();
        Field store = FirebaseInstanceId.class.getDeclaredField("store");
        Method senderId = Class.forName("com.google.firebase.iid.Metadata").getDeclaredMethod("getDefaultSenderId", FirebaseApp.class);
        Method save = store.getType().getDeclaredMethod("saveToken", String.class, String.class, String.class, String.class, String.class);
        store.setAccessible(true);
        senderId.setAccessible(true);
        save.setAccessible(true);
        save.invoke(store.get(instance), "", senderId.invoke(null, FirebaseApp.getInstance()), "*", "device-token-1", "1");
    }

    static Activity start(Class<? extends Activity> signIn) throws Exception {
        AppHost.launch(HomePage.class, new Intent());
        Activity activity = AppHost.next(signIn);
        labels();
        return activity;
    }

    /** Waits for the language service (it runs on its own thread) to store the labels: "save" is its last. */
    static void labels() throws Exception {
        AppHost.waitUntil(() -> PreferenceManager.getInstance().getString("save", null) != null);
    }

    static View window(Activity activity) {
        settle();
        return activity.getWindow().getDecorView();
    }

    /** The window of the latest shown dialog that holds the view (waits for it). */
    static View dialog(int id) throws Exception {
        View[] window = new View[1];
        AppHost.waitUntil(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            window[0] = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
            return window[0] != null && find(window[0], id) != null;
        });
        return window[0];
    }

    /** The first visible view with the id. */
    static View find(View root, int id) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getId() == id) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void type(View root, int id, String text) {
        ((TextView) find(root, id)).setText(text);
    }

    static void click(View root, int id) {
        find(root, id).performClick();
        settle();
    }

    /** Taps the list row (the clickable view) that shows the text, scrolling lists down to it if need be. */
    static void tap(View root, String text) {
        View view = text(root, text);
        if (view == null) {
            scroll(root);
            settle();
            view = text(root, text);
        }
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static void scroll(View root) {
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            ((RecyclerView) root).scrollToPosition(((RecyclerView) root).getAdapter().getItemCount() - 1);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            scroll(((ViewGroup) root).getChildAt(i));
        }
    }

    /** The first view showing a text that starts with the one given. */
    static View text(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().startsWith(text)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = text(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Lets the main looper run for a moment (frames, i.e. layout passes, included). */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

}
