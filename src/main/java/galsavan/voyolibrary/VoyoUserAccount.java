/*
 * Holds the signed-in account and builds the login, create-account and logout messages for it.
 * Identity and profile data come from a shared VoyoUser, taken from VoyoUser.getOrCreate by id.
 * The account keeps the token, password and names needed for the next login message.
 * startCreateAccount or restoreSession supply those details, then buildLoginMessage encodes them.
 * onAuthToken, onLoggedIn, completeLogin or handleLoginError then move loginState. Linked devices,
 * linked users and user requests sit in lists that each serve as their own lock, and listeners get
 * copies through VoyoNotifier fields. Edits go to the server through the manager or voyoApi, and
 * are persisted by putting a Visitable on the VoyoDatabase queue.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.LoginState;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.RequestStatus;
import galsavan.voyolibrary.Enumerations.UnitSystem;
import galsavan.voyolibrary.Enumerations.UserSetting;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.AESHelper;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

public class VoyoUserAccount extends BasicIdentifier {
    private static final String logTag = VoyoUserAccount.class.getSimpleName();

    /**
     * Starts LOGGED_OUT. Only onLoggedIn, completeLogin, handleLoginError and buildLogoutMessage
     * move it.
     */
    public VoyoNotifier<LoginState, VoyoUserAccount> loginState = new VoyoNotifier<>(LoginState.LOGGED_OUT, this);
    public VoyoNotifier<ArrayList<VoyoUser>, VoyoUserAccount> linkedUsers = new VoyoNotifier<>(new ArrayList<VoyoUser>(), this);
    public VoyoNotifier<ArrayList<VoyoDevice>, VoyoUserAccount> linkedDevices = new VoyoNotifier<>(new ArrayList<VoyoDevice>(), this);
    /**
     * Starts with a null value. notifyNewRequests fills it with the filtered requests, and
     * resetRequests or userRequestsProcessed clear it again.
     */
    public VoyoNotifier<List<UserRequest>, VoyoUserAccount> newUserRequests = new VoyoNotifier<>(null, this);
    private final UserAccountsManager manager;
    private final VoyoAPI voyoApi;
    private final UserEmergencyContactsControls emergencyContactControls = new UserEmergencyContactsControls(this);
    private final UserConvenienceControls convenienceControls = new UserConvenienceControls(this);
    private final UserTrafficAlertControls trafficAlertControls = new UserTrafficAlertControls(this);
    private final UserNotificationControls notificationControls = new UserNotificationControls(this);
    private final UserAwardsControls awardsControls = new UserAwardsControls(this);
    private final UserPrivacyControls privacyControls = new UserPrivacyControls(this);
    /**
     * Volatile, so a name written on one thread is seen by getters on other threads without a
     * lock.
     */
    private volatile String firstName, lastName;
    /**
     * Bytes decoded from the auth token string by AESHelper.toByte, or null when there is no
     * session. buildLoginMessage falls back to this only when there is no name-and-username pair.
     */
    private byte[] token;
    private String password;
    private String username;
    /**
     * Set by startCreateAccount and answered once. completeLogin reports SUCCESS and
     * handleLoginError reports the error code, and both then null it, so a second result reaches
     * no one.
     */
    private VoyoErrorCallback pendingCallback;
    /**
     * This list is also the lock for itself and for devicePermissions. Listeners get copies made
     * under that lock, never this list.
     */
    private final ArrayList<VoyoDevice> devices = new ArrayList<>();
    private final ArrayList<VoyoUser> users = new ArrayList<>();
    private SparseArray<Permission> devicePermissions = new SparseArray<>();
    private final ArrayList<UserRequest> userRequests = new ArrayList<>();
    private VoyoUser currentUser;
    private volatile int termsVersion;
    private String roadsideNumber = "Roadside Number";
    /**
     * Makes buildLoginMessage take its create-account branch ahead of every login branch.
     * completeLogin sets it back to false.
     */
    private boolean creatingAccount = false;
    final UserSettings settings;

    /**
     * Persists the whole account rather than the settings object. It is queued after edits that
     * bypass UserSettings, such as names, email, phone and the terms version.
     */
    Visitable settingsListener = new Visitable() {
        @Override
        public void accept(VoyoDatabase database) {
            database.storeUserAccount(VoyoUserAccount.this);
        }

        @Override
        public String toString() {
            return VoyoUserAccount.this.toString();
        }
    };

    /**
     * Builds the int message straight from the setting id and value without touching the settings
     * object, then queues the account for storage.
     */
    private void sendSettingValue(UserSetting setting, int value) {
        MyLog.v(logTag, "infoChangedFromUI: " + setting + " = " + value);
        manager.sendMessageEventually(UserSettings.buildIntMessage(setting.getID(), value));
        VoyoDatabase.getInstance().enqueue(settingsListener);
    }

    /**
     * Clear or notify the changes in UserRequests
     * @param clear     If this is true, the stored requests are cleared
     * @param notify    If this is true, the newUserRequests value is cleared
     */
    private void resetRequests(boolean clear, boolean notify) {
        // One lock covers both steps, so addRequests or notifyNewRequests cannot run between the
        // clear and the notifier reset.
        synchronized (userRequests) {
            if (clear) {
                userRequests.clear();
            }
            if (notify) {
                newUserRequests.clearValue();
            }
        }
    }

    /**
     * Reset everything.
     */
    private void reset() {
        // The old shared VoyoUser is detached before the field is swapped. It is still in use by
        // other code, so only this account's link to it is dropped.
        if (currentUser != null) {
            currentUser.removeParentNotifier(this);
        }
        // User id 0 stands for the signed-out state. Its profile is blanked with level 0 and null
        // strings, and the settings defaults are keyed to 0 as well.
        currentUser = VoyoUser.getOrCreate(0);
        currentUser.updateProfile(0, null, null, null);
        settings.setDefaults(0);
        token = null;
        termsVersion = 0;
        // Listeners get fresh empty lists.
        linkedDevices.notifyWithCurrentMeta(new ArrayList<VoyoDevice>());
        linkedUsers.notifyWithCurrentMeta(new ArrayList<VoyoUser>());
        firstName = lastName = username = password = null;
        pendingCallback = null;
        resetRequests(true, true);
    }

    /**
     * Copying under the lock lets callers loop over devices without holding the lock while they
     * call into each device.
     */
    private List<VoyoDevice> copyDevices() {
        synchronized (devices) {
            return new ArrayList<>(devices);
        }
    }

    private List<VoyoUser> copyUsers() {
        synchronized (users) {
            return new ArrayList<>(users);
        }
    }

    int getLevel() {
        return currentUser.getImageId();
    }

    /**
     * Layout: the device id split into four values, then the characters of the key, then the
     * escape pair.
     */
    ServerMessage buildRegisterDeviceMessage(VoyoDevice voyoDevice, String deviceKey) {
        ServerMessage toReturn = new ServerMessage();
        toReturn.appendMultiple(toReturn.longToFourIntegers(voyoDevice.getId()));
        toReturn.appendMultiple(deviceKey);
        toReturn.addEscapeValue(0x90, 0x04);
        return toReturn;
    }

    /**
     * Builds a fully reset account first, then swaps in the given user and stored details, leaving
     * token null and loginState LOGGED_OUT.
     */
    VoyoUserAccount(UserAccountsManager mManager, String userName, String userFirst, String userLast, String userPhone, String userEmail, String mUsername, int mUserId, int level, int intAcceptedTermsVersion) {
        this(mManager);
        currentUser = VoyoUser.getOrCreate(mUserId);

        currentUser.updateProfile(level, userName, userEmail, userPhone);
        settings.setDefaults(mUserId);

        firstName = userFirst;
        lastName = userLast;
        username = mUsername;
        termsVersion = intAcceptedTermsVersion;
    }

    /**
     * The manager, voyoApi and settings must be set before reset runs, because reset calls
     * settings.setDefaults. Notifiers then publish LOGGED_OUT and SUCCESS so listeners start from
     * a known state.
     */
    VoyoUserAccount(UserAccountsManager userAccountsManager) {
        manager = userAccountsManager;
        voyoApi = userAccountsManager.getVoyoAPI();
        settings = new UserSettings(0);
        reset();
        loginState.notifyWithCurrentMeta(LoginState.LOGGED_OUT);
        notifyWithMeta(VoyoError.SUCCESS);
    }

    void handleLoginError(int errorCode) {
        // An unknown code is still passed to VoyoError.fromID. The pending callback, if any, gets
        // that result before loginState changes.
        VoyoError voyoError = VoyoError.fromID(errorCode);
        if (pendingCallback != null) {
            pendingCallback.onNotify(voyoError);
            pendingCallback = null;
        }
        // The check skips a repeat notification when the account is already logged out.
        if (loginState.get() != LoginState.LOGGED_OUT) {
            loginState.notifyWithCurrentMeta(LoginState.LOGGED_OUT);
        }
    }

    /**
     * Replaces the current user and stores the token, but leaves loginState alone. completeLogin
     * or onLoggedIn report the change.
     */
    void onAuthToken(int userId, String authToken) {
        MyLog.v(logTag, "receivedAuthToken(" + userId + "), for " + toString());
        if (currentUser != null) {
            currentUser.removeParentNotifier(this);
        }
        currentUser = VoyoUser.getOrCreate(userId);
        currentUser.addParentNotifier(this);
        token = AESHelper.toByte(authToken);
    }

    void restoreSession(String authToken, int userId) {
        currentUser = VoyoUser.getOrCreate(userId);
        currentUser.addParentNotifier(this);

        settings.setDefaults(userId);

        // A null token string leaves token null, so buildLoginMessage cannot use its token branch
        // for this session.
        token = authToken == null ? null : AESHelper.toByte(authToken);
    }

    /**
     * Unlike onAuthToken, this does not detach a previous currentUser before replacing it. It
     * marks the account LOGGED_IN right away and keeps the current username field.
     */
    void onLoggedIn(String userName, String userFirst, String userLast, String userPhone, String userEmail, String authToken, int userId, int level, int intAcceptedTermsVersion) {
        currentUser = VoyoUser.getOrCreate(userId);
        currentUser.addParentNotifier(this);

        currentUser.updateProfile(level, userName, userEmail, userPhone);
        settings.setDefaults(userId);

        firstName = userFirst;
        lastName = userLast;
        termsVersion = intAcceptedTermsVersion;

        token = authToken == null ? null : AESHelper.toByte(authToken);
        loginState.notifyWithCurrentMeta(LoginState.LOGGED_IN);
        notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Reset the account, then store the details used by the next login or create-account message
     */
    void startCreateAccount(String account, String uname, String pword, String first, String last, String phone, String email, boolean createAction, VoyoErrorCallback callback) {
        // Reset runs first, which nulls token and the old callback. For example, a login call with
        // a null username and a password then reaches buildLoginMessage's password branch, not a
        // stale token branch.
        reset();
        currentUser.updateProfile(0, account, email, phone);
        username = uname;
        firstName = first;
        lastName = last;
        password = pword;
        creatingAccount = createAction;
        pendingCallback = callback;
    }

    /**
     * Devices are rebuilt from entries whose permission is not DENIED. Users are then rebuilt from
     * those devices' connected users, skipping duplicates and DENIED users. The two locks are
     * taken one after the other, never both at once.
     */
    void onLinkedDevicesReceived(List<UserDevicePermission> list) {
        MyLog.v(logTag, "receivedLinkedDevices");
        ArrayList<VoyoDevice> copy;
        synchronized (devices) {
            devices.clear();
            for (UserDevicePermission dp : list) {
                if (dp.permission != Permission.DENIED) {
                    devices.add(dp.device);
                }
            }
            copy = new ArrayList<>(devices);
        }
        ArrayList<VoyoUser> voyoUsers;
        synchronized (users) {
            users.clear();
            for (VoyoDevice voyoDevice : copy) {
                for (VoyoUser voyoUser : voyoDevice.getUserControls().getConnectedUsers()) {
                    if (!users.contains(voyoUser) && voyoDevice.getUserControls().getPermission(voyoUser.getId()) != Permission.DENIED) {
                        users.add(voyoUser);
                    }
                }
            }
            voyoUsers = new ArrayList<>(users);
            // If no device has an allowed user, listeners get a list holding only currentUser. For
            // example, two devices whose only users are DENIED give [currentUser], not [].
            if (voyoUsers.size() == 0) {
                voyoUsers.add(currentUser);
            }
        }
        linkedDevices.notifyWithCurrentMeta(copy);
        linkedUsers.notifyWithCurrentMeta(voyoUsers);
    }

    /**
     * The settings object serializes the change itself. That object, not the account, is then
     * queued for storage.
     */
    void sendSettingChange(UserSetting setting) {
        MyLog.v(logTag, "settingChangedFromUI: " + setting + ", timeStamp=" + settings.getTimestamp());
        manager.sendMessageEventually(settings.toServerMessage(setting));
        VoyoDatabase.getInstance().enqueue((Visitable) settings);
    }

    /**
     * Used for string fields such as email, phone and names. The message is built from the field
     * id and text, and the account is queued for storage.
     */
    void sendInfoChange(UserSetting info, String value) {
        MyLog.v(logTag, "infoChangedFromUI: " + info + " = " + value);
        manager.sendMessageEventually(UserSettings.buildStringMessage(info.getID(), value));
        VoyoDatabase.getInstance().enqueue(settingsListener);
    }

    /**
     * A new device is added and published as a copy. A device already in the list only triggers
     * pruneLinkedUsers, which drops users no longer reachable through any device.
     */
    void addDevice(VoyoDevice voyoDevice) {
        if (!devices.contains(voyoDevice)) {
            devices.add(voyoDevice);
            linkedDevices.notifyWithCurrentMeta(new ArrayList<>(devices));
        } else {
            pruneLinkedUsers();
        }
    }

    /**
     * Copies only the terms version and the three name fields. currentUser, token and settings
     * stay as they are.
     */
    void copyAccountInfo(VoyoUserAccount voyoUserAccount) {
        MyLog.v(logTag, "receivedAccountInfo(" + voyoUserAccount + ")");
        termsVersion = voyoUserAccount.termsVersion;
        firstName = voyoUserAccount.firstName;
        lastName = voyoUserAccount.lastName;
        username = voyoUserAccount.username;
    }

    boolean applySettings(UserSettings newSettings) {
        // Equal timestamps count as stale too. With 100 stored, new settings stamped 100 are
        // rejected and only 101 or later are applied.
        if (newSettings.getTimestamp() <= settings.getTimestamp()) {
            MyLog.w(logTag, "Out of date Settings! " + newSettings.getTimestamp() + " <= " + settings.getTimestamp());
            return false;
        }

        // The |= operator does not short-circuit, so every controls object applies its part even
        // after an earlier one has reported a change.
        boolean returnValue = emergencyContactControls.applyContactsSetting(newSettings);
        returnValue |= convenienceControls.applyAutoKeySetting(newSettings);
        returnValue |= trafficAlertControls.applyTrafficChange(newSettings);
        returnValue |= notificationControls.setAllNotifications(newSettings);
        returnValue |= awardsControls.applyAwardSettings(newSettings);
        returnValue |= privacyControls.applyPrivacyChange(newSettings);
        // The unit system is copied into this account's own settings. It is the one change that
        // also notifies the account's listeners.
        if (settings.copySetting(UserSetting.UNIT_SYSTEM, newSettings)) {
            MyLog.d(logTag, "New units setting!");
            notifyWithMeta(VoyoError.SUCCESS);
            returnValue = true;
        }
        return returnValue;
    }

    public void acceptTerms(int version) {
        MyLog.d(logTag, "acceptTerms(" + version + ")");
        // A repeat of the same version sends nothing. A new version is stored locally before
        // sendSettingValue sends it and queues the account.
        if (termsVersion != version) {
            termsVersion = version;
            sendSettingValue(UserSetting.TERMS_ACCEPTED, version);
        } else {
            MyLog.w(logTag, "acceptTerms(" + version + ") already accepted!");
        }
    }

    /**
     * Picks the first case that applies: account creation, then name and username, then token,
     * then password. If none apply it returns null, and the caller must handle that.
     */
    ServerMessage buildLoginMessage() {
        ServerMessage toReturn;

        VoyoDatabase voyoDatabase = VoyoDatabase.getInstance();
        byte[] deviceId = voyoDatabase.getAndroidIdPrefix(16);
        byte[] clientId = voyoDatabase.getClientIdBytes();
        String name = currentUser.getName();
        // Creation requires first name, last name, email and phone. Within it, a username selects
        // one layout and, failing that, a password selects another.
        if (creatingAccount) {
            // If we're creating an account
            String emailAddress = currentUser.getEmail();
            String phoneNumber = currentUser.getPhoneNumber();
            if (firstName == null || lastName == null || emailAddress == null || phoneNumber == null) {
                MyLog.w(logTag, "Can't create 'Create Account' message without name, email, phoneNumber");
                return null;
            } else {
                toReturn = new ServerMessage();
                int escape;
                if (username != null) {
                    escape = 0x01;
                    // The header value 7 is followed by six lengths, each one value, and then the
                    // six strings in the same order.
                    toReturn.appendMessageArray(7);
                    toReturn.appendMessageArray(name.length());
                    toReturn.appendMessageArray(firstName.length());
                    toReturn.appendMessageArray(lastName.length());
                    toReturn.appendMessageArray(emailAddress.length());
                    toReturn.appendMessageArray(username.length());
                    toReturn.appendMessageArray(phoneNumber.length());
                    toReturn.appendMultiple(name);
                    toReturn.appendMultiple(firstName);
                    toReturn.appendMultiple(lastName);
                    toReturn.appendMultiple(emailAddress);
                    toReturn.appendMultiple(username);
                    toReturn.appendMultiple(phoneNumber);
                } else if (password != null) {
                    escape = 0x23;
                    toReturn.appendMessageArray(9);
                    toReturn.appendMessageArray(name.length());
                    toReturn.appendMessageArray(firstName.length());
                    toReturn.appendMessageArray(lastName.length());
                    toReturn.appendMessageArray(emailAddress.length());
                    // The password length is written as two values while the other lengths take
                    // one, so the header and its lengths fill 9 slots. The seventh slot after the
                    // header is 0, and it has no matching string.
                    toReturn.appendMultiple(toReturn.intToTwoIntegers(password.length()));
                    toReturn.appendMessageArray(phoneNumber.length());
                    toReturn.appendMessageArray(0);
                    toReturn.appendMultiple(name);
                    toReturn.appendMultiple(firstName);
                    toReturn.appendMultiple(lastName);
                    toReturn.appendMultiple(emailAddress);
                    toReturn.appendMultiple(password);
                    toReturn.appendMultiple(phoneNumber);
                } else {
                    MyLog.w(logTag, "Can't create 'Create Account' message without password OR token");
                    return null;
                }
                // Both creation layouts end with the client id and the device id bytes, then the
                // escape pair chosen above.
                toReturn.appendMultiple(clientId);
                toReturn.appendMultiple(deviceId);
                toReturn.addEscapeValue(0x90, escape);
            }
        } else if (name != null && username != null) {
            // If we have a username
            toReturn = new ServerMessage();
            toReturn.appendMessageArray(11);
            toReturn.appendMessageArray(name.length());
            toReturn.appendMessageArray(username.length());

            // Time in whole seconds, spread over eight values. For example, 12,345 ms since the
            // epoch gives 12.
            ArrayList<Integer> currentTime = toReturn.longToEightIntegers(System.currentTimeMillis() / 1000);
            toReturn.appendMultiple(currentTime);

            toReturn.appendMultiple(name);
            toReturn.appendMultiple(username);
            toReturn.appendMultiple(clientId);
            toReturn.appendMultiple(deviceId);
            toReturn.addEscapeValue(0x90, 0x02);
        } else if (token != null) {
            toReturn = new ServerMessage();
            ArrayList<Integer> currentTime = toReturn.longToEightIntegers(System.currentTimeMillis() / 1000);
            toReturn.appendMultiple(currentTime);
            toReturn.appendMultiple(token);
            toReturn.appendMultiple(clientId);
            toReturn.appendMultiple(deviceId);
            toReturn.addEscapeValue(0x90, 0x0102);
        } else if (password != null) {
            toReturn = new ServerMessage();
            toReturn.appendMessageArray(11);
            toReturn.appendMultiple(toReturn.intToTwoIntegers(password.length()));

            ArrayList<Integer> currentTime = toReturn.longToEightIntegers(System.currentTimeMillis() / 1000);
            toReturn.appendMultiple(currentTime);
            toReturn.appendMultiple(password);
            toReturn.appendMultiple(clientId);
            toReturn.appendMultiple(deviceId);
            toReturn.addEscapeValue(0x90, 0x24);
        } else {
            MyLog.w(logTag, "Don't have enough info to create login message");
            return null;
        }
        return toReturn;
    }

    void setEmergencyContacts(List<EmergencyContact> contacts) {
        emergencyContactControls.setContacts(contacts);
    }

    /**
     * Leaving creation mode here means later calls to buildLoginMessage use the login branches.
     * The callback fires before loginState so it sees the result first.
     */
    void completeLogin() {
        creatingAccount = false;
        if (pendingCallback != null) {
            pendingCallback.onNotify(VoyoError.SUCCESS);
            pendingCallback = null;
        }
        if (loginState.get() != LoginState.LOGGED_IN) {
            loginState.notifyWithCurrentMeta(LoginState.LOGGED_IN);
        }
    }

    /**
     * An entry equal to one already stored replaces it at the same index, keeping the order. Other
     * entries are appended. Listeners are notified once, after the lock is released.
     */
    void addRequests(List<UserRequest> importantNotifications) {
        MyLog.v(logTag, "addRequests, count=" + importantNotifications.size());
        synchronized (userRequests) {
            for (UserRequest importantNotification : importantNotifications) {
                if (!userRequests.contains(importantNotification)) {
                    userRequests.add(importantNotification);
                } else {
                    int index = userRequests.indexOf(importantNotification);
                    userRequests.set(index, importantNotification);
                }
            }
        }
        notifyNewRequests();
    }

    /**
     * Upload a new Avatar to the server
     * @param newAvatar The new Avatar Bitmap
     * @param callback  What do to on success or failure
     * @return          Whether the request was sent
     */
    public boolean changeAvatar(Bitmap newAvatar, final VoyoErrorCallback callback) {
        MyLog.d(logTag, "changeAvatar!");
        final ServerMessage serverMessage = HttpImageHelper.buildIdentifierMessage(this);

        final boolean shouldSend;

        // The avatar message carries only this account's identifier, not the bitmap; the new
        // bitmap is kept locally only if the request was sent. It is set before sending: the
        // server's answer (the image id to upload it under) may come before the send returns.
        Bitmap oldAvatar = currentUser.getAvatar();
        currentUser.setAvatar(newAvatar);
        // A false result from the send puts the previous bitmap back, so a failed request leaves
        // the local avatar unchanged.
        shouldSend = voyoApi.sendRequestOrFail(serverMessage, callback, 5000);

        if (!shouldSend) {
            currentUser.setAvatar(oldAvatar);
        }
        return shouldSend;
    }

    /**
     * @param oldPassword   Password to confirm the user
     * @param newPassword   Password to replace the old one
     * @param callback      Called on success or failure, and called with NEGATIVE_SUCCESS if old password == new
     */
    public void changePassword(String oldPassword, String newPassword, VoyoErrorCallback callback) {
        // Equality is checked before length. So ("a", "a") gives NEGATIVE_SUCCESS, ("a", "b")
        // gives INVALID_PARAMETER, and only a new password of 2 or more characters is sent.
        if (oldPassword.equals(newPassword)) {
            callback.onNotify(VoyoError.NEGATIVE_SUCCESS);
        } else if (newPassword.length() < 2) {
            callback.onNotify(VoyoError.INVALID_PARAMETER);
        } else {
            ServerMessage changePasswordMessage = new ServerMessage();
            // Layout: the header 3, the two lengths as one value each, then the old and new
            // passwords.
            changePasswordMessage.appendMessageArray(3);
            changePasswordMessage.appendMessageArray(oldPassword.length());
            changePasswordMessage.appendMessageArray(newPassword.length());
            changePasswordMessage.appendMultiple(oldPassword);
            changePasswordMessage.appendMultiple(newPassword);
            changePasswordMessage.addEscapeValue(0x90, 0x07);
            voyoApi.sendRequestOrFail(changePasswordMessage, callback, 20000);
        }
    }

    ServerMessage buildLogoutMessage() {
        // Local state is cleared and LOGGED_OUT is announced before the message is built, so the
        // account is logged out locally whether or not the message is ever sent.
        reset();
        loginState.notifyWithCurrentMeta(LoginState.LOGGED_OUT);
        ServerMessage toReturn = new ServerMessage();
        toReturn.addEscapeValue(0x90, 0x03);
        return toReturn;
    }

    /**
     * @param deviceId An ID for a VoyoDevice
     * @return         The permission value for our UserAccount on that device
     */
    public Permission devicePermission(int deviceId) {
        synchronized (devices) {
            // SparseArray.get returns null for an id it does not hold, so callers must handle a
            // null permission.
            return devicePermissions.get(deviceId);
        }
    }

    // Notify the "newUserRequests" listeners of the new or viewed requests addressed to this account
    void notifyNewRequests() {
        synchronized (userRequests) {
            List<UserRequest> toReturn = new ArrayList<>();
            for (UserRequest userRequest : userRequests) {
                // Keeps requests whose status is NEW or VIEWED and whose sequence equals this
                // account's id, which is currentUser's id.
                if ((userRequest.getRequestStatus() == RequestStatus.NEW || userRequest.getRequestStatus() == RequestStatus.VIEWED) && userRequest.getSequence() == this.getId()) {
                    toReturn.add(userRequest);
                }
            }
            MyLog.d(logTag, "Found " + toReturn.size() + " new UserRequests");
            newUserRequests.notifyCallbacks(toReturn, this);
        }
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(Object o) {
        // Eliminate any case with bad names
        if (o instanceof VoyoUserAccount) {
            VoyoUserAccount u = (VoyoUserAccount) o;
            // Accounts compare by name alone. Two accounts are equal only if the other's name is
            // non-null and matches this name.
            return u.getName() != null && u.getName().equals(this.getName());
        }
        return false;
    }

    /**
     * Remove linked VoyoUsers that are no longer connected to any linked VoyoDevice
     */
    void pruneLinkedUsers() {
        boolean didSomething = false;
        // This set holds every user connected to at least one linked device.
        Set<VoyoUser> users = new HashSet<>();
        for (VoyoDevice device : copyDevices()) {
            users.addAll(device.getUserControls().getConnectedUsers());
        }
        // Shortcut on count alone: if the set is as large as the stored list, nothing is removed.
        if (users.size() == this.users.size()) {
            return;
        }
        for (VoyoUser voyoUser : copyUsers()) {
            // The current user is never pruned, even when no device lists it. For example, devices
            // reaching {A, B} with stored [A, B, C] drop C only.
            if (voyoUser != currentUser && !users.contains(voyoUser)) {
                if (this.users.remove(voyoUser)) {
                    didSomething = true;
                }
            }
        }
        if (didSomething) {
            linkedUsers.notifyWithCurrentMeta(new ArrayList<>(this.users));
        }
    }

    String getTokenHex() {
        StringBuilder sb = new StringBuilder();
        // Each byte becomes two lowercase hex digits, negatives as unsigned. For example, {0x0A,
        // -1} gives "0aff".
        for (byte b : token) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    @Override
    public Bitmap getAvatar() {
        return currentUser.getAvatar();
    }

    public UserAwardsControls getAwardsControls() {
        return awardsControls;
    }

    @Override
    public ConnectionState getConnectionState() {
        return getVoyoUser().getConnectionState();
    }

    @Override
    public VoyoNotifier<ConnectionState, BasicIdentifier> getConnectionStateNotifier() {
        return getVoyoUser().bluetoothConnectionState;
    }

    public UserConvenienceControls getConvenienceControls() {
        return convenienceControls;
    }

    @Override
    public DrivingAggregate getDailyAggregate() {
        return currentUser.getDailyAggregate();
    }

    @Override
    public DrivingState getDrivingState() {
        return currentUser.getDrivingState();
    }

    @Override
    public VoyoNotifier<DrivingState, BasicIdentifier> getDrivingStateNotifier() {
        return getVoyoUser().userDrivingState;
    }

    public String getEmail() {
        return currentUser.getEmail();
    }

    public UserEmergencyContactsControls getEmergencyContactControls() {
        return emergencyContactControls;
    }

    public String getFirstName() {
        return this.firstName;
    }

    @Override
    public int getId() {
        // Returns the id of the current VoyoUser, which is 0 after reset.
        return currentUser.getId();
    }

    public String getLastName() {
        return this.lastName;
    }

    @Override
    public BasicIdentifier getLastPairing() {
        return currentUser.getLastPairing();
    }

    @Override
    public LocationMonitor getLocationMonitor() {
        return currentUser.getLocationMonitor();
    }

    @Override
    public String getName() {
        return currentUser.getName();
    }

    public UserNotificationControls getNotificationControls() {
        return notificationControls;
    }

    public String getPhoneNumber() {
        return currentUser.getPhoneNumber();
    }

    public UserPrivacyControls getPrivacyControls() {
        return privacyControls;
    }

    /**
     * @return  A copy of all stored UserRequests
     */
    public List<UserRequest> getRequests() {
        // Later changes to the stored list do not show up in the returned list.
        return new ArrayList<>(userRequests);
    }

    public boolean getRoadsideEnabled() {
        return settings.getRoadsideEnabled();
    }

    public String getRoadsideNumber() {
        return roadsideNumber;
    }

    public int getTermsAccepted() {
        return termsVersion;
    }

    public boolean getTermsCurrent() {
        // True only when the accepted version equals the id of the manager's current terms. It is
        // false after reset, which sets the version to 0, unless that id is also 0.
        return termsVersion == manager.getVoyoTerms().getID();
    }

    public UserTrafficAlertControls getTrafficAlertControls() {
        return trafficAlertControls;
    }

    @Override
    public IdentifierType getType() {
        return IdentifierType.USER;
    }

    public UnitSystem getUnits() {
        // A true unit flag means Metric, and false means Imperial.
        return settings.getUnitSystem() ? UnitSystem.Metric : UnitSystem.Imperial;
    }

    public String getUsername() {
        // Returns the VoyoUser's name, not the username field used in login messages.
        return this.getName();
    }

    public VoyoUser getVoyoUser() {
        return currentUser;
    }

    @Override
    public void updateLastLocation() {
        // No purpose here
    }

    /**
     * Clears only the notifier value. The stored requests stay for getRequests and later
     * filtering.
     */
    public void userRequestsProcessed() {
        newUserRequests.clearValue();
    }

    /**
     * @param voyoDevice        The device to register
     * @param deviceKey         The authentication key for the device
     * @param voyoErrorCallback Called when registration succeeds or fails
     */
    public void registerDevice(final VoyoDevice voyoDevice, String deviceKey, final VoyoErrorCallback voyoErrorCallback) {
        // All three arguments are checked before anything is built, so a null fails here and not
        // inside message building.
        if (voyoErrorCallback == null || voyoDevice == null || deviceKey == null) {
            throw new NullPointerException("Don't call registerDevice with a null voyoDevice, registrationKey, or callback");
        }
        // Keep only letters and digits of the key
        String fixedKey = deviceKey.replaceAll("[^A-Za-z0-9]", "");
        // For example, the key "AB-12 cd" is sent as "AB12cd".
        ServerMessage registerMessage = buildRegisterDeviceMessage(voyoDevice, fixedKey);
        voyoApi.sendRequestOrFail(registerMessage, voyoErrorCallback, 10000);
    }

    /**
     * Builds a message bound for the server when we want a new User to join a VoyoDevice
     * @param newUser   The User to add
     * @param voyoDevice    The VoyoDevice to add to
     * @param callback      For a successful or failed send event
     * @return              Whether on not the message was sent
     */
    public boolean sendInviteRequest(VoyoDevice voyoDevice, GenericUser newUser, Permission permission, VoyoErrorCallback callback) {
        ServerMessage inviteUserMessage = new ServerMessage();
        // Combined with 0x80 below: ADMIN gives 0x80|0x21 = 0xA1, and any other permission gives
        // 0x80|0x41 = 0xC1.
        int permissionValue = (permission == Permission.ADMIN ? 0x21 : 0x41);
        inviteUserMessage.appendMessageArray(0x80 | permissionValue);
        String newUserName = newUser.getName();
        inviteUserMessage.appendMessageArray(newUserName.length());
        inviteUserMessage.appendMultiple(newUserName);
        inviteUserMessage.appendMultiple(inviteUserMessage.longToFourIntegers(voyoDevice.getId()));
        inviteUserMessage.addEscapeValue(0x90, 0x17);
        return voyoApi.sendRequestOrFail(inviteUserMessage, callback, 5000);
    }

    /**
     * Send a Join Request for the given User to the server
     * @param locatorUser       The User to join
     * @param callback          For a successful or failed event
     * @return                  Whether the request was sent successfully
     */
    public boolean sendJoinRequest(GenericUser locatorUser, VoyoErrorCallback callback) {
        ServerMessage joinRequestMessage = new ServerMessage();
        // Same escape pair as the invite, but it has the bare 0x80 header and no device id.
        joinRequestMessage.appendMessageArray(0x80);
        String locatorName = locatorUser.getName();
        joinRequestMessage.appendMessageArray(locatorName.length());
        joinRequestMessage.appendMultiple(locatorName);
        joinRequestMessage.addEscapeValue(0x90, 0x17);
        return voyoApi.sendRequestOrFail(joinRequestMessage, callback, 5000);
    }

    /**
     * Update the user's e-mail address, then change server's value
     * @param newEmail  The new e-mail address
     * @return          Whether the e-mail address changed
     */
    public boolean setEmail(String newEmail) {
        // The VoyoUser decides whether the value changed. Only a change is sent and stored.
        boolean valueChanged = currentUser.setEmail(newEmail);
        if (valueChanged) {
            // Borrow the UserSettings system for Email
            sendInfoChange(UserSetting.EMAIL, newEmail);
        }
        return valueChanged;
    }

    /**
     * @param newName   The new first name
     * @return          Whether the name has changed relative to locally cached names
     */
    public boolean setFirstName(String newName) {
        // A null or unchanged name is ignored. Otherwise the local value and listeners update
        // before the message goes out.
        boolean valueChanged = newName != null && !newName.equals(firstName);
        if (valueChanged) {
            firstName = newName;
            notifyWithMeta(VoyoError.SUCCESS);
            sendInfoChange(UserSetting.FIRST_NAME, newName);
        }
        return valueChanged;
    }

    /**
     * @param newName   The new last name
     * @return          Whether the name has changed relative to locally cached names
     */
    public boolean setLastName(String newName) {
        boolean valueChanged = newName != null && !newName.equals(lastName);
        if (valueChanged) {
            lastName = newName;
            notifyWithMeta(VoyoError.SUCCESS);
            sendInfoChange(UserSetting.LAST_NAME, newName);
        }
        return valueChanged;
    }

    /**
     * Update the user's phone number, then change server's value
     * @param newPhone  The new phone number
     * @return          Whether the phone number changed
     */
    public boolean setPhoneNumber(String newPhone) {
        boolean valueChanged = currentUser.setPhoneNumber(newPhone);
        if (valueChanged) {
            // Borrow the UserSettings system for Phone
            sendInfoChange(UserSetting.PHONE, newPhone);
        }
        return valueChanged;
    }

    public void setRoadsideEnabled(boolean newValue) {
        UserSetting toChange = UserSetting.ROADSIDE_ENABLED;
        // setBool reports whether the value changed, so an unchanged value is neither sent nor
        // announced.
        if (settings.setBool(toChange, newValue)) {
            sendSettingChange(toChange);
            notifyWithMeta(VoyoError.SUCCESS);
        }
    }

    public void setUnits(UnitSystem newValue) {
        UserSetting toChange = UserSetting.UNIT_SYSTEM;
        // The unit system is stored as its int form, and getUnits reads it back as a boolean.
        if (settings.setInt(toChange, newValue.toInt())) {
            sendSettingChange(toChange);
            notifyWithMeta(VoyoError.SUCCESS);
        }
    }

    @Override
    public String toString() {
        return "VoyoUserAccount {ID=" + currentUser.getId() + ", name=" + currentUser.getName() + "}";
    }
}
