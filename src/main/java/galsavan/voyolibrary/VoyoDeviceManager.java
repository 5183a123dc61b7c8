/*
 * Links Bluetooth-scanned OBD devices to VoyoDevice objects and relays device and vehicle requests
 * to the server. The constructor registers this manager with VoyoDevice and starts the scanner
 * with scannerCallback. That callback attaches each reported OBD device to its VoyoDevice, asks
 * the server for missing encryption keys and forwards scanning-state changes. Each request method
 * stores one pending callback and schedules a timeout runnable on a main-looper handler. The
 * matching on... response method cancels that timeout, answers the callback and clears it, so a
 * newer request of the same kind replaces the older callback.
 */
package galsavan.voyolibrary;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Bluetooth.OBDDevice;
import galsavan.voyolibrary.Bluetooth.OBDScanner;
import galsavan.voyolibrary.Bluetooth.OBDScannerCallback;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.RelayPackages;
import galsavan.voyolibrary.Enumerations.ScanningState;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

public class VoyoDeviceManager extends VoyoNotifier<VoyoDeviceManager, VoyoError> {
    private static final String logTag = VoyoDeviceManager.class.getSimpleName();
    public VoyoNotifier<BasicIdentifier, VoyoError> allVoyoDevices = new VoyoNotifier<>();
    public VoyoNotifier<ConnectionState, BasicIdentifier> allBluetoothConnectionStates = new VoyoNotifier<>();
    public VoyoNotifier<ConnectionState, VoyoDevice> allServerConnectionStates = new VoyoNotifier<>();
    public VoyoNotifier<VehicleParameterGroup, VoyoDevice> allRawParamGroups = new VoyoNotifier<>();
    public VoyoNotifier<String, VoyoDevice> allVINs = new VoyoNotifier<>();
    public VoyoNotifier<DrivingState, BasicIdentifier> allDevicesDrivingStates = new VoyoNotifier<>();
    /**
     * This notifier starts as UNINITIALIZED with this manager as its meta, and
     * onScanningStateChanged replaces only its value.
     */
    public VoyoNotifier<ScanningState, VoyoDeviceManager> scanningState = new VoyoNotifier<>(ScanningState.UNINITIALIZED, this);
    private final VoyoDatabase database;
    private final OBDScanner bluetoothScanner;
    private final VoyoAPI voyoApi;
    private VoyoCallback<VoyoDevice, VoyoError> relayInstallCallback;
    private VoyoDevice relayDevice;
    private VoyoCallback<List<VoyoDevice>, VoyoError> scanCallback;
    private VoyoCallback<VehicleInfo, VoyoError> vehicleInfoCallback;
    private VoyoCallback<RelayInformation[], VoyoError> relayCallback;
    /**
     * A value of 0 means no user; setLoggedInUser stores only positive ids, so a non-positive call
     * leaves the previous id here.
     */
    private int loggedInUserId = 0;
    /**
     * Unlike the scan and vehicle-info timeouts, this one reports NOT_AVAILABLE but leaves
     * relayCallback set.
     */
    private Runnable relayTimeoutTask = new Runnable() {
        public void run() {
            if (relayCallback != null) {
                relayCallback.onNotify(null, VoyoError.NOT_AVAILABLE);
            }
        }
    };

    /**
     * This reports the device that was stored by the last checkRelayInstallation call.
     */
    private Runnable relayInstallTimeoutTask = new Runnable() {
        public void run() {
            if (relayInstallCallback != null) {
                relayInstallCallback.onNotify(relayDevice, VoyoError.NOT_AVAILABLE);
            }
        }
    };

    /**
     * The timeout answers with an empty list and TIMEOUT, then clears scanCallback, so a late
     * onOnboardableDevices finds no callback and returns.
     */
    private Runnable deviceScanTimeoutTask = new Runnable() {
        public void run() {
            MyLog.d(logTag, "Timed out waiting for deviceRegistered response");
            if (scanCallback != null) {
                scanCallback.onNotify(new ArrayList<VoyoDevice>(), VoyoError.TIMEOUT);
                scanCallback = null;
            }
        }
    };
    /**
     * All timeout runnables run on the main thread through this handler, and each one is posted
     * and removed by its own instance.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable vehicleInfoTimeoutTask = new Runnable() {
        public void run() {
            MyLog.d(logTag, "Timed out waiting for requestVehicleInfo response");
            if (vehicleInfoCallback != null) {
                vehicleInfoCallback.onNotify(null, VoyoError.TIMEOUT);
                vehicleInfoCallback = null;
            }
        }
    };
    private final OBDScannerCallback scannerCallback = new OBDScannerCallback() {
        public void onDebugOutput(OBDDevice obd, int serial, String message) {
        }

        public void onConnectionStateChange(OBDDevice device, int newState) {
            // Only states 2 and 3 attach a device and only 0 and 3 refresh the connection state,
            // so state 3 does both.
            if (newState == 3 || newState == 2) {
                int deviceSerial = device.getSerial();
                // A serial of 0 returns before getOrCreate, so no VoyoDevice is created or
                // attached for it.
                if (deviceSerial == 0) {
                    MyLog.w(logTag, "onConnectionStateChange with serial=0 wtf");
                    return;
                }
                VoyoDevice voyoDevice = VoyoDevice.getOrCreate(deviceSerial);
                // A device already in the database but lacking a key gets a serial request routed
                // to the server. The device is still attached right away, without waiting for the
                // key.
                if (voyoDevice.isInDatabase() && !voyoDevice.hasEncryptionKey()) {
                    // Re-fetch the encryption key from server
                    getVoyoApi().routeMessage(VoyoDevice.createSerialRequest(deviceSerial));
                }
                MyLog.v(logTag, "Attaching " + device + " to " + voyoDevice);
                voyoDevice.setObdDevice(device);
            }

            if (newState == 3 || newState == 0) {
                getVoyoApi().updateConnectionState();
            }
        }

        @Override
        public void onScanningStateChanged(ScanningState state) {
            MyLog.d(logTag, "onScanningStateChanged(" + state + ")");
            scanningState.notifyWithCurrentMeta(state);
        }

        // The scanner obtains device keys through this hook, which reads them from the database.
        @Override
        public byte[] requestEncryptionKey(int serialNumber) {
            return getDatabase().getEncryptionKey(serialNumber);
        }
    };

    VoyoDeviceManager(VoyoAPI voyoApi, Context c, VoyoDatabase database) {
        this.voyoApi = voyoApi;
        this.database = database;
        // The manager is registered with VoyoDevice before the scanner is created and initialized.
        VoyoDevice.setManager(this);

        bluetoothScanner = new OBDScanner(c);
        // Field initializers run before the constructor body, so scannerCallback is already set
        // when it is passed here.
        bluetoothScanner.initialize(c, scannerCallback);
    }

    /**
     * The message carries the VIN followed by escape value (144, 11); the answer arrives through
     * onVehicleInfo or onVehicleInfoFailed.
     */
    private ServerMessage createVinMessage(String vin) {
        ServerMessage newMessage = new ServerMessage();
        newMessage.appendMultiple(vin);
        newMessage.addEscapeValue(144, 11);
        return newMessage;
    }

    private void cancelTimeout(Runnable task) {
        handler.removeCallbacks(task);
    }

    /**
     * Removing the task first means a repeated call restarts the delay instead of queuing a second
     * run.
     */
    private void scheduleTimeout(Runnable task, long delay) {
        handler.removeCallbacks(task);
        handler.postDelayed(task, delay);
    }

    /**
     * Each serial becomes four integers via longToFourIntegers, followed by escape value (144,
     * 10). The reply read by onOnboardableDevices uses the same four-integers-per-serial layout
     * after a leading count.
     */
    private ServerMessage createDeviceListMessage(ArrayList<VoyoDevice> devices) {
        ServerMessage m = new ServerMessage();
        for (VoyoDevice d : devices) {
            m.appendMultiple(m.longToFourIntegers(d.getDeviceSerialNumber()));
        }
        m.addEscapeValue(144, 10);
        return m;
    }

    OBDScanner getBluetoothScanner() {
        return bluetoothScanner;
    }

    void setLoggedInUser(int newLoggedInUserId) {
        MyLog.v(logTag, "Set logged in user id for VoyoDeviceManager to " + newLoggedInUserId);
        // Scanning starts before the id is stored, and the new id is then pushed to each device
        // that is currently CONNECTED.
        if (newLoggedInUserId > 0) {
            startScanning();
            loggedInUserId = newLoggedInUserId;
            // Send to any connected devices
            for (VoyoDevice dev : getConnectedVoyoDevices()) {
                dev.getObdDevice().sendConnectedUser(newLoggedInUserId);
            }
        } else {
            stopScanning();
        }
    }

    void onOnboardableDevices(ArrayList<Integer> serialList) {
        MyLog.v("onboarding", "onboardable device callback - message size: " + serialList.size());
        // The timeout is cancelled before the null check, so even a reply with no waiting caller
        // stops the timer.
        cancelTimeout(deviceScanTimeoutTask);
        if (scanCallback == null)
            return;
        // An empty reply answers NEGATIVE_SUCCESS with an empty list, which differs from the
        // SUCCESS that scanForDevice gives when nothing is in range.
        if (serialList.size() == 0) {
            scanCallback.onNotify(new ArrayList<VoyoDevice>(), VoyoError.NEGATIVE_SUCCESS);
        } else {
            // Index 0 is the count and each serial spans four entries starting at i*4+1. For
            // example, a count of 2 reads serials from indices 1 to 4 and 5 to 8.
            int numberDevices = serialList.get(0);
            ArrayList<VoyoDevice> devices = new ArrayList<>(numberDevices);
            for (int i = 0; i < numberDevices; i++) {
                int deviceSerial = ParseHelper.multInt(i * 4 + 1, 4, serialList);
                devices.add(getVoyoDeviceBySerial(deviceSerial));
            }
            scanCallback.onNotify(devices, VoyoError.SUCCESS);
        }
        scanCallback = null;
    }

    void onDeviceSettings(List<Integer> rawSettings) {
        VoyoDeviceSettings settings = new VoyoDeviceSettings(rawSettings);
        // The settings object is queued on the database thread before being attached to its
        // device.
        database.enqueue(settings);
        // The settings are enqueued even when no device matches their id; in that case the
        // mismatch is only logged.
        VoyoDevice device = VoyoDevice.findBySerial(settings.getSettingsId());
        if (device != null) {
            device.setIdentity(settings);
        } else {
            MyLog.w(logTag, "Received device settings for unknown serial " + settings.getSettingsId());
        }
    }

    void onDiagnosticInfo(DiagnosticInfo dtc) {
        VoyoDevice device = getVoyoDeviceBySerial(dtc.getObd_serial());
        if (device != null) {
            device.getDiagnosticControls().updateDtc(dtc);
        } else {
            MyLog.w(logTag, "Received DTC for unknown serial " + dtc.getObd_serial());
        }
    }

    void onLocationPoint(LocationCoordinate point) {
        // Points are routed by trip id to the device on that trip; a point with no matching device
        // is logged and dropped.
        VoyoDevice dev = VoyoDevice.getDeviceOnTrip(point.getTripID());
        if (dev == null) {
            MyLog.v(logTag, "updateDeviceTripPoint found no device with last trip " + point.getTripID());
            MyLog.s(logTag, "updateDeviceTripPoint found no device with last trip " + point.getTripID());
        } else {
            MyLog.v(logTag, "new locationMonitor point for device: " + dev.getId());
            MyLog.s(logTag, "new locationMonitor point " + point + " for device: " + dev.getId());
            dev.getLocationMonitor().updateCoordinate(point, false);
        }
    }

    void onVehicleInfo(VehicleInfo vehicleInfo) {
        cancelTimeout(vehicleInfoTimeoutTask);
        VoyoDevice vehicle = getVoyoDeviceByVIN(vehicleInfo.getVIN());
        // Info for a VIN that no known device has is kept on no device, but it still answers the
        // pending request.
        if (vehicle != null)
            vehicle.setVehicleInfo(vehicleInfo);
        if (vehicleInfoCallback != null) {
            vehicleInfoCallback.onNotify(vehicleInfo, VoyoError.SUCCESS);
            vehicleInfoCallback = null;
        }
    }

    void startScanner(VoyoErrorCallback callback) {
        bluetoothScanner.onStart(callback);
    }

    synchronized void synchronizeState() {
    }

    void onVehicleInfoFailed(int fail_code) {
        // A failure answers NEGATIVE_SUCCESS with null info and clears the callback; fail_code
        // does not affect the result.
        cancelTimeout(vehicleInfoTimeoutTask);
        if (vehicleInfoCallback != null) {
            vehicleInfoCallback.onNotify(null, VoyoError.NEGATIVE_SUCCESS);
            vehicleInfoCallback = null;
        }
    }

    void updateLinkedDevices(List<UserDevicePermission> devices) {
        MyLog.d(logTag, "updateLinkedDevices: " + devices);
        // Devices without a key are skipped. Any other device loses its key unless some entry
        // matches it with a permission other than DENIED, so an empty list removes every key.
        for (VoyoDevice connectedDevice : getVoyoDevices()) {
            if (!connectedDevice.hasEncryptionKey())
                continue;

            boolean remove = true;
            for (UserDevicePermission dev: devices) {
                if (dev.device.equals(connectedDevice) && dev.permission != Permission.DENIED) {
                    remove = false;
                    break;
                }
            }
            if (remove) {
                MyLog.i(logTag, "Removing encryption key for " + connectedDevice);
                connectedDevice.removeEncryptionKey();
            }
        }
    }

    int getLoggedInUserId() {
        return loggedInUserId;
    }

    /**
     * Only the 1000 ms timeout answers relayInstallCallback in this class, reporting the stored
     * device with NOT_AVAILABLE; packages is not read.
     */
    public void checkRelayInstallation(VoyoDevice device, RelayPackages packages, VoyoCallback<VoyoDevice, VoyoError> callback) {
        relayInstallCallback = callback;
        relayDevice = device;
        scheduleTimeout(relayInstallTimeoutTask, 1000);
    }

    VoyoAPI getVoyoApi() {
        return voyoApi;
    }

    VoyoDatabase getDatabase() {
        return database;
    }

    public List<VoyoDevice> getConnectedVoyoDevices() {
        ArrayList<VoyoDevice> devices = new ArrayList<>();
        for (VoyoDevice device : getVoyoDevices()) {
            if (device.getConnectionState() == ConnectionState.CONNECTED) {
                devices.add(device);
            }
        }
        return devices;
    }

    /**
     * Devices count as in range when they are either IN_RANGE or CONNECTED.
     */
    public ArrayList<VoyoDevice> getInRangeVoyoDevices() {
        ArrayList<VoyoDevice> devices = new ArrayList<>();
        for (VoyoDevice device : getVoyoDevices()) {
            ConnectionState connectionState = device.getConnectionState();
            MyLog.v("onboarding", "device: " + device.getId() + ", connectionState: " + connectionState);
            if (connectionState == ConnectionState.IN_RANGE || connectionState == ConnectionState.CONNECTED) {
                devices.add(device);
            }
        }
        return devices;
    }

    public long getPreviousTripId(int serialNumber, long currentTrip) {
        return getDatabase().findLastValidTripWithPoints(true, serialNumber, currentTrip);
    }

    public VoyoDevice getVoyoDeviceBySerial(int serial) {
        return VoyoDevice.findBySerial(serial);
    }

    /**
     * @return VoyoDevice with given VIN, or null if no such device is known
     */
    public VoyoDevice getVoyoDeviceByVIN(String VIN) {
        return VoyoDevice.getDeviceByVin(VIN);
    }

    public List<VoyoDevice> getVoyoDevices() {
        return VoyoDevice.getAllDevices();
    }

    public void requestVehicleInfo(VoyoDevice dev, VoyoCallback<VehicleInfo, VoyoError> callback) {
        MyLog.v("onboarding", "requesting vehicle info for dev: " + dev.getId() + ", vin: " + dev.VIN.get());
        String VIN = dev.VIN.get();
        if (VIN == null || VIN.equals("Unknown")) { // with a callback, requests for unknown vins are answered right away
            if (callback != null) {
                callback.onNotify(null, VoyoError.NEGATIVE_SUCCESS);
                return;
            }
        }
        // This replaces any earlier pending callback, and the replaced callback is never answered.
        vehicleInfoCallback = callback;
        VoyoError err = getVoyoApi().routeMessage(createVinMessage(VIN));
        // The timeout is scheduled after routing and cancelled at once on NO_SERVER_CONNECTION or
        // NOT_AVAILABLE. Other errors wait for a reply or for the 10 s timeout.
        scheduleTimeout(vehicleInfoTimeoutTask, 10000);
        if ((err == VoyoError.NO_SERVER_CONNECTION || err == VoyoError.NOT_AVAILABLE) && callback != null) {
            callback.onNotify(null, err);
            vehicleInfoCallback = null;
            cancelTimeout(vehicleInfoTimeoutTask);
        }
    }

    public void scanForDevice(VoyoCallback<List<VoyoDevice>, VoyoError> callback) {
        ArrayList<VoyoDevice> devices = getInRangeVoyoDevices();
        MyLog.v("onboarding", "scanForDevice found " + devices.size() + " devices");
        // With no device in range, the call answers SUCCESS with an empty list and sends no server
        // message.
        if (devices.size() == 0) {
            callback.onNotify(devices, VoyoError.SUCCESS);
            return;
        }
        scanCallback = callback;
        VoyoError err = getVoyoApi().routeMessage(createDeviceListMessage(devices));

        // The timeout is scheduled only when routing did not fail with one of these two errors.
        if (err == VoyoError.NO_SERVER_CONNECTION || err == VoyoError.NOT_AVAILABLE) {
            callback.onNotify(new ArrayList<VoyoDevice>(), err);
            scanCallback = null;
        } else {
            scheduleTimeout(deviceScanTimeoutTask, 10000);
        }
    }

    public void scanForRelays(VoyoDevice device, RelayPackages packages, VoyoCallback<RelayInformation[], VoyoError> callback) {
        // Only the 1000 ms timeout answers this callback in this class, with NOT_AVAILABLE; device
        // and packages are not read.
        relayCallback = callback;
        scheduleTimeout(relayTimeoutTask, 1000);
    }

    public void setScanningLocked(int device_serial) {
        bluetoothScanner.lockOnDevice(device_serial);
    }

    public void setScanningLocked(VoyoDevice device) {
        // Unlike the int overload, this one rejects null explicitly before reading the serial.
        if (device == null)
            throw new NullPointerException("Can't lockOntoDevice with null device");
        bluetoothScanner.lockOnDevice(device.getDeviceSerialNumber());
    }

    public void setScanningModePromiscuous() {
        bluetoothScanner.setPromiscuous(true);
    }

    public void setScanningModeSelective() {
        bluetoothScanner.setPromiscuous(false);
    }

    public void setScanningUnlocked() {
        // Passing serial 0 to lockOnDevice is how the lock is cleared.
        bluetoothScanner.lockOnDevice(0);
    }

    public boolean startScanning() {
        return bluetoothScanner.startScanning();
    }

    public void stopScanning() {
        bluetoothScanner.stopScanning();
    }
}
