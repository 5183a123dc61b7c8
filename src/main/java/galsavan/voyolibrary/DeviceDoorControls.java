/*
 * Tracks door and lock states, keyless availability and the auto-key and auto-trunk flags for one
 * VoyoDevice, and sends lock, trunk and auto-key commands through its OBD device. Incoming
 * parameter groups update the door fields through updateFromParameters. onDeviceDisconnected
 * resets the doors to UNKNOWN and starts the auto-trunk hold that applyPendingCommands checks on
 * the next connection. Four flags are stored per device serial in control panel slots 0 to 3 and
 * reloaded by the constructor. The auto-key command is derived from the user flag plus two device
 * settings held in mIdentity, so each setter that touches one of them resends the command when the
 * derived value flips.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Bluetooth.OBDDevice;
import galsavan.voyolibrary.Enumerations.AutoKeyState;
import galsavan.voyolibrary.Enumerations.ClientPermission;
import galsavan.voyolibrary.Enumerations.DeviceSetting;
import galsavan.voyolibrary.Enumerations.DoorConfiguration;
import galsavan.voyolibrary.Enumerations.DoorState;
import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Controls for door states, locks and the trunk.
 */
public class DeviceDoorControls
        extends VoyoNotifier<DeviceDoorControls, VoyoError> {

    private static final String logTag = DeviceDoorControls.class.getSimpleName();

    private final VoyoDevice voyoDevice;
    /**
     * Last auto-key state reported by the vehicle; null until an OBD_STATUS or DOORS_PANELS group
     * carries one, and an OBD_STATUS group may set it back to null.
     */
    private AutoKeyState autoKeyState = null;
    private boolean autoKeyActuallyEnabled, autoKeyEnabled, autoTrunkEnabled;
    /**
     * Boxed so an OBD_STATUS group can store null for unknown; getControlsPermitted reads null as
     * true, while a disconnect stores false.
     */
    private Boolean controlsPermitted = true;
    private VehicleParameter.ConfigState configState = VehicleParameter.ConfigState.NULL;
    private DoorConfiguration doorConfiguration;
    private DoorState trunk, rearPassengerSide, rearDriverSide, frontPassengerSide, frontDriverSide;
    private boolean keylessEntryAvailable, keylessTrunkAvailable;
    /**
     * Time of the last disconnect in milliseconds, or 0 if auto-trunk was set since then;
     * applyPendingCommands holds the trunk command for 60,000 ms after a nonzero value.
     */
    private long autoTrunkStartTime = 0;

    DeviceDoorControls(VoyoDevice voyoDevice) {
        this.voyoDevice = voyoDevice;
        // Restores autoKeyEnabled, autoTrunkEnabled and both keyless availability flags from the
        // database, so the gates in setAutoKeyEnabled, actuateLocks and openTrunk use the last
        // known availability until a DOORS_PANELS group arrives.
        loadStoredState();
        // Nothing in this class changes doorConfiguration after this; the door states start as
        // CLOSED, only a disconnect sets them to UNKNOWN, and only a DOORS_PANELS group fills them
        // from vehicle data.
        doorConfiguration = DoorConfiguration.FourDoor;
        DoorState doorState = DoorState.CLOSED;
        frontDriverSide = rearDriverSide = frontPassengerSide = rearPassengerSide = trunk = doorState;

        notifyWithMeta(VoyoError.SUCCESS);
    }

    private DoorState readDoorState(VehicleParameterGroup params,
                                    VehicleParamID doorParam, VehicleParamID lockParam) {
        // Combines the open/closed parameter and the lock parameter of one door into a single
        // DoorState.
        return (DoorState.fromParameters(params.getParameter(doorParam), params.getParameter(lockParam)));
    }

    //region Auto-key
    public AutoKeyState getAutoKeyState() {
        return autoKeyState;
    }

    /**
     * True if the vehicle reports auto-key as enabled.
     */
    public boolean getAutoKeyActuallyEnabled() {
        return autoKeyActuallyEnabled;
    }

    /**
     * True if the vehicle permits controls; true while unknown.
     */
    public boolean getControlsPermitted() {
        return controlsPermitted == null ? true : controlsPermitted;
    }

    /**
     * True if the auto-key setting is allowed.
     */
    public boolean getAutoKeyAllowed() {
        return isSettingEnabled(DeviceSetting.AUTO_KEY_ALLOWED);
    }

    public VoyoError setAutoKeyAllowed(boolean enable) {
        // The derived command is sampled before and after the change so the device is told only
        // when it flips; e.g. with autoKeyEnabled and keyless entry both true, allowing auto-key
        // turns the command from false to true and sends sendAutoKey(true). The caller gets only
        // the setting result.
        boolean oldKeyCommand = getAutoKeyCommand();
        VoyoError setResult = applySetting(DeviceSetting.AUTO_KEY_ALLOWED, enable);
        if (getAutoKeyCommand() != oldKeyCommand) {
            sendAutoKeyCommand();
        }
        return setResult;
    }

    /**
     * True if the available auto-key is enabled by the user.
     */
    public boolean getAutoKeyEnabled() {
        return autoKeyEnabled;
    }

    public VoyoError setAutoKeyEnabled(boolean enable) {
        MyLog.d(logTag, "setAutoKeyEnabled(" + enable + ")");
        // Checks run in order: permission first, then keyless availability, the keyless setting
        // and the auto-key allowance; any failure leaves autoKeyEnabled untouched.
        if (!PermissionCache.getInstance().hasPermission(ClientPermission.LOCK_UNLOCK))
            return VoyoError.NOT_AUTHORIZED;
        if (!keylessEntryAvailable || !getKeylessEntryEnabled() || !getAutoKeyAllowed()) {
            return VoyoError.NOT_AVAILABLE;
        }

        // Set before sending because sendAutoKeyCommand derives the value to send from this flag.
        autoKeyEnabled = enable;
        VoyoError autoKeyMessageResult = sendAutoKeyCommand();
        // Slot 0 is stored even when the send returns NEGATIVE_SUCCESS, so an enabled choice
        // survives and is sent by applyPendingCommands on the next connection.
        voyoDevice.getDatabase().storeControlPanelSetting(voyoDevice.getDeviceSerialNumber(), 0, enable);
        notifyWithMeta(autoKeyMessageResult);
        return autoKeyMessageResult;
    }

    /**
     * True if auto-key should be commanded on: enabled by the user, allowed, and keyless entry enabled.
     */
    public boolean getAutoKeyCommand() {
        return autoKeyEnabled && getAutoKeyAllowed() && getKeylessEntryEnabled();
    }

    //endregion

    /**
     * True if the trunk is set to open automatically on the next connection.
     */
    public boolean getAutoTrunkEnabled() {
        return autoTrunkEnabled;
    }

    public VoyoError setAutoTrunkEnabled(boolean enable) {
        MyLog.d(logTag, "setAutoTrunkEnabled(" + enable + ")");
        if (!PermissionCache.getInstance().hasPermission(ClientPermission.OPEN_TRUNKS))
            return VoyoError.NOT_AUTHORIZED;
        if (!keylessTrunkAvailable) {
            return VoyoError.NOT_AVAILABLE;
        }

        autoTrunkEnabled = enable;
        // Resetting the disconnect time lets the trunk open on the very next connection instead of
        // waiting out the one-minute hold.
        autoTrunkStartTime = 0;
        voyoDevice.getDatabase().storeControlPanelSetting(voyoDevice.getDeviceSerialNumber(), 1, enable);
        notifyWithMeta(VoyoError.SUCCESS);
        return VoyoError.SUCCESS;
    }

    /**
     * Sends the pending auto-trunk and auto-key commands to the connected device.
     */
    void applyPendingCommands(OBDDevice obdDevice) {
        boolean sentOtherCommands = false;
        // The trunk command fires once: after sending, the flag is cleared and stored in slot 1,
        // so later connections do not open it again.
        if (autoTrunkEnabled) {
            // Skip if the device disconnected less than a minute ago
            if (autoTrunkStartTime == 0 || (System.currentTimeMillis() - autoTrunkStartTime) > 60_000) {
                // Example: a disconnect at time T sets autoTrunkStartTime to T; a reconnect at
                // T+30 s skips this and keeps the flag, while a reconnect at T+90 s opens the
                // trunk.
                obdDevice.sendTrunkOpen();
                autoTrunkEnabled = false;
                voyoDevice.getDatabase().storeControlPanelSetting(voyoDevice.getDeviceSerialNumber(), 1, autoTrunkEnabled);
                sentOtherCommands = true;
            }
        }

        // Auto-key is only sent as true here; a false command goes out through sendAutoKeyCommand
        // when a setter flips the derived value.
        if (getAutoKeyCommand()) {
            obdDevice.sendAutoKey(true);
        }

        // Only the trunk branch changes state, so only it triggers a notification.
        if (sentOtherCommands) {
            notifyWithMeta(VoyoError.SUCCESS);
        }
    }

    /**
     * Updates door, lock and auto-key state from a received parameter group.
     */
    void updateFromParameters(VehicleParameterGroup params) {
        if (params == null) return;
        if (params.getID() == VehicleParamGroupID.DOORS_PANELS) {

            // Same as readDoorState, written out for the driver door.
            frontDriverSide = DoorState.fromParameters(
                    params.getParameter(VehicleParamID.DRIVER_DOOR),
                    params.getParameter(VehicleParamID.DRIVER_LOCK));
            frontPassengerSide = readDoorState(params, VehicleParamID.PASS_DOOR, VehicleParamID.PASS_LOCK);
            rearDriverSide = readDoorState(params, VehicleParamID.RL_DOOR, VehicleParamID.RL_LOCK);
            rearPassengerSide = readDoorState(params, VehicleParamID.RR_DOOR, VehicleParamID.RR_LOCK);
            trunk = readDoorState(params, VehicleParamID.TRUNK, VehicleParamID.TRUNK_LOCK);

            // Availability is recomputed from every DOORS_PANELS group but written to slots 2 and
            // 3 only when it differs from the current value.
            boolean keylessEntryState = isControlAvailable(params, VehicleParamID.LOCK_CONTROLS);
            boolean keylessTrunkState = isControlAvailable(params, VehicleParamID.TRUNK_CONTROL);
            if (keylessEntryState != keylessEntryAvailable) {
                keylessEntryAvailable = keylessEntryState;
                MyLog.v("keyless", "storing keylessEntryAvailable: " + keylessEntryAvailable);
                voyoDevice.getDatabase().storeControlPanelSetting(voyoDevice.getDeviceSerialNumber(), 2, keylessEntryAvailable);
            }
            if (keylessTrunkState != keylessTrunkAvailable) {
                keylessTrunkAvailable = keylessTrunkState;
                MyLog.v("keyless", "storing keylessTrunkAvailable: " + keylessTrunkAvailable);
                voyoDevice.getDatabase().storeControlPanelSetting(voyoDevice.getDeviceSerialNumber(), 3, keylessTrunkAvailable);
            }

            // A missing or invalid AUTOKEY_ENABLED parameter reads as false.
            autoKeyActuallyEnabled = isParameterTrue(params, VehicleParamID.AUTOKEY_ENABLED);
            AutoKeyState vehicleState = (AutoKeyState) params.getValue(VehicleParamID.AUTOKEY_STATE);
            // In this group a null state leaves the previous one in place.
            if (vehicleState != null) {
                if (vehicleState == AutoKeyState.DISABLED && autoKeyState == AutoKeyState.ENABLING) {
                    // Keep ENABLING rather than a DISABLED report received while enabling.
                } else {
                    autoKeyState = vehicleState;
                }
            }
            // Likewise, a missing CONTROLS_PERMITTED value keeps the last known one.
            Boolean permitsControls = (Boolean) params.getValue(VehicleParamID.CONTROLS_PERMITTED);
            if (permitsControls != null) {
                controlsPermitted = permitsControls;
            }

        } else if (params.getID() == VehicleParamGroupID.OBD_STATUS) {
            // Unlike DOORS_PANELS, OBD_STATUS overwrites all three fields even with null, and
            // getControlsPermitted then treats a null as permitted.
            autoKeyState = (AutoKeyState) params.getValue(VehicleParamID.AUTOKEY_STATE);
            controlsPermitted = (Boolean) params.getValue(VehicleParamID.CONTROLS_PERMITTED);
            configState = (VehicleParameter.ConfigState) params.getValue(VehicleParamID.CONFIG_STATE);
        } else if (params.getID() == VehicleParamGroupID.KEY_TRANSMISSION) {
        } else if (params.getID() == VehicleParamGroupID.VHS_RPM_ECON) {
        } else {
            // KEY_TRANSMISSION and VHS_RPM_ECON change nothing but still reach the notification
            // below; any other group returns without notifying.
            return;
        }
        notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Copies the door-related settings and notifies if any of them changed.
     */
    void onSettingsChanged(VoyoDeviceSettings settings) {

        // Every listed setting is copied with no early exit, so a single notification covers any
        // number of changes.
        boolean silent = true;
        DeviceSetting[] settingsToCheck = new DeviceSetting[]{DeviceSetting.AUTO_KEY_ALLOWED,
                DeviceSetting.LOCK_UNLOCK_ENABLED, DeviceSetting.KEY_DRIVER_DOOR};
        for (DeviceSetting setting : settingsToCheck) {
            if (voyoDevice.mIdentity.copySetting(setting, settings)) {
                silent = false;
            }
        }
        if (!silent) {
            notifyWithMeta(VoyoError.SUCCESS);
        }

    }

    public DoorConfiguration getDoorConfiguration() {
        return doorConfiguration;
    }

    public VehicleParameter.ConfigState getConfigState() {
        return configState;
    }

    public DoorState getTrunk() {
        return trunk;
    }

    public DoorState getRearPassengerSide() {
        return rearPassengerSide;
    }

    public DoorState getRearDriverSide() {
        return rearDriverSide;
    }

    public DoorState getFrontPassengerSide() {
        return frontPassengerSide;
    }

    public DoorState getFrontDriverSide() {
        return frontDriverSide;
    }

    public boolean getKeylessEntryAvailable() {
        return keylessEntryAvailable;
    }

    public boolean getKeylessEntryEnabled() {
        return isSettingEnabled(DeviceSetting.LOCK_UNLOCK_ENABLED);
    }

    public VoyoError actuateLocks(boolean lock) {
        if (!PermissionCache.getInstance().hasPermission(ClientPermission.LOCK_UNLOCK))
            return VoyoError.NOT_AUTHORIZED;
        // Both availability and the LOCK_UNLOCK_ENABLED setting are required; a missing permission
        // is reported before either.
        if (!keylessEntryAvailable || !getKeylessEntryEnabled())
            return VoyoError.NOT_AVAILABLE;

        // Only returns positive if it sent, may still fail.
        OBDDevice obdDevice = voyoDevice.getObdDevice();
        // A missing device and a send that returns false both map to NO_DEVICE_CONNECTION.
        if (obdDevice != null && obdDevice.sendLockUnlock(lock)) {
            return VoyoError.SUCCESS;
        }
        return VoyoError.NO_DEVICE_CONNECTION;
    }

    public VoyoError setKeylessEntryEnabled(boolean enable) {
        // Same before/after comparison as setAutoKeyAllowed: turning keyless entry off while
        // auto-key is on flips the command to false and sends sendAutoKey(false).
        boolean oldKeyCommand = getAutoKeyCommand();
        VoyoError setResult = applySetting(DeviceSetting.LOCK_UNLOCK_ENABLED, enable);
        if (getAutoKeyCommand() != oldKeyCommand) {
            sendAutoKeyCommand();
        }
        return setResult;
    }

    private VoyoError sendAutoKeyCommand() {
        // Only returns positive if it sent, may still fail.
        boolean enable = getAutoKeyCommand();
        // Sends the current derived value, which may be false, so this both enables and disables
        // auto-key on the device.
        VoyoError result = VoyoError.SUCCESS;
        OBDDevice obdDevice = voyoDevice.getObdDevice();
        // NEGATIVE_SUCCESS covers both a missing device and a send that reports failure.
        if (obdDevice == null || !obdDevice.sendAutoKey(enable)) {
            result = VoyoError.NEGATIVE_SUCCESS;
        }
        return result;
    }

    private void loadStoredState() {
        // Slot order must match the storeControlPanelSetting calls: 0 auto-key, 1 auto-trunk, 2
        // keyless entry, 3 keyless trunk.
        boolean[] storedFlags = voyoDevice.getDatabase().getControlPanelSettings(voyoDevice.getDeviceSerialNumber());
        autoKeyEnabled = storedFlags[0];
        autoTrunkEnabled = storedFlags[1];
        keylessEntryAvailable = storedFlags[2];
        keylessTrunkAvailable = storedFlags[3];
    }

    void onDeviceDisconnected() {
        DoorState doorState = DoorState.UNKNOWN;
        // The states become UNKNOWN, unlike the CLOSED start values set in the constructor.
        frontDriverSide = rearDriverSide = frontPassengerSide = rearPassengerSide = trunk = doorState;

        autoKeyActuallyEnabled = false;
        // An explicit false rather than null, so getControlsPermitted reports false until vehicle
        // data says otherwise.
        controlsPermitted = false;

        // Starts the one-minute hold that applyPendingCommands checks before opening the trunk.
        autoTrunkStartTime = System.currentTimeMillis();

        notifyWithMeta(VoyoError.NO_DEVICE_CONNECTION);
    }

    private boolean isControlAvailable(VehicleParameterGroup params, VehicleParamID paramToCheck) {
        VehicleParameter param = params.getParameter(paramToCheck);
        // A missing or invalid parameter counts as unavailable, and updateFromParameters then
        // stores that.
        if (param == null || !param.isValid()) return false;
        Object paramVal = param.getValue();
        return paramVal == VehicleParameter.Control.AVAILABLE ||
                paramVal == VehicleParameter.Control.AVAILABLE_INDEPENDENT;
    }

    private boolean isParameterTrue(VehicleParameterGroup params, VehicleParamID paramToCheck) {
        VehicleParameter param = params.getParameter(paramToCheck);
        return param != null && param.isValid() && param.getValue().equals(Boolean.TRUE);
    }

    private VoyoError applySetting(DeviceSetting setting, boolean enable) {
        // If setBool reports the setting was not active, nothing is pushed or notified and
        // NEGATIVE_SUCCESS is returned; otherwise the push result is both sent to listeners and
        // returned.
        boolean wasActive = voyoDevice.mIdentity.setBool(setting, enable);
        if (!wasActive) return VoyoError.NEGATIVE_SUCCESS;
        VoyoError err = voyoDevice.pushSetting(setting);
        notifyWithMeta(err);
        return err;
    }

    private boolean isSettingEnabled(DeviceSetting setting) {
        return voyoDevice.mIdentity.getBool(setting);
    }

    public VoyoDevice getVoyoDevice() {
        return voyoDevice;
    }

    public VoyoError openTrunk() {
        if (!PermissionCache.getInstance().hasPermission(ClientPermission.OPEN_TRUNKS))
            return VoyoError.NOT_AUTHORIZED;

        // Only keyless trunk availability gates this; unlike actuateLocks, there is no device
        // setting to check.
        if (!keylessTrunkAvailable)
            return VoyoError.NOT_AVAILABLE;

        // Only returns positive if it sent, may still fail.
        OBDDevice obdDevice = voyoDevice.getObdDevice();
        // As with the locks, a missing device and a failed send both give NO_DEVICE_CONNECTION.
        if (obdDevice != null && obdDevice.sendTrunkOpen()) {
            return VoyoError.SUCCESS;
        }
        return VoyoError.NO_DEVICE_CONNECTION;
    }

    public boolean getKeylessTrunkAvailable() {
        return keylessTrunkAvailable;
    }
}
