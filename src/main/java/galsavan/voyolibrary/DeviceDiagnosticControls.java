package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Bluetooth.OBDDevice;
import galsavan.voyolibrary.Enumerations.ClientPermission;
import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Holds information (current DTCs, odometer, etc) about this device's
 * diagnostics.
 */
public class DeviceDiagnosticControls extends VoyoNotifier<DeviceDiagnosticControls, VoyoError> {
	// Tag used for logging

	private final static String logTag = DeviceDiagnosticControls.class
			.getSimpleName();
	private boolean dtcsReadInKeyCycle = false;
	private final ArrayList<DiagnosticInfo> activeDtcs = new ArrayList<DiagnosticInfo>();
	private Float odometerKm;
	private boolean inSleepState = false;
	private final VoyoDevice device;

	/** Creates the diagnostic controls for the given device */
	DeviceDiagnosticControls(VoyoDevice device) {
		this.device = device;
	}

	/** Clears the array of active DTCs */
	private synchronized void clearActiveDtcs() {
		activeDtcs.clear();
	}

	/** Notifies listeners that the device is not currently connected */
	void reportNoDeviceConnection() {
		notifyWithMeta(VoyoError.NO_DEVICE_CONNECTION);
	}

	/** Adds an active DTC to this device, or removes an inactive one */
	void updateDtc(DiagnosticInfo dtc) {
		boolean doNotify = false;
		synchronized (this) {
			if (dtc.isActive()) {
				// DTCs are matched with equals, so a DTC already present is not added again and
				// does not notify.
				if (!activeDtcs.contains(dtc)) {
					activeDtcs.add(dtc);
					MyLog.d(logTag, "receivedDTCFromServer: New active DTC: "
							+ dtc.getShort_description() + ", date: "
							+ dtc.getStartTime());
					doNotify = true;
				}
			} else {
				// Listeners are notified only if the DTC was actually in the list.
				doNotify = activeDtcs.remove(dtc);
				if (doNotify) {
					MyLog.d(logTag, "receivedDTCFromServer: Removed DTC: "
							+ dtc.getShort_description() + ", date: "
							+ dtc.getStartTime());
				}
			}
		}
		// Notify outside the lock so listener code cannot run while this object is locked.
		if (doNotify) {
			this.notifyWithMeta(VoyoError.SUCCESS);
		}

	}

	/** Modify object to reflect new data from subset of parameters */
	void updateFromParamGroup(VehicleParameterGroup paramGroup) {
		if (paramGroup == null) {
			return;
		}
		if (paramGroup.getID() == VehicleParamGroupID.DTC) {
			Integer dtcCount = (Integer) paramGroup
					.getValue(VehicleParamID.DTC_COUNT);
			// If the server tells us the car does not have any DTCs, clear our
			// array
			if (dtcCount != null && dtcCount == 0 && activeDtcs.size() > 0) {
				MyLog.d(logTag, "updateFromParamGroup: clearing active DTCs");
				this.clearActiveDtcs();
				this.notifyWithMeta(VoyoError.SUCCESS);

			}
		}
		if (paramGroup.getID() == VehicleParamGroupID.OBD_STATUS) {
			boolean currentlyInSleep = paramGroup
					.getValue(VehicleParamID.SLEEP_STATE) == (VehicleParameter.SleepState.FULL_SLEEP);
			// If we're in full sleep mode and we haven't yet recorded that fact
			if (currentlyInSleep && !inSleepState) {
				inSleepState = currentlyInSleep;
				this.dtcsReadInKeyCycle = false;
				MyLog.v(logTag, "new key cycle!");
			}
			inSleepState = currentlyInSleep;
		}
		if (paramGroup.getID() == VehicleParamGroupID.ODOMETER) {
			Float currentOdometer = (Float) paramGroup
					.getValue(VehicleParamID.ODOMETER);
			paramGroup.getValue(VehicleParamID.SLEEP_STATE);
			// Notifies only when the reading changes; the first non-null reading always counts as
			// a change.
			if (currentOdometer != null
					&& !currentOdometer.equals(this.odometerKm)) {
				odometerKm = currentOdometer;
				MyLog.d(logTag, "updateFromParamGroup: New odometer reading: "
						+ odometerKm);
				this.notifyWithMeta(VoyoError.SUCCESS);
			}
		}
	}

	/**
	 * Sends the request to activate ScanPro
	 * 
	 * @param callback
	 *            Returns a VoyoScanPro object containing results of the request
	 *            if successful, else an error
	 * @param uniqueTripIds
	 *            IDs passed with the request
	 */
	public void activateScanPro(
			VoyoCallback<VoyoScanPro, VoyoError> callback,
			Integer... uniqueTripIds) {
		String key = VoyoAPI.getInstance().getUserAccountsManager()
				.getVoyoUserAccount().getTokenHex();
		DtcRequester requester = new DtcRequester(this.device, key, callback);
		requester.execute(uniqueTripIds);
	}

	/**
	 * Clear the DTCs for this device (requires the CLEAR_DTCS permission)
	 *
	 * @return Success or reason why the DTCs were not cleared
	 */
	public VoyoError clearDTCs() {
		if (PermissionCache.getInstance().hasPermission(
				ClientPermission.CLEAR_DTCS)) {
			// Make sure OBD isn't null before we continue
			OBDDevice obdDevice = this.device.getObdDevice();
			// A null OBD device or a failed send returns NO_DEVICE_CONNECTION and keeps the local
			// DTCs.
			if (obdDevice != null) {
				// If we successfully send the request to the car, clear
				// the locally stored DTCs
				if (obdDevice.sendClearDTCs()) {
					this.clearActiveDtcs();
					return VoyoError.SUCCESS;
				}
			}
			// Getting here means the attempt at sending to the car failed
			return VoyoError.NO_DEVICE_CONNECTION;
		}
		return VoyoError.NOT_AUTHORIZED;
	}

	/**
	 * Scans DTCs; currently does nothing
	 * 
	 * @returns VoyoError.SUCCESS
	 */
	public VoyoError scanDTCs() {
		return VoyoError.SUCCESS;
	}

	/**
	 * Get diagnostic trouble codes (DTCs) associated with this device
	 * (Requires VIEW_DTCS permission)
	 * @return Returns list of currently available
	 * DTCs for this device
	 */
	public List<DiagnosticInfo> getDTCs() {
		if (!PermissionCache.getInstance().hasPermission(
				ClientPermission.VIEW_DTCS)) {
			MyLog.w(logTag, "getDTCS(): Client does not have VIEW_DTCS permission!");
			return new ArrayList<DiagnosticInfo>(0);
		} else {
			synchronized (this) {
				// Reading the DTCs marks them as read for this key cycle; a caller without
				// permission does not set the flag.
				this.dtcsReadInKeyCycle = true;
				return new ArrayList<DiagnosticInfo>(activeDtcs);
			}
		}
	}

	/**
	 * Returns true if DTCs were read at any time during the current key cycle
	 * (sleep->wake), else false
	 */
	public boolean getDtcsReadInKeyCycle() {
		return dtcsReadInKeyCycle;
	}

	/** Requests OBD data for this device; the result is returned through the callback */
	public void getOBDData(VoyoCallback<OBDDataInfo, VoyoError> callback,
			Integer... params) {
		String key = VoyoAPI.getInstance().getUserAccountsManager()
				.getVoyoUserAccount().getTokenHex();
		ObdDataRequester requester = new ObdDataRequester(this.device, key,
				callback);
		requester.execute(params);
	}

	/** Returns the odometer reading for this device in KM */
	public Float getOdometerKm() {
		return odometerKm;
	}

	/** Returns the VoyoDevice associated with these diagnostics */
	public VoyoDevice getVoyoDevice() {
		return this.device;
	}

}
