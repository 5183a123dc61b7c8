/*
 * Exposes start-stop and stop-at-park settings for one VoyoDevice, reading and writing them
 * through mIdentity and pushing changed values to the device. onSettingsChanged copies the four
 * related settings from incoming settings and notifies once if any changed. This class keeps the
 * installed flags, the state and the disabled reasons at their initial values: not installed,
 * NOT_INSTALLED and an empty list.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.DeviceSetting;
import galsavan.voyolibrary.Enumerations.StartStopDisabledReason;
import galsavan.voyolibrary.Enumerations.StartStopState;
import galsavan.voyolibrary.Enumerations.VoyoError;

public class DeviceStartStopControls
    extends VoyoNotifier<DeviceStartStopControls, VoyoError> {


  private boolean stopAtParkInstalled = false;
  private boolean startStopInstalled = false;
  private StartStopState startStopState = StartStopState.NOT_INSTALLED;

  /**
   * getDisabledReasons hands out copies, so callers cannot change this list.
   */
  private ArrayList<StartStopDisabledReason> disabledReasons = new ArrayList<>();
  private final VoyoDevice voyoDevice;

  public DeviceStartStopControls(VoyoDevice voyoDevice) {
    this.voyoDevice = voyoDevice;
    notifyWithMeta(VoyoError.SUCCESS);
  }

  /**
   * Integer overload used for AUTO_STOP_TIME; like the boolean one, it pushes and notifies only
   * when setInt reports the setting active.
   */
  private void applySetting(DeviceSetting setting, int value) {
    boolean wasActive = voyoDevice.mIdentity.setInt(setting, value);
    if (!wasActive) return;
    voyoDevice.pushSetting(setting);
    notifyWithMeta(VoyoError.SUCCESS);
  }
  private void applySetting(DeviceSetting setting, boolean enable) {
    boolean wasActive = voyoDevice.mIdentity.setBool(setting, enable);
    if (!wasActive) return;
    voyoDevice.pushSetting(setting);
    notifyWithMeta(VoyoError.SUCCESS);
  }

  private boolean isSettingEnabled(DeviceSetting setting) {
    return voyoDevice.mIdentity.getBool(setting);
  }

  private int readIntSetting(DeviceSetting setting) {
    return voyoDevice.mIdentity.getInt(setting);
  }

  /**
   * Copies the start-stop settings and notifies if any of them changed.
   */
  void onSettingsChanged(VoyoDeviceSettings settings) {

    boolean silent = true;
    // AUTO_STOP_TIME is included so that duration changes also notify.
    DeviceSetting[] settingsToCheck =
        new DeviceSetting[] {DeviceSetting.START_STOP, DeviceSetting.STOP_AT_PARK,
                             DeviceSetting.AUTO_STOP, DeviceSetting.AUTO_STOP_TIME};
    for (DeviceSetting setting : settingsToCheck) {
      if (voyoDevice.mIdentity.copySetting(setting, settings)) {
        silent = false;
      }
    }

    if (!silent) {
      notifyWithMeta(VoyoError.SUCCESS);
    }
  }
  public VoyoDevice getVoyoDevice() {
    return this.voyoDevice;
  }
  public boolean getStartStopInstalled() {
    return this.startStopInstalled;
  }
  public boolean getStartStopEnabled() {
    return isSettingEnabled(DeviceSetting.START_STOP);
  }
  public void setStartStopEnabled(boolean newVal) {
    applySetting(DeviceSetting.START_STOP, newVal);
  }
  public boolean getAutoStopEnabled() {
    return isSettingEnabled(DeviceSetting.AUTO_STOP);
  }
  public void setAutoStopEnabled(boolean newVal) {
    applySetting(DeviceSetting.AUTO_STOP, newVal);
  }
  public int getAutoStopDuration() { return readIntSetting(DeviceSetting.AUTO_STOP_TIME); }
  /**
   * The value is passed on as is; no range is checked here.
   */
  public void setAutoStopDuration(int seconds) {
    applySetting(DeviceSetting.AUTO_STOP_TIME, seconds);
  }
  public boolean getStopAtParkInstalled() { return stopAtParkInstalled; }
  public void setStopAtParkEnabled(boolean newVal) { applySetting(DeviceSetting.STOP_AT_PARK, newVal); }
  public boolean getStopAtParkEnabled() { return isSettingEnabled(DeviceSetting.STOP_AT_PARK); }
  public StartStopState getStartStopState() { return startStopState; }
  public List<StartStopDisabledReason> getDisabledReasons() {
    // A new list on each call, so clearing it leaves disabledReasons unchanged.
    return new ArrayList<>(disabledReasons);
  }
}
