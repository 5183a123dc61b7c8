/*
 * Models one vehicle device keyed by an integer serial. A static per-serial registry makes
 * getOrCreate, fromMessage and the finders hand back the same instance. Bytes from the attached
 * OBDDevice go through mOBDCallback into OBDParser, whose callbacks update speed, engine and key
 * state, the VIN and the control objects, and forward some packets to the server; server messages
 * go the other way through mServerCallback. Connection, VIN, driving state and raw groups are
 * published through VoyoNotifier fields chained to the manager's aggregate notifiers, so
 * setManager must run before the first device is built. Local parameter requests, recall check
 * state, trip and user data and scan dates also live here, with database work queued as Visitable
 * jobs.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import galsavan.voyolibrary.Bluetooth.OBDDevice;
import galsavan.voyolibrary.Bluetooth.OBDDeviceCallback;
import galsavan.voyolibrary.Bluetooth.OBDParser;
import galsavan.voyolibrary.Bluetooth.OBDParserCallback;
import galsavan.voyolibrary.Enumerations.AggregateType;
import galsavan.voyolibrary.Enumerations.ClientPermission;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DeviceSetting;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Enumerations.VehicleState;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.AESHelper;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerConnect;
import galsavan.voyolibrary.Server.ServerDeviceCallback;
import galsavan.voyolibrary.Server.ServerMessage;

/**
 * Sorts connected devices first, then driving ones, then by last trip id. Equality is by serial
 * number, and a device is also equal to a boxed Integer that holds the same serial.
 */
public class VoyoDevice extends BasicIdentifier implements Comparable<VoyoDevice>, ImageListener {
	private static final String TAG = VoyoDevice.class.getSimpleName();
	
	/**
	 * Shared by every instance. Field initializers and the constructor dereference it, so it must
	 * be set before any device is created.
	 */
	private static VoyoDeviceManager deviceManager;

	/**
	 * Holds every device made through getOrCreate or fromMessage, keyed by serial. Every static
	 * accessor here is synchronized on the class before touching it, because SparseArray does no
	 * locking of its own.
	 */
	private static final SparseArray<VoyoDevice> devicesBySerial = new SparseArray<VoyoDevice>();
	
	/**
	 * User of the newest known trip. updateFromDatabase, updateTripAndUser and updateLastUser
	 * replace it, and tripUserUpdater persists it.
	 */
	private VoyoUser lastUser;

	/**
	 * One pending request slot for getHistoricalScan. historicalScanNotifier reads both fields and
	 * then resets them, so a second call made before the queued job runs replaces the first
	 * callback.
	 */
	private long historicalScanDate = 0L;
	private VoyoCallback<VoyoScanPro, VoyoError> historicalScanCallback;
	
	/**
	 * Non-null only while phone GPS backup runs. The server's GPS request starts and stops it, and
	 * a Bluetooth disconnect also stops it.
	 */
	private GpsLocationThread mPhoneGPS_process;
	
	static void setManager(VoyoDeviceManager dm){deviceManager = dm;}

	/**
	 * Entries from checkNhtsaRecall are keyed by recall id, and entries from setVoyoRecall by
	 * description. Each value pairs at most one recall of each kind.
	 */
	public HashMap<String, CheckedRecall> checkedRecalls = new HashMap<String, CheckedRecall>();

	/**
	 * Newest first: addDate inserts at index zero, and scanDateLoader replaces the whole list and
	 * loads the scan for index zero.
	 */
	private ArrayList<Long> scanDates = new ArrayList<Long>();
	/**
	 * Current scan. scanDateLoader fills it from the first scan date, and resetAll clears it.
	 */
	VoyoScanPro voyoScanPro;

	/** Primary identifier for device **/
	private final int mSerialNumber;
    /** Secondary identifier for device **/
    private String mDeviceSerial;

    /**
     * Id of the avatar most recently requested. imageReceived drops any image whose id differs.
     */
    private int mAvatarImageId;
	private Bitmap mAvatar;
    /**
     * Filled from the server's device info or the database. parseDeviceInfo passes it on to an
     * attached OBDDevice, and removeEncryptionKey clears it.
     */
    private byte[] mEncryptionKey;

    /**
     * Settings that pushSetting serializes for the server and stores on success.
     */
    final VoyoDeviceSettings mIdentity;
	private final ServerConnect mServerConnection;
	private OBDDevice mObdDevice;

	private String mName;
	private String mDeviceFirmware;
    private String mDeviceHardware;
	
	/**
	 * Starts as an empty list in the constructor and is handed out as is by getRelayInfo.
	 */
	private ArrayList<RelayInformation> mRelayInfo;
    /**
     * Built in the constructor. It receives pending commands when Bluetooth reaches state 3 and a
     * disconnect notice on state 0.
     */
    private final DeviceDoorControls mDoorControls;
    private final DeviceDiagnosticControls mDiagnosticControls = new DeviceDiagnosticControls(this);
    private final DeviceImmobilizerControls mImmobilizerControls = new DeviceImmobilizerControls(this);
    private final DeviceTrackingControls mTrackingControls = new DeviceTrackingControls(this);
    private final DeviceStartStopControls mStartStopControls = new DeviceStartStopControls(this);
    private final DeviceUserControls mUserControls = new DeviceUserControls(this);
    private final DeviceRecallControls mRecallControls = new DeviceRecallControls(this);
    private final DeviceSupportControls mSupportControls = new DeviceSupportControls(this);
	/**
	 * One request per parameter id, each holding its rates and callbacks. Access is guarded by
	 * locking this map, and every entry is resent to the device whenever Bluetooth reaches state
	 * 3.
	 */
	private final HashMap<VehicleParamID,LocalParameterRequest> mLocalRequests = new HashMap<VehicleParamID, LocalParameterRequest>();
    /** Registration key of the device **/
    private String mDeviceRegistrationKey;
    /**
     * Set once at construction from the database's raw-data-only flag for this serial.
     */
    private boolean mInDatabase = false;

    // Vehicle information
	private final VehicleInfo mVehicleInfo = new VehicleInfo(this);

	/**
	 * Only increases through updateLastUser, but updateFromDatabase and updateTripAndUser
	 * overwrite it whatever its value.
	 */
	private long mLastTripId = 0;
	/**
	 * Read by getState while Bluetooth is not connected, where an unfinished trip counts as the
	 * engine running.
	 */
	private boolean mTripCompleted = false;
	private boolean mEnabled = true;
	/**
	 * Last VEHICLE_SPEED from a VHS_RPM_ECON group, or 0 when the group lacks it. Values above 1
	 * count as moving.
	 */
	private float mSpeed = 0;
	/**
	 * Engine and key positions come from KEY_TRANSMISSION groups and stay null if a group omits
	 * them.
	 */
	private VehicleParameter.EngineRunning mEngineRunning = VehicleParameter.EngineRunning.OFF;
	private VehicleParameter.KeyPosition mKeyPosition = VehicleParameter.KeyPosition.OFF;
	
	/**
	 * Both come from OBD_STATUS groups and are only stored, never acted on here.
	 */
	private VehicleParameter.DataBuffering mDataBuffering = VehicleParameter.DataBuffering.LIVE;
	private VehicleParameter.SleepState mSleepState = VehicleParameter.SleepState.FULL_SLEEP;
	
	/**
	 * getMakeModelYear turns null into an empty string.
	 */
	private String mMakeModelYear;
	private final LocationMonitor locationMonitor = new LocationMonitor(this);
	
    // Mutable state.
	public VoyoNotifier<ConnectionState,VoyoDevice> serverConnectionState = new VoyoNotifier<ConnectionState, VoyoDevice>(ConnectionState.DISCONNECTED,
			this,
			deviceManager.allServerConnectionStates);
	/**
	 * Each notifier below is chained to the matching aggregate notifier on deviceManager, so
	 * building a device while deviceManager is null throws NullPointerException. The Bluetooth
	 * state drives getConnectionState, compareTo and getState.
	 */
	public VoyoNotifier<ConnectionState, BasicIdentifier> bluetoothConnectionState = new VoyoNotifier<ConnectionState, BasicIdentifier>(ConnectionState.DISCONNECTED,
			this,
			deviceManager.allBluetoothConnectionStates);
	/**
	 * Starts as null. It is only notified when the client holds RAW_PARAMETER_GROUPS permission.
	 */
	public VoyoNotifier<VehicleParameterGroup, VoyoDevice> rawParamGroups = new VoyoNotifier<VehicleParameterGroup, VoyoDevice>(null,  this,
			deviceManager.allRawParamGroups);
    /**
     * Starts as the placeholder "Unknown". It is set from the OBDDevice on Bluetooth states 2 and
     * 3 and from any VIN parameter in a parsed group, and getDeviceByVin matches against it.
     */
    public VoyoNotifier<String, VoyoDevice> VIN = new VoyoNotifier<String, VoyoDevice>("Unknown",this,deviceManager.allVINs);
    /**
     * Written by updateDrivingState and forced back to PARKED by resetAll.
     */
    public VoyoNotifier<DrivingState, BasicIdentifier> deviceDrivingState = new VoyoNotifier<DrivingState, BasicIdentifier>(DrivingState.PARKED, this, deviceManager.allDevicesDrivingStates);

	// Internal callbacks
    // Receives connection state changes and messages from the server.
    private ServerDeviceCallback mServerCallback = new ServerDeviceCallback() {
		// Relays each server message to the Bluetooth device. It locks this device so that
		// setObdDevice, also synchronized, cannot swap mObdDevice between the null check and the
		// send. A message that arrives with no device attached is dropped.
		@Override
		public void onReceivedMessage(ServerMessage m) {
            synchronized (VoyoDevice.this) {
                if (mObdDevice != null)
                    mObdDevice.sendPackaged(m.getMessage());
            }
		}


        // The value at index 4 is the switch: 1 starts backup GPS and any other value stops it. A
        // start while a thread exists, or a stop with none running, does nothing. For example, a
        // message whose fifth value is 1 while mPhoneGPS_process is null creates a
        // GpsLocationThread around mServerConnection and starts it on a new thread.
        @Override
        public void onReceivedPhoneGPSRequest(ArrayList<Integer> phoneGPSResponseMessage){
            boolean turnOnGPS = false;
            if (phoneGPSResponseMessage.get(4).intValue() == 1){
                turnOnGPS = true;
            }
            MyLog.v("PhoneGPS", "Received gps_backup of " + turnOnGPS);
            MyLog.logToFile("PhoneGPS", "Received gps_backup of " + turnOnGPS + " and mPhoneGPSProcess is " + (mPhoneGPS_process != null? "not null" : "null"));
            if (mPhoneGPS_process == null && turnOnGPS){
                MyLog.logToFile("PhoneGPS", "trying to start phonegpsprocess");
                mPhoneGPS_process = new GpsLocationThread(mServerConnection);
                new Thread(mPhoneGPS_process).start();
            }
            else if (mPhoneGPS_process != null && !turnOnGPS){
                MyLog.logToFile("PhoneGPS", "trying to stop phonegpsprocess");
                mPhoneGPS_process.stopUpdates();
                mPhoneGPS_process = null;
            }
        }

		// Maps ServerConnect states onto ConnectionState, and any unlisted value is reported as
		// FAILED. It then tells an attached OBDDevice whether the server link is CONNECTED, so the
		// device follows every server state change.
		@Override
		public void onConnectionStateChanged(int newState) {
			String newStateText;
            switch(newState) {
                case ServerConnect.STATE_INITIALIZING:
                    serverConnectionState.notifyWithCurrentMeta(ConnectionState.INITIALIZING);
                    newStateText = "ConnectionState.INITIALIZING";
                    break;

                case ServerConnect.STATE_CONNECTING:
                    serverConnectionState.notifyWithCurrentMeta(ConnectionState.CONNECTING);
                    newStateText = "ConnectionState.CONNECTING";
                    break;

                case ServerConnect.STATE_CONNECTED:
                    serverConnectionState.notifyWithCurrentMeta(ConnectionState.CONNECTED);
                    newStateText = "ConnectionState.CONNECTED";
                    break;

                case ServerConnect.STATE_DISCONNECTED:
                    serverConnectionState.notifyWithCurrentMeta(ConnectionState.DISCONNECTED);
                    newStateText = "ConnectionState.DISCONNECTED";
                    break;

                default:
                    serverConnectionState.notifyWithCurrentMeta(ConnectionState.FAILED);
                    newStateText = "ConnectionState.FAILED";
            }

            MyLog.logToFile(TAG, "serverdevicecallback new connstate: " + newStateText);

            if (mObdDevice != null)
                mObdDevice.sendServerConnected(newState == ServerConnect.STATE_CONNECTED);
		}
	};

    /**
     * Set when Bluetooth reaches state 3 and cleared on the next state 0. VoyoAPI.onRelease
     * therefore runs once per full connection, and a link that drops before reaching state 3 does
     * not trigger it.
     */
    private boolean mWasConnected = false;
	
    // When the OBDDevice's state changes, we may need to take some action.
    private OBDDeviceCallback mOBDCallback = new OBDDeviceCallback() {
		/**
		 * If the OBDDevice that is passed in is not THE CURRENT OBDDEVICE, then
		 * we are receiving a callback from a zombie device. Disregard.
		 */
		@Override
		public void onConnectionStateChange(OBDDevice device, int newState) {
			MyLog.d(TAG, "mOBDCallback.onConnectionStateChange(" + device + ", "
					+ newState + ")");
            if(device != mObdDevice) {
                MyLog.d(TAG, "Wrong device! onConnectionStateChange(" + device + ", " + newState
                        + ") != " + mObdDevice);
                return;
            }
            // Fetched before the switch because every branch copies the new Bluetooth state onto
            // this user's own notifier as well.
            VoyoUser user = VoyoAPI.getInstance().getUserAccountsManager().getVoyoUserAccount().getVoyoUser();

            getDrivingState();

            MyLog.i("VoyoDevice DRIVING", "user's curr driving state: " + user.getDrivingState().toString());


			// Raw states map as 1 to CONNECTING, 2 to IN_RANGE, 3 to CONNECTED and 0 to
			// DISCONNECTED. Any other value reports FAILED.
			switch (newState) {
			case 1:
                MyLog.w(TAG, "WTF onConnectionStateChange(" + device + ", STATE_CONNECTING)");
				bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.CONNECTING);
                user.bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.CONNECTING);
				break;
			case 2:
				bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.IN_RANGE);
                user.bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.IN_RANGE);
                // On state 2 the VIN the device already reports is published and vehicle info is
                // requested, before the link is fully up.
                VIN.notifyWithCurrentMeta(device.getVIN());

		        deviceManager.requestVehicleInfo(VoyoDevice.this, null);
				break;
			case 3:
                // On state 3 the device first learns the logged-in user and the server state. It
                // then receives queued door commands, an OBD_STATUS group request and every stored
                // local request, so subscriptions made while disconnected take effect now. Only
                // after that are listeners told CONNECTED.
                device.sendConnectedUser(deviceManager.getLoggedInUserId());

                // Send the current state of the server to the device.
                device.sendServerConnected(serverConnectionState.get() == ConnectionState.CONNECTED);
                
                mDoorControls.applyPendingCommands(device);
                device.requestParamGroup(VehicleParamGroupID.OBD_STATUS.getID());
                
                for(LocalParameterRequest localReq : getLocalParameterRequests())
                    device.sendLocalRequest(localReq.localId(), localReq.getMaxRate(), localReq.getPeriod());
                
				bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.CONNECTED);
                user.bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.CONNECTED);
                VIN.notifyWithCurrentMeta(device.getVIN());

		        deviceManager.requestVehicleInfo(VoyoDevice.this, null);
				// The server link is activated here and deactivated on state 0, so it is active
				// only while Bluetooth is fully connected.
				mServerConnection.activate();
                VoyoAPI.getInstance().clearState();
                mWasConnected = true;
                // For state 3 the RSSI report is queued rather than written at once.
                tryReadingRemoteRssi(device, newState, false);
				break;
			case 0:
                // RSSI is reported before mObdDevice is cleared. For state 0 isRssiCapableState is
                // false, so this writes a disconnected report with RSSI 0 straight away.
                tryReadingRemoteRssi(device, newState, true);
                // Clearing the reference makes later callbacks from this device fail the identity
                // check above, and makes every sender skip it until setObdDevice attaches a device
                // again.
                mObdDevice = null;
                bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.DISCONNECTED);
                MyLog.i("VoyoDevice CONNECTION", "going to set user to disconnected");
                user.bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.DISCONNECTED);
				mServerConnection.deactivate();
				// The door, diagnostic and immobilizer controls are each told the link is gone,
				// and the phone GPS thread is stopped.
				mDoorControls.onDeviceDisconnected();
                mDiagnosticControls.reportNoDeviceConnection();
                mImmobilizerControls.notifyNoConnection();
                if (mPhoneGPS_process != null){
                    mPhoneGPS_process.stopUpdates();
                    mPhoneGPS_process = null;
                }
                
                // If this device was fully connected before, VoyoAPI.onRelease()
                // cleans it up.
                if(mWasConnected) {
                    mWasConnected = false;
                    VoyoAPI.getInstance().onRelease();
                }
                break;
			default:
                MyLog.w(TAG, "Unrecognized onConnectionStateChange(" + device + ", " + newState + ")");
				bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.FAILED);
                user.bluetoothConnectionState.notifyWithCurrentMeta(ConnectionState.FAILED);
			}
		}

		@Override
		public void onDataDropped(OBDDevice device) {
			// Discards what the parser has buffered, so bytes after the drop are parsed on their
			// own.
			mObdParser.flush();
		}

		@Override
		public void onDataReceived(OBDDevice device, byte[] data) {
			// Raw bytes go to the parser, which calls back into mParseCallback with groups, local
			// parameters and packets.
			mObdParser.parse_bytes(data);
		}
    };
    
    // Data from the OBDDevice shuld be passed to the parser and then parsed out
    // according to the stored callbacks.
    private OBDParserCallback mParseCallback = new OBDParserCallback() {
		@Override
		public void onParamGroupReceived(OBDParser parser, VehicleParameterGroup pGroup) {
			// Groups from any parser other than this device's own are ignored. The same guard
			// opens the other two parser callbacks.
			if(parser != mObdParser) {
				MyLog.w(TAG, "onParamGroupReceived from incorrect parser!");
				return;
			}
			
			// A VIN parameter in any group updates the VIN notifier, whatever the group id. The
			// device fields below are read from the full group, while the controls further down
			// see it only after unsupported parameters are removed.
			for(VehicleParameter param : pGroup) {
                if(param.getID().equals(VehicleParamID.VIN)) {
                    MyLog.d(TAG, "Updating " + param);
                    VIN.notifyWithCurrentMeta(param.getValue().toString());
                }
            }
			
            // Only a crossing of the speed 1 threshold triggers a check. For example, 0.5 then 12
            // crosses it and updateDrivingState runs, while 12 then 30 does not. VoyoAPI is told
            // only when the derived DrivingState actually changes.
            if(pGroup.getID() == VehicleParamGroupID.VHS_RPM_ECON) {
                float speedPast = mSpeed;
                Float newSpeed = (Float)pGroup.getValue(VehicleParamID.VEHICLE_SPEED);
                mSpeed = newSpeed != null ? newSpeed : 0;
                if(mSpeed > 1 && speedPast <= 1 || mSpeed <= 1 && speedPast > 1)
                    if(updateDrivingState()){
                        VoyoAPI api = deviceManager.getVoyoApi();
                        api.updateDrivingState(VoyoDevice.this, getLastUser());
                    }
            } else if (pGroup.getID() == VehicleParamGroupID.KEY_TRANSMISSION) {
                // Any change in engine or key position triggers the same check. A group missing
                // either value stores null, which differs from any previous non-null value.
                VehicleParameter.EngineRunning engPast = mEngineRunning;
                VehicleParameter.KeyPosition keyPast = mKeyPosition;
                mEngineRunning = (VehicleParameter.EngineRunning)pGroup.getValue(VehicleParamID.ENGINE_RUNNING);
                mKeyPosition = (VehicleParameter.KeyPosition)pGroup.getValue(VehicleParamID.KEY_POSITION);
                if(mEngineRunning != engPast || mKeyPosition != keyPast)
					if(updateDrivingState()){
						VoyoAPI api = deviceManager.getVoyoApi();
                    	api.updateDrivingState(VoyoDevice.this, getLastUser());
					}
            } else if (pGroup.getID() == VehicleParamGroupID.OBD_STATUS) {
            	// Buffering and sleep state are stored with no further action.
            	mDataBuffering = (VehicleParameter.DataBuffering) pGroup.getValue(VehicleParamID.DATA_BUFFERING);
            	mSleepState = (VehicleParameter.SleepState) pGroup.getValue(VehicleParamID.SLEEP_STATE);
            }
			
			// Drop unsupported parameters from the group.
			pGroup.removeUnsupported();
			// Let the controls update from the group.
			mDoorControls.updateFromParameters(pGroup);
			mDiagnosticControls.updateFromParamGroup(pGroup);
            mImmobilizerControls.updateFromParameters(pGroup);
				
            // Pass the parameter group to the device's raw parameter group callback.
            if(PermissionCache.getInstance().hasPermission(ClientPermission.RAW_PARAMETER_GROUPS))
            	rawParamGroups.notifyWithCurrentMeta(pGroup);
		}

		@Override
		public void onLocalParameterReceived(OBDParser parser, VehicleParameter param) {
			if(parser != mObdParser) {
				MyLog.w(TAG, "onParamGroupReceived from incorrect parser!");
				return;
			}
			
			MyLog.v(TAG, "Local received: " + param);
            // Check that the client has permssion this parameter
			if(PermissionCache.getInstance().hasParam(param.getID())) {
				LocalParameterRequest localReq = mLocalRequests.get(param.getID());
				if(localReq != null)
					localReq.notifyCallbacks(param, VoyoDevice.this);
			}
		}

		@Override
		public void onPacketReceived(OBDParser parser, byte[] data) {
			if(parser != mObdParser) {
				MyLog.w(TAG, "onPacketReceived from incorrect parser!");
				return;
			}
			MyLog.v(TAG, mObdDevice + " rx packet: " + AESHelper.toHex(data));
			
			// Only packets longer than four bytes whose second byte is not -123 go to the server
			// writer. Shorter packets and that packet kind stay local.
			if(data.length > 4 && data[1] != -123)
				mServerConnection.giveToWriter(data);
		}
    };

	/**
	 * Declared after mParseCallback because field initializers run in textual order. Declaring it
	 * earlier would hand the parser a null callback.
	 */
	private final OBDParser mObdParser = new OBDParser(mParseCallback);

	int getAvatarImageId() {
		return mAvatarImageId;
	}

	/**
	 * Notifies this identifier's listeners with SUCCESS after storing the bitmap. imageReceived
	 * and changeAvatar also come through here.
	 */
	void setAvatar(Bitmap avatar) {
		MyLog.d(TAG, this + ": setAvatar " + avatar);
		mAvatar = avatar;
		
        notifyWithMeta(VoyoError.SUCCESS);
	}

	/**
	 * Passes the points to the location monitor, which recomputes its intersection.
	 */
	void setLocationPoints(ArrayList<Integer> locationPoints) {
		locationMonitor.updateIntersection(locationPoints);
	}

    byte[] getEncryptionKey() {
        return mEncryptionKey;
    }
    
    boolean hasEncryptionKey() {
    	return mEncryptionKey != null;
    }

	/**
	 * Accepts null to detach, or a device whose serial matches; a mismatched serial throws.
	 * Setting the same device again returns early, skipping the flush and the callback
	 * registration. Otherwise the parser is flushed so bytes from the old link are not mixed with
	 * the new. Setting null does not notify any connection listeners.
	 */
	synchronized void setObdDevice(OBDDevice dev) throws IllegalStateException {
        if(dev != null && dev.getSerial() != mSerialNumber) {
            throw new IllegalStateException("setOBDDevice called with the wrong OBDDevice!");
        } else if (dev == mObdDevice){
            return;
        }
    	mObdDevice = dev;
    	mObdParser.flush();

		if (dev != null){
        	dev.addDeviceCallback(mOBDCallback);
		}
	}

	/**
	 * Copies the given controls into the existing object, so references already handed out by
	 * getUserControls stay valid.
	 */
	void setUserControls(DeviceUserControls uc) {
		mUserControls.copyFrom(uc);
	}
	
	/**
	 * A new id gets a pair with no VoyoRecall. For a known id, the incoming recall takes the
	 * stored one's checked flag, or its inverse when flip is true, then replaces it in the same
	 * pair, keeping any VoyoRecall. For example, a stored recall checked true with flip true
	 * leaves the new one unchecked.
	 */
	void checkNhtsaRecall(NHTSARecall nhtsaRecall, boolean flip){
            MyLog.v(TAG, "nhtsa recall id is " + nhtsaRecall.getID());
            CheckedRecall oldNhtsaChecked = checkedRecalls.get(nhtsaRecall.getID());
            if (oldNhtsaChecked == null){
                    checkedRecalls.put(nhtsaRecall.getID(), new CheckedRecall(null, nhtsaRecall));
                    MyLog.v(TAG, "putting new recall pair with nhtsa recall " + nhtsaRecall.toString() + " and a null voyorecall");
            }
            else {
                    NHTSARecall oldNhtsaRecall = oldNhtsaChecked.getNhtsaRecall();
                    if(oldNhtsaRecall != null && !flip){
                            nhtsaRecall.setChecked(oldNhtsaRecall.isChecked());
                            MyLog.v(TAG, "reusing oldNHTSA checked value");
                    }
                    else if (oldNhtsaRecall != null) {
                            nhtsaRecall.setChecked(!oldNhtsaRecall.isChecked());
                            MyLog.v(TAG, "flipping oldNHTSA checked value");
                    }
                    else MyLog.v(TAG, "old nhtsa not found");

                    oldNhtsaChecked.setNhtsaRecall(nhtsaRecall);
                    MyLog.v(TAG, "nhtsa to be set is " + nhtsaRecall.toString());
                    checkedRecalls.put(nhtsaRecall.getID(), oldNhtsaChecked);
            }
    }
	
    void setVehicleInfo(VehicleInfo vi) {
		mVehicleInfo.copyFrom(vi);
	}

	void setVoyoRecall(VoyoRecall vr){
		// Keyed by description, and always stores a fresh pair with no NHTSARecall, so an existing
		// entry under that key loses its NHTSA half.
		checkedRecalls.put(vr.getDescription(), new CheckedRecall(vr, null));
	}

	boolean isRecallChecked(String recallId){
		// True only when the entry holds a VoyoRecall that is acknowledged. Entries with only an
		// NHTSA recall count as unchecked.
		CheckedRecall checkedRecall = checkedRecalls.get(recallId);
		return checkedRecall != null && checkedRecall.getVoyoRecall() != null && checkedRecall.getVoyoRecall().isAcknowledged();
	}

	/**
	 * Forwards new settings to the door, immobilizer, start-stop and tracking controls. mIdentity
	 * itself is not replaced here.
	 */
	void setIdentity(VoyoDeviceSettings identity) {
   		mDoorControls.onSettingsChanged(identity);
    	mImmobilizerControls.onSettingsChanged(identity);
    	mStartStopControls.onSettingsChanged(identity);
    	mTrackingControls.onSettingsChanged(identity);
	}

	void setEnabled(boolean isEnabled){mEnabled = isEnabled;}

	/**
	 * Overwrites the stored fields and the trip id without comparing trips, unlike updateLastUser,
	 * then moves the location to the newest trip that has a point. The avatar is fetched again
	 * only when its id changed; the fetch's return value is kept until imageReceived replaces it.
	 * Listeners are notified last.
	 */
	void updateFromDatabase(byte[] encKey, String devName, int avatarId, String regKey,
                            String deviceHardware, String deviceFirmware,
                            int tripUserId, int lastTripId) {
		MyLog.v(TAG, "entering update() from VoyoDatabase#getVoyoDevices()");

        mEncryptionKey = encKey;
        mName = devName;
        mDeviceRegistrationKey = regKey;
        mDeviceHardware = deviceHardware;
        mDeviceFirmware = deviceFirmware;
		
		MyLog.v(TAG, "old lasttripid: " + mLastTripId);
		MyLog.logToFile(TAG, "old lasttripid: " + mLastTripId);
		
        mLastTripId = lastTripId;

		MyLog.v(TAG, "new lasttripid: " + mLastTripId);
		MyLog.logToFile(TAG, "new lasttripid: " + mLastTripId);

		updateLocationFromTrip(false);
        lastUser = VoyoUser.getOrCreate(tripUserId);

		if (mAvatarImageId != avatarId) {
			MyLog.v("avatar", this + ": new avatar image id - old: "
					+ mAvatarImageId + ", new: " + avatarId);
			mAvatarImageId = avatarId;
			mAvatar = HttpImageHelper.fetchImageAsync(avatarId, this);
		}
		notifyWithMeta(VoyoError.SUCCESS);
	}

	@Override
	public int compareTo(VoyoDevice otherDev) {
		String compareReturn = "";
		if(getConnectionState() != otherDev.getConnectionState()) {
			if(getConnectionState() == ConnectionState.CONNECTED) {
				compareReturn = "iDev " + this.toString() + " is connected whereas otherDev " + otherDev.toString() + " is not connected -- return -1";
				MyLog.v(TAG, compareReturn);
				return -1;
			} else if(otherDev.getConnectionState() == ConnectionState.CONNECTED) {
				compareReturn = "iDev " + this.toString() + " is disconnected whereas otherDev " + otherDev.toString() + " is connected -- return 1";
				MyLog.v(TAG, compareReturn);
				return 1;
			}
		}
		
		if(getDrivingState() != otherDev.getDrivingState()) {
			boolean isDriving = (getDrivingState() == DrivingState.DRIVING);
			compareReturn = "iDev " + this.toString() + " isDriving is " + isDriving + " whereas otherDev " + otherDev.toString() + " isDriving is " + !isDriving + " -- return " + (isDriving?"-1":"1");
			MyLog.v(TAG, compareReturn);
			return getDrivingState() == DrivingState.DRIVING ? -1 : 1;
		} 
		
		if(getDrivingState() == DrivingState.DRIVING){
			compareReturn = "DRIVING: iDev " + this.toString() + " lasttripid " + this.getLastTripId() + " whereas otherDev " + otherDev.toString() + " lasttripid " + otherDev.getLastTripId() + " -- return " + (int)(this.getLastTripId() - otherDev.getLastTripId());
			MyLog.v(TAG, compareReturn);
			return (int)(getLastTripId() - otherDev.getLastTripId());
		}
		else {
			compareReturn = "PARKED: iDev " + this.toString() + " lasttripid " + this.getLastTripId() + " whereas otherDev " + otherDev.toString() + " lasttripid " + otherDev.getLastTripId() + " -- return " + (int)(otherDev.getLastTripId() - this.getLastTripId());
			MyLog.v(TAG, compareReturn);
			return (int)(otherDev.getLastTripId() - this.getLastTripId());
		}
	}

    @Override
    public boolean equals(Object what) {
        if(what instanceof VoyoDevice && ((VoyoDevice) what).mSerialNumber == mSerialNumber)
            return true;
        else if(what instanceof Integer && (Integer)what == mSerialNumber)
            return true;
        else
            return false;
    }

    @Override
    public Bitmap getAvatar() {
    	return mAvatar;
    }
    
    @Override
    public ConnectionState getConnectionState() {
    	return bluetoothConnectionState.get();
    }
    
    @Override
    public VoyoNotifier<ConnectionState, BasicIdentifier> getConnectionStateNotifier() {
    	return bluetoothConnectionState;
    }
    
    @Override
    public LocationMonitor getLocationMonitor() {
    	return locationMonitor;
    }
	
    @Override
    public DrivingAggregate getDailyAggregate() {
    	// Local time is approximated by adding the zone's offset in effect at this instant, which
    	// includes DST savings only while DST applies, then divided by 1000 to give
    	// seconds.
    	long now = new Date().getTime();
    	TimeZone timeZone = TimeZone.getDefault();
    	long localNow = now + timeZone.getOffset(now);
    	return VoyoAPI.getInstance().getDrivingRecordManager().getAggregateForDateRange(this, localNow / 1000L, AggregateType.DAILY);
    }

    public VehicleParameter.DataBuffering getDataBuffering() {
    	return mDataBuffering;
    }

    public String getDeviceFirmware() {
        return mDeviceFirmware;
    }
    
    public String getDeviceHardware() {
    	return mDeviceHardware;
    }

    public String getDeviceRegistrationKey() {
        return mDeviceRegistrationKey;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public int getDeviceSerialNumber() {
        return mSerialNumber;
    }

    public DeviceDiagnosticControls getDiagnosticControls() {
        return mDiagnosticControls;
    }

	public DeviceDoorControls getDoorControls() {
		return mDoorControls;
	}

    @Override
    public DrivingState getDrivingState() {
        return deviceDrivingState.get();
    }

    @Override
    public VoyoNotifier<DrivingState, BasicIdentifier> getDrivingStateNotifier() {
        return deviceDrivingState;
    }

	/**
	 * Stores the request and queues historicalScanNotifier, which answers when the queued job
	 * runs. Only a failure while queuing answers at once, with a null scan and UNKNOWN_ERROR.
	 */
	public void getHistoricalScan(long date, VoyoCallback<VoyoScanPro, VoyoError> callback) {
		try {
			historicalScanDate = date;
			historicalScanCallback = callback;
			
			VoyoDatabase.getInstance().enqueue(historicalScanNotifier);
			
			MyLog.v(TAG, "loading historical scan with date " + date + " for " + toString());

		} catch (Exception e) {
			MyLog.e(TAG, "error in getHistoricalScan: " + e.toString());
			callback.onNotify(null, VoyoError.UNKNOWN_ERROR);
		}
	}
	
	 @Override
	 public int getId(){
		 return getDeviceSerialNumber();
	 }

	public DeviceImmobilizerControls getImmobilizerControls() {
		return mImmobilizerControls;
	}

    @Override
    public BasicIdentifier getLastPairing() {
        return getLastUser();
    }

    /**
     * May be null until a trip or database update sets it; getLastUserId maps that case to 0.
     */
    public VoyoUser getLastUser() {
        return lastUser;
    }
    
    /** Returns a List representation of the requests at the time of method
     * invocation.                                                          **/
    public List<LocalParameterRequest> getLocalParameterRequests(){
		synchronized(mLocalRequests) {
			return new ArrayList<LocalParameterRequest>(mLocalRequests.values());
		}
    }

	public String getMakeModelYear(){
		if (mMakeModelYear == null)
			return "";

		return mMakeModelYear;
	}
	
    /**
     * Collects the NHTSA half of each entry and skips entries that hold only a VoyoRecall. The
     * order follows HashMap iteration and is unspecified.
     */
    public ArrayList<NHTSARecall> getNHTSAs(){
		ArrayList<NHTSARecall> newList = new ArrayList<NHTSARecall>(checkedRecalls.size());

		for (String checkedRecallsKey : checkedRecalls.keySet()) {
			CheckedRecall checkedRecall = checkedRecalls.get(checkedRecallsKey);
			if (checkedRecall != null) {
				NHTSARecall nhtsaRecall = checkedRecall.getNhtsaRecall();
				if (nhtsaRecall != null) newList.add(nhtsaRecall);
			}
		}
		return newList;
	}

    @Override
    public String getName() {
        return mName;
    }
	
    /**
     * Returns the permission of the active user for this device.
     */
    public Permission getPermission() {
    	return mUserControls.getPermission(VoyoAPI.getInstance().getActiveUserId());
    }

    public DeviceRecallControls getRecallControls() {
        return mRecallControls;
    }
    
	/**
	 * Returns the live list rather than a copy.
	 */
	public ArrayList<RelayInformation> getRelayInfo(){return mRelayInfo;}
	
	/**
	 * Returns a copy, so callers cannot change the stored order.
	 */
	public ArrayList<Long> getScanDates(){ return new ArrayList<Long>(scanDates); }
	
	/**
	 * Queues scanDateLoader. Its results land in scanDates and voyoScanPro later, and a failure to
	 * queue is only logged.
	 */
	public void getScanRecords() {
		try {
			VoyoDatabase.getInstance().enqueue(scanDateLoader);
			
			MyLog.v(TAG, "storing scan records for " + toString());
		} catch (Exception e) {
			MyLog.e(TAG, "error in geScanReoords: " + e.toString());
		}
	}
	
    public VehicleParameter.SleepState getSleepState() {
    	return mSleepState;
    }
	
    public DeviceStartStopControls getStartStopControls() {
    	return mStartStopControls;
    }
	
    /**
     * While connected, the first match wins: speed above 1 is MOVING, then engine RUNNING, then
     * engine KILLED as ENGINE_OFF, then key ON or START as KEY_ON, otherwise OFF. While not
     * connected, an unfinished last trip reads as ENGINE_RUNNING and a finished one as OFF. For
     * example, connected at speed 0 with the engine OFF and the key ON gives KEY_ON.
     */
    public VehicleState getState() {
    	boolean isConnected = getConnectionState() == ConnectionState.CONNECTED;
    	VehicleState newState = VehicleState.OFF;
    	
    	if(isConnected) {
			if(mSpeed > 1) newState = VehicleState.MOVING;
			else if(mEngineRunning == VehicleParameter.EngineRunning.RUNNING) newState = VehicleState.ENGINE_RUNNING;
			else if(mEngineRunning == VehicleParameter.EngineRunning.KILLED) newState = VehicleState.ENGINE_OFF;
			else if(mKeyPosition == VehicleParameter.KeyPosition.ON || mKeyPosition == VehicleParameter.KeyPosition.START) newState = VehicleState.KEY_ON;
		} else {
			if(!mTripCompleted) newState = VehicleState.ENGINE_RUNNING;
			else newState = VehicleState.OFF;
		}
    	
    	return newState;
    }
    
    public DeviceSupportControls getSupportControls() {
    	return mSupportControls;
    }

	public DeviceTrackingControls getTrackingControls() {
		return mTrackingControls;
	}

    @Override
    public IdentifierType getType() {
        return IdentifierType.DEVICE;
    }
	
    public DeviceUserControls getUserControls() {
    	return mUserControls;
    }

    public VehicleInfo getVehicleInfo() {
		return mVehicleInfo;
	}

    public VoyoScanPro getVoyoScanPro(){ return voyoScanPro; }

	boolean isEnabled(){ return mEnabled; }

	long getLastTripId(){ return mLastTripId; }

    /**
     * Drops an image whose id no longer matches mAvatarImageId, so a late reply for an older
     * avatar cannot overwrite a newer one.
     */
    @Override
    public void imageReceived(int imageID, Bitmap avatar) {
    	MyLog.d(TAG, getName() + ": imageReceived");
        if(imageID != mAvatarImageId) {
            MyLog.w(TAG, "Incorrect avatar imageID: " + imageID + " != " + mAvatarImageId);
            return;
        }
        
        setAvatar(avatar);
    }

	/**
	 * Returns 0 when no last user is known.
	 */
	int getLastUserId(){
		VoyoUser lastUser = getLastUser();
		return lastUser!=null? lastUser.getId():0;
    }

	/** Private helper methods **/
	private VoyoDevice(final int newSerial) {
		// Field initializers, including the notifiers that read deviceManager and mObdParser, run
		// after super() and before the statements below.
		super();
        // The server connection gets this device's callback and a name built from the serial; for
        // example, serial 1234 gives "Device_1234".
        mServerConnection = new ServerConnect(null, mServerCallback, "Device_" + newSerial);
		mSerialNumber = newSerial;

		mRelayInfo = new ArrayList<RelayInformation>();		

        mDoorControls = new DeviceDoorControls(this);

        mIdentity = new VoyoDeviceSettings(newSerial);

		// Chains this device's own notifications into the manager's all-devices notifier.
		addParentNotifier(deviceManager.allVoyoDevices);
		
        mInDatabase = deviceManager.getDatabase().isRawDataOnly(newSerial);
	}
    
	/**
	 * Serializes one setting from mIdentity and routes it. Settings are stored locally only when
	 * routing reports SUCCESS, so a failed push leaves the database as it was.
	 */
	VoyoError pushSetting(DeviceSetting setting) {
    	MyLog.d(TAG, this + " setting changed: " + setting);
        ServerMessage identityMessage = mIdentity.toServerMessage(setting);
        VoyoError routeMessageError = VoyoAPI.getInstance().routeMessage(identityMessage);
        if (routeMessageError == VoyoError.SUCCESS)
        	VoyoDatabase.getInstance().storeDeviceSettings(mIdentity);

        return routeMessageError;
    }

	/**
	 * Builds a string message for the setting id and stores the whole device only on SUCCESS. The
	 * matching in-memory field is not changed here; setName sets it beforehand and restores it on
	 * failure.
	 */
	VoyoError pushSettingValue(DeviceSetting setting, String value) {
    	MyLog.d(TAG, this + " info to change: " + setting + " = " + value);
		MyLog.logToFile(TAG, this + " info to change: " + setting + " = " + value);
    	ServerMessage identityMessage = mIdentity.buildStringMessage(setting.getID(), value);
        VoyoError retval = VoyoAPI.getInstance().routeMessage(identityMessage);
        
        if(retval == VoyoError.SUCCESS) {
        	MyLog.d(TAG, this + " info changed: " + setting + " = " + value);
			MyLog.logToFile(TAG, this + " info changed: " + setting + " = " + value);
        	VoyoDatabase.getInstance().storeVoyoDevice(this);
        }
        
        return retval;
	}

	/**
	 * Unlike updateLastUser, this overwrites the trip id even when it is older, and leaves
	 * mTripCompleted and the driving state alone. The location refresh is flagged as an update.
	 */
	void updateTripAndUser(int tripUserId, int lastTripId){
		MyLog.v(TAG, "SPECIALUPDATE oldtripid is " + mLastTripId);
		mLastTripId = lastTripId;
		MyLog.v(TAG, "SPECIALUPDATE newtripid is " + mLastTripId);
		updateLocationFromTrip(true);
		MyLog.v(TAG, "SPECIALUPDATE trip's old user is " + (getLastUser() != null? getLastUser().toString() : "null"));
		lastUser = VoyoUser.getOrCreate(tripUserId);
		MyLog.v(TAG, "SPECIALUPDATE trip's new user is " + (getLastUser() != null? getLastUser().toString() : "null"));
        notifyWithMeta(VoyoError.SUCCESS);
	}

	/**
	 * Updates the last trip, its completion state and its user if the trip
	 * is newer than the current one, and refreshes the driving state.
	 * @param tripId
	 * @param tripCompleted
	 * @param tripUser
	 */
	void updateLastUser(long tripId, boolean tripCompleted, VoyoUser tripUser) {
		// There are four cases. A newer trip replaces the id, completion and user, and persists
		// the user. The same open trip turning complete only records that. The same trip still
		// open just rechecks the driving state. An older trip, or the same trip already complete,
		// is skipped. For example, with trip 7 open, (7, true) marks it complete and (6, false) is
		// skipped. None of these forwards a driving-state change to VoyoAPI.
		if(tripId > mLastTripId) {
			mLastTripId = tripId;
			mTripCompleted = tripCompleted;
			lastUser = tripUser;
            VoyoDatabase.getInstance().enqueue(tripUserUpdater);
            updateDrivingState();

			MyLog.v(TAG, this + " updateDeviceLastUser (new trip): " + mLastTripId + " completed: " + mTripCompleted + " user: " + tripUser + ")");
			MyLog.logToFile(TAG, this + " updateDeviceLastUser (new trip): " + mLastTripId + " completed: " + mTripCompleted + " user: " + tripUser + ")");
		} else if (tripId == mLastTripId && !mTripCompleted && tripCompleted) {
			mTripCompleted = tripCompleted;
            updateDrivingState();

			MyLog.v(TAG, this + " updateDeviceLastUser (completed): " + mLastTripId + " completed: " + mTripCompleted + " user: " + tripUser + ")");
			MyLog.logToFile(TAG, this + " updateDeviceLastUser (completed): " + mLastTripId + " completed: " + mTripCompleted + " user: " + tripUser + ")");
		} else if (tripId == mLastTripId && !mTripCompleted) {
            updateDrivingState();

			MyLog.v(TAG, this + " updateDeviceLastUser (active trip): " + mLastTripId + " completed: " + mTripCompleted + " user: " + tripUser + ")");
			MyLog.logToFile(TAG, this + " updateDeviceLastUser (active trip): " + mLastTripId + " completed: " + mTripCompleted + " user: " + tripUser + ")");
		} else {
			MyLog.v(TAG, this + " updateDeviceLastUser (SKIPPED): " + mLastTripId + " completed: " + mTripCompleted + " user: " + tripUser + ")");
		}
	}

	private void updateLocationFromTrip(boolean isUpdate){
		// Get the last trip.
		TripInformation lastTrip = getTripInformation(mLastTripId);

		MyLog.v(TAG, "getlasttrip is " + (lastTrip != null? "not null" : "null"));
		MyLog.logToFile(TAG, "getlasttrip is " + (lastTrip == null? "null" : "not null"));

		// Starts at mLastTripId and steps back through getPreviousTripId while a trip exists but
		// has no last point. It stops at a trip with a point or when no trip is found. For
		// example, trip 9 without a point and trip 8 with one moves the monitor to trip 8's point.
		// When no trip is found, the location is left as it was.
		long tryLastTripId = mLastTripId;

		// Walk back through previous trips until one has a last point.
		while(lastTrip != null && lastTrip.getLastPoint() == null) {
			MyLog.v(TAG, "dev " + toString() + ": lasttrippoint for trip " + tryLastTripId + " is null -- getting previous trip last point from db");
			tryLastTripId = deviceManager.getPreviousTripId(getId(), tryLastTripId);
			lastTrip = getTripInformation(tryLastTripId);
		}
				
		if (lastTrip != null) {
			MyLog.v(TAG, "trip " + tryLastTripId + "'s last point is " + ((lastTrip.getLastPoint() != null) ? lastTrip.getLastPoint() :  "null"));
			MyLog.logToFile(TAG, "trip " + tryLastTripId + "'s last point is " + ((lastTrip.getLastPoint() == null) ? "null" : lastTrip.getLastPoint()));
			locationMonitor.updateCoordinate(lastTrip.getLastPoint(), isUpdate);
		} else {
			MyLog.v(TAG, "failed to set coordinate for dev " + toString() + " since trip is null");
		}
	}

	/**
	 * Loads the trip information for the specified trip id from the database.
	 */
	TripInformation getTripInformation(long tripID) {
		return VoyoDatabase.getInstance().getTripInformation(tripID);
	}

	void setMakeModelYear(final String MMY){
		mMakeModelYear = MMY;
	}
	
	OBDDevice getObdDevice(){
		return mObdDevice;
	}

	VoyoDatabase getDatabase(){ return deviceManager.getDatabase(); }

	boolean isInDatabase(){return mInDatabase;}

	/**
	 * Packs the serial into four values ahead of the escape pair that addEscapeValue appends.
	 */
	static ServerMessage createSerialRequest(final int serialRequest) {
		ServerMessage requestMessage = new ServerMessage();
		requestMessage.appendMultiple(requestMessage.longToFourIntegers(serialRequest));
		requestMessage.addEscapeValue(144, 49);
		return requestMessage;
	}

	/**
	 * Returns the registered device for a serial, or creates and registers one, so each serial
	 * maps to a single instance.
	 */
	static synchronized VoyoDevice getOrCreate(int serial){
		VoyoDevice dev = devicesBySerial.get(serial);
		if(dev == null) {
			dev = new VoyoDevice(serial);
			devicesBySerial.put(serial, dev);
		}
		return dev;
	}

	/**
	 * Linear scan that returns the first device whose last trip id matches, or null.
	 */
	static synchronized VoyoDevice getDeviceOnTrip(long tripId){
		if (devicesBySerial == null) return null;
		MyLog.v(TAG, "getDeviceOnTrip list size: " + devicesBySerial.size());

		for (int i = 0; i < devicesBySerial.size(); i++) {
			VoyoDevice dev = devicesBySerial.valueAt(i);
			MyLog.v(TAG, "getDeviceOnTrip device " + i + ": " + dev.toString());
			if (dev.getLastTripId() == tripId) {
				MyLog.v(TAG, "found device!");
				return dev;
			}
			else {
				MyLog.v(TAG, "dev's last trip id: " + dev.getLastTripId());
			}
		}

		return null;
	}
	
	/**
	 * vin must be non-null because equals is called on it. Devices still showing the placeholder
	 * match only that exact string.
	 */
	static synchronized VoyoDevice getDeviceByVin(String vin){

        for(int i = 0; i < devicesBySerial.size(); i++){
        	VoyoDevice dev = devicesBySerial.valueAt(i);
        	if (vin.equals(dev.VIN.get())) return dev;
        }
        return null;
	}
    
    /**
     * Reads the serial from values 1 to 4, finds or registers the device, then parses the whole
     * message into it. parseDeviceInfo reads the serial again and throws if it differs.
     */
    static synchronized VoyoDevice fromMessage(List<Integer> deviceMessage) {
        int deviceSerial = ParseHelper.multInt(1,4,deviceMessage);
        VoyoDevice dev = devicesBySerial.get(deviceSerial);

        if(dev == null){
        	dev = new VoyoDevice(deviceSerial);
        	devicesBySerial.put(deviceSerial, dev);
        }

        dev.parseDeviceInfo(deviceMessage);
        return dev;
    }

    /** Reads the device info message: serial, key, users, name, firmware,
     * registration key and hardware. The first value is the offset of the name. **/
    private void parseDeviceInfo(List<Integer> deviceMessage) throws InvalidParameterException {
        // The fixed part has value 0 as the name offset, 1 to 4 as the serial, 5 to 20 as the
        // 16-value key, 21 as the user count, 22 as the name length, 23 to 26 as the avatar id and
        // 27 as the firmware length. Then, from the name offset, come the name, five values per
        // user, the firmware, an 8-value registration key and a length-prefixed hardware string.
        // For example, offset 28, name length 4 and two users put the firmware at 28+4+10=42.
        int nameOffset = deviceMessage.get(0).intValue();
        int deviceSerial = ParseHelper.multInt(1, 4, deviceMessage);
        if(deviceSerial != mSerialNumber)
            throw new InvalidParameterException("parseDeviceInfoMessage for wrong device! " + deviceSerial + " != " + mSerialNumber);

        mDeviceSerial = String.valueOf(mSerialNumber);
        mEncryptionKey = ParseHelper.multByte(5, 16, deviceMessage);
        int userCount = deviceMessage.get(21).intValue();
        int nameLength = deviceMessage.get(22).intValue();
        int avatarId = ParseHelper.multInt(23, 4, deviceMessage);
        // Unlike updateFromDatabase, the fetch's return value is not stored here. The avatar
        // changes once imageReceived arrives.
        if(mAvatarImageId != avatarId) {
            mAvatarImageId = avatarId;
            HttpImageHelper.fetchImageAsync(avatarId, this);
        }
        int firmwareLength = deviceMessage.get(27).intValue();
        mName = ParseHelper.multChar(nameOffset, nameLength, deviceMessage);
        int index = nameOffset + nameLength;

        // Each user entry is one permission value followed by a four value user id.
        DeviceUserControls userControls = new DeviceUserControls();
        for(int i = 0; i < userCount; i++) {
            Permission permission = Permission.fromInt(deviceMessage.get(index).intValue());
            userControls.addUserWithPermission(VoyoUser.getOrCreate(ParseHelper.multInt(index + 1, 4, deviceMessage)), permission);
            index += 5;
        }
        // Users are collected in a fresh controls object and copied in at once, replacing the
        // previous list as a whole.
        mUserControls.copyFrom(userControls);

        mDeviceFirmware = ParseHelper.multChar(index, firmwareLength, deviceMessage);
        index += firmwareLength;
        mDeviceRegistrationKey = ParseHelper.multChar(index, 8, deviceMessage);
        index += 8;
        // The value at index gives the hardware string's length, and its characters start one
        // position after it.
        mDeviceHardware = ParseHelper.multChar(index + 1, deviceMessage.get(index).intValue(), deviceMessage);

        // The key reaches an attached OBDDevice only after every field has parsed, so a message
        // that throws partway never reaches the device.
        OBDDevice obdDevice = mObdDevice;
        if(obdDevice != null)
            obdDevice.setEncryptionKey(mEncryptionKey);

        notifyWithMeta(VoyoError.SUCCESS);
    }

	/**
	 * Runs when an RSSI read finishes. It reports connected with the read value, queued rather
	 * than written at once.
	 */
	private final VoyoCallback<OBDDevice, Integer> tryRssiCallback = new VoyoCallback<OBDDevice, Integer>() {
        @Override
        public void onNotify(OBDDevice o, Integer newRssi) {
            sendRssi(o, newRssi);
        }

        public void sendRssi(final OBDDevice device, int currentRssi) {
            VoyoDevice.this.sendServerMessage(true, currentRssi, false);
        }
	};

    /**
     * States 1, 2 and 3 allow an RSSI read; 0 and any other value do not.
     */
    private boolean isRssiCapableState(int newStateValue) {
        return(newStateValue == 1 || newStateValue == 2
                || newStateValue == 3);
    }

    /**
     * Immediate messages go straight to the writer, and the rest are queued through
     * giveToWriterEventually. Nothing is sent while there is no server connection object.
     */
    public void sendServerMessage(boolean isConnected, int currentRssi, boolean isImmediate) {
        if (mServerConnection != null){
            ServerMessage connectedMessage = createServerMessage(isConnected, currentRssi);
            if(isImmediate)
                mServerConnection.giveToWriter(connectedMessage);
            else mServerConnection.giveToWriterEventually(connectedMessage);
        }
    }

    /**
     * If the device cannot start a read, a connected report with RSSI 0 goes out instead, so the
     * server still learns the state. Outside the RSSI-capable states a disconnected report is
     * sent. For example, state 3 with readRssi returning false sends a queued report of connected
     * with RSSI 0.
     */
    public void tryReadingRemoteRssi(final OBDDevice device, int newState, boolean isImmediate) {
        if (isRssiCapableState(newState)) {
            boolean remoteRssiWorking = device.readRssi(tryRssiCallback);
            if (!remoteRssiWorking)
                sendServerMessage(true, 0, isImmediate);
        } else {
            sendServerMessage(false, 0, isImmediate);
        }
    }

	/**
	 * The payload is one connected flag value, the active user id and the device serial as four
	 * values each, then the RSSI value, closed by an escape pair.
	 */
	private ServerMessage createServerMessage(boolean isConnected, int currentRssi) {
		MyLog.logToFile(TAG, "Entering createServerMessage with flag " + isConnected + " and rssi " + currentRssi);
        ServerMessage deviceStateMessage = new ServerMessage();
		deviceStateMessage.appendMessageArray(isConnected? 1 : 0);
		deviceStateMessage.appendMultiple(deviceStateMessage.longToFourIntegers(VoyoAPI.getInstance().getActiveUserId()));
		deviceStateMessage.appendMultiple(deviceStateMessage.longToFourIntegers(getId()));
		deviceStateMessage.appendMessageArray(currentRssi);
		deviceStateMessage.addEscapeValue(144, 51);
        MyLog.logToFile(TAG, "servermessage bytes: " + deviceStateMessage.toString());
		return deviceStateMessage;
	}

	/**
	 * Inserts at index zero so the list stays newest first, matching scanDateLoader's use of index
	 * zero.
	 */
	public void addDate(long date) {
		MyLog.v(TAG, "adding date " + date + " for " + toString());
		scanDates.add(0, date);
	}
	
	public void setVoyoScanPro(VoyoScanPro scanPro){
		voyoScanPro = scanPro;
	}
	
	/**
	 * Returns a snapshot, so callers can iterate while devices are added.
	 */
	static synchronized List<VoyoDevice> getAllDevices(){
		ArrayList<VoyoDevice> list = new ArrayList<VoyoDevice>(devicesBySerial.size());
		for (int i = 0; i < devicesBySerial.size(); i++) {
			list.add(devicesBySerial.valueAt(i));
		}
        return list;
	}
	
    /**
     * Sets the name of the device. The device must have the ADMIN permission
     * for the controller.
     * 
     * @param name
     * @param callback
     */
    public void setName(final String name, final VoyoErrorCallback callback) {
    	// Requires ADMIN for the active user; otherwise NOT_AUTHORIZED is reported and nothing
    	// changes. The name is set before the push because pushSettingValue stores the whole
    	// device, and it is restored if routing fails. The callback receives the routing result in
    	// both cases.
    	if(getPermission() != Permission.ADMIN) {
			MyLog.w(TAG, "setName: Do not have ADMIN permission for this device");
    		callback.onNotify(VoyoError.NOT_AUTHORIZED);
    	} else {
			String oldName = mName;
        	mName = name;
        	
        	VoyoError retval = pushSettingValue(DeviceSetting.DEVICE_NAME, name);
        	
        	if(retval != VoyoError.SUCCESS) {
        		mName = oldName;
        	}
        	callback.onNotify(retval);
    	}
    }
	
	/**
	 * Returns null for an unknown serial and never creates a device.
	 */
	static synchronized VoyoDevice findBySerial(int deviceSerial){
		VoyoDevice dev = null;
		dev = devicesBySerial.get(deviceSerial);
		return dev;
	}

    static synchronized void refreshForUser(int userID) {
        // Iterate through each of the devices and determine if the userID has
        // permission for this device. If so, load its data.
        for(int i = 0; i < devicesBySerial.size(); i++) {
        	VoyoDevice dev = devicesBySerial.valueAt(i);
            Permission perm = dev.getUserControls().getPermission(userID);
            // Any permission other than USER or ADMIN skips the device.
            if(perm == Permission.USER || perm == Permission.ADMIN) {
                // Obtain all necessary data to present the UI
                dev.getScanRecords();
                dev.getSupportControls().requestSupportInfo();
            }
        }
    }

    /**
     * Sets every device to parked and clears its scan.
     */
    static synchronized void resetAll() {
        for(int i = 0; i < devicesBySerial.size(); i++) {
        	// Only the driving notifier and the scan are reset. Trips, users and VoyoAPI are left
        	// alone.
        	VoyoDevice dev = devicesBySerial.get(devicesBySerial.keyAt(i), null);
        	if (dev != null){
				dev.deviceDrivingState.notifyWithCurrentMeta(DrivingState.PARKED);
				dev.setVoyoScanPro(null);
			}
        }

    }
	
	/**
	 * Maps every VehicleState except OFF to DRIVING, so KEY_ON and ENGINE_OFF also count as
	 * driving. Listeners are notified in every case, and the return value says whether the state
	 * changed. For example, connected at speed 0 with the engine KILLED gives ENGINE_OFF and
	 * therefore DRIVING.
	 */
	private boolean updateDrivingState(){
		DrivingState oldUserDrivingState = getDrivingState();
		MyLog.logToFile(TAG, "old user drivingState: " + oldUserDrivingState);
		DrivingState newUserDrivingState = getState()!=VehicleState.OFF?DrivingState.DRIVING:DrivingState.PARKED;
		MyLog.i(TAG, "new user drivingState: " + newUserDrivingState);
		MyLog.logToFile(TAG, "new user drivingState: " + newUserDrivingState);
		deviceDrivingState.notifyWithCurrentMeta(newUserDrivingState);
		return oldUserDrivingState != newUserDrivingState;
	}

    public boolean changeAvatar(Bitmap newAvatar, VoyoErrorCallback callback) {
        // The bitmap is stored locally only if sendRequestOrFail returns true. The callback is
        // passed into that call, which answers it.
        MyLog.d(TAG, "changeAvatar " + toString());
        ServerMessage changeAvatarRequest = HttpImageHelper.buildIdentifierMessage(this);
        // Wait for server response. Given timeout of 5 seconds.
        if (VoyoAPI.getInstance().sendRequestOrFail(changeAvatarRequest, callback, 5000L)) {
        	setAvatar(newAvatar);
        	return true;
        }
        return false;
    }

    /** Removes the encryption key from the device. This disconnects the device
     * if it is in a fully connected state.                                  **/
    void removeEncryptionKey() {
    	MyLog.d(TAG, "removeEncryptionKey()");

        boolean hadKey = hasEncryptionKey();
        mEncryptionKey = null;
        OBDDevice obdDevice = mObdDevice;
        
        // Disconnects only when a key was present and the link is authenticated. With no prior key
        // or a lower state, only the local key is dropped and the OBDDevice is left untouched.
        if(hadKey && obdDevice != null && obdDevice.getConnectionState() == OBDDevice.STATE_AUTHENTICATED) {
            obdDevice.disconnect(true);
        	obdDevice.setEncryptionKey(null);
        }
    }

    /**
     * Defines parameters for a request to be sent to the device every
     * maxRate milliseconds. These parameters only apply to connected
     * devices.
     *
     * @param paramID - VehicleParameterID to request
     * @param maxRate - milliseconds, at most 65534.
     * @param period - milliseconds, not smaller than maxRate.
     * @param callback - Parameter callback
     *
     * @throws IllegalArgumentException - Client ID does not have permission to
     * use local parameters. Client does not have permission to read
     * the specified parameter.
     **/
    public void addLocalParameterRequest(VehicleParamID paramID, int maxRate,
                                         int period, VoyoCallback<VehicleParameter, VoyoDevice> callback)
            throws IllegalArgumentException {
        // Checks run in order, so a client without LOCAL_PARAMETERS gets that error even for a
        // null id. For example, maxRate 1000 with period 500 is rejected, while 1000 with 5000
        // passes. Repeating a request for the same id updates its rates and adds the callback, and
        // only then may the callback be null. The request is sent now if a device is attached,
        // otherwise on the next state 3.
        if(!PermissionCache.getInstance().hasPermission(ClientPermission.LOCAL_PARAMETERS))
            throw new IllegalArgumentException("Client ID does not have permission to use local parameters");
        else if(paramID == null)
            throw new NullPointerException("paramID cannot be null");
        else if(paramID.getLocalID() == 0)
            throw new IllegalArgumentException("Local requests are not implemented for " + paramID);
        else if(!PermissionCache.getInstance().hasParam(paramID)) {
            throw new IllegalArgumentException("Client ID does not have permissions for " + paramID);
        } else if(maxRate > 65534) {
        	throw new IllegalArgumentException("maxRate of " + maxRate + 
        			" is greater than the max value of 65,534 ms");
        } else if(period < maxRate) {
        	throw new IllegalArgumentException("period cannot be smaller than maxRate (" + 
        			period + " < " + maxRate + ")");
        }

        LocalParameterRequest localReq;
        
        synchronized(mLocalRequests) {
            localReq = mLocalRequests.get(paramID);
            if(localReq != null) {
            	localReq.setRates(maxRate, period);
            } else {
                if(callback == null)
                    throw new IllegalArgumentException("Callback cannot be null if local "
                            + "parameter was not previously requested");
                else {
                    localReq = new LocalParameterRequest(paramID, maxRate, period);
                    mLocalRequests.put(paramID, localReq);
                }
            }
        }
        
        localReq.addCallback(callback);

        OBDDevice obdDevice = mObdDevice;
        if(obdDevice != null)
        	obdDevice.sendLocalRequest(localReq.localId(), localReq.getMaxRate(),
        			localReq.getPeriod());
    }
	
    /** Clears local parameters and stops any active OBD requests on the device.
     * The client may still receive data for pending device requests.         **/
    public void clearLocalParameterRequests(){
        // Takes a snapshot first, because the map is emptied before the cancel packets go out.
        // Each cancel sends max rate 0 and period 0.
        List<LocalParameterRequest> localRequests = getLocalParameterRequests();
    	
    	synchronized(mLocalRequests) {
	    	mLocalRequests.clear();
    	}

        // Send a clear request for each of the previously requested parameters
		// except those that were requested again in the meantime.
        if(mObdDevice != null) {
			for(LocalParameterRequest localReq : localRequests)
				if(!mLocalRequests.containsKey(localReq.getParamID()))
        			mObdDevice.sendLocalRequest(localReq.localId(), 0, 0);
    	}
	}
    
    /** Used to remove callbacks for local parameters. If a local request has
     * no more callbacks, it is removed, and a new request is sent to
     * the device.
     * 
     * @param param - Parameter to remove callback for
     * @param callback - The specific callback to remove
     */
	public void removeLocalParameterCallback(VehicleParamID param, VoyoCallback<VehicleParameter, VoyoDevice> callback) {
		boolean requestDeleted = false;

		synchronized(mLocalRequests) {
			LocalParameterRequest request = mLocalRequests.get(param);
			
			if(request != null) {
				request.removeCallback(callback);
				
				// The decision is made under the lock and the cancel is sent outside it, which
				// keeps the Bluetooth write out of the locked section.
				if(request.countCallbacks() == 0) {
					mLocalRequests.remove(param);
					requestDeleted = true;
				}
			}
		}
		
		if(requestDeleted) {
			// Send a packet to the device that clear requests by sending a max
			// rate of 0 and a period of 0.
			OBDDevice obdDevice = mObdDevice;
			if(obdDevice != null)
				obdDevice.sendLocalRequest(param.getLocalID(), 0, 0);
		}
	}

    /** Requests a local parameter with a max rate of 65535 and a period of 0.
     *
     * @param paramID - Parameter to request
     * @param callback - VoyoCallback for when the parameter is received
     *
     * @throws IllegalArgumentException - Client ID does not have
     *  permission to use local parameters. Client ID does not have
     *  permission to read the specified parameter.
     * @throws NullPointerException - If paramID is null
     **/
    public void requestLocalParameter(VehicleParamID paramID,
    								  VoyoCallback<VehicleParameter, VoyoDevice> callback)
            throws IllegalArgumentException {
        // Runs the same checks as addLocalParameterRequest but applies no rate limits. An existing
        // request keeps its stored rates in the map, while the packet always carries 65535 and 0.
        if(!PermissionCache.getInstance().hasPermission(ClientPermission.LOCAL_PARAMETERS))
            throw new IllegalArgumentException("Client ID does not have permission to use local parameters");
        else if(paramID == null)
            throw new NullPointerException("paramID cannot be null");
        else if(paramID.getLocalID() == 0)
            throw new IllegalArgumentException("Local requests are not implemented for " + paramID);
        else if(!PermissionCache.getInstance().hasParam(paramID)) {
            throw new IllegalArgumentException("Client ID does not have permissions for " + paramID);
        }

        LocalParameterRequest localReq;
        
        synchronized(mLocalRequests) {
            localReq = mLocalRequests.get(paramID);
            if(localReq == null) {
                if(callback == null)
                    throw new IllegalArgumentException("Callback cannot be null if local "
                            + "parameter was not previously requested");
                else {
                    localReq = new LocalParameterRequest(paramID, 65535, 0);
                    mLocalRequests.put(paramID, localReq);
                }
            }
        }
        
        localReq.addCallback(callback);

        OBDDevice obdDevice = mObdDevice;
        if(obdDevice != null)
            obdDevice.sendLocalRequest(localReq.localId(), 65535, 0);
    }
    
    /**
     * Sends a request for a parameter group.
     * 
     * @param grpID
     * @return true if the request was successfully written over Bluetooth,
     * false otherwise. 
     */
    public boolean requestParameterGroup(VehicleParamGroupID grpID){
        // Null is checked before permission, so a null id throws NullPointerException even without
        // permission. With no device attached the result is false and nothing is sent.
        if(grpID == null)
        	throw new NullPointerException("Cannot request null parameter group");
        else if(!PermissionCache.getInstance().hasPermission(ClientPermission.RAW_PARAMETER_GROUPS))
            throw new IllegalArgumentException("Client ID does not have permission"
                    + " to view or request paramameter groups");
        
        OBDDevice obdDevice = mObdDevice;
        return obdDevice != null && obdDevice.requestParamGroup(grpID.getID());
    }

    @Override
    public String toString() {
        // Shows only the serial and is used throughout the log lines.
        return "Voyo " + mSerialNumber;
    }

    @Override
    public void updateLastLocation() {
        // Refreshes the location as an update, walking back to the newest trip that has a point.
        updateLocationFromTrip(true);
    }

    /**
     * Pairs the two recall kinds under one map key. Either half may be null, and only the NHTSA
     * half can be replaced after construction.
     */
    private class CheckedRecall {
        private VoyoRecall voyoRecall;

        CheckedRecall(VoyoRecall newVoyoRecall, NHTSARecall newNhtsaRecall){
                voyoRecall = newVoyoRecall;
                nhtsaRecall = newNhtsaRecall;
        }

        VoyoRecall getVoyoRecall(){ return voyoRecall; }
        void setNhtsaRecall(NHTSARecall nhtsaRecall){this.nhtsaRecall = nhtsaRecall;}
        NHTSARecall getNhtsaRecall(){return nhtsaRecall;}

        private NHTSARecall nhtsaRecall;
    }
	
	/**
	 * Queued by updateLastUser to persist lastUser. It reads the device when it runs, so it stores
	 * whichever user is current at that moment.
	 */
	private Visitable tripUserUpdater = new Visitable() {
		@Override
		public void accept(VoyoDatabase db) {
			db.storeLastUser(VoyoDevice.this);
		}
		
		// Return a string description for the device so the user can better identify
		// device being updated.
		@Override
		public String toString() {
			return VoyoDevice.this + " lastUser: " + getLastUser();
		}
	};

	/**
	 * When a queue runs it, it stores the whole device, and its text is the device's own.
	 */
	Visitable selfStoringAction = new Visitable(){
		@Override
		public void accept(VoyoDatabase db) {
			MyLog.d(TAG, this + " is being stored in voyodatabase via selfstoring");
			MyLog.logToFile(TAG, this + " is being stored in voyodatabase via selfstoring");
			db.storeVoyoDevice(VoyoDevice.this);
		}
		
		@Override
		public String toString(){
			return VoyoDevice.this.toString();
		}
	};

	/**
	 * Replaces scanDates with the active user's scan times for this device and loads the scan for
	 * the first date. An exception is logged and leaves whatever was assigned before it.
	 */
	Visitable scanDateLoader = new Visitable(){
		@Override
		public void accept(VoyoDatabase db) {
			try{
				
				MyLog.v(TAG, "trying to get scan dates from db");
				
				scanDates = new ArrayList<Long>(db.getScanTimes(getId(), VoyoAPI.getInstance().getActiveUserId()));

				// initialize voyoscanpro object from db
				if (!scanDates.isEmpty() && scanDates.get(0) != null){
					voyoScanPro = db.getVoyoScanPro(scanDates.get(0));
					MyLog.v(TAG, "init voyoscan pro upon login and mVoyoScanPro is " + (voyoScanPro != null? "not null" : "null"));
				}
				else MyLog.v(TAG, "not init voyoscan pro since scan dates does not have at least one valid date");
			}
			catch(Exception e){MyLog.e(TAG, "error in scanRecordStoring: " + e.toString());}

		}
	};

	/**
	 * Answers the pending request with the scan stored for historicalScanDate, then resets both
	 * fields, so a later run without a new request only logs.
	 */
	Visitable historicalScanNotifier = new Visitable(){
		@Override
		public void accept(VoyoDatabase db) {
			// callback returns the voyoscanpro object from the db and
			// VoyoError.SUCCESS
			if (historicalScanCallback != null){
                MyLog.v(TAG, "notifying UI with VoyoScanPro date " + historicalScanDate);
				historicalScanCallback.onNotify(db.getVoyoScanPro(historicalScanDate), VoyoError.SUCCESS);
			}
			else MyLog.v(TAG, "not notifying UI since mHistoricalVoyoScanCallback is null");

			historicalScanCallback = null;
			historicalScanDate = 0L;
		}
	};
}
