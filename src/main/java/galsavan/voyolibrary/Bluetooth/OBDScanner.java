/*
 * Finds BLE OBD devices, connects to them, and passes their connection state, data and the
 * scanning state to one OBDScannerCallback. Callers construct the scanner, call initialize (and
 * permissionsUpdated if permissions arrive later), then onStart to begin scanning. Matching scan
 * results go through connectDevice into the devices list, and each device reports back through
 * deviceCallback, which applies the promiscuous, lock and blacklist rules before forwarding. A
 * broadcast receiver for Bluetooth and location changes, and a 25-hour timer, restart scanning
 * when it is wanted. The devices list is guarded by its own monitor, which also covers the
 * callback swap and scanner access; the blacklist has its own.
 */
package galsavan.voyolibrary.Bluetooth;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import galsavan.voyolibrary.Enumerations.ScanningState;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.VoyoErrorCallback;

public class OBDScanner  {

    private static final String TAG = OBDScanner.class.getSimpleName();

    /**
     * Set only by initialize; the receiver is registered on it, and isLocationEnabled reads
     * settings through it, so neither works before initialize.
     */
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner leScanner;
    private VoyoErrorCallback errorCallback;

    /**
     * Devices being connected or connected; also the lock object for callback assignment and
     * leScanner use.
     */
    private final ArrayList<OBDDevice> devices = new ArrayList<>();
    /**
     * Devices that connectDevice refuses to connect; filled by blacklistDevice and emptied by
     * clearBlacklist, unBlacklistDevice and lockOnDevice.
     */
    private final ArrayList<OBDDevice> blacklist = new ArrayList<>();

    private OBDScannerCallback callback;

    /**
     * shouldScan, promiscuous and lockedSerial together decide the state reported after a scan
     * starts (see desiredScanningState); a lockedSerial of zero or below means no lock.
     */
    private boolean shouldScan = true;
    private boolean promiscuous = true;
    private int lockedSerial = 0;

    /**
     * Set by onStart; the receiver, finishInitializing and restartTask only start scanning once
     * this is true.
     */
    private boolean startRequested = false;


    private ScanningState scanningState  = ScanningState.UNINITIALIZED;

    private boolean btEnableRequested = false;
    private boolean locationEnableRequested = false;

    /**
     * Epoch seconds of the last successful connect, starting at construction time; onScanResult
     * compares against it.
     */
    private long lastScanTime = currentTimeSeconds();

    /**
     * Rejects a null Context; the Context that is actually used comes later through initialize.
     */
    public OBDScanner(Context context)
    {
        if(context == null)
        {
            throw new NullPointerException("Can't initialize OBDScanner with null Context");
        }
    }

    /**
     * Sets up the scanner with a client callback; calling it again moves the receiver to the new
     * Context and replays current device states to the new callback.
     */
    public void initialize(Context context, OBDScannerCallback callback)
    {
        if(callback == null)
        {
            throw new NullPointerException("OBDScanner cannot be initialized with null callback");
        }

        // Sent straight to the argument because this.callback is not yet assigned at this point.
        callback.onScanningStateChanged(ScanningState.UNINITIALIZED);

        // On a repeat call, drops the receiver from the old Context so it is not registered twice.
        if(this.context != null)
        {
            this.context.unregisterReceiver(stateReceiver);
        }
        this.context = context;


        if ( ! context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
        {
            // Only reaches a callback kept from an earlier initialize, since this.callback is
            // still unset on the first call; setup continues anyway.
            setScanningState(ScanningState.ERROR);
            MyLog.w(TAG, "BLE not supported on this hardware! No device connections possible.");
        }
        context.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        if (context.getSystemService(Context.LOCATION_SERVICE) == null) {
            setScanningState(ScanningState.ERROR);
            MyLog.w(TAG, "Could not open LocationManager! Probably no device connections possible.");
        }

        context.registerReceiver (stateReceiver, new IntentFilter(LocationManager.MODE_CHANGED_ACTION));


        ArrayList<OBDDevice> copy;
        // The callback is swapped and the device list copied under the same lock, so
        // deviceCallback cannot forward to a stale callback while the snapshot is taken.
        synchronized (devices)
        {
            this.callback = callback;
            copy = new ArrayList<>(devices);
        }

        if(copy.size() > 0)
        {
            logInfo(null, "Initializing OBDScanner more than once!");

            // Replays each existing device's current connection state so the new callback starts
            // with the same view as the old one.
            for(OBDDevice device : copy)
            {
                logDebug(device, "Calling back connection state: " + device.getConnectionState());

                MyLog.s(TAG, "Calling back connection state: " + device.getConnectionState());
                this.callback.onConnectionStateChange(device, device.getConnectionState());

            }
        }

        // Without both permissions setup stops here with the state still UNINITIALIZED, which is
        // the condition permissionsUpdated checks for.
        if(hasLocationPermission(context) && hasBluetoothPermission(context))
        {
            MyLog.d(TAG, "initialize(): Permissions already granted");
            MyLog.s(TAG, "initialize(): Permissions already granted");
            finishInitializing(context);
        }
        else
        {
            MyLog.i(TAG, "initialize(): Don't have permissions yet. Waiting for UI to request them and call permissionsUpdated().");
            MyLog.s(TAG, "initialize(): Don't have permissions yet. Waiting for UI to request them and call permissionsUpdated().");
        }
    }


    /*
        Starts scanning, marks scanning as requested and stores the error callback
     */
    public void onStart(VoyoErrorCallback errorCallback)
    {
        startScanning();
        startRequested = true;
        this.errorCallback = errorCallback;
    }

    /**
     * Gets the adapter once, tries to connect any device named VOYO that is already connected as a
     * GATT server, then gets the LE scanner and starts scanning if onStart was already called.
     */
    private void finishInitializing(Context context)
    {
        MyLog.v(TAG, "finish_initializing()");
        MyLog.s(TAG, "finish_initializing()");

        if (bluetoothAdapter == null) {
            BluetoothManager bluetoothManager =
                    (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            // Assignment inside the condition: the adapter is fetched here, and a missing manager
            // or adapter leaves the state at ERROR, so startScanning refuses later calls.
            if (bluetoothManager == null
                    || (bluetoothAdapter = bluetoothManager.getAdapter()) == null) {
                MyLog.e(TAG, "BLE adapter not available on this device");
                MyLog.s(TAG, "BLE adapter not available on this device");
                setScanningState(ScanningState.ERROR);
                return;
            }

            List<BluetoothDevice> gatt;
            gatt = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT);
            for (BluetoothDevice bluetoothDevice : gatt) {
                logInfo(null, "Connected GATT: " + bluetoothDevice.getName() + "(" + bluetoothDevice.getAddress() + ")");
                MyLog.s(TAG, "Connected GATT: " + bluetoothDevice.getName() + "(" + bluetoothDevice.getAddress() + ")");
            }
            gatt = bluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER);
            for (BluetoothDevice bluetoothDevice : gatt)
            {
                logInfo(null, "Connected GATT_SERVER: " + bluetoothDevice.getName() + "(" + bluetoothDevice.getAddress() + ")");
                MyLog.s(TAG, "Connected GATT_SERVER: " + bluetoothDevice.getName() + "(" + bluetoothDevice.getAddress() + ")");
                if ("VOYO".equals(bluetoothDevice.getName())) {
                    MyLog.s(TAG, "try connecting Voyo device in finish_initializing()");
                    connectDevice(bluetoothDevice);
                } else {
                    logInfo(null, "Not a VOYO device");
                    MyLog.s(TAG, "Not a VOYO device");
                }
            }

        }

        synchronized (devices)
        {
            leScanner = bluetoothAdapter.getBluetoothLeScanner();

            // Stops any old scan first so the restart uses fresh settings; the state is set to
            // NOT_SCANNING so startScanning is not blocked by UNINITIALIZED.
            if(leScanner != null && startRequested) {
                stopScanningInternal();
                setScanningState(ScanningState.NOT_SCANNING);
                startScanning();
            }
            else
            {
                logDebug(null, "finish_initializing(): getBluetoothLeScanner() returned null");

                // Also reached when no start has been requested yet; DISABLED does not block
                // startScanning, so a later onStart or a Bluetooth on broadcast moves it on.
                setScanningState(ScanningState.DISABLED);
            }
        }
    }

    /**
     * Finishes setup only while the state is still UNINITIALIZED; after an ERROR from initialize,
     * or once setup has finished, the call only logs.
     */
    public void permissionsUpdated(Context context)
    {
        if(hasLocationPermission(context) && hasBluetoothPermission(context)
                && scanningState == ScanningState.UNINITIALIZED) {
            finishInitializing(context);
        }
        else
        {
            MyLog.d(TAG, "permissionsUpdated: hasLocationPermission is " + hasLocationPermission(context) +", mScanningStatus is " + scanningState.toString());
            MyLog.s(TAG, "permissionsUpdated: hasLocationPermission is " + hasLocationPermission(context)
                    + ", hasBluetoohPermission is " + hasBluetoothPermission(context) + ", mScanningStatus is " + scanningState.toString());
        }
    }

    public static boolean hasLocationPermission(Context context)
    {
        // Below Android M permissions are granted at install time, so the check passes without
        // asking.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasBluetoothPermission(Context context)
    {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || context.checkSelfPermission(Manifest.permission.BLUETOOTH) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Picks the reported state by priority: not scanning, then promiscuous, then locked (serial
     * above zero), then selective; for example promiscuous true with lockedSerial 7 still gives
     * PROMISCUOUS.
     */
    private ScanningState desiredScanningState()
    {
        if( ! shouldScan)
        {
            return ScanningState.NOT_SCANNING;
        }
        else if (promiscuous)
        {
            return ScanningState.PROMISCUOUS;
        }
        else if (lockedSerial > 0)
        {
            return ScanningState.LOCKED_ON;
        }
        else
        {
            return ScanningState.SELECTIVE;
        }
    }

    private long currentTimeSeconds()
    {
        // Whole seconds since the epoch; lastScanTime and the three-day check use this unit.
        return System.currentTimeMillis()/1000;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the main looper 25 hours after each successful startScanning and restarts the scan,
     * unless stopScanning cleared shouldScan or onStart was never called.
     */
    private Runnable restartTask = new Runnable() {
        @Override
        public void run() {
            if (!shouldScan || !startRequested) {
                MyLog.s(TAG, "Tried to restart scanning where mShouldScan is " + shouldScan + " and mToldToStart is " + shouldScan);
                return;
            }
            else
            {
                MyLog.d(TAG, "Restart Scanning timer fired!!!");
            }
            stopScanningInternal();
            startScanning();
        }
    };

    private ScanCallback scanCallback = new ScanCallback(){
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            // Each batched result goes through the single-result path with callbackType 0; the
            // report delay of 0 set in startScanning asks for single results.
            for(ScanResult result : results) {
                onScanResult(0, result);
            }
        }

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            logVerbose(null, result.toString());

            // Only results accepted by OBDDevice are connected; connectDevice itself drops repeats
            // and blacklisted devices.
            if(OBDDevice.matchesScanResult(result))
            {
                connectDevice(result.getDevice());
            }
            else
            {
                MyLog.s(TAG, "onScanResult isValidOBDDevice check failed");
            }

            // 3 * 24 * 60 * 60 = 259200 seconds, three days; once that much time has passed
            // without a successful connect, every further scan result notifies errorCallback with
            // SUCCESS until connectDevice resets lastScanTime.
            if(currentTimeSeconds() - lastScanTime > 3 * 24 * 60 * 60) { //this will be in seconds
                if (errorCallback != null) {
                    errorCallback.onNotify(VoyoError.SUCCESS);
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {

            // Ignored because startScanning runs again on every state broadcast and restart while
            // a scan may already be running.
            if(errorCode == ScanCallback.SCAN_FAILED_ALREADY_STARTED)
            {
                return;
            }

            logError(null, "Scan Failed: " + errorCode);

            super.onScanFailed(errorCode);
        }
    };

    /**
     * Every state change goes through here so the client callback, when set, always sees it.
     */
    private void setScanningState(ScanningState state)
    {

        scanningState = state;
        MyLog.s(TAG, "mScanningStatus set to " + state.toString());
        if(callback != null) {
            callback.onScanningStateChanged(state);
        }
    }
    // called from onScanResult and finishInitializing
    private void connectDevice(BluetoothDevice bluetoothDevice)
    {
        MyLog.v(TAG, "connecting to bluetoothDevice, addr="+ bluetoothDevice.getAddress() + ", iHC="+Integer.toHexString(System.identityHashCode(bluetoothDevice)));
        MyLog.s(TAG, "connecting to bluetoothDevice, addr="+ bluetoothDevice.getAddress() + ", iHC="+Integer.toHexString(System.identityHashCode(bluetoothDevice)));

        OBDDevice obdDevice;
        OBDDevice removed = null;

        // A fresh wrapper is built only to look up an equal entry; an entry less than 2000 ms into
        // its connect is left alone (1500 ms returns here), an older one (5000 ms) is taken out as
        // stale.
        synchronized (devices) {
            obdDevice = new OBDDevice(bluetoothDevice, deviceCallback);
            int index = devices.indexOf(obdDevice);
            if( index >= 0)
            {
                OBDDevice connectedDevice = devices.get(index);
                long ago = connectedDevice.millisSinceConnect();

                if(ago < 2000)
                {
                    logVerbose(obdDevice, "Nevermind, already working on " + bluetoothDevice.getAddress());
                    return;
                }
                else
                {
                    logWarning(obdDevice, "Removing zombie");
                    removed = devices.remove(index);
                    MyLog.s(TAG, "Removing zombie " + obdDevice.toString());
                }
            }
        }

        // The stale device is disconnected outside the lock, so its own callbacks can take the
        // devices lock.
        if(removed != null)
        {
            removed.disconnect(true);
        }

        int blacklistIndex = blacklist.indexOf(obdDevice);
        if(blacklistIndex >= 0)
        {
            logDebug(blacklist.get(blacklistIndex), "Blacklisted, not connecting");
            MyLog.s(TAG, "Blacklisted, not connecting " + blacklist.get(blacklistIndex).toString());
        }
        else
        {
            // Only a device whose connect() succeeds is added to the list, and that success also
            // resets the three-day timer.
            if(obdDevice.connect())
            {
                synchronized (devices) {
                    devices.add(obdDevice);
                }
                lastScanTime = currentTimeSeconds();
            }
            else
            {
                logWarning(null, "Failed to connect to " + bluetoothDevice.getName());
                MyLog.s(TAG, "Failed to connect to " + bluetoothDevice.getName());
            }
        }
    }

    /**
     * Listens for Bluetooth adapter and location mode changes; after handling the action it checks
     * both services and either marks scanning DISABLED or starts it again.
     */
    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch(action)
            {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    MyLog.d(TAG, "Received BluetoothAdapter.ACTION_STATE_CHANGED");
                    MyLog.s(TAG, "Received BluetoothAdapter.ACTION_STATE_CHANGED");

                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            logDebug(null, "Bluetooth off");
                            MyLog.s(TAG, "Bluetooth off");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            logDebug(null, "Bluetooth Turning off...");
                            MyLog.s(TAG, "Bluetooth Turning off...");
                            // DISABLED is set before the disconnects and stop, then again after,
                            // so the final state is DISABLED even if stopScanningInternal changed
                            // it to NOT_SCANNING.
                            if(scanningState != ScanningState.DISABLED &&
                                        scanningState != ScanningState.ERROR &&
                                        scanningState != ScanningState.UNINITIALIZED) {

                                setScanningState(ScanningState.DISABLED);
                                disconnectAll();
                                stopScanningInternal();

                                setScanningState(ScanningState.DISABLED);
                            }
                            else
                            {
                                logInfo(null, "Bluetooth turning off, but status = " + String.valueOf(scanningState));
                            }
                            break;
                        case BluetoothAdapter.STATE_ON:
                            logDebug(null, "Bluetooth on");
                            MyLog.s(TAG, "Bluetooth on");
                            // Restarts only from DISABLED and only after onStart; other states are
                            // left to the generic check below.
                            if(scanningState == ScanningState.DISABLED && startRequested) {
                                setScanningState(ScanningState.NOT_SCANNING);
                                startScanning();
                            }
                            else {
                                logInfo(null, "Bluetooth on, but status = " + String.valueOf(scanningState));
                                MyLog.s(TAG, "Bluetooth on, but status = " + String.valueOf(scanningState));
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            logDebug(null, "Bluetooth Turning on...");
                            MyLog.s(TAG, "Bluetooth Turning on...");
                            break;
                    }
                    break;
                case LocationManager.MODE_CHANGED_ACTION:
                    MyLog.d(TAG, "Received LocationManager.MODE_CHANGED_ACTION");
                    MyLog.s(TAG, "Received LocationManager.MODE_CHANGED_ACTION");

            }


            // Runs for both actions; DISABLED, ERROR and UNINITIALIZED are kept as they are so a
            // failed or unfinished setup is not hidden.
            if (!isLocationEnabled() || !isBluetoothEnabled()) {
                // If we have the necessary permissions, then we're probably just not scanning for
                // devices now that BT or location services are disabled.
                if( ! (scanningState == ScanningState.DISABLED ||
                       scanningState == ScanningState.ERROR ||
                       scanningState == ScanningState.UNINITIALIZED ))
                {
                    setScanningState(ScanningState.DISABLED);
                }

            }
            else
            {
                // With both services on, scanning restarts; an already running scan leads to
                // SCAN_FAILED_ALREADY_STARTED, which onScanFailed ignores.
                if(shouldScan && startRequested)
                {
                    startScanning();
                }
            }
        }


    };

    private boolean isLocationEnabled()
    {
        // A missing setting reads as LOCATION_MODE_OFF, so it counts as disabled.
        int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);

        MyLog.d(TAG, "Location Mode: " + locationMode);
        MyLog.s(TAG, "Location Mode is " +(locationMode != 0? "enabled" : "not enabled"));

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    private boolean isBluetoothEnabled()
    {
        MyLog.s(TAG, "Bluetooth mode is " + (bluetoothAdapter != null && bluetoothAdapter.isEnabled() ?"enabled" : "not enabled"));
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * Sets shouldScan first, so even a failed attempt records the wish and the receiver retries
     * when Bluetooth or location come back; then checks setup, Bluetooth, location and the scanner
     * in that order, returning false at the first failure.
     */
    public boolean startScanning()
    {
        MyLog.d(TAG, "startScanning()");
        MyLog.s(TAG, "startScanning()");
        shouldScan = true;

        if(scanningState == ScanningState.UNINITIALIZED)
        {
            logDebug(null, "startScanning() called before initialize()");
            MyLog.s(TAG, "startScanning() called before initialize()");
            return false;
        }

        if(scanningState == ScanningState.ERROR)
        {
            logDebug(null, "startScanning() called but ScanningState is ERROR.");
            MyLog.s(TAG, "startScanning() called but ScanningState is ERROR.");

            return false;
        }

        if (!isBluetoothEnabled()) {
            logDebug(null, "Can't scan with bluetooth disabled");
            MyLog.s(TAG, "startScanning() called but ScanningState is ERROR.");
            setScanningState(ScanningState.DISABLED);

            // The flag only limits the log line to the first attempt; nothing here turns Bluetooth
            // on.
            if( ! btEnableRequested) {
                btEnableRequested = true;
                logDebug(null, "Requesting BT enable");
                MyLog.s(TAG, "Requesting BT enable");
            }
            return false;
        }

        if (!isLocationEnabled())
        {
            logDebug(null, "Can't scan with location services disabled");
            MyLog.s(TAG, "Can't scan with location services disabled");
            setScanningState(ScanningState.DISABLED);

            if( ! locationEnableRequested) {
                locationEnableRequested = true;
                logDebug(null, "Requesting Location enable");
                MyLog.s(TAG, "Requesting Location enable");
            }
            return false;
        }

        synchronized (devices)
        {
            // Acquire the scanner if it was not available earlier
            if(leScanner == null)
            {
                MyLog.d(TAG, "Need to initialize bluetoothLeScanner");
                MyLog.s(TAG, "Need to initialize bluetoothLeScanner");
                leScanner = bluetoothAdapter.getBluetoothLeScanner();
                if(leScanner == null)
                {
                    logWarning(null, "getBluetoothLeScanner() returned null again! startScanning() aborted");
                    MyLog.s(TAG,"getBluetoothLeScanner() returned null again! startScanning() aborted");
                    return false;
                }
            }

            logDebug(null, "startScan");

            ScanSettings.Builder settingsBuilder;
            // setMatchMode is only available from Android M, so older versions build the settings
            // without it.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                settingsBuilder = new ScanSettings.Builder().setMatchMode(ScanSettings.MATCH_MODE_AGGRESSIVE).setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).setReportDelay(0);
            }
            else
            {
                settingsBuilder = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_POWER).setReportDelay(0);
            }
            ScanSettings scanSettings = settingsBuilder.build();



            leScanner.startScan(OBDDevice.getScanFilters(), scanSettings, scanCallback);

            MyLog.s(TAG, "Setting scanning status desired state " + desiredScanningState().toString());
            // The reported state comes from the flags, not from the scan itself, so locked or
            // selective modes show even though the same filters are used.
            setScanningState(desiredScanningState());
        }

        // Removing first keeps at most one pending restart; 25000*60*60 = 90,000,000 ms, 25 hours,
        // which fits in an int.
        handler.removeCallbacks(restartTask);
        handler.postDelayed(restartTask, 25000*60*60);

        return true;
    }

    /**
     * Public stop: clears shouldScan so the receiver and restartTask do not start scanning again
     * until startScanning is called.
     */
    public void stopScanning()
    {
        MyLog.d(TAG, "OBDScanner told to stop scanning!");
        MyLog.s(TAG, "OBDScanner told to stop scanning!");
        shouldScan = false;

        handler.removeCallbacks(restartTask);
        stopScanningInternal();
    }

    /**
     * Stops the scan and flushes pending results without changing shouldScan, so callers that
     * restart right away keep the scanning wish.
     */
    private void stopScanningInternal()
    {
        if(leScanner != null)
        {
            logDebug(null, "stopScanningInternal");

            // stopScan and flushPendingScanResults can throw IllegalStateException; it is logged
            // so the state update below still runs.
            try
            {
                leScanner.stopScan(scanCallback);
                leScanner.flushPendingScanResults(scanCallback);
            }
            catch(IllegalStateException ise)
            {
                logDebug(null, "mBluetoothLeScanner threw exception: " + ise.getMessage());
            }

            if(scanningState.isScanning())
            {
                setScanningState(ScanningState.NOT_SCANNING);
            }
        }
    }

    /**
     * Disconnects devices that break the current rules: locked onto another serial, or promiscuous
     * off and no encryption key; the device stays in the list until its callback reports
     * DISCONNECTED.
     */
    private void disconnectUnwanted()
    {
        logDebug(null, "disconnectUnwanted()");
        MyLog.s(TAG, "disconnectUnwanted()");

        // Loops over a snapshot, so deviceCallback can remove entries under the lock while the
        // loop runs.
        ArrayList<OBDDevice> copy;
        synchronized (devices){
            copy = new ArrayList<>(devices);
        }

        for(OBDDevice device : copy)
        {
            if((lockedSerial > 0 && lockedSerial != device.getSerial()) ||
                    (!promiscuous && !device.hasEncryptionKey()) ) {

                device.disconnect(true);
            }
        }
    }

    private void disconnectAll()
    {
        logDebug(null, "disconnectAll()");

        MyLog.s(TAG, "disconnectAll()");

        ArrayList<OBDDevice> copy;

        synchronized (devices){
            copy = new ArrayList<>(devices);
        }

        for(OBDDevice device : copy)
        {
            device.disconnect(true);
            device.emergency_disconnect();
        }
    }

    /**
     * Returns a copy, so callers can iterate while devices connect or disconnect.
     */
    public List<OBDDevice> getDevices()
    {
        synchronized (devices)
        {
            return new ArrayList<>(devices);
        }
    }

    /**
     * Only a real change acts; setting the same value twice does nothing.
     */
    public void setPromiscuous(boolean newValue)
    {
        boolean oldPromiscuous = promiscuous;
        promiscuous = newValue;

        // If we're turning promiscuous on, clear the blacklist
        // If we're turning it off, disconnect anyone who isn't locked onto
        if(promiscuous && ! oldPromiscuous ) {
            clearBlacklist();
        }
        else if( ! promiscuous && oldPromiscuous )
        {
            disconnectUnwanted();
        }

    }

    public void clearBlacklist()
    {
        synchronized (blacklist)
        {
            blacklist.clear();
        }

        MyLog.d(TAG, "Cleared blacklist");
        MyLog.s(TAG, "Cleared blacklist");
    }

    /**
     * Adds the device once, then disconnects it unless it is already disconnected, so a connected
     * device does not stay connected after being banned.
     */
    public void blacklistDevice(OBDDevice device)
    {
        synchronized (blacklist)
        {
            if(!blacklist.contains(device))
            {
                blacklist.add(device);
                MyLog.d(TAG, "Added " + device + " to blacklist");
                MyLog.s(TAG, "Added " + device + " to blacklist");
            }
        }
        if(device.getConnectionState() != BluetoothProfile.STATE_DISCONNECTED)
        {
            MyLog.s(TAG, "Going to disconnect blacklisted device immediately");
            device.disconnect(true);
        }
    }

    /**
     * Removes every blacklist entry with that serial; an unknown serial changes nothing.
     */
    public void unBlacklistDevice(int serial)
    {
        synchronized (blacklist)
        {
            Iterator<OBDDevice> iterator = blacklist.iterator();

            while(iterator.hasNext())
            {
                OBDDevice device = iterator.next();
                if(device.getSerial() == serial) {
                    iterator.remove();
                    MyLog.d(TAG, "Removed serial " + serial + " from blacklist");
                }
            }
        }
    }

    /**
     * A serial above zero locks onto that device: it is taken off the blacklist and all others are
     * disconnected. Zero or below unlocks, and going from locked to unlocked clears the blacklist;
     * for example lockOnDevice(42) then lockOnDevice(0) ends with an empty blacklist.
     */
    public void lockOnDevice(int serial)
    {
        final boolean wasLocked = lockedSerial > 0;

        lockedSerial = serial;
        if(lockedSerial > 0)
        {
            unBlacklistDevice(lockedSerial);
            disconnectUnwanted();
        }
        else if(wasLocked) {
            clearBlacklist();
        }
    }

    public ScanningState getStatus()
    {
        return scanningState;
    }

    /**
     * Receives events from every OBDDevice created in connectDevice and decides which ones reach
     * the client callback.
     */
    private OBDDeviceCallback deviceCallback = new OBDDeviceCallback()
    {
        @Override
        public void onConnectionStateChange(OBDDevice device, int connectionState) {
            MyLog.d(TAG, device + " onConnectionStateChange: " + connectionState);
            MyLog.s(TAG, device + " onConnectionStateChange: " + connectionState);

            boolean connected = true;

            // connected becomes false when a device that was not in the list reports a disconnect,
            // for example one removed as stale, so that disconnect is not forwarded.
            if (connectionState == BluetoothProfile.STATE_DISCONNECTED)
            {
                synchronized (devices) {
                    connected = devices.remove(device);
                }
            }

            // With promiscuous mode off, a device without an encryption key that connects is
            // blacklisted and disconnected, and the client does not see this connect event.
            if(connectionState == BluetoothProfile.STATE_CONNECTED && ! promiscuous
                    && ! device.hasEncryptionKey())
            {
                blacklistDevice(device);
            }
            else if( (connectionState == BluetoothProfile.STATE_CONNECTED ||
                     connectionState == BluetoothProfile.STATE_DISCONNECTING) &&
                     lockedSerial > 0 && lockedSerial != device.getSerial())
            {
                blacklistDevice(device);
            }
            else
            {
                if(callback != null)
                {
                    if(connected) {

                        callback.onConnectionStateChange(device, connectionState);
                    }
                }
            }
        }

        @Override
        public void onDataReceived(OBDDevice device, byte[] data) {
            if(callback != null)
            {
                callback.onDataReceived(device, data);
            }
            // This should only happen after destroy()
            else
            {
                MyLog.d(TAG, "Data received from " + device + " after destroy()");
                MyLog.s(TAG, "Data received from " + device + " after destroy()");
            }
        }

        @Override
        public void onDebugOutput(OBDDevice device, int priority, String message) {
            if(callback != null)
            {
                callback.onDebugOutput(device, priority, message);
            }
        }

        // With no client callback there is no key source, so null is returned.
        @Override
        public byte[] requestEncryptionKey(int encryptionKeyId) {
            if(callback != null)
            {
                return callback.requestEncryptionKey(encryptionKeyId);
            }
            return null;
        }
    };


    /*
        Log helper methods
     */
    private void logVerbose(OBDDevice obdDevice, String message)
    {
        MyLog.v(TAG, (obdDevice != null ?  obdDevice + ": " : "") + message);

        if(callback != null)
        {
            callback.onDebugOutput(obdDevice, Log.VERBOSE, message);
        }
    }

    private void logDebug(OBDDevice obdDevice, String message)
    {
        MyLog.d(TAG, (obdDevice != null ?  obdDevice + ": " : "") + message);

        if(callback != null)
        {
            callback.onDebugOutput(obdDevice, Log.DEBUG, message);
        }
    }

    private void logInfo(OBDDevice obdDevice, String message)
    {
        MyLog.i(TAG, (obdDevice != null ?  obdDevice + ": " : "") + message);

        if(callback != null)
        {
            callback.onDebugOutput(obdDevice, Log.INFO, message);
        }
    }

    private void logWarning(OBDDevice obdDevice, String message)
    {
        MyLog.w(TAG, (obdDevice != null ?  obdDevice + ": " : "") + message);

        if(callback != null)
        {
            callback.onDebugOutput(obdDevice, Log.WARN, message);
        }

    }

    private void logError(OBDDevice obdDevice, String message)
    {
        MyLog.e(TAG, (obdDevice != null ?  obdDevice + ": " : "") + message);
        if(callback != null)
        {
            callback.onDebugOutput(obdDevice, Log.ERROR, message);
        }
    }



    /**
     * Below Android M there are no battery optimizations, so true; otherwise true only if the app
     * is exempt, and false when PowerManager is missing.
     */
    public static boolean hasBatteryPermission(Context context)
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            String packageName = context.getPackageName();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            return pm != null && pm.isIgnoringBatteryOptimizations(packageName);
        }
        return true;
    }
}
