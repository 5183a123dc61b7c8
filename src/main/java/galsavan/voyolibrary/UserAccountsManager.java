/*
 * Connects the signed-in user account to the server and turns the server's integer-list messages
 * into local state. ServerConnect calls into serverUserCallback for every connection change and
 * incoming message; each handler parses the list, queues the result on VoyoDatabase, and forwards
 * events to VoyoAPI, the device manager or the single VoyoUserAccount. Outgoing requests (login,
 * account creation, username checks, account search, permission changes, password and username
 * recovery) are built as ServerMessage objects. They are then either handed straight to the
 * connection writer or sent through VoyoAPI with a timeout and callback. Each of these fields
 * holds at most one outstanding request, and a new call overwrites it: pending permission pair,
 * username request, account-match callback and forgot-password callback. A login success starts
 * the historic-data cycle, and each table-timestamp reply then sends the next historic request.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.RequestType;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerConnect;
import galsavan.voyolibrary.Server.ServerMessage;
import galsavan.voyolibrary.Server.ServerUserCallback;

/**
 * Package-private constructor, so only code in this package can create the manager; it is
 * registered with VoyoUser as the static accounts manager during construction.
 */
public class UserAccountsManager
{
	private final static String logTag = UserAccountsManager.class.getSimpleName();

	/**
	 * Receives forwarded events (trips, locations, popups, callbacks) and gives access to the
	 * device and driving-record managers.
	 */
	private final VoyoAPI voyoAPI;

	/**
	 * Storage target for almost every parsed message, mostly through its enqueue method rather
	 * than direct writes.
	 */
	private final VoyoDatabase voyoDatabase;

	/** Connection to server */
	private final ServerConnect serverConnection;
	/**
	 * The one account object for this manager, built once in the constructor; login, account
	 * creation and settings updates change it in place instead of replacing it, and many handlers
	 * compare incoming user ids with its getId().
	 */
	private final VoyoUserAccount voyoUserAccount;
	private final VoyoTerms voyoTerms;

	/**
	 * Starts at DISCONNECTED with this manager as meta; onConnectionStateChanged updates it
	 * through notifyWithCurrentMeta, so listeners keep receiving this manager as meta.
	 */
	public VoyoNotifier<ConnectionState, UserAccountsManager> serverConnectionState = new VoyoNotifier<ConnectionState, UserAccountsManager>(ConnectionState.DISCONNECTED, this);

	public VoyoNotifier<DrivingState, BasicIdentifier> allUsersDrivingState = new VoyoNotifier<DrivingState, BasicIdentifier>();

	/**
	 * Both arguments are checked before any field is assigned, so a null argument throws
	 * NullPointerException and no partial manager escapes.
	 */
	UserAccountsManager(VoyoAPI api, VoyoDatabase database)
	{
		if (api == null || database == null) {
			throw new NullPointerException("Can't initialize UserAccountsManager without VoyoAPI and VoyoDatabase");
		}
		voyoAPI     = api;
		voyoDatabase = database;

		usernameAvailabilityRequest = null;
		historicRequest = null;
		VoyoUser.setAccountsManager(this);

		// serverUserCallback is a field initializer, which Java runs before this constructor body,
		// so the callback passed here is already set even though it is declared further down.
		serverConnection = new ServerConnect(serverUserCallback, null, "UserAccounts");
		voyoTerms = new VoyoTerms(voyoDatabase);
		voyoUserAccount = new VoyoUserAccount(this);
	}

	/**
	 * Receives every connection state change and incoming server message; each onReceived method
	 * gets the raw integer list for one message type and runs on whatever thread ServerConnect
	 * uses.
	 */
	private ServerUserCallback serverUserCallback = new ServerUserCallback() {
		@Override
		public void onConnectionStateChanged(int newState)
		{
			// Maps ServerConnect's integer states onto ConnectionState; any value not listed is
			// reported as FAILED rather than ignored.
			switch (newState) {
				case ServerConnect.STATE_INITIALIZING: {
					serverConnectionState.notifyWithCurrentMeta(ConnectionState.INITIALIZING);
					break;
				}
				case ServerConnect.STATE_CONNECTING: {
					serverConnectionState.notifyWithCurrentMeta(ConnectionState.CONNECTING);
					break;
				}
				case ServerConnect.STATE_CONNECTED: {
					serverConnectionState.notifyWithCurrentMeta(ConnectionState.CONNECTED);
					break;
				}
				case ServerConnect.STATE_DISCONNECTED: {
					serverConnectionState.notifyWithCurrentMeta(ConnectionState.DISCONNECTED);
					break;
				}
				default: {
					serverConnectionState.notifyWithCurrentMeta(ConnectionState.FAILED);
					break;
				}
			}
		}
		@Override
		public ServerMessage onLoginRequest()
		{
			// Returns the account's login message, or null when there is no account or it builds
			// none; the login and create-account methods below call this themselves to check a
			// message can be built before signalling the connection.
			MyLog.d(logTag, "onLoginRequest()");
			if (voyoUserAccount != null) {
				return voyoUserAccount.buildLoginMessage();
			} else {
				return null;
			}
		}

		@Override
		public void onReceivedAccountMatches(ArrayList<Integer> message) {
			// Results are parsed and kept in mGenericUsers only when accountsMatchingString
			// registered a callback; the callback stays registered afterwards, so later matches
			// reach it too.
			if (accountMatchesCallback != null) {
				mGenericUsers = UserMessages.parseUsers(message);
				accountMatchesCallback.onNotify(mGenericUsers, VoyoError.SUCCESS);
			}
		}

		@Override
		public void onReceivedAggregate(ArrayList<Integer> message)
		{
			// The aggregate stores itself through its saveListener once the database queue reaches
			// it.
			DrivingAggregate aggregate = new DrivingAggregate(message);
			voyoDatabase.enqueue(aggregate.saveListener);
		}

		@Override
		public void onReceivedAlertBundle(ArrayList<Integer> message)
		{
			// The same parsed bundle is both queued for storage and passed on as a driving-state
			// update.
			AlertListParser alerts = new AlertListParser(message);
			voyoDatabase.enqueue(alerts);
			voyoAPI.onDrivingStateUpdate(alerts);
		}

		@Override
		public void onReceivedAlertInfo(ArrayList<Integer> message)
		{
			AlertInfo alert = new AlertInfo();
			alert.parseFromMessage(message);
			voyoDatabase.enqueue(alert.callback);
		}

		@Override
		public void onReceivedAlertToAggregate(ArrayList<Integer> message)
		{
			AlertToAggregate loader = new AlertToAggregate(message);
			voyoDatabase.enqueue(loader);
		}

		@Override
		public void onReceivedAlternateUsernames(ArrayList<Integer> message)
		{
			// Fills the UsernameRequest most recently created by checkUsernameAvailability, so
			// that method must have been called before this message arrives.
			usernameAvailabilityRequest.parseValues(message);
		}

		@Override
		public void onReceivedAuthToken(int userId, String authToken)
		{
			MyLog.v(logTag, "onReceivedAuthToken(" + userId + ")");
			// The token goes to the in-memory account first and is then saved with the user id in
			// the database.
			voyoUserAccount.onAuthToken(userId, authToken);
			voyoDatabase.saveLogin(userId, authToken);
		}

		@Override
		public void onReceivedClientPermissions(List<Integer> clientPermissionsMessage)
		{
			// Parsed into the shared PermissionCache singleton, and the raw list is also kept in
			// the database.
			PermissionCache.getInstance().parseMessage(clientPermissionsMessage);
			// Save the message as the most recent ClientPermissions message (there can be only one)
			voyoDatabase.deleteRawMessages(259);
			voyoDatabase.storeRawMessage(259, clientPermissionsMessage);
		}

		@Override
		public void onReceivedCompleteMakeModelYears(ArrayList<Integer> message)
		{
			// Reads a long from elements 0 to 7 of the message and records it as an update time
			// under keys 0 and 0.
			long timestamp = ParseHelper.multLong(0, 8, message);
			voyoDatabase.storeUpdateTime(0, 0, timestamp);
		}

		@Override
		public void onReceivedDTCInfo(ArrayList<Integer> message)
		{
			// Diagnostic messages are ignored when there is no account; otherwise they are parsed
			// and handed to the device manager.
			if (voyoUserAccount == null) {
				return;
			}

			DiagnosticInfo dtc = new DiagnosticInfo();
			dtc.parseFrom(message);
			voyoAPI.getVoyoDeviceManager().onDiagnosticInfo(dtc);
		}

		@Override
		public void onReceivedDeleteAlert(ArrayList<Integer> message)
		{
			// The id read by AlertInfo.parseVersion is used both to delete the stored alert and to
			// report the removal through onRecordEvent.
			int alertId = AlertInfo.parseVersion(message);
			voyoDatabase.deleteAlert(alertId);
			voyoAPI.onRecordEvent(alertId);
		}

		@Override
		public void onReceivedDeleteTrip(ArrayList<Integer> message)
		{
			// The trip is deleted from storage and the same id is then reported to VoyoAPI.
			long tripId = TripInformation.parseTripId(message);
			MyLog.v(logTag, "onReceivedDeleteTrip(): tripid is " + tripId);
			voyoDatabase.deleteTrip(tripId);
			voyoAPI.onTripIdEvent(tripId);
		}

		@Override
		public void onReceivedDeviceInfo(ArrayList<Integer> message)
		{
			MyLog.v("linked", "received deviceInfo message");
			// Every received device is queued for storage, but only one whose user controls report
			// the account's user as connected is added to the account.
			VoyoDevice device = VoyoDevice.fromMessage(message);

			// Store even if not a linked device
			voyoDatabase.enqueue(device.selfStoringAction);

			// Make sure deviceInfo is about a linked device.
			if (device.getUserControls().isConnected(voyoUserAccount.getVoyoUser())) {
				voyoUserAccount.addDevice(device);
			}
		}

		@Override
		public void onReceivedDeviceSettings(ArrayList<Integer> message) {
			// The raw list goes to the device manager unparsed.
			voyoAPI.getVoyoDeviceManager().onDeviceSettings(message);
		}

		@Override
		public void onReceivedEmergencyContact(ArrayList<Integer> message)
		{
			MyLog.i("UserAccountsManager", "creating new contact to store in db");
			// Stored directly instead of through the database queue.
			EmergencyContact contact = new EmergencyContact(message);
			MyLog.i("UserAccountsManager", contact.toString());
			voyoDatabase.storeEmergencyContact(contact);
		}

		@Override
		public void onReceivedEmergencyContactLink(ArrayList<Integer> message)
		{
			MyLog.i("UserAccountsManager", "voyoUserAccount is " + (voyoUserAccount != null ? "not null" : "null"));
			// The links are stored before the account's contact list is reloaded from the database
			// for the account's id.
			IntListMessage link = new IntListMessage(message);
			voyoDatabase.storeContactLinks(link);

			if (voyoUserAccount != null) {
				voyoUserAccount.setEmergencyContacts(voyoDatabase.getEmergencyContacts(voyoUserAccount.getId()));
			}
		}

		@Override
		public void onReceivedForgotPasswordStepOne(ArrayList<Integer> message) {
			MyLog.v(logTag, "received forgotPassword step one");
			// Three length elements head the message and the strings follow back to back from
			// index 3; with lengths 4, 5 and 3 the username is elements 3 to 6, the email 7 to 11
			// and the phone 12 to 14.
			int usernameLength  = message.get(0);
			int emailAddrLength = message.get(1);
			int phoneNumLength  = message.get(2);

			int offset = 3;
			String userName  = ParseHelper.multChar(offset, usernameLength, message);
			offset += usernameLength;
			String emailAddr = ParseHelper.multChar(offset, emailAddrLength, message);
			offset += emailAddrLength;
			String phoneNum  = ParseHelper.multChar(offset, phoneNumLength, message);

			// Kept for forgotPasswordErrorCallback, which hands this user to the step-one caller
			// when the request completes.
			forgotPasswordUser = VoyoUser.create(userName, phoneNum, emailAddr);
		}

		@Override
		public void onReceivedLinkedDevices(List<Integer> message)
		{
			// First element is the offset at which the device entries start.
			int offset = message.get(0);

			// The user id fills elements 1 to 4 and the reported device count is element 5;
			// entries start at the offset from element 0, whatever lies between.
			int userId = ParseHelper.multInt(1, 4, message);

			int deviceCount = message.get(5);

			// The device count is computed from the message length (5 elements per entry) and
			// compared with what the server reports.

			int foundDeviceCount = (message.size() - offset)/5;
			if (foundDeviceCount != deviceCount) {
				MyLog.i(logTag, "linkedDevices count differs: " + foundDeviceCount + " != " + deviceCount);
			}
			// The count derived from the length wins over the reported one, which is only logged;
			// integer division drops a trailing partial entry, so with offset 6 and 18 elements,
			// 12 / 5 gives 2 entries and two elements are skipped.
			deviceCount = foundDeviceCount;

			ArrayList<UserDevicePermission> userControls = new ArrayList<>(deviceCount);
			MyLog.i(logTag, "Linked devices: " + deviceCount);

			// Each entry is five elements: a four-element device serial followed by one status
			// element.
			for (int i = 0; i < deviceCount; ++i) {

				int obdId = ParseHelper.multInt(offset, 4, message);
				offset += 4;

				int linkStatus = message.get(offset);

				int permissionBits = message.get(offset);
				// Bit 0x10 of the status element marks the user as a participant on that device.
				boolean participant = (permissionBits & 0x10) == 0x10;
				offset += 1;

				UserDevicePermission entry = new UserDevicePermission(userId, obdId, linkStatus, participant);
				MyLog.v("LINK", entry.toString());
				userControls.add(entry);

				if (participant) {
					// If the known device lacks this data, request it from the server.
					VoyoDevice device = VoyoDevice.findBySerial(obdId);
					if (device != null && !device.hasEncryptionKey()) {
						// Sent directly through sendMessage, so the request is only attempted
						// while the writer accepts it and the result is not checked.
						sendMessage(VoyoDevice.createSerialRequest(obdId));
					}
				}
			}

			// The list is stored under the message's user id and given to the device manager
			// whatever that id is, but it reaches the account only when the id is the account's
			// own.
			voyoDatabase.updateLinkedDevices(userId, userControls);
			voyoAPI.getVoyoDeviceManager().updateLinkedDevices(userControls);
			if (userId == voyoUserAccount.getId()) {
				voyoUserAccount.onLinkedDevicesReceived(userControls);
			}
		}

		@Override
		public void onReceivedMakes(ArrayList<Integer> message)
		{
			// Makes, models and years are each wrapped in their own record type and queued for
			// storage without further handling.
			TaggedString tag = new TaggedString(message);
			voyoDatabase.enqueue(tag);
		}

		@Override
		public void onReceivedModels(ArrayList<Integer> message)
		{
			TaggedRecord tag = new TaggedRecord(message);
			voyoDatabase.enqueue(tag);

		}

		@Override
		public void onReceivedNextAvailableImageID(ArrayList<Integer> message)
		{
			if (voyoUserAccount == null) {
				return;
			}

			// The header gives the owner type and id; the avatar of that user or device is then
			// looked up through VoyoAPI and uploaded.
			ImageUploadTask uploadTask = new ImageUploadTask(voyoDatabase);
			uploadTask.parseHeader(message);

			Bitmap originalBitmap  = voyoAPI.getVoyoUserOrDevice(uploadTask.getOwnerType(), uploadTask.getOwnerId()).getAvatar();

			// No upload task runs when the owner has no avatar.
			if (originalBitmap == null) {
				return; // Server asked for a picture ID but there is no picture.
			}

			uploadTask.execute(originalBitmap);
		}

		@Override
		public void onReceivedOnboardableVehicles(ArrayList<Integer> message)
		{
			if (voyoUserAccount == null) {
				return;
			}

			// Ignored without an account; otherwise the raw list goes to the device manager.
			voyoAPI.getVoyoDeviceManager().onOnboardableDevices(message);
		}

		@Override
		public void onReceivedPointBundle(ArrayList<Integer> message)
		{
			// The bundle is passed to VoyoAPI as a vehicle event before it is queued for storage.
			PointBundle bundle = new PointBundle(message);
			voyoAPI.onVehicleEvent(bundle);
			voyoDatabase.enqueue(bundle);
		}

		@Override
		public void onReceivedPopUp(ArrayList<Integer> message)
		{
			// The popup object owned by VoyoAPI parses the message itself.
			voyoAPI.getPopUp().parseFromServer(message);
		}

		@Override
		public void onReceivedServerError(int errorCode, int messageTypeID)
		{
			// Chooses the reaction by the message type that failed; most cases only log, and every
			// case falls through to the shared callback dispatch at the end.
			switch (messageTypeID) {
				case 1:
				case 2:
				case 35:
				case 36:
				case 258:
				{
					// A failed login type lets the account handle the code first, then logout
					// clears stored credentials, linked devices and the active user.
					voyoUserAccount.handleLoginError(errorCode);
					logout();
					break;
				}
				case 4: {
					MyLog.w(logTag, "Onboarding failed with error: " + errorCode);
					MyLog.s(logTag, "Onboarding failed with error: " + errorCode);
					break;
				}
				case 16: {
					MyLog.w(logTag, "Device settings change failed. That makes no sense.");
					break;
				}
				case 17:
				case 18:
				case 19:
				case 20:
				{
					MyLog.w(logTag, "Trip/Alert delete failed with error: " + errorCode);
					break;
				}
				case 25:
				case 26:
				case 27:
				{
					MyLog.d(logTag, "Contact add/update/delete failed: " + errorCode);
					break;
				}
				case 30: {
					// Error 39 means there is no more historical data
					if (errorCode == 39) {
						MyLog.v(logTag, "No more historical data");
					} else {
						MyLog.w(logTag, "Historical request failed with error: " + errorCode);
					}
					break;
				}
				case 7:
				{
					MyLog.w(logTag, "Change password failed with error: " + errorCode);
					break;
				}
				case 29: {
					MyLog.v(logTag, "User permission change unsuccessful");
					// On failure the pending pair is only forgotten; the device's user controls
					// are left unchanged.
					if (pendingPermissionUser != null && pendingPermissionDevice != null) {
						pendingPermissionUser   = null;
						pendingPermissionDevice = null;
					}
					break;
				}
				case 23: {
					MyLog.w(logTag, "User request failed with error: " + errorCode);
					break;
				}
				case 12: {
					// Marks the latest username request NOT_AVAILABLE, which also relies on
					// checkUsernameAvailability having run.
					usernameAvailabilityRequest.notifyWithMeta(VoyoError.NOT_AVAILABLE);
					break;
				}
				case 44: {
					MyLog.v(logTag, "ForgotUsername request failed with error: " + errorCode);
					break;
				}
				case 45: {
					MyLog.v(logTag, "ForgotPassword step one request failed with error: " + errorCode);
					break;
				}
				case 46: {
					MyLog.v(logTag, "ForgotPassword step two request failed with error: " + errorCode);
					break;
				}
				case 47: {
					MyLog.v(logTag, "ForgotPassword step three request failed with error: " + errorCode);
					break;
				}
				case 11 : {
					MyLog.v(logTag, "Get Vehicle Info failed with error: " + errorCode);
					VoyoAPI.getInstance().getVoyoDeviceManager().onVehicleInfoFailed(errorCode);
					break;
				}
				case 14: {
					if(accountMatchesCallback != null) {
						// The registered search caller gets a null user array with NOT_AVAILABLE.
						accountMatchesCallback.onNotify(null, VoyoError.NOT_AVAILABLE);
					}
					break;
				}
				case 10: {
					MyLog.v("onboarding", "device registered failed with error: " + errorCode);
					MyLog.s("onboarding", "device registered failed with error: " + errorCode);
					// An empty list is passed so the device manager sees no onboardable devices
					// after the failure.
					voyoAPI.getVoyoDeviceManager().onOnboardableDevices(new ArrayList<Integer>());
					break;
				}
				case 15: {
					MyLog.w(logTag, "User settings change failed!");
					break;
				}
				case 13: {
					MyLog.v(logTag, "WTF got userForName error: " + errorCode);
					break;
				}
				default:
					MyLog.d(logTag, "onReceivedServerError(" + errorCode + ", " + messageTypeID + ")");
					break;
			}

			// Error codes 3 to 6 are logged a second time with MyLog.s, whatever the message type.
			if (errorCode >= 3 && errorCode <= 6) {
				MyLog.s(logTag, "onboarding error with mid " + messageTypeID + " and error " + errorCode);
			}

			// Notify any pending callbacks for this message type
			voyoAPI.dispatchCallback(messageTypeID, errorCode);
		}

		@Override
		public void onReceivedServerSuccess(int messageTypeID)
		{
			switch (messageTypeID) {
				case 1:
				case 2:
				case 35:
				case 36:
				case 258:
				{
					// Login completion is ordered: finish the account login, load its stored user
					// requests, set the active user, refresh devices for it, then start the
					// historic cycle.
					voyoUserAccount.completeLogin();

					// Initialize data for user.
					final int userId = voyoUserAccount.getId();
					voyoUserAccount.addRequests(voyoDatabase.getUserRequests(userId));
					voyoAPI.setActiveUser(userId);
					VoyoDevice.refreshForUser(userId);
					// A new tracker is created on each login success; onReceivedTableTimestamp and
					// sendHistoricRequest depend on it being set.
					historicRequest = new UpdateTimesTracker(voyoDatabase, userId);

					// Get historic records
					sendHistoricRequest();

					// Check for show playstore popup request
					Random random = new Random();
					// nextInt returns 0 to bound minus 1, so the popup shows with chance 1 in the
					// bound when the key lies in that range, for example 1 in 20 for a bound of
					// 20; the bound must be positive or Random.nextInt throws
					// IllegalArgumentException.
					int randomInt = random.nextInt(VoyoAPI.getRandomBound());
					MyLog.v(logTag, "randomInt is " + randomInt + " and randomKey is " + VoyoAPI.getRandomKey() + " and randomBound is " + VoyoAPI.getRandomBound());
					if (randomInt == VoyoAPI.getRandomKey()) {
						MyLog.v(logTag, "going to show play store popup");
						voyoAPI.getPopUp().populateFromPlayStore("Play Store Review", "Would you like to review the CarLink application?", "Yes", "No", "Maybe later");
					}
					else {
						MyLog.v(logTag, "not going to show play store popup");
					}

					break;
				}
				case 10: {
					MyLog.v("onboarding", "deviceRegistered success");
					break;
				}
				case 23: {
					MyLog.d(logTag, "User request sent successfully");
					break;
				}
				case 15: {
					MyLog.v(logTag, "User settings change succeeded!");
					break;
				}
				case 16: {
					MyLog.w(logTag, "Device settings change succeeded!");
					break;
				}
				case 17:
				case 18:
				case 19:
				case 20:
				{
					MyLog.v(logTag, "Delete trip/alert(s) success (" + messageTypeID + ")");
					break;
				}
				case 25:
				case 26:
				case 27: {
					MyLog.d(logTag, "Contact added/updated/deleted successfully");
					break;
				}
				case 30: {
					MyLog.v(logTag, "Historical request successful");
					break;
				}
				case 7:
				{
					MyLog.d(logTag, "Change password success");
					break;
				}
				case 46: {
					MyLog.v(logTag, "forgotPassword step 2 request success");
					break;
				}
				case 47: {
					MyLog.v(logTag, "forgotPassword step 3 request success");
					break;
				}
				case 44: {
					MyLog.v(logTag, "forgotUsername request success");
					break;
				}
				case 29: {
					MyLog.v(logTag, "User permission change successful");
					if (pendingPermissionUser != null && pendingPermissionDevice != null) {
						// Only a pending removal reaches here, so on success the user is taken out
						// of that device's controls and the pair is cleared.
						pendingPermissionDevice.getUserControls().removeUser(pendingPermissionUser);
						pendingPermissionUser   = null;
						pendingPermissionDevice = null;
					}
					break;
				}
				case 11: {
					MyLog.v(logTag, "Received vehicle info success");
					break;
				}
				case 4: {
					break;
				}
				case 39: {
					break;
				}
				case 12: {
					// Completes the latest username request with SUCCESS.
					usernameAvailabilityRequest.notifyWithMeta(VoyoError.SUCCESS);
					break;
				}
				case 24: {
					voyoUserAccount.notifyNewRequests();
					break;
				}
				case 50:
				{
					// Each of these three success types resets one driving-record timer, run
					// through the database queue rather than inline.
					voyoDatabase.enqueue(voyoAPI.getDrivingRecordManager().resetAggregateTimer);
					break;
				}
				case 41:
				{
					voyoDatabase.enqueue(voyoAPI.getDrivingRecordManager().resetTripTimer);
					break;
				}
				case 42:
				{
					voyoDatabase.enqueue(voyoAPI.getDrivingRecordManager().resetPointTimer);
					break;
				}
				case 3: {
					MyLog.d(logTag, "Received logout confirmation");
					break;
				}
				case 13: {
					MyLog.w(logTag, "WTF got userForName success");
					break;
				}
				default: {
					MyLog.d(logTag, "onReceivedServerSuccess(" + messageTypeID + ")");
					break;
				}
			}
			// Notify any pending callbacks for this message type
			voyoAPI.dispatchCallback(messageTypeID, 0);
		}

		@Override
		public void onReceivedTableTimestamp(ArrayList<Integer> message)
		{
			if (historicRequest != null) {
				// Applying the timestamps and then sending again keeps the historic cycle going
				// until buildTimestampMessage returns null.
				historicRequest.applyTimestamps(message);
				// Send historic request for any records that may need to be updated
				sendHistoricRequest();
			} else {
				MyLog.d("HISTORICAL", "Can not respond to historical message while mHistoric is NULL!");
			}
		}

		@Override
		public void onReceivedTempModelMake(ArrayList<Integer> message) {
		}

		@Override
		public void onReceivedTripBundle(ArrayList<Integer> message)
		{
			// The bundle is queued for storage and also passed to VoyoAPI as a user event.
			TripBundle bundle = new TripBundle(message);
			voyoDatabase.enqueue(bundle);
			voyoAPI.onUserEvent(bundle);
		}

		@Override
		public void onReceivedTripCompleted(ArrayList<Integer> message)
		{
			// Only the header is parsed; the completed trip is announced to VoyoAPI before it is
			// queued for storage.
			CompletedTrip completedTrip = new CompletedTrip();
			completedTrip.updateHeader(message);
			MyLog.v("Trips", "Trip completed message for trip " + completedTrip.getId());
			voyoAPI.onTripComplete(completedTrip);
			voyoDatabase.enqueue(completedTrip);
		}

		@Override
		public void onReceivedTripInfo(ArrayList<Integer> message)
		{
			ActiveTrip tripStart = new ActiveTrip();
			tripStart.updateTripAndUsers(message);
			MyLog.v("Trips", "Trip info message for trip " + tripStart.getId());

			// Only store an active trip if the active user is present or has admin permission
			boolean activeUserPresent = tripStart.userPresent(voyoAPI.getActiveUserId());
			// Both checks use the active user id from VoyoAPI; either one is enough to store and
			// announce the trip.
			boolean activeUserAdmin = tripStart.userPermission(voyoAPI.getActiveUserId()) == Permission.ADMIN;
			if (activeUserPresent || activeUserAdmin) {
				MyLog.v(logTag, "storing TripStart");
				voyoDatabase.enqueue(tripStart);
				voyoAPI.onTripInformation(tripStart);
			} else {
				MyLog.v(logTag, "not sav TripStart since User " + voyoAPI.getActiveUserId() + " does not have permission");
			}
		}

		@Override
		public void onReceivedTripPoint(ArrayList<Integer> message)
		{
			MyLog.v("LocationMonitor", "LocationMonitor received trip point");
			MyLog.s("LocationMonitor", "LocationMonitor received trip point");
			LocationCoordinate point = new LocationCoordinate();
			// The point is reported to VoyoAPI, used to update the present user's location
			// monitor, and then stored through its visitorHolder.
			point.parse(message);
			voyoAPI.onLocationUpdate(point);
			handleTripPoint(point);
			voyoDatabase.enqueue(point.visitorHolder);
		}

		@Override
		public void onReceivedTripToAggregate(ArrayList<Integer> message)
		{
			TripAggregate tripToAggregate = new TripAggregate(message);
			voyoDatabase.enqueue(tripToAggregate);
		}

		@Override
		public void onReceivedTripUpdate(ArrayList<Integer> message)
		{
			MyLog.v(logTag, "Received trip update message");
			// Totals are parsed into a PendingTrip, announced as trip status, then queued for
			// storage.
			PendingTrip tripStatus = new PendingTrip();
			tripStatus.updateTotalsFromBytes(message);
			MyLog.v("Trips", "Trip update message for trip " + tripStatus.getId());
			voyoAPI.onTripStatus(tripStatus);
			voyoDatabase.enqueue(tripStatus);

		}

		@Override
		public void onReceivedUpcomingIntersection(ArrayList<Integer> message) {
			if (voyoUserAccount == null) {
				return;
			}
			// The device serial sits in elements 1 to 4; messages for a serial the device manager
			// does not know are dropped.
			int obd = ParseHelper.multInt(1, 4, message);

			VoyoDevice device = voyoAPI.getVoyoDeviceManager().getVoyoDeviceBySerial(obd);
			if (device == null) {
				return;
			}
			device.setLocationPoints(message);
		}

		@Override
		public void onReceivedUserAccountInfo(ArrayList<Integer> message)
		{
			MyLog.v("linked", "received user account info");
			parseUserAccountInfo(message);
		}

		@Override
		public void onReceivedUserRequests(ArrayList<Integer> message) {
			handleUserRequests(message);

		}

		@Override
		public void onReceivedUserSettings(ArrayList<Integer> message)
		{
			UserSettings settings = new UserSettings(message);
			MyLog.v(logTag, "onReceivedUserSettings: " + settings + ", message=" + message.toString());
			// Settings are queued for storage only when the account reports that it applied them.
			if (voyoUserAccount.applySettings(settings)) {
				voyoDatabase.enqueue(settings);
			}
		}

		@Override
		public void onReceivedVehicleInfo(ArrayList<Integer> message) {
			// Parsed here and handed to the device manager.
			VehicleInfo vehicleInfo = new VehicleInfo(message);
			voyoAPI.getVoyoDeviceManager().onVehicleInfo(vehicleInfo);
		}

		@Override
		public void onReceivedVoyoTerms(ArrayList<Integer> message)
		{
		}

		@Override
		public void onReceivedYears(ArrayList<Integer> message)
		{
			SettingsRecord year = new SettingsRecord(message);
			voyoDatabase.enqueue(year);
		}
	};

	/**
	 * Layout is the username length, the username characters, then the escape pair whose second
	 * value 45 matches the type the error handler logs as step one.
	 */
	private ServerMessage buildForgotPasswordStepOne( String username ) {
		ServerMessage request = new ServerMessage();
		request.appendMessageArray(username.length());
		request.appendMultiple(username);
		request.addEscapeValue(144, 45);
		return request;
	}

	/**
	 * Only the lengths of the second and third strings are written, followed by all three strings
	 * back to back and the escape pair ending in 47.
	 */
	private ServerMessage buildForgotPasswordStepThree( String username, String newPassword, String temppass ) {
		ServerMessage request = new ServerMessage();
		request.appendMessageArray(newPassword.length());
		request.appendMessageArray(temppass.length());
		request.appendMultiple(username);
		request.appendMultiple(newPassword);
		request.appendMultiple(temppass);
		request.addEscapeValue(144, 47);
		return request;
	}

	/**
	 * Layout is the phone flag, the text length, the text, then the escape pair ending in 44.
	 */
	private ServerMessage buildForgotUsername(String text, boolean isPhoneNumber) {
		ServerMessage request = new ServerMessage();
		request.appendMessageArray(isPhoneNumber);
		request.appendMessageArray(text.length());
		request.appendMultiple(text);
		request.addEscapeValue(144, 44);
		return request;
	}
	/**
	 * Header order: string offset at 0, five string lengths at 1 to 5, eight skipped elements at 6
	 * to 13, user id at 14 to 17, settings version at 18 to 21 and emergency phone at 22 to 25.
	 */
	private void parseUserAccountInfo(ArrayList<Integer> m) {
		int index = 0;

		// First element is the offset at which the strings start.
		int stringOffset    = m.get(index++);
		int usernameLen     = m.get(index++);
		int authTokenLen    = m.get(index++);
		int first_nameLen   = m.get(index++);
		int last_nameLen    = m.get(index++);
		int email_addrLen   = m.get(index++);
		ParseHelper.multLong(index, 8, m); // 8-byte value, not used
		index += 8;
		int userId          = ParseHelper.multInt(index, 4, m);
		index += 4;
		int settingsVersion = ParseHelper.multInt(index, 4, m);
		index += 4;
		int emergencyPhone  = ParseHelper.multInt(index, 4, m);

		// Strings start at the offset from element 0, not where the header ends, and follow back
		// to back; with offset 30 and a username length of 6 the auth token starts at 36.
		index = stringOffset;
		String username     = ParseHelper.multChar(index, usernameLen, m);
		index += usernameLen;
		String authToken    = ParseHelper.multChar(index, authTokenLen, m);
		index += authTokenLen;
		String first_name   = ParseHelper.multChar(index, first_nameLen, m);
		index += first_nameLen;
		String last_name    = ParseHelper.multChar(index, last_nameLen, m);
		index += last_nameLen;

		String email_addr   = ParseHelper.multChar(index, email_addrLen, m);

		// A separate account object is built from the message; its password and token slots are
		// null, and the parsed auth token is not placed in it.
		VoyoUserAccount account = new VoyoUserAccount(this, username, first_name, last_name, email_addr, null,
				null, userId, settingsVersion, emergencyPhone);

		// Update the active account if this is its info.
		boolean accountIsActiveUser = userId == voyoUserAccount.getId();
		// Only the active account is updated in place; info for any other user is just stored.
		if (accountIsActiveUser) {
			voyoUserAccount.copyAccountInfo(account);
		}

		// Store/replace account information in database
		voyoDatabase.enqueue( accountIsActiveUser ? voyoUserAccount.settingsListener : account.settingsListener );
	}

	/**
	 * Same layout as buildForgotUsername, with the escape pair ending in 46.
	 */
	private ServerMessage buildForgotPasswordStepTwo(String text, boolean isPhoneNumber) {
		ServerMessage request = new ServerMessage();
		request.appendMessageArray(isPhoneNumber);
		request.appendMessageArray(text.length());
		request.appendMultiple(text);
		request.addEscapeValue(144, 46);
		return request;
	}

	/**
	 * Layout: element 0, target user id at 1 to 4, access count at 5, grant count at 6, then
	 * access entries of 8 elements and grant entries of 13; one of each spans elements 7 to 27.
	 */
	private void handleUserRequests(ArrayList<Integer> m)
	{
		MyLog.d(logTag, "Got userRequests message: " + m.toString());
		int encrypted = m.get(0);
		int toUserId  = ParseHelper.multInt(1, 4, m);
		int accessCnt = m.get(5);
		int grantCnt  = m.get(6);
		// A message with no entries changes nothing, neither in the database nor on the account.
		if (grantCnt == 0 && accessCnt == 0) {
			return; // nothing to do.
		}

		ArrayList<UserRequest> requests = new ArrayList<>(accessCnt + grantCnt);

		// Process pending access requests.
		int offset = 7;
		for (int i = 0; i < accessCnt; ++i) {
			int fromUser   = ParseHelper.multInt(offset, 4, m);
			offset += 4;
			int requestId  = ParseHelper.multInt(offset, 4, m);
			offset += 4;
			UserRequest request = new UserRequest(toUserId, fromUser, RequestType.REQUEST_ACCESS, requestId, 0, null);
			requests.add(request);
		}

		// Process pending permission grants.
		for (int i = 0; i < grantCnt; ++i) {
			int fromUser   = ParseHelper.multInt(offset, 4, m);
			offset += 4;
			int requestId  = ParseHelper.multInt(offset, 4, m);
			offset += 4;
			int uniqueId  = ParseHelper.multInt(offset, 4, m);
			offset += 4;
			// Each grant ends with one permission element after its three four-element ids.
			int permissionVal = m.get(offset);
			offset += 1;

			Permission permission;
			// Values 1 and 2 are mapped here explicitly; any other value is left to
			// Permission.fromInt.
			if (permissionVal == 1) {
				permission = Permission.ADMIN;
			} else if (permissionVal == 2) {
				permission = Permission.USER;
			} else {
				permission = Permission.fromInt(permissionVal);
			}

			UserRequest request = new UserRequest(toUserId, fromUser, RequestType.GRANT_ACCESS, requestId, uniqueId, permission);
			requests.add(request);
		}

		// Update database.
		for (UserRequest request : requests) {
			// Each request stores itself through its listener on the queue, and the whole list is
			// then added to the account.
			voyoDatabase.enqueue(request.listener);
		}

		// Update user account.
		voyoUserAccount.addRequests(requests);
	}

	// Send Message directly to server.
	VoyoError sendMessage(ServerMessage message)
	{
		// Returns the writer's VoyoError directly; sendMessageEventually is the variant that uses
		// giveToWriterEventually.
		return serverConnection.giveToWriter(message);
	}

	/** Load account stored in the database. */
	void loadStoredAccount()
	{
		// Load account from database storage.
		String dbgMsg;
		// The existing account object is filled in place; the result only chooses the log message.
		boolean loaded = voyoDatabase.loadUserAccount(voyoUserAccount);
		if (loaded) {
			dbgMsg = "Loaded VoyoUserAccount from database: " + voyoUserAccount;
		} else {
			dbgMsg = "No VoyoUserAccount in database.";
		}
		MyLog.d(logTag, dbgMsg);
	}

	/** Update the location monitor of the user present on the point's trip. */
	void handleTripPoint(LocationCoordinate coordinate)
	{
		long tripId = coordinate.getTripID();
		// The device on the trip is looked up first and passed to VoyoAPI to find the user present
		// on that trip.
		VoyoDevice activeDevice = VoyoDevice.getDeviceOnTrip(tripId);

		VoyoUser user = voyoAPI.getTripPresentUser(tripId, activeDevice, true);
		if (user == null) {
			MyLog.w(logTag, "Failed to find present user for trip " + tripId);
			return;
		}
		MyLog.v(logTag, "updatingusertrippoint for user " + user.toString() + " with point " + coordinate.toString() + " from trip " + tripId);
		long lastTripId = user.getLocationMonitor().getTripID();
		// The second argument is true when the point's trip is newer than the monitor's last trip,
		// for example monitor trip 41 and point trip 42.
		user.getLocationMonitor().updateCoordinate(coordinate, lastTripId < tripId);
	}

	public boolean accountExistsForToken(String resetToken, VoyoErrorCallback callback) {
		ServerMessage request = new ServerMessage();
		// Layout is a leading 3, the token length split into two integers by intToTwoIntegers, the
		// token characters, then the escape pair ending in 38.
		request.appendMessageArray(3);
		request.appendMultiple(request.intToTwoIntegers(resetToken.length()));
		request.appendMultiple(resetToken);
		request.addEscapeValue(144, 38);
		final long VOYO_ACCOUNT_RETRIEVE_TIMEOUT   = 10000;

		// Sent with a 10 000 ms timeout, and the result of sendRequest is returned as is.
		return voyoAPI.sendRequest(request, callback,
				VOYO_ACCOUNT_RETRIEVE_TIMEOUT);
	}

	/**
	 * Result of the last account match; getGenericUsers hands out copies, and clearGenericUsers
	 * empties it.
	 */
	private GenericUser[] mGenericUsers;

	VoyoError sendMessageEventually(ServerMessage message)
	{
		return serverConnection.giveToWriterEventually(message);
	}

	/**
	 * Synchronized on the manager, the same lock the login and account-creation blocks take.
	 */
	synchronized void onAppStarted()
	{
		MyLog.d(logTag, "appStarted()");
		serverConnection.activate();
	}

	synchronized void onAppStopped()
	{
		MyLog.d(logTag, "appStopped()");
		serverConnection.deactivate();
	}

	public static String getVoyoEmail(){
		return "support@carlink.example";
	}

	public static String getBuyVoyo() {
		return "http://carlink.example/order/";
	}

	public static String getTourTheApp() {
		return "https://www.carlink.example/#apptour";
	}

	public static String getVoyoFAQ(){
		return "http://carlink.example/faq/";
	}

	/**
	 * Only one search callback is kept; a new search replaces it, and replies go to whichever was
	 * registered last.
	 */
	private VoyoCallback<GenericUser[], VoyoError> accountMatchesCallback;
	public boolean accountsMatchingString(String userName, VoyoCallback<GenericUser[], VoyoError> callback) {
		this.accountMatchesCallback = callback;
		ServerMessage request = UserMessages.buildNameMessage(userName);
		// Only NO_SERVER_CONNECTION is treated as failure here; any other writer result returns
		// true.
		if (serverConnection.giveToWriter(request) == VoyoError.NO_SERVER_CONNECTION) {
			callback.onNotify(null, VoyoError.NO_SERVER_CONNECTION);
			return false;
		}
		return true;
	}

	/**
	 * At most one pending permission change is tracked; a second removal before the reply
	 * overwrites the first.
	 */
	VoyoUser pendingPermissionUser;
	VoyoDevice pendingPermissionDevice;
	public boolean changeUserPermission(VoyoDevice device, VoyoUser user, Permission permission, VoyoErrorCallback callback) {
		// The account must be ADMIN on the device; otherwise the callback gets NOT_AUTHORIZED and
		// nothing is sent.
		if (device.getUserControls().getPermission(voyoUserAccount.getId()) != Permission.ADMIN) {
			MyLog.w(logTag, "Current user is not admin on device");
			callback.onNotify(VoyoError.NOT_AUTHORIZED);
			return false;
		}

		// Only a removal is remembered as pending. A success for message type 29 then removes the
		// pending user from the device controls, and an error discards them.
		if (permission == Permission.DENIED) {
			pendingPermissionUser   = user;
			pendingPermissionDevice = device;
		}

		ServerMessage message = DeviceUserControls.buildPermissionMessage(device, user, permission);
		// The message is sent with a 10 000 ms timeout, and the callback is notified through the
		// dispatch in the success and error handlers.
		return voyoAPI.sendRequestOrFail(message, callback, VOYO_USER_PERMISSION_RESPONSE_TIMEOUT);
	}

	private UsernameRequest usernameAvailabilityRequest;
	/** Check if username is available. Callback will be notified of results at a later time. */
	public UsernameRequest checkUsernameAvailability(String username) {
			// The new request replaces any earlier one, so replies always complete the latest; the
			// writer's result is not checked, and the caller watches the returned object.
			UsernameRequest request = new UsernameRequest(username);
			usernameAvailabilityRequest = request;
			serverConnection.giveToWriter(request.buildMessage());
			return request;
	}

	/** Get a copy of the generic users from the last account match, or null if there are none. */
	public GenericUser[] getGenericUsers() {
		// An empty array is reported as null, like no result at all.
		return (mGenericUsers != null && mGenericUsers.length > 0 ) ? mGenericUsers.clone() : null;
	}

	/**
	 * Create account with server.
	 *
	 * Returns false if the server is not connected or the login message can't be built.
	 */
	public boolean createAccount(final String userName, final String firstName, final String lastName, final String emailAddr, final String phoneNum, String desiredPassword, String dob, VoyoErrorCallback cbor)
	{
		// Refuses at once when the connection streams are not active, notifying
		// NO_SERVER_CONNECTION.
		if (!serverConnection.streamsActive()) {
			MyLog.i(logTag, "createAccount: server not connected");
			cbor.onNotify(VoyoError.NO_SERVER_CONNECTION);
			return false;
		}
		MyLog.i(logTag, "createAccount: creating new VoyoUserAccount");
		// Clearing the stored login, priming the account and signalling the connection happen
		// under the manager's lock, so they cannot interleave with another login or app start or
		// stop.
		synchronized(this) {
			voyoDatabase.clearLogin();
			MyLog.d(logTag, "createAccount: setting all info (except facebookToken)");
			// Primes the account with a password and no token, with the flag set to true for a new
			// account; the dob argument is not passed on.
			voyoUserAccount.startCreateAccount(userName, desiredPassword, null, firstName, lastName, emailAddr, phoneNum, true, cbor);
			// A null login message means the parameters cannot form a login, and the caller gets
			// INVALID_PARAMETER.
			if (serverUserCallback.onLoginRequest() != null) {
				serverConnection.newLoginAvailable();
				return true;
			} else {
				cbor.onNotify(VoyoError.INVALID_PARAMETER);
				return false;
			}
		}
	}

	public VoyoAPI getVoyoAPI() {
		return voyoAPI;
	}

	/** Get voyoTerms object */
	public VoyoTerms getVoyoTerms()
	{
		return voyoTerms;
	}

	public void restoreCurrentAccount( String facebookToken ) {
		throw new UnsupportedOperationException("restoreCurrentAccount with facebookToken not implemented yet");
	}

	/**
	 * Create account linked to facebook account with server.
	 *
	 * Returns false if the server is not connected or the login message can't be built.
	 */
	public boolean createFacebookAccount(String userName, final String firstName, final String lastName, final String emailAddr, final String phoneNum, String facebookToken, String dob, VoyoErrorCallback cbor)
	{
		// Same flow as createAccount, with a token in place of the password.
		if (!serverConnection.streamsActive()) {
			MyLog.i(logTag, "createFacebookAccount: server not connected");
			cbor.onNotify(VoyoError.NO_SERVER_CONNECTION);
			return false;
		}
		MyLog.i(logTag, "createFacebookAccount: creating new VoyoUserAccount w/ Facebook Token");
		synchronized(this) {
			voyoDatabase.clearLogin();
			MyLog.d(logTag, "loginToAccount: setting all info (except password)");
			voyoUserAccount.startCreateAccount(userName, null, facebookToken, firstName, lastName, emailAddr, phoneNum, true, cbor);
			if (serverUserCallback.onLoginRequest() != null) {
				serverConnection.newLoginAvailable();
				return true;
			} else {
				cbor.onNotify(VoyoError.INVALID_PARAMETER);
				return false;
			}
		}
	}

	/**
	 * Null until the first login success creates the tracker.
	 */
	private UpdateTimesTracker historicRequest;

	void sendHistoricRequest()
	{
		if (historicRequest == null) {
			MyLog.v(logTag, "Not sending historic - not initialized.");
		}
		// Nothing is sent while VoyoAPI reports historical loading as paused, or when the tracker
		// has no timestamps left to request.
		if (!voyoAPI.isHistoricalLoadingPaused()) {
			ServerMessage message = historicRequest.buildTimestampMessage();
			if (message != null) {
				serverConnection.giveToWriter(message);
			}
		} else {
			MyLog.v(logTag, "Not sending historic - paused.");
		}
	}

	public long getPreviousTripId(int deviceId, long tripId) {
		// Delegates to the database with its boolean argument fixed at false.
		return voyoDatabase.findLastValidTripWithPoints(false, deviceId, tripId);
	}

	public boolean loginToAccount(String userNameOrEmail, String password, VoyoErrorCallback callback)
	{
		// Same flow as createAccount, but with only the name or email and the password, and the
		// flag false for an existing account.
		if (!serverConnection.streamsActive()) {
			MyLog.i(logTag, "loginToAccount: server not connected");
			callback.onNotify(VoyoError.NO_SERVER_CONNECTION);
			return false;
		}

		synchronized(this) {
			voyoDatabase.clearLogin();
			MyLog.d(logTag, "loginToAccount: setting username/password");
			voyoUserAccount.startCreateAccount(userNameOrEmail, password, null, null, null, null, null, false, callback);
			if (serverUserCallback.onLoginRequest() != null) {
				serverConnection.newLoginAvailable();
				return true;
			} else {
				callback.onNotify(VoyoError.INVALID_PARAMETER);
				return false;
			}
		}
	}

	public boolean loginToAccount(String facebookToken, VoyoErrorCallback callback)
	{
		// Token-only login with the same guarded flow; only the token is set on the account.
		if (!serverConnection.streamsActive()) {
			callback.onNotify(VoyoError.NO_SERVER_CONNECTION);
			return false;
		}
		synchronized(this) {
			voyoDatabase.clearLogin();
			MyLog.d(logTag, "loginToAccount: setting facebookToken");
			voyoUserAccount.startCreateAccount(null, null, facebookToken, null, null, null, null, false, callback);
			if (serverUserCallback.onLoginRequest() != null) {
				serverConnection.newLoginAvailable();
				return true;
			} else {
				callback.onNotify(VoyoError.INVALID_PARAMETER);
				return false;
			}
		}
	}

	public void logout()
	{
		// Clear credentials.
		voyoDatabase.clearLogin();

		voyoAPI.getVoyoDeviceManager().updateLinkedDevices(new ArrayList<UserDevicePermission>(0));

		// Clear active user.
		sendMessage(voyoUserAccount.buildLogoutMessage());
		voyoAPI.setActiveUser(0);
		VoyoUser.parkAll();
		VoyoDevice.resetAll();
	}

	/**
	 * Shared timeout in ms for permission changes and all password and username recovery requests.
	 */
	private final static int VOYO_USER_PERMISSION_RESPONSE_TIMEOUT = 10000;

	public boolean removeUserFromDevice(VoyoDevice voyoDevice, VoyoUser selectedUser, VoyoErrorCallback callback)
	{
		// Removal is a change to DENIED, which changeUserPermission tracks as the pending pair.
		return changeUserPermission(voyoDevice, selectedUser, Permission.DENIED, callback);
	}

	public VoyoUser getVoyoUserByID(int userId) {
		return VoyoUser.getById(userId);
	}

	/**
	 * Set by the step-one response handler and passed to the step-one caller by
	 * forgotPasswordErrorCallback.
	 */
	private VoyoUser forgotPasswordUser = null;
	private VoyoCallback<VoyoUser, VoyoError> forgotPasswordCallback;
	private VoyoErrorCallback forgotPasswordErrorCallback = new VoyoErrorCallback() {
		/**
		 * Function called on error/success in function call. This is a wrapper to not expose the callback use
		 * in the public API
		 *
		 * @param error the status or error code for the call
		 */
		@Override
		public void onNotify(VoyoError error) {
			if (forgotPasswordCallback != null) {
				forgotPasswordCallback.onNotify(forgotPasswordUser, error);
			}
			// The callback is cleared after its first notification, so a later step-one reply or
			// timeout reaches no one.
			forgotPasswordCallback = null;
		}
	};

	public boolean forgotPasswordStepOne(String usernameOrEmail, VoyoCallback<VoyoUser, VoyoError> callback) {
		if (callback == null || usernameOrEmail == null) {
			throw new NullPointerException("Don't call forgotPasswordStepOne with a null username or callback");
		}
		// Stored before sending, so the wrapper callback can reach it whenever the response or
		// timeout arrives.
		forgotPasswordCallback = callback;
		return voyoAPI.sendRequestOrFail(
				buildForgotPasswordStepOne(usernameOrEmail), forgotPasswordErrorCallback, VOYO_USER_PERMISSION_RESPONSE_TIMEOUT);
	}

	public boolean forgotPasswordStepTwo(String phone,
										 boolean viaText,
										 VoyoErrorCallback callback) {
		if (callback == null || phone == null) {
			throw new NullPointerException("Don't call forgotPasswordStepTwo with a null contactInfo or callback");
		}
		// The viaText flag is written as the message's flag element ahead of the phone text.
		return voyoAPI.sendRequestOrFail(
				buildForgotPasswordStepTwo(phone, viaText), callback, VOYO_USER_PERMISSION_RESPONSE_TIMEOUT);
	}

	public boolean forgotPasswordStepThree(String username, String code, String newPass, VoyoErrorCallback callback) {
		if (callback == null || username == null || code == null || newPass == null) {
			throw new NullPointerException("Don't call forgotPasswordStepThree with any null parameters");
		}
		// The caller's callback is passed straight through, unlike step one, which wraps it.
		return voyoAPI.sendRequestOrFail(
				buildForgotPasswordStepThree(username, code, newPass), callback, VOYO_USER_PERMISSION_RESPONSE_TIMEOUT);
	}

	public boolean forgotUsername(String contactInfo, boolean isPhoneNumber, VoyoErrorCallback callback) {
		if (callback == null || contactInfo == null) {
			throw new NullPointerException("Don't call forgotUsername with a null contactInfo or callback");
		}
		// The flag tells the server whether the contact text is a phone number.
		return voyoAPI.sendRequestOrFail(
				buildForgotUsername(contactInfo, isPhoneNumber), callback, VOYO_USER_PERMISSION_RESPONSE_TIMEOUT);
	}

	public VoyoUserAccount getVoyoUserAccount() {
		return voyoUserAccount;
	}

	public void clearGenericUsers() {
		// Only the cached result is dropped; accountMatchesCallback stays registered.
		this.mGenericUsers = null;
	}
}
