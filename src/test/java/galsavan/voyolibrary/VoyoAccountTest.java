package galsavan.voyolibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import galsavan.voyolibrary.Enumerations.LoginState;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.UnitSystem;
import galsavan.voyolibrary.Enumerations.UserSetting;
import galsavan.voyolibrary.Enumerations.VoyoError;

/** The account jobs of galsavan.voyolibrary against the VOYO server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoyoAccountTest {
    private VoyoHost host;
    private UserAccountsManager accounts;

    @Before
    public void start() throws Exception {
        host = new VoyoHost();
        accounts = host.api.getUserAccountsManager();
    }

    @After
    public void stop() throws Exception {
        host.stop();
    }

    @Test
    public void logIn() throws Exception {
        assertEquals(VoyoError.SUCCESS, host.login("jdoe", "secret1"));
        VoyoUserAccount account = accounts.getVoyoUserAccount();
        assertEquals("John", account.getFirstName());
        assertEquals(1001, account.getId());
        assertEquals(LoginState.LOGGED_IN, account.loginState.get());
        assertEquals("Doe", account.getLastName());
        assertEquals("jdoe@example.com", account.getEmail());
        assertEquals(host.server.find("accounts", "name", "jdoe").get("token").getAsString(), account.getTokenHex());
        assertEquals(VoyoAPI.version, host.server.version);

        // started again, the library logs in with the stored user id and token
        String token = account.getTokenHex();
        host = new VoyoHost(host);
        VoyoUserAccount again = host.api.getUserAccountsManager().getVoyoUserAccount();
        assertEquals(1001, again.getId());
        JsonObject row = host.server.find("accounts", "name", "jdoe");
        VoyoHost.await(() -> !row.get("token").getAsString().equals(token));
        VoyoHost.await(() -> row.get("token").getAsString().equals(again.getTokenHex()));
    }

    @Test
    public void wrongPasswordAndBadFrames() throws Exception {
        // a frame whose length does not match its data, and one cut short: both are dropped
        host.server.push(new byte[]{'[', (byte) 0x91, 0, 9, 0, 2, 1, 2, ']', '[', (byte) 0x91, 0, 0, ']'});
        assertEquals(VoyoError.USERNAME_PASSWORD_MISMATCH, host.login("jdoe", "wrong"));
        assertEquals(LoginState.LOGGED_OUT, accounts.getVoyoUserAccount().loginState.get());
        assertEquals(VoyoError.USERNAME_PASSWORD_MISMATCH, host.login("nobody", "secret1"));
        // the connection is formed again for the next login
        assertEquals(VoyoError.SUCCESS, host.login("jdoe", "secret1"));
    }

    @Test
    public void createAccountAndCheckNames() throws Exception {
        VoyoHost.Result<VoyoError> taken = new VoyoHost.Result<>();
        accounts.createAccount("jdoe", "J", "D", "j@example.com", "5550000", "pw12", null, taken::set);
        assertEquals(VoyoError.USERNAME_EXISTS, taken.get());
        VoyoHost.await(() -> accounts.getVoyoUserAccount().getName() == null); // logged out again

        VoyoHost.Result<VoyoError> created = new VoyoHost.Result<>();
        assertTrue(accounts.createAccount("mrossi", "Mario", "Rossi", "mario@example.com", "5550142", "pizza99",
                null, created::set));
        assertEquals(VoyoError.SUCCESS, created.get());
        JsonObject row = host.server.find("accounts", "name", "mrossi");
        assertEquals("pizza99", row.get("password").getAsString());
        assertEquals("mario@example.com", row.get("email").getAsString());
        assertEquals("5550142", row.get("phone").getAsString());
        assertEquals(row.get("id").getAsInt(), accounts.getVoyoUserAccount().getId());

        VoyoHost.Result<VoyoError> free = new VoyoHost.Result<>(), used = new VoyoHost.Result<>();
        accounts.checkUsernameAvailability("newname").addCallback(free::meta);
        assertEquals(VoyoError.SUCCESS, free.get());
        accounts.checkUsernameAvailability("asmith").addCallback(used::meta);
        assertEquals(VoyoError.NOT_AVAILABLE, used.get());
    }

    @Test
    public void forgotUsernameAndPassword() throws Exception {
        VoyoHost.Result<VoyoError> name = new VoyoHost.Result<>(), unknown = new VoyoHost.Result<>();
        accounts.forgotUsername("jdoe@example.com", false, name::set);
        assertEquals(VoyoError.SUCCESS, name.get());
        assertEquals("jdoe@example.com: jdoe", host.server.outbox.get(0));
        accounts.forgotUsername("nobody@example.com", false, unknown::set);
        assertEquals(VoyoError.INVALID_USERNAME, unknown.get());

        VoyoHost.Result<VoyoUser> user = new VoyoHost.Result<>();
        accounts.forgotPasswordStepOne("jdoe", user::set);
        assertEquals("jdoe", user.get().getName());
        assertEquals("5550100", user.value.getPhoneNumber());
        VoyoHost.Result<VoyoError> sent = new VoyoHost.Result<>();
        accounts.forgotPasswordStepTwo("5550100", true, sent::set);
        assertEquals(VoyoError.SUCCESS, sent.get());
        String code = host.server.outbox.get(1).substring("5550100: ".length());
        VoyoHost.Result<VoyoError> wrong = new VoyoHost.Result<>(), reset = new VoyoHost.Result<>();
        accounts.forgotPasswordStepThree("jdoe", "000000", "newpass1", wrong::set);
        assertEquals(VoyoError.INVALID_VERIFICATION_CODE, wrong.get());
        accounts.forgotPasswordStepThree("jdoe", code, "newpass1", reset::set);
        assertEquals(VoyoError.SUCCESS, reset.get());
        assertEquals(VoyoError.SUCCESS, host.login("jdoe", "newpass1"));
    }

    @Test
    public void changePassword() throws Exception {
        host.login("jdoe", "secret1");
        VoyoHost.Result<VoyoError> wrong = new VoyoHost.Result<>(), changed = new VoyoHost.Result<>();
        accounts.getVoyoUserAccount().changePassword("nope", "newpass2", wrong::set);
        assertEquals(VoyoError.OLD_PASSWORD_MISMATCH, wrong.get());
        accounts.getVoyoUserAccount().changePassword("secret1", "newpass2", changed::set);
        assertEquals(VoyoError.SUCCESS, changed.get());
        assertEquals(VoyoError.USERNAME_PASSWORD_MISMATCH, host.login("jdoe", "secret1"));
        assertEquals(VoyoError.SUCCESS, host.login("jdoe", "newpass2"));
    }

    @Test
    public void settingsContactsAndPermissions() throws Exception {
        host.login("jdoe", "secret1");
        VoyoUserAccount account = accounts.getVoyoUserAccount();
        account.setUnits(UnitSystem.Metric);
        JsonObject row = host.server.find("accounts", "name", "jdoe");
        VoyoHost.await(() -> row.has("settings") && row.getAsJsonObject("settings").has("" + UserSetting.UNIT_SYSTEM.getID()));
        assertEquals("[1]", row.getAsJsonObject("settings").get("" + UserSetting.UNIT_SYSTEM.getID()).toString());

        account.setFirstName("Jon"); // the account's own info: the next login shows it
        VoyoHost.await(() -> row.get("first").getAsString().equals("Jon"));
        host.login("asmith", "secret2");
        host.login("jdoe", "secret1");
        assertEquals("Jon", accounts.getVoyoUserAccount().getFirstName());

        UserEmergencyContactsControls contacts = account.getEmergencyContactControls();
        VoyoHost.Result<VoyoError> added = new VoyoHost.Result<>();
        contacts.addEmergencyContact(new EmergencyContact("Jane", "Doe", "5550199", "jane@example.com"), added::set);
        assertEquals(VoyoError.SUCCESS, added.get());
        EmergencyContact jane = contacts.getEmergencyContacts().get(0);
        assertEquals("5550199", jane.getPhoneNumber());
        assertEquals(jane.getId(), host.server.find("contacts", "first", "Jane").get("id").getAsInt());
        VoyoHost.Result<VoyoError> unknown = new VoyoHost.Result<>(), removed = new VoyoHost.Result<>();
        contacts.removeEmergencyContact(new EmergencyContact(4242, "X", "Y", "1", "x@example.com"), unknown::set);
        assertEquals(VoyoError.INVALID_PARAMETER, unknown.get());
        contacts.removeEmergencyContact(jane, removed::set);
        assertEquals(VoyoError.SUCCESS, removed.get());
        assertTrue(contacts.getEmergencyContacts().isEmpty());

        VoyoDevice car = host.api.getVoyoDeviceManager().getVoyoDeviceBySerial(5001);
        VoyoHost.Result<VoyoError> granted = new VoyoHost.Result<>();
        accounts.changeUserPermission(car, VoyoUser.getById(1002), Permission.ADMIN, granted::set);
        assertEquals(VoyoError.SUCCESS, granted.get());
        VoyoHost.await(() -> car.getUserControls().getPermission(1002) == Permission.ADMIN);
        VoyoHost.Result<VoyoError> selfDowngrade = new VoyoHost.Result<>();
        accounts.changeUserPermission(car, VoyoUser.getById(1001), Permission.USER, selfDowngrade::set);
        assertEquals(VoyoError.SUCCESS, selfDowngrade.get());
        VoyoHost.Result<VoyoError> notAdmin = new VoyoHost.Result<>();
        VoyoHost.await(() -> car.getUserControls().getPermission(1001) == Permission.USER);
        accounts.changeUserPermission(car, VoyoUser.getById(1002), Permission.DENIED, notAdmin::set);
        assertEquals(VoyoError.NOT_AUTHORIZED, notAdmin.get());
        assertFalse(host.server.find("devices", "serial", 5001).toString().contains("\"permission\":4"));
    }
}
