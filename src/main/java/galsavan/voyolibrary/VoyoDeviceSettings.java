/*
 * Holds the settings of one device, identified by a settingsId that is fixed at construction. The
 * object is either parsed from a received value list or filled in later. Flags and two integer
 * settings, auto-stop time and privacy, are read and changed by DeviceSetting key or through plain
 * getters and setters. Unlike the user settings, no timestamp is kept, so copySetting copies
 * without any newest check. accept hands the object to the database queue, and toServerMessage
 * encodes one setting prefixed by the settingsId, the send time and the setting ID.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.DeviceSetting;
import galsavan.voyolibrary.Enumerations.PrivacySetting;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

class VoyoDeviceSettings implements Visitable {

  /**
   * Compared against values 1..4 of each parsed list, so one object only ever absorbs messages for
   * its own ID.
   */
  private final int settingsId;

  private boolean autoKeyAllowed;
  private boolean keyDriverDoor;
  private boolean lockUnlockEnabled;
  private boolean immobilizerEnabled;
  private boolean scheduledImmobilizerEnabled;
  private boolean proximityMobilize;
  private boolean stopAtPark;
  private boolean startStop;
  private boolean autoStop;
  private int autoStopTime;

  /**
   * Only storing and sharing are kept; the sending part of the privacy choice is always treated as
   * true.
   */
  private boolean privacySharing;
  private boolean privacyStoring;

  VoyoDeviceSettings(List<Integer> voyoData) {
    // The ID is read from the same list, so the check in parseMessage always passes for this
    // constructor.
    this.settingsId = ParseHelper.multInt(1, 4, voyoData);
    parseMessage(voyoData);
  }

  VoyoDeviceSettings(int settingsId) {
    // Every flag starts false and autoStopTime at 0 until parseMessage or a setter runs.
    this.settingsId = settingsId;
  }

  /**
   * Header: settingsId as four values, send time in seconds as eight values, then the setting ID;
   * the callers append the value.
   */
  private ServerMessage buildMessage(int setting) {
    ServerMessage message = new ServerMessage();
    message.appendMultiple(message.longToFourIntegers(this.settingsId));
    long timeSeconds = System.currentTimeMillis() / 1000;
    ArrayList<Integer> timeInts = message.longToEightIntegers(timeSeconds);
    message.appendMultiple(timeInts);
    message.appendMessageArray(setting);
    return message;
  }

  ServerMessage buildIntMessage(int setting, int value) {
    ServerMessage message = buildMessage(setting);
    message.appendMessageArray(value);

    // The second escape argument differs from the one UserSettings uses.
    message.addEscapeValue(0x90, 0x10);
    return message;
  }

  ServerMessage buildStringMessage(int setting, String value) {
    ServerMessage message = buildMessage(setting);
    int length = value.length();
    message.appendMessageArray(length);
    message.appendMultiple(value);

    message.addEscapeValue(0x90, 0x10);
    return message;
  }


  void parseMessage(List<Integer> voyoData) {
    // Layout: value 0 is the offset of the key list and values 1..4 are the settings ID. Values 5
    // and 6 hold packed flags, value 7 the auto-stop time and value 8 the key count. A list for
    // another ID throws IllegalArgumentException before any field changes.
    int dataStart = 0;

    int keyStart = voyoData.get(dataStart);

    if(this.settingsId != ParseHelper.multInt(1, 4, voyoData)) {
      throw new IllegalArgumentException("Trying to parse wrong voyoDeviceSettings: " + this.settingsId);
    }

    int settings1 = voyoData.get(5);
    autoStop = ParseHelper.selectBit(settings1, 0);
    startStop = ParseHelper.selectBit(settings1, 1);
    stopAtPark = ParseHelper.selectBit(settings1, 2);
    scheduledImmobilizerEnabled = ParseHelper.selectBit(settings1, 3);
    immobilizerEnabled = ParseHelper.selectBit(settings1, 4);
    lockUnlockEnabled = ParseHelper.selectBit(settings1, 5);
    keyDriverDoor = ParseHelper.selectBit(settings1, 6);
    autoKeyAllowed = ParseHelper.selectBit(settings1, 7);

    int settings2 = voyoData.get(6);
    proximityMobilize = ParseHelper.selectBit(settings2, 0);
    privacyStoring = ParseHelper.selectBit(settings2, 6);
    privacySharing = ParseHelper.selectBit(settings2, 7);

    autoStopTime = voyoData.get(7);
    int numKeys = voyoData.get(8);
    // Key/value pairs are read but not kept
    for(int i = 0; i < numKeys; i++) {
      ParseHelper.multInt(keyStart, 4, voyoData);
      keyStart += 4;
      ParseHelper.multInt(keyStart, 4, voyoData);
      keyStart += 4;
    }
  }

  @Override
  public void accept(VoyoDatabase db) {
    db.storeDeviceSettings(this);
  }

  /**
   * A change here is not timestamped; it returns true only when the value differed. For example,
   * autoStopTime 30 with value 30 returns false.
   */
  synchronized boolean setInt(DeviceSetting setting, int value) {
    int currentSetting = getInt(setting);
    if(currentSetting == value)
      return false;

    switch(setting) {
      case PRIVACY:
        setPrivacy(PrivacySetting.fromID(value));
        break;
      case AUTO_STOP_TIME:
        autoStopTime = value;
        break;
      default:
        throw new IllegalArgumentException("setByID(int): Don't have " + setting);
    }
    return true;
  }

  /**
   * Use with care
   */
  synchronized boolean copySetting(DeviceSetting setting, VoyoDeviceSettings settings) {
    // Booleans are tried first. getBool throws IllegalArgumentException for a non-boolean key,
    // which switches to the int path, and a key that neither path accepts is rethrown with one
    // message.
    try {
      return setBool(setting, settings.getBool(setting));
    } catch(IllegalArgumentException e) {
      try {
        return setInt(setting, settings.getInt(setting));
      } catch(IllegalArgumentException e2) {
        throw new IllegalArgumentException("setByID(userSetting): Don't have " + setting);
      }
    }
  }

  synchronized boolean setBool(DeviceSetting setting, boolean value) {
    if(getBool(setting) == value) {
      return false;
    }

    switch(setting) {
      case AUTO_KEY_ALLOWED:
        autoKeyAllowed = value;
        break;
      case KEY_DRIVER_DOOR:
        keyDriverDoor = value;
        break;
      case LOCK_UNLOCK_ENABLED:
        lockUnlockEnabled = value;
        break;
      case IMMOBILIZER_ENABLED:
        immobilizerEnabled = value;
        break;
      case SCHEDULED_IMMOBILIZER_ENABLED:
        scheduledImmobilizerEnabled = value;
        break;
      case STOP_AT_PARK:
        stopAtPark = value;
        break;
      case START_STOP:
        startStop = value;
        break;
      case AUTO_STOP:
        autoStop = value;
        break;
      case PROXIMITY_MOBILIZE:
        proximityMobilize = value;
        break;
      default:
        throw new IllegalArgumentException("setByID(boolean): Don't have " + setting);
    }
    return true;
  }

  boolean setPrivacy(PrivacySetting setting) {
    // The current choice is rebuilt with sending fixed at true; only the storing and sharing parts
    // of the requested setting are kept.
    PrivacySetting currentSetting = PrivacySetting.convertPrivacys(true,
        privacyStoring, privacySharing);
    if(setting == currentSetting) {
      return false;
    }
    privacySharing  = setting.isSharing();
    privacyStoring  = setting.isStoring();
    return true;
  }

  synchronized boolean getBool(DeviceSetting setting) {
    switch(setting) {
      case AUTO_KEY_ALLOWED:
        return autoKeyAllowed;
      case KEY_DRIVER_DOOR:
        return keyDriverDoor;
      case LOCK_UNLOCK_ENABLED:
        return lockUnlockEnabled;
      case IMMOBILIZER_ENABLED:
        return immobilizerEnabled;
      case SCHEDULED_IMMOBILIZER_ENABLED:
        return scheduledImmobilizerEnabled;
      case STOP_AT_PARK:
        return stopAtPark;
      case START_STOP:
        return startStop;
      case AUTO_STOP:
        return autoStop;
      case PROXIMITY_MOBILIZE:
        return proximityMobilize;
      default:
        throw new IllegalArgumentException("getBoolByID: Don't have " + setting);
    }
  }

  synchronized int getInt(DeviceSetting setting) {
    switch(setting) {
      case PRIVACY:
        // PRIVACY is reported as the ID of the choice formed from the stored flags with sending
        // true.
        return PrivacySetting.convertPrivacys(true, privacyStoring, privacySharing).getID();
      case AUTO_STOP_TIME:
        return this.autoStopTime;
    }
    throw new IllegalArgumentException("getIntByID: Don't have " + setting);
  }

  public boolean getAutoKeyAllowed() {
    return autoKeyAllowed;
  }

  ServerMessage toServerMessage(DeviceSetting setting) {
    ServerMessage outgoing;
    // Picks the encoding from the key's declared data type. A true flag goes out as 1 and false as
    // 0, and both kinds go through buildIntMessage.
    if(setting.getDataType().equals(Boolean.class)) {
      int boolValue = getBool(setting) ? 1 : 0;
      outgoing = buildIntMessage(setting.getID(), boolValue);
    } else if(setting.getDataType().equals(Integer.class)) {
      int intValue = getInt(setting);
      outgoing = buildIntMessage(setting.getID(), intValue);
    } else {
      throw new UnsupportedOperationException("Can't make server message for " + setting);
    }
    return outgoing;
  }

  /**
   * These setters write straight to the field, without the change check or lock that setBool and
   * setInt use.
   */
  public void setAutoKeyAllowed(boolean autoKeyAllowed) {
    this.autoKeyAllowed = autoKeyAllowed;
  }

  public void setKeyDriverDoor(boolean keyDriverDoor) {
    this.keyDriverDoor = keyDriverDoor;
  }

  public void setLockUnlockEnabled(boolean lockUnlockEnabled) {
    this.lockUnlockEnabled = lockUnlockEnabled;
  }

  public void setImmobilizerEnabled(boolean immobilizerEnabled) {
    this.immobilizerEnabled = immobilizerEnabled;
  }

  public void setScheduledImmobilizerEnabled(boolean scheduledImmobilizerEnabled) {
    this.scheduledImmobilizerEnabled = scheduledImmobilizerEnabled;
  }

  public void setStopAtPark(boolean stopAtPark) {
    this.stopAtPark = stopAtPark;
  }

  public void setStartStop(boolean startStop) {
    this.startStop = startStop;
  }

  public void setProximityMobilize(boolean proximityMobilize) {
    this.proximityMobilize = proximityMobilize;
  }

  public void setAutoStopTime(int autoStopTime) {
    this.autoStopTime = autoStopTime;
  }

  public int getSettingsId() {
    return settingsId;
  }

  public boolean getKeyDriverDoor() {
    return keyDriverDoor;
  }

  public boolean getLockUnlockEnabled() {
    return lockUnlockEnabled;
  }

  public boolean getImmobilizerEnabled() {
    return immobilizerEnabled;
  }

  public boolean getScheduledImmobilizerEnabled() {
    return scheduledImmobilizerEnabled;
  }

  public boolean getStopAtPark() {
    return stopAtPark;
  }

  public boolean getStartStop() {
    return startStop;
  }

  public boolean getProximityMobilize() {
    return proximityMobilize;
  }

  public PrivacySetting getPrivacy() {
    return PrivacySetting.convertPrivacys(true, privacyStoring, privacySharing);
  }

  public int getAutoStopTime() {
    return autoStopTime;
  }
}
