/*
 * Holds immobilizer state for one VoyoDevice: whether the vehicle currently allows starting, the
 * immobilizer settings kept in mIdentity, and a locally held list of immobilization times.
 * updateFromParameters derives startAllowed from DOORS_PANELS groups. onSettingsChanged copies the
 * three immobilizer settings from incoming device settings. The setters push changed settings to
 * the device, and each of these paths notifies listeners.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.ClientPermission;
import galsavan.voyolibrary.Enumerations.DeviceSetting;
import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Enumerations.VoyoError;

public class DeviceImmobilizerControls
    extends VoyoNotifier<DeviceImmobilizerControls, VoyoError> {

  /**
   * Starts as true and is changed only by DOORS_PANELS groups.
   */
  private boolean startAllowed;
  // True if the timeframe for immobilization is active.
  private boolean inImmobilizationTimes, immobilizerInstalled;
  /**
   * Held only in this object; its setter does not push a device setting or notify.
   */
  private boolean immobilizeIfVoyoRemoved;

  /**
   * Kept as given by setImmobilizationTimes; the getter copies only the outer list.
   */
  private ArrayList<ArrayList<Integer>> immobilizationTimes = new ArrayList<>();
  private final VoyoDevice voyoDevice;

  DeviceImmobilizerControls(VoyoDevice voyoDevice) {
    this.voyoDevice = voyoDevice;
    this.startAllowed = true;
    this.immobilizeIfVoyoRemoved = false;
    this.inImmobilizationTimes = false;
    this.immobilizerInstalled = true;

    notifyWithMeta(VoyoError.SUCCESS);
  }

  private void applySetting(DeviceSetting setting, boolean enable) {
    // Same gate as in the door controls, but the push result is ignored and listeners get SUCCESS
    // whenever a push happened.
    boolean wasActive = voyoDevice.mIdentity.setBool(setting, enable);
    if (!wasActive) return;
    voyoDevice.pushSetting(setting);
    notifyWithMeta(VoyoError.SUCCESS);
  }

  private boolean isSettingEnabled(DeviceSetting setting) {
    return voyoDevice.mIdentity.getBool(setting);
  }

  public boolean getImmobilizerInstalled() {
    return this.immobilizerInstalled;
  }

  public boolean getImmobilizerEnabled() {
    return isSettingEnabled(DeviceSetting.IMMOBILIZER_ENABLED);
  }

  public VoyoDevice getVoyoDevice() {
    return this.voyoDevice;
  }

  /**
   * Disabling due to settings as opposed to a forced immobilization.
   */
  public boolean isImmobilizedDueToSettings() {
    // Nothing in this class sets immobilizerInstalled after the constructor sets it to true, so
    // the result follows IMMOBILIZER_ENABLED alone: a disabled setting gives true.
    return !getImmobilizerInstalled() || !getImmobilizerEnabled();
  }

  void notifyNoConnection() {
    notifyWithMeta(VoyoError.NO_DEVICE_CONNECTION);
  }

  void updateFromParameters(VehicleParameterGroup params) {
    if (params == null)
      return;
    if (params.getID() == VehicleParamGroupID.DOORS_PANELS) {
      Boolean immobilizedParam = (Boolean) params.getValue(VehicleParamID.IMMOBILIZED);
      // A missing IMMOBILIZED value counts as not immobilized; e.g. null or false gives
      // startAllowed true, and true gives false.
      this.startAllowed = (immobilizedParam == null || !(boolean) immobilizedParam);
      // Notifies on every DOORS_PANELS group even if startAllowed did not change; other groups are
      // ignored without a notification.
      notifyWithMeta(VoyoError.SUCCESS);
    }
  }

  /**
   * Copies the immobilizer settings and notifies if any of them changed.
   */
  void onSettingsChanged(VoyoDeviceSettings settings) {
    // All three settings are copied before deciding, so one notification covers several changes.
    boolean silent = true;
    DeviceSetting[] settingsToCheck =
        new DeviceSetting[] {DeviceSetting.IMMOBILIZER_ENABLED,
                             DeviceSetting.SCHEDULED_IMMOBILIZER_ENABLED,
                             DeviceSetting.PROXIMITY_MOBILIZE};
    for (DeviceSetting setting : settingsToCheck) {
      if (voyoDevice.mIdentity.copySetting(setting, settings)) {
        silent = false;
      }
    }

    if (!silent) {
      notifyWithMeta(VoyoError.SUCCESS);
    }
  }

  public VoyoError allowStart() {
    if (!PermissionCache.getInstance().hasPermission(ClientPermission.IMMOBILIZER))
      return VoyoError.NOT_AUTHORIZED;
    // Permission is checked before startAllowed, so a client without permission sees
    // NOT_AUTHORIZED.
    if (!startAllowed)
      return VoyoError.NOT_AVAILABLE;
    return VoyoError.SUCCESS; // Doesn't actually do anything here.
  }

  public VoyoError cancelStart() {
    if (!PermissionCache.getInstance().hasPermission(ClientPermission.IMMOBILIZER))
      return VoyoError.NOT_AUTHORIZED;
    if (!startAllowed)
      return VoyoError.NOT_AVAILABLE;
    return VoyoError.SUCCESS; // Doesn't actually do anything here.
  }

  public boolean getStartAllowed() {
    return this.startAllowed;
  }

  public void setImmobilizerEnabled(boolean enable) {
    applySetting(DeviceSetting.IMMOBILIZER_ENABLED, enable);
  }

  public boolean inImmobilizationTimes() {
    return inImmobilizationTimes;
  }

  public boolean getImmobilizeIfVoyoRemoved() {
    return immobilizeIfVoyoRemoved;
  }

  public void setImmobilizeIfVoyoRemoved(boolean immobilizeIfVoyoRemoved) {
    this.immobilizeIfVoyoRemoved = immobilizeIfVoyoRemoved;
  }

  public boolean getImmobilizationTimesEnabled() {
    return isSettingEnabled(DeviceSetting.SCHEDULED_IMMOBILIZER_ENABLED);
  }

  public void setImmobilizationTimesEnabled(boolean enable) {
    applySetting(DeviceSetting.SCHEDULED_IMMOBILIZER_ENABLED, enable);
  }

  public boolean getAutoMobilize() {
    return isSettingEnabled(DeviceSetting.PROXIMITY_MOBILIZE);
  }

  public void setAutoMobilize(boolean automobilizeOn) {
    applySetting(DeviceSetting.PROXIMITY_MOBILIZE, automobilizeOn);
  }

  /**
   * Modifiable copy of the list.
   */
  public List<ArrayList<Integer>> getImmobilizationTimes() {
    // Only the outer list is new; the inner lists are the same objects, so changing one of them
    // changes the stored times.
    return new ArrayList<>(this.immobilizationTimes);
  }

  public void setImmobilizationTimes(ArrayList<ArrayList<Integer>> immobilizationTimes) {
    // Stores the passed list itself, not a copy.
    this.immobilizationTimes = immobilizationTimes;
  }
}
