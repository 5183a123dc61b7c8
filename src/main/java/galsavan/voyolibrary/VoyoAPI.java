/*
 * Gives a host app one process-wide entry point to the library: the first getInstance call builds
 * the database, the account, device and driving-record managers and the pop-up manager, and later
 * calls return the same object until the application context changes. Server events enter through
 * the package-level on* methods and are routed mostly to the DrivingRecordManager, with trip
 * events also updating the VoyoUser and VoyoDevice on that trip. Requests that expect a server
 * answer are tracked in a callback map keyed by message ID, and each one is settled either by
 * dispatchCallback or by a timeout on the main thread. Permission and settings prompts are
 * throttled with per-kind request timestamps and a shared lockout window. The host must call
 * onStart and onStop in step so that the start count can schedule the account start and stop work.
 */
package galsavan.voyolibrary;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.SparseArray;

import java.text.SimpleDateFormat;
import java.util.Locale;

import galsavan.voyolibrary.Bluetooth.OBDScanner;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

/**
 * <p>
 * This class provides a simple interface for 
 * customer clients to implement device connections 
 * and receive product and user data.
 * </p>
 */
public class VoyoAPI {
	private static final String logTag = VoyoAPI.class.getSimpleName();

	public static final String buildDate =
			new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(BuildConfig.BUILD_TIME);
	public static final String version = "1.1.57 " + buildDate;
	
	@SuppressLint("StaticFieldLeak")
	private static VoyoAPI instance;

	/**
	 * Accepts only positive bounds, so a later setRandomKey never takes a remainder by zero; a
	 * bound of 0 or less is refused, the old bound is kept and false is returned.
	 */
	public static boolean setRandomBound(int bound){
		if(bound > 0){
			randomBound = bound;
			return true;
		}
		else
			return false;
	}
	public static int getRandomBound(){
		return randomBound;
	}
	/**
	 * The key is reduced by the bound in force at call time and is not reduced again if the bound
	 * changes later. For example, a key of 23 with bound 10 stores 3, and because Java's remainder
	 * keeps the sign, a key of -7 stores -7.
	 */
	public static void setRandomKey(int key){
		randomKey = key % randomBound;
	}
	public static int getRandomKey(){
		return randomKey;
	}
	public static int getLocationAccuracy(){
		return locationAccuracy;
	}
	public static void setLocationAccuracy(int accuracy) {
		locationAccuracy = accuracy;
	}
	public static int getLocationMinTime(){
		return locationMinTime;
	}
	public static void setLocationMinTime(int minTime){
		locationMinTime = minTime;
	}
	public static int getLocationPower(){
		return locationPower;
	}
	public static void setLocationPower(int power){
		locationPower = power;
	}

	/**
	 * Static and shared by every instance. A query*Permission or query*Enabled call with doRequest
	 * treats anything requested within this window as already handled, so the same prompt is not
	 * shown again until the window has passed.
	 */
	private static long permissionLockoutMillis = 1000 * 60 * 60;  // 1 hour
	private final boolean enabled;
	/**
	 * Counts onStart calls minus onStop calls; the account start and stop work is tied to this
	 * count moving between 0 and 1.
	 */
	private int appStartCount = 0;
	/**
	 * Hex form of the identity hash of the application context this instance was built with;
	 * isContextChanged compares against it.
	 */
	private final String contextId;

	private static int locationMinTime = 1000;
	private static int locationAccuracy = 3;
	private static int locationPower = 1;

	private boolean historicalLoadingPaused = false;

	/**
	 * Maps a trip ID, cast to int, to 1 for completed or 0 for in progress. onTripInformation
	 * fills it and onTripComplete removes entries, and onTripStatus reads it; every access is
	 * synchronized on the map.
	 */
	private final SparseArray<Integer> tripCompletedStates = new SparseArray<>();
	
	private static int randomBound = 10;   //can only set the randombound with a positive int
	private static int randomKey = 1;        //random key will be between 0 and randomBound

	private final VoyoDatabase engine;
	private final UserAccountsManager userAccounts;
	private final VoyoDeviceManager deviceManager;
	private final DrivingRecordManager drivingRecords;
	private final VoyoPopUp popUp;

	/**
	 * 0 or less means no user is logged in, and updateDrivingState and updateConnectionState
	 * return early in that case.
	 */
	private int activeUserId = 0;
	/**
	 * Elapsed-realtime stamps of the last prompt of each kind; 0 means never prompted, which
	 * isRequestExpired treats as expired.
	 */
	private long locationEnableRequestTime = 0;
	private long bluetoothEnableRequestTime = 0;
	private long networkRequestTime = 0;
	private long locationGrantRequestTime = 0;
	private long bluetoothRequestTime = 0;
	private long batteryRequestTime = 0;
	/**
	 * Cached results of queryPermissionStatus. With doRequest set, each one also counts as true
	 * while the matching request is still inside the lockout window.
	 */
	private boolean hasLocationEnabled = false;
	private boolean hasBluetoothEnabled = false;
	private boolean hasNetworkConnected = false;
	private boolean hasLocationPermission = false;
	private boolean hasBluetoothPermission = false;
	private boolean hasBatteryPermission = false;

	private final LocationManager locationManager;

	/**
	 * Null when the system service is missing or creating the lock throws.
	 */
	private final PowerManager.WakeLock wakeLock;
	private final WifiManager.WifiLock wifiLock;

	/**
	 * True from the moment userAccounts.onAppStarted runs until cleanupRunnable has called
	 * onAppStopped, so a restart within the delay does not start the accounts a second time.
	 */
	private boolean cleanupPending = false;
	private Runnable cleanupRunnable = new Runnable() {
		@Override
		public void run() {
			userAccounts.onAppStopped();
			cleanupPending = false;
		}
	};

	/**
	 * At most one pending callback per message ID. A second request with the same ID is refused
	 * with REQUEST_PENDING until the first is answered or times out.
	 */
	private final SparseArray<VoyoErrorCallback> pendingCallbacks = new SparseArray<>(64);
	/**
	 * Bound to the main looper, so request timeouts and the delayed cleanup always run on the main
	 * thread.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	/**
	 * 
	 * Static method to give access to main API singleton instance.
	 * 
	 * @param context Android Context.
	 * @param clientID the 32-character ID unique to the customer application.
	 * @return VoyoAPI the main API object
	 * @throws IllegalArgumentException if clientID is not 32 characters long
	 */
	public static synchronized VoyoAPI getInstance(Context context, String clientID) throws IllegalArgumentException {
		// Check if context is from a different application, in which case do not use old instance.

		context = context.getApplicationContext();
		// The caller's context is replaced by its application context first, so every activity of
		// one app maps to the same instance. A different application context makes a new instance,
		// which again checks the clientID.
		if (instance == null || instance.isContextChanged(context))
			instance = new VoyoAPI(context, clientID);

		return instance;
	}

	/**
	 * <p>Use this method only if you have already initialized an instance
	 * with the other variant of getInstance() in your application
	 * and do not want to supply the clientID again.</p>
	 * 
	 * @return VoyoAPI the main API object
	 */
	public static synchronized VoyoAPI getInstance() throws IllegalStateException {
		// Does not create an instance, so at least one call to the two-argument variant must come
		// first.
		if (instance != null)
			return instance;
		else
			throw new IllegalStateException("Attempting to call VoyoAPI.getInstance() before it has been initialized");
	}
	
	private VoyoAPI(Context context, String clientID) throws IllegalArgumentException {
		this.enabled = false;
		MyLog.i(logTag, "Initializing VoyoAPI version " + version);

		// A null clientID fails here with a NullPointerException rather than the documented
		// IllegalArgumentException.
		if (clientID.length() != 32)
			throw new IllegalArgumentException("Invalid clientID. Must be 32 characters");

		contextId = Integer.toHexString(System.identityHashCode(context));
		MyLog.v(logTag, "setting voyoAPI context to " + contextId);

		locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);

		PowerManager.WakeLock wakeLockCreate;
		try {
			PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			if (powerManager != null) {
				wakeLockCreate = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VoyoAPI");
			} else {
				MyLog.w(logTag, "Failed to create WakeLock - null PowerManager");
				wakeLockCreate = null;
			}
		} catch (Exception e) {
			MyLog.w(logTag, "Failed to create WakeLock", e);
			wakeLockCreate = null;
		}
		// Assigned through a local variable because a final field can be set only once, while the
		// try and catch paths each need to pick a value.
		wakeLock = wakeLockCreate;

		WifiManager.WifiLock wifiLockCreate = null;
		try {
			WifiManager wifiManager = (WifiManager) context.getApplicationContext().
					getSystemService(Context.WIFI_SERVICE);
			if (wifiManager != null) {
				wifiLockCreate = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "VoyoAPI");
			} else {
				MyLog.w(logTag, "Failed to create WifiLock - null WifiManager");
			}
		} catch (Exception e) {
			MyLog.w(logTag, "Failed to create WifiLock", e);
		}
		wifiLock = wifiLockCreate;

		// Initialize database.
		engine = VoyoDatabase.init(context, clientID);

		// Initialize permission cache.
		PermissionCache.getInstance().loadSaved(engine);

		// The managers are built after the database because each of them takes the engine.
		userAccounts = new UserAccountsManager(this, engine);
		deviceManager = new VoyoDeviceManager(this, context, engine);
		drivingRecords = new DrivingRecordManager(this, engine);

		Runnable procedure = new Runnable() {
			@Override
			public void run() {
				engine.getVoyoDevices();
			}
		};
		new Thread(procedure).run();
		
		// Load active user account from database.
		userAccounts.loadStoredAccount();
		// This must come after the managers are constructed, since setActiveUser passes the ID to
		// drivingRecords and deviceManager and then updates the connection state.
		setActiveUser(userAccounts.getVoyoUserAccount().getId());
		
		// Request vehicle data newer than the last update time in the database.
		requestMakeModelYear();
		
		// Create pop-up alert manager.
		popUp = new VoyoPopUp();

		MyLog.v(logTag, "end of VoyoAPI initialization");
	}

	private boolean isContextChanged(Context newContext) {
		// Identity hashes are compared, not the contexts themselves, so only the very same
		// application context object keeps the old instance.
		if (!contextId.equals(Integer.toHexString(System.identityHashCode(newContext)))) {
			MyLog.i(logTag, "getInstance called from new application!");
			return true;
		}
		return false;
	}

	/**
	 * Returns true when there has never been a request (stamp 0) or when more than the lockout has
	 * passed. For example, with the 3,600,000 ms default, a stamp of 1,000,000 checked at
	 * 2,000,000 gives a difference of 1,000,000, so the request is not expired.
	 */
	private boolean isRequestExpired(long requestTime) {
		long currentTime = SystemClock.elapsedRealtime();
		return requestTime == 0 || (currentTime - requestTime > permissionLockoutMillis);
	}

	/**
	 * <p>Check for conditions required for scanning for and connecting to Voyo OBD devices.
	 * Checks location permission, location enabled and Bluetooth enabled.</p>
	 *
	 * @param applicationContext Application-level context
	 * @return VoyoError, including ID for success.
	 */
	public static VoyoError checkScannerReady(Context applicationContext) {
		// The checks run in a fixed order, and the first failure is returned: location permission,
		// then the location mode setting, then the Bluetooth adapter state.
		if (!OBDScanner.hasLocationPermission(applicationContext)) {
			return VoyoError.NO_LOCATION_PERMISSION;
		}

		try {
			if (Settings.Secure.getInt(applicationContext.getContentResolver(),
					Settings.Secure.LOCATION_MODE) == Settings.Secure.LOCATION_MODE_OFF) {
				return VoyoError.LOCATION_NOT_ENABLED;
			}
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}

		BluetoothManager bluetoothManager = (BluetoothManager) applicationContext.
				getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
		if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
			return VoyoError.BLUETOOTH_NOT_ENABLED;
		}

		return VoyoError.SUCCESS;
	}

	/**
	 * Builds a dialog that cannot be dismissed by tapping outside it, so the user has to choose a
	 * button. If launching an intent throws, the general Settings screen opens instead. A neutral
	 * button is added only when both its intent and its label are non-null.
	 */
	private void showSettingsDialog(final Activity activity,
									String message, String negativeText,
									final Intent intent, String positiveText,
									final Intent neutralIntent, String neutralText) {
		final Intent backupIntent = new Intent(Settings.ACTION_SETTINGS);
		AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_LIGHT);
		builder.setMessage(message)
			.setCancelable(false);
		builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				try {
					activity.startActivity(intent);
				}
				catch (Exception e) {
					activity.startActivity(backupIntent);
				}
			}
		});
		if (neutralIntent != null && neutralText != null) {
			builder.setNeutralButton(neutralText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					try {
						activity.startActivity(neutralIntent);
					}
					catch (Exception e) {
						activity.startActivity(backupIntent);
					}
				}
			});
		}
		builder.setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Either side may be null, and only the non-null side is updated; each side receives the other
	 * as the partner on the trip.
	 */
	private void notifyTripUpdate(VoyoUser user, VoyoDevice device, long tripID, boolean tripComplete) {
		if (user != null)
			user.updateTrip(tripID, tripComplete, device);
		if (device != null)
			device.updateLastUser(tripID, tripComplete, user);
	}

	/**
	 * Unlike forwardMessage, this returns the send result, and sendRequestOrFail relies on that
	 * result to fail fast.
	 */
	VoyoError routeMessage(final ServerMessage message) {
		if (userAccounts != null)
			return userAccounts.sendMessage(message);
		else
			return VoyoError.NOT_AVAILABLE;
	}

	/**
	 * Resolves who is on a trip. First it asks VoyoUser for the user on that trip, and if there is
	 * none it falls back to the device's last user. A disabled device is enabled again when the
	 * resolved user's trip is complete. With disableDevice set, the result is null while the
	 * device stays disabled; onTripComplete and onTripStatus pass false.
	 */
	VoyoUser getTripPresentUser(long tripID, VoyoDevice tripDevice, boolean disableDevice) {

		VoyoUser presentUser = VoyoUser.getUserOnTrip(tripID);
		if(presentUser == null) {
			if(tripDevice != null){
				MyLog.v(logTag, "getTripPresentUser device is on active last trip but user is null - on later trip");
				presentUser = tripDevice.getLastUser();
			}
			else
				MyLog.v(logTag, "getTripPresentUser ignoring update since user and dev are not on active trip -- null");
		} else {
			if(tripDevice != null) {
				MyLog.v(logTag, "getTripPresentUser both user and dev are on active trip");
			} else {
				MyLog.v(logTag, "getTripPresentUser user on active trip but dev is null...?");
			}
		}

		MyLog.v(logTag, "tripdevice is " + (tripDevice != null ? tripDevice.toString() + " and pinguserlocupdates is " + tripDevice.isEnabled() : "null"));
		MyLog.v(logTag, "present user is " + (presentUser != null ? presentUser.toString() + " and lasttripcompleted is "  + presentUser.isTripComplete()  : "null"));

		boolean deviceShouldBeEnabled = false;
		boolean deviceShouldBeDisabled = false;

		if(tripDevice != null && !tripDevice.isEnabled()){
			deviceShouldBeDisabled = true;
			if(presentUser != null && presentUser.isTripComplete()) {
				deviceShouldBeEnabled = true;
				deviceShouldBeDisabled = false;
				tripDevice.setEnabled(true);
			}
		}

		// When requested, return null for a device that stays disabled.
		if(disableDevice && deviceShouldBeDisabled && !deviceShouldBeEnabled)
			presentUser = null;

		return presentUser;
	}

	void clearState(){
	}

	/**
	 * Propagates the user ID to the driving records and the device manager, then publishes the
	 * connection state for that user.
	 */
	void setActiveUser(int user) {
		activeUserId = user;
		drivingRecords.setUserId(user);
		deviceManager.setLoggedInUser(user);
		updateConnectionState();
	}

	void onTripIdEvent(long tripID) {
		drivingRecords.removeTripFromAggregates(tripID);
	}

	void onAlert(AlertInfo alertInfo) {
		drivingRecords.routeAlert(alertInfo);
	}

	void onDrivingAggregate(DrivingAggregate agg) {
		drivingRecords.updateAggregate(agg);
	}

	void onLocationUpdate(LocationCoordinate locCoord) {
		drivingRecords.routeLocation(locCoord);
		
		// Also route location to all currently connected devices.
		deviceManager.onLocationPoint(locCoord);
	}

	void onTripInformation(TripInformation tripInfo) {
		VoyoDevice tripDevice = VoyoDevice.getOrCreate(tripInfo.getObd_serial());
		VoyoUser presentUser = tripInfo.getPresentUser();

		MyLog.v(logTag, "received tripinfo for trip " + tripInfo.getId() + " on device " + tripDevice + " and user " + presentUser);
		MyLog.logToFile(logTag, "received tripinfo for trip " + tripInfo.getId() + " on device " + tripDevice + " and user " + presentUser);

		// Casting the ID to int keeps only its low 32 bits, and onTripComplete and onTripStatus
		// use the same cast so that the keys match.
		synchronized(tripCompletedStates) {
			tripCompletedStates.put((int)(tripInfo.getId()), tripInfo.getCompleted() ? 1 : 0);
		}
		
		notifyTripUpdate(presentUser, tripDevice, tripInfo.getId(), tripInfo.getCompleted());
	}

	void updateDrivingState(VoyoDevice vDevice, VoyoUser vUser) {
		int userId = this.activeUserId;
		if (userId == 0)
			return;  // No logged-in user - do nothing.

		// When the caller has no user object yet, the logged-in user is fetched or created by ID
		// so the new state is not lost.
		if (vUser == null) {
			// User waiting to load.
			vUser = VoyoUser.getOrCreate(userId);
		}

		DrivingState dState = vDevice.getDrivingState();
		MyLog.d(logTag, "Updating logged-in user driving state due to device update: " +
				vUser + " => " + dState);
		vUser.userDrivingState.notifyWithCurrentMeta(dState);
	}

	void onDrivingStateUpdate(AlertListParser list) {
		drivingRecords.routeAlertBundle(list);
	}

	void onTripEvent(AlertToAggregate alertToAggregate) {
		drivingRecords.attachAlertReference(alertToAggregate);
	}

	void onVehicleEvent(PointBundle bundle) {
		drivingRecords.routeTripPoints(bundle);
	}

	void onUserEvent(TripBundle agglist) {
		drivingRecords.routeAggregateTrips(agglist);
	}

	/**
	 * Routes the completed trip to the records first, and only then resolves the device and user.
	 * The trip is dropped from tripCompletedStates, so later onTripStatus calls for it fall back
	 * to the completed default, and both parties are told the trip is complete.
	 */
	void onTripComplete(CompletedTrip ctrip) {
		drivingRecords.routeTripUpdate(ctrip);
		
		long tripID = ctrip.getId();
		VoyoDevice tripDevice = VoyoDevice.getDeviceOnTrip(tripID);
		VoyoUser presentUser = getTripPresentUser(tripID, tripDevice, false);
		
		MyLog.v(logTag, "received trip complete for trip " + tripID + " on device " + tripDevice + " and user " + presentUser);	
		MyLog.logToFile(logTag, "received trip complete for trip " + tripID + " on device " + tripDevice + " and user " + presentUser);

		synchronized(tripCompletedStates) {
			tripCompletedStates.remove((int)(ctrip.getId()));
		}

		notifyTripUpdate(presentUser, tripDevice, tripID, true);
	}

	void onTripStatus(PendingTrip pendingTrip) {
		long tripID = pendingTrip.getId();
		boolean tripComplete;
		synchronized(tripCompletedStates) {
			// An unknown trip is treated as completed.
			tripComplete = tripCompletedStates.get((int)tripID, 1) == 1;
		}
		drivingRecords.routeTripTotals(pendingTrip, tripComplete);

		VoyoDevice tripDevice = VoyoDevice.getDeviceOnTrip(tripID);
		VoyoUser presentUser = getTripPresentUser(tripID, tripDevice, false);
		// Only trips still in progress push an update to the user and the device; completed ones
		// reach only the driving records.
		if(!tripComplete) {
			notifyTripUpdate(presentUser, tripDevice, tripID, false);
		}
	}

	void onSensorReading(TripAggregate agg) {
		drivingRecords.routeAggregateTrip(agg);
	}

	/**
	 * Takes the callback out of the map under the lock before firing it, so a response and a
	 * timeout cannot both deliver it. Returns false when there is no entry, for example after the
	 * timeout has already fired. When isRequestHistoricResponse is set, extra lines are written to
	 * the log file.
	 */
	boolean dispatchCallback(int mID, int error) {
		boolean isRequestHistoricResponse = (mID == 4);
		VoyoErrorCallback callback;
		synchronized (pendingCallbacks) {
			callback = pendingCallbacks.get(mID);
			if (isRequestHistoricResponse) {
				MyLog.logToFile(logTag, "mID is " + mID +
						" and error is " + error +
						" and callback is " + ((callback != null) ? "not null" : "null"));
			}
			if (callback == null) {
				// Callback may have already been removed by timeout.
				return false;
			}
			pendingCallbacks.remove(mID);
		}

		VoyoError voyoError = VoyoError.fromID(error);
		if (isRequestHistoricResponse) {
			MyLog.logToFile(logTag, "firing callback with voyoerror " + voyoError);
		}
		callback.onNotify(voyoError);
		return true;
	}

	/**
	 * Registers the callback, queues the message for eventual delivery, and schedules a timeout. A
	 * queued send does not report failure here, so the caller hears back only from the server
	 * response or from TIMEOUT.
	 */
	boolean sendRequest(final ServerMessage message, final VoyoErrorCallback callback,
						long timeoutMillis) {
		final int mID = message.getId();

		// Check for pending callback of the same type.
		if (pendingCallbacks.get(mID) != null) {
			MyLog.w(logTag, "Previous request still pending - wait for server response before sending another request");
			callback.onNotify(VoyoError.REQUEST_PENDING);
			return false;
		}

		pendingCallbacks.put(mID, callback);
		forwardMessage(message);
		mainHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				synchronized (pendingCallbacks) {
					// The check is by identity: if this request was answered and a new request
					// with the same ID was registered, this old timeout leaves the new callback
					// alone.
					if (pendingCallbacks.get(mID) != callback)
						return;
					pendingCallbacks.remove(mID);
				}
				callback.onNotify(VoyoError.TIMEOUT);
			}
		}, timeoutMillis);

		return true;
	}

	void onRelease() {
	}

	void onRecordEvent(int eventId) {
		drivingRecords.removeAlertFromAll(eventId);
	}

	void forwardMessage(ServerMessage message) {
		if (userAccounts != null) {
			userAccounts.sendMessageEventually(message);
		}
	}

	/**
	 * Same as sendRequest, but it sends right away. It undoes the registration and reports
	 * NO_SERVER_CONNECTION right away when there is no server link. Any other result from
	 * routeMessage still waits for a response or the timeout.
	 */
	boolean sendRequestOrFail(final ServerMessage message, final VoyoErrorCallback callback,
							  long timeoutMillis) {
		final int mID = message.getId();
		// Check for pending callback of the same type.
		if (pendingCallbacks.get(mID) != null) {
			MyLog.w(logTag, "Previous request still pending - wait for server response before sending another request");
			callback.onNotify(VoyoError.REQUEST_PENDING);
			return false;
		}
		
		pendingCallbacks.put(mID, callback);
		VoyoError error = routeMessage(message);
		if (error == VoyoError.NO_SERVER_CONNECTION) {
			pendingCallbacks.remove(mID);
			callback.onNotify(VoyoError.NO_SERVER_CONNECTION);
			return false;
		}
		else {
			mainHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					synchronized (pendingCallbacks) {
						if (pendingCallbacks.get(mID) != callback)
							return;
						pendingCallbacks.remove(mID);
					}
					callback.onNotify(VoyoError.TIMEOUT);
				}
			}, timeoutMillis);
			return true;
		}
	}

	LocationManager getLocationManager() {
		return locationManager;
	}

	/**
	 * The state is CONNECTED when the device manager lists at least one connected device and
	 * DISCONNECTED otherwise, and it is published to the logged-in user.
	 */
	void updateConnectionState() {
		int userId = activeUserId;
		if (userId <= 0)
			return;  // User has not logged in yet.
		
		VoyoUser user = VoyoUser.getOrCreate(userId);
		ConnectionState connectionState;
		if (deviceManager.getConnectedVoyoDevices().size() > 0)
			connectionState = ConnectionState.CONNECTED;
		else
			connectionState = ConnectionState.DISCONNECTED;
		
		user.bluetoothConnectionState.notifyWithCurrentMeta(connectionState);
	}

	/**
	 * Asks for vehicle data newer than the stored update time. The time is split into eight
	 * integers ahead of the escape value and goes through forwardMessage, so it waits for a server
	 * link instead of failing.
	 */
	void requestMakeModelYear() {
		ServerMessage message = new ServerMessage();
		long updateMillis = engine.getLastUpdatedTime(0, 0);
		message.appendMultiple(message.longToEightIntegers(updateMillis));
		message.addEscapeValue(144, 9);
		forwardMessage(message);
		MyLog.d(logTag, "Requesting Make/Model/Year");
	}

	// ### Public methods.

	/**
	 * Attempt to enable all permissions required for Bluetooth and location access.
	 * <p>
	 * This method guesses as to whether the user has already been prompted for the permission before,
	 * and will not prompt again if recently stated not to. If you really need to get the permission
	 * and the user has already given a negative answer to the prompt, then you can still bring up
	 * the permission settings via the individual methods.
	 * </p>
	 *
	 * @param activity The active Activity.
	 */
	public void enablePermissions(Activity activity) {
		MyLog.d(logTag, "enablePermissionsShorthand(" + activity.getClass().getSimpleName() + ")");

		// Querying with doRequest makes each flag true for anything already granted or asked for
		// within the lockout window, and those flags then serve as the skip flags below.
		queryPermissionStatus(activity, true);
		enablePermissions(activity,
				hasLocationPermission, hasBluetoothPermission, hasBatteryPermission,
				hasLocationEnabled, hasBluetoothEnabled, hasNetworkConnected);
	}

	/**
	 * Attempt to enable all permissions required for Bluetooth and location access.
	 *
	 * @param activity The active Activity.
	 * @param checkLocationPermission  Skip the location permission request.
	 * @param checkBluetoothPermission Skip the Bluetooth permission request.
	 * @param checkBatteryPermission   Skip the battery saver exclusion request.
	 * @param checkLocationEnabled     Skip the location enable request.
	 * @param checkBluetoothEnabled    Skip the Bluetooth enable request.
	 * @param checkNetworkConnected	   Skip the Network enable request.
	 */
	public void enablePermissions(Activity activity, boolean checkLocationPermission,
								  boolean checkBluetoothPermission, boolean checkBatteryPermission,
								  boolean checkLocationEnabled,
								  boolean checkBluetoothEnabled, boolean checkNetworkConnected) {
		MyLog.d(logTag, "enablePermissions(" + activity.getClass().getSimpleName() + ")");

		// One timestamp is shared by every prompt in this pass, so each kind of request made now
		// starts its lockout at the same moment.
		long requestTime = SystemClock.elapsedRealtime();

		// Runtime permission requests and the battery-optimization screen need Android M or later.
		// The location-enable dialog and the Bluetooth-enable request below run on every version.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			requestLocationGrant(activity, checkLocationPermission, requestTime);
			if (!checkBluetoothPermission) {
				bluetoothRequestTime = requestTime;
				// Request code 3 is the value onRequestPermissionsResult matches to restamp the
				// Bluetooth permission time.
				activity.requestPermissions(new String[]{"android.permission.BLUETOOTH"},
						3);
			} else {
				MyLog.d(logTag, "Skipping bluetooth permissions request - last request " +
						(requestTime - bluetoothRequestTime) / 1000 + " s ago");
			}
			if (!checkBatteryPermission) {
				batteryRequestTime = requestTime;
				Intent intent = new Intent();
				String packageName = activity.getPackageName();
				intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
				intent.setData(Uri.parse("package:" + packageName));
				activity.startActivity(intent);
			}
			requestNetworkConnect(activity, checkNetworkConnected, requestTime);
		}

		requestLocationEnable(activity, checkLocationEnabled, requestTime);
		requestBluetoothEnable(activity, checkBluetoothEnabled, false, requestTime);
	}
	int getActiveUserId() {
		return activeUserId;
	}

	/**
	 * @return The manager for the local driving history database.
	 */
	public DrivingRecordManager getDrivingRecordManager() {
		return drivingRecords;
	}

	public String[] getMakes() {
		return engine.getMakes();
	}

	public String[] getModels(String make) {
		return engine.getModels(make);
	}

	/**
	 * @return An interface for the display of alerts.
	 */
	public VoyoPopUp getPopUp() {
		return popUp;
	}

	public UserAccountsManager getUserAccountsManager() {
		return userAccounts;
	}

	public VehicleInfo getVehicleInfo(String make, String model, int year,
									  VoyoCallback<VehicleInfo, VoyoError> callback) {
		// Each image ID is loaded with its index in the array. The callback is registered before
		// any load starts.
		int[] extractedIds = engine.getImageIds(make, model, year);
		VehicleInfo vehicleInfo = new VehicleInfo(make, model, year);
		vehicleInfo.addCallback(callback);
		for (int i = 0; i < extractedIds.length; i++)
		    vehicleInfo.loadImage(i, extractedIds[i]);
		return vehicleInfo;
	}

	public VoyoDeviceManager getVoyoDeviceManager() {
		return deviceManager;
	}

	public BasicIdentifier getVoyoUserOrDevice(IdentifierType type, int identifier) {
		switch (type) {
		case USER:
			return userAccounts.getVoyoUserByID(identifier);
			
		case DEVICE:
			return deviceManager.getVoyoDeviceBySerial(identifier);
		}
		
		// Reached for any type other than USER or DEVICE; a null type throws a
		// NullPointerException at the switch instead.
		throw new IllegalArgumentException("Invalid IdentifierType");
	}

	public int[][] getYears(String make, String model) {
		return engine.getYearRanges(make, model);
	}

	public boolean hasBatteryPermission() {
		return hasBatteryPermission;
	}

	public boolean hasBluetoothEnabled() {
		return hasBluetoothEnabled;
	}

	public boolean hasBluetoothPermission() {
		return hasBluetoothPermission;
	}

	public boolean hasLocationEnabled() {
		return hasLocationEnabled;
	}

	public boolean hasLocationPermission() {
		return hasLocationPermission;
	}

	public boolean hasNetworkConnected() {
		return hasNetworkConnected;
	}

	public boolean isAppStarted() {
		return (appStartCount > 0);
	}

	public boolean isHistoricalLoadingPaused() {
		return historicalLoadingPaused;
	}

	public void logTable(String tableName, String[] columnDisplayNames, String whereClause, 
			String[] whereArgs, String groupBy, String orderBy) {
		engine.logTable(tableName, columnDisplayNames, whereClause, whereArgs, groupBy, orderBy);
	}

	/**
	 * <p>This method should be called from the hosting Activity from within the
	 * onRequestPermissionsResult() method if you are implementing permissions
	 * for Android Marshmallow+.</p>
	 *
	 * @param requestCode Request code passed on to Activity.onRequestPermissionsResult().
	 * @param context Active Activity.
	 */
	public void onRequestPermissionsResult(int requestCode, Context context) {
		MyLog.d(logTag, "onRequestPermissionsResult(" + requestCode + ", " +
				context.getClass().getSimpleName() + ")");

		// Codes 2 and 3 match the codes this class passes to requestPermissions. Any other code
		// returns early, so the scanner is not notified of it.
		switch (requestCode) {
			case 4:
				batteryRequestTime = SystemClock.elapsedRealtime();
				break;
			case 3:
				bluetoothRequestTime = SystemClock.elapsedRealtime();
				break;
			case 2:
				locationGrantRequestTime = SystemClock.elapsedRealtime();
				break;
			default:
				return;
		}

		deviceManager.getBluetoothScanner().permissionsUpdated(context);
	}

	/**
	 * <p>This method must be called from your hosting Activity's onStart() method.</p>
	 */
	public void onStart() {
		MyLog.d(logTag, "onStart()");

		// On the first start after all stops, the pending cleanup is cancelled. The accounts are
		// started again only if the last cleanup actually ran. For example: start, stop, then
		// start again within three minutes runs onAppStarted once, and onAppStopped never runs.
		appStartCount++;
		if (appStartCount == 1) {
			mainHandler.removeCallbacks(cleanupRunnable);
			if (!cleanupPending) {
				userAccounts.onAppStarted();
				cleanupPending = true;
			}
		}
	}

	/**
	 * <p>This method must be called from your hosting Service's onStartCommand() method.</p>
	 */
	public void onStartFromService(final VoyoErrorCallback callback) {
		deviceManager.startScanner(callback);
	}

	/**
	 * <p>This method must be called from your hosting Activity's onStop() method.</p>
	 */
	public void onStop() {
		MyLog.d(logTag, "onStop()");

		appStartCount--;
		if (appStartCount == 0) {
			// onAppStopped is delayed by 180,000 ms so that a quick stop and start, such as moving
			// between activities, does not stop and restart the accounts.
			mainHandler.postDelayed(cleanupRunnable, 3 * 60 * 1000);
		}
	}

	/**
	 * <p>This method must be called from your hosting Service's onDestroy() method.</p>
	 */
	public void onStopFromService() {
		deviceManager.synchronizeState();
	}

	public void pauseHistoricalLoading() {
		historicalLoadingPaused = true;
	}

	/**
	 * This should be called from the hosting Activity's onResume() method.
	 *
	 * @param activity Hosting Activity.
	 */
	public void permissionsUpdated(Context activity) {
		MyLog.v(logTag, "PermissionsUpdated");
		deviceManager.getBluetoothScanner().permissionsUpdated(activity);
	}

	// ### Permission helper methods.

	public boolean queryBatteryPermission(Context context, boolean doRequest) {
		boolean hasPermission = OBDScanner.hasBatteryPermission(context);

		if (doRequest) {
			// With doRequest set, a recent request counts as granted, which suppresses a new
			// prompt.
			hasPermission = hasPermission || (!isRequestExpired(batteryRequestTime));
		}

		return hasPermission;
	}

	public boolean queryBluetoothEnabled(boolean doRequest) {
		boolean hasPermission = false;
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// A device with no Bluetooth adapter is reported as enabled, so no enable prompt is raised
		// for it.
		if (bluetoothAdapter == null) {
			hasPermission = true;
		} else {
			hasPermission = bluetoothAdapter.isEnabled();
		}

		if (doRequest) {
			hasPermission = hasPermission || (!isRequestExpired(bluetoothEnableRequestTime));
		}

		return hasPermission;
	}

	public boolean queryBluetoothPermission(Context context, boolean doRequest) {
		boolean hasPermission = OBDScanner.hasBluetoothPermission(context);

		if (doRequest) {
			hasPermission = hasPermission || (!isRequestExpired(bluetoothRequestTime));
		}

		return hasPermission;
	}

	public boolean queryLocationEnabled(boolean doRequest) {
		// Either the GPS or the network provider is enough for location to count as enabled.
		boolean hasPermission =	locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
				locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		if (doRequest) {
			hasPermission = hasPermission || (!isRequestExpired(locationEnableRequestTime));
		}

		return hasPermission;
	}

	public boolean queryLocationPermission(Context context, boolean doRequest) {
		boolean hasPermission = OBDScanner.hasLocationPermission(context);

		if (doRequest) {
			hasPermission = hasPermission || (!isRequestExpired(locationGrantRequestTime));
		}

		return hasPermission;
	}
	
	public boolean queryNetworkConnected(Context context, boolean doRequest) {
		ConnectivityManager connectivityManager =
				(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		MyLog.v(logTag, "conntype is " + ((connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) ?
				connectivityManager.getActiveNetworkInfo().getTypeName() : "null"));
		// Counts as connected when there is an active network that is connected or still
		// connecting.
		boolean hasPermission = (connectivityManager != null &&
				connectivityManager.getActiveNetworkInfo() != null &&
				connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting());

		if (doRequest) {
			hasPermission = hasPermission || (!isRequestExpired(networkRequestTime));
		}

		return hasPermission;
	}

	/**
	 * Overwrites all six cached flags in one pass; the has* getters return these values until the
	 * next call.
	 */
	public void queryPermissionStatus(Context context, boolean doRequest) {
		hasLocationPermission = queryLocationPermission(context, doRequest);
		hasBluetoothPermission = queryBluetoothPermission(context, doRequest);
		hasBatteryPermission = queryBatteryPermission(context, doRequest);
		hasLocationEnabled = queryLocationEnabled(doRequest);
		hasBluetoothEnabled = queryBluetoothEnabled(doRequest);
		hasNetworkConnected = queryNetworkConnected(context, doRequest);
	}

	/**
	 * This should generally be called from a button press within your hosting Activity.
	 *
	 * @param activity Hosting Activity.
	 * @param checkBluetoothEnable Skip the Bluetooth enable request.
	 * @param useSettings Use settings panel to request Bluetooth enable permission.
	 * @param requestTime Time of request.
	 */
	@SuppressWarnings("WeakerAccess")
	public void requestBluetoothEnable(final Activity activity, boolean checkBluetoothEnable,
									   boolean useSettings, long requestTime) {

		// Starts true only when the request is not skipped. If the adapter is null, it stays true
		// and the enable intent is still sent.
		boolean bluetoothAdapterOffOrGoingOff = !checkBluetoothEnable;
		MyLog.v(logTag, "1 bluetoothAdapterOffOrGoingOff is " + bluetoothAdapterOffOrGoingOff);
		BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (!checkBluetoothEnable && bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
			// Turn the adapter off before requesting it to be enabled.
			bluetoothAdapterOffOrGoingOff = bluetoothAdapter.disable();
			MyLog.v(logTag, "2 bluetoothAdapterOffOrGoingOff is " + bluetoothAdapterOffOrGoingOff);
		}

		if (!checkBluetoothEnable && bluetoothAdapterOffOrGoingOff) {
			bluetoothEnableRequestTime = requestTime;
			if (!useSettings) {
				activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
			}
			else {
				showSettingsDialog(activity, 
						"Application is requesting permission to open Bluetooth Settings. Allow?",
						"No", new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), "Yes", null, null);
			}
			MyLog.v(logTag, "trying to enable bluetooth");
		}
		else {
			MyLog.d(logTag, "Skipping bluetooth enable request - last request " +
					(requestTime - bluetoothEnableRequestTime) / 1000 + " s ago");
		}
	}

	/**
	 * This should generally be called from a button press within your hosting Activity.
	 *
	 * @param activity Hosting Activity.
	 * @param checkLocationEnable Skip the location enable request.
	 * @param requestTime Time of request.
	 */
	@SuppressWarnings("WeakerAccess")
	public void requestLocationEnable(Activity activity, boolean checkLocationEnable, long requestTime) {
		// Location needs to be enabled for scanning.
		if (!checkLocationEnable) {
			locationEnableRequestTime = requestTime;
			showSettingsDialog(activity, 
					"Application is requesting permission to turn on Location Services. Allow?", 
					"No", new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), "Yes", null, null);
		}
		else {
			MyLog.d(logTag, "Skipping location enable request - last request " +
					(requestTime - locationEnableRequestTime) / 1000 + " s ago");
		}
	}

	/**
	 * This is generally called by enablePermissions().
	 *
	 * @param activity Hosting Activity.
	 * @param checkLocationPermission Skip the location permissions request.
	 * @param requestTime Time of request.
	 */
	@SuppressWarnings("WeakerAccess")
	public void requestLocationGrant(Activity activity, boolean checkLocationPermission,
									 long requestTime) {
		// On versions before M nothing is requested, and the skip message is logged even when
		// checkLocationPermission is false.
		if (!checkLocationPermission &&
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			locationGrantRequestTime = requestTime;
			activity.requestPermissions(new String[]{ Manifest.permission.ACCESS_FINE_LOCATION },
					2);
		}
		else {
			MyLog.d(logTag, "Skipping location permissions request - last request " +
					(requestTime - locationGrantRequestTime) / 1000 + " s ago");
		}
	}

	/**
	 * This is generally called by enablePermissions().
	 *
	 * @param activity The hosting Activity.
	 * @param checkNetworkPermission Skip the network permission action
	 * @param requestTime Time of request.
	 */
	@SuppressWarnings("WeakerAccess")
	public void requestNetworkConnect(final Activity activity, boolean checkNetworkPermission,
								    long requestTime){

		if(!checkNetworkPermission) {
			networkRequestTime = requestTime;

			Intent intent = new Intent();
			// The positive button opens this data-usage screen of the system Settings app. If that
			// launch throws, showSettingsDialog falls back to the general Settings screen. The
			// neutral button opens Wi-Fi settings.
			intent.setComponent(new ComponentName("com.android.settings",
					"com.android.settings.Settings$DataUsageSummaryActivity"));

			showSettingsDialog(activity,
					"Application is requesting permission  to turn on Network Services. Allow?",
					"No", intent,
					"Yes, Data", new Intent(Settings.ACTION_WIFI_SETTINGS), "Yes, Wi-Fi");
		}
		else {
			MyLog.d(logTag, "Skipping whitelist permissions request - last request " +
					(requestTime - batteryRequestTime) / 1000 + " s ago");
		}
	}


	public void requestSupportInfo(String make, String model, String year, VoyoCallback<DeviceSupportInfo, VoyoError> callback) {
		new DeviceSupportControls(make, model, year, callback);
	}

	public void resumeHistoricalLoading() {
		// Sends the historic request only when loading was actually paused, so repeated resume
		// calls send just once.
		if (historicalLoadingPaused) {
			historicalLoadingPaused = false;
			userAccounts.sendHistoricRequest();
		}
	}

	/**
	 * Sets the static lockout, so the new window applies to every kind of request and to any
	 * instance.
	 */
	public void setPermissionRequestLockout(int millis) {
		permissionLockoutMillis = millis;
	}
}
