/*
 * Holds one user's settings as flags, an overspeed value and a three-flag privacy choice. They
 * come from defaults or from a received value list, and they change by UserSetting key through
 * setBool, setInt or copySetting. Each change that alters a value stamps the current time in
 * seconds, and copySetting only takes a value from another instance whose timestamp is strictly
 * newer. accept lets the database queue store the object. toServerMessage and the static builders
 * encode one setting as a message of send time, setting ID and value.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;

import galsavan.voyolibrary.Enumerations.PrivacySetting;
import galsavan.voyolibrary.Enumerations.UserSetting;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

class UserSettings implements Visitable {

  private int userId;
  /**
   * Seconds of the last local change, or the value read from the message. It is 0 when never set
   * and after copySetting applies a change.
   */
  private long timestamp;

  private boolean traffic;
  private boolean autoKey;
  private boolean awards;
  private boolean myAwards;
  private boolean communityAwards;
  private boolean accident;
  private boolean vehicleSafety;
  private boolean threshold;
  private int overspeed;
  private boolean security;
  private boolean diagnostic;
  private boolean behavior;
  private boolean emergencyContacts;
  private boolean notifications;
  private boolean notifyEmail;
  private boolean notifyText;
  private boolean notifyApp;

  /**
   * Read from bit 0 of the third settings value; setInt treats any value above 0 as true.
   */
  private boolean unitSystem;

  private boolean roadsideEnabled;

  /**
   * The three privacy flags are only read or written together, through
   * PrivacySetting.convertPrivacys and setPrivacy.
   */
  private boolean privacySendingFlag;
  private boolean privacySharingFlag;
  private boolean privacyStoringFlag;

  UserSettings(int userId) {
    setDefaults(userId);
  }

  /**
   * Values 0..3 hold the user ID, values 4..6 are packed flags and 7..8 are overspeed. A list of
   * fewer than 7 values throws IndexOutOfBoundsException at get. roadsideEnabled is not read here
   * and stays false.
   */
  UserSettings(ArrayList<Integer> voyoData) {
    this.userId = ParseHelper.multInt(0, 4, voyoData);

    int settings1 = voyoData.get(4);
    notifications = ParseHelper.selectBit(settings1, 0);
    communityAwards = ParseHelper.selectBit(settings1, 1);
    myAwards = ParseHelper.selectBit(settings1, 2);
    awards = ParseHelper.selectBit(settings1, 3);
    traffic = ParseHelper.selectBit(settings1, 4);
    threshold = ParseHelper.selectBit(settings1, 5);
    autoKey = ParseHelper.selectBit(settings1, 6);
    vehicleSafety = ParseHelper.selectBit(settings1, 7);

    int settings2 = voyoData.get(5);
    emergencyContacts = ParseHelper.selectBit(settings2, 0);
    behavior = ParseHelper.selectBit(settings2, 1);
    diagnostic = ParseHelper.selectBit(settings2, 2);
    security = ParseHelper.selectBit(settings2, 3);
    accident = ParseHelper.selectBit(settings2, 4);
    notifyApp = ParseHelper.selectBit(settings2, 5);
    notifyText = ParseHelper.selectBit(settings2, 6);
    notifyEmail = ParseHelper.selectBit(settings2, 7);

    // Only bits 0, 5, 6 and 7 of the third value are used, and sending, storing and sharing map to
    // bits 5, 6 and 7 in that order.
    int settings3 = voyoData.get(6);
    unitSystem = ParseHelper.selectBit(settings3, 0);
    privacySendingFlag = ParseHelper.selectBit(settings3, 5);
    privacyStoringFlag = ParseHelper.selectBit(settings3, 6);
    privacySharingFlag = ParseHelper.selectBit(settings3, 7);

    overspeed = ParseHelper.multInt(7, 2, voyoData);

    // The timestamp is read only from a long enough list. Otherwise it stays 0, which any positive
    // timestamp beats in copySetting.
    if(voyoData.size() >= 16) {
      timestamp = ParseHelper.multLong(9, 8, voyoData);
    }

  }

  private void updateTimestamp() {
    // Whole seconds, the same unit the message builders below use for the send time.
    this.timestamp = System.currentTimeMillis() / 1000;
  }

  int getUserId() {
    return userId;
  }

  /**
   * Settings not assigned here (autoKey, unitSystem, roadsideEnabled, emergencyContacts) and the
   * timestamp keep their current values, which are false and 0 on a fresh object.
   */
  void setDefaults(int userId) {
    this.userId = userId;
    traffic = true;
    vehicleSafety = true;
    threshold = true;
    accident = false;
    security = false;
    diagnostic = false;
    behavior = false;
    notifications = true;
    notifyEmail = true;
    notifyText = true;
    notifyApp = true;
    awards = false;
    myAwards = false;
    communityAwards = false;
    overspeed = 80;
    privacySendingFlag = true;
    privacyStoringFlag = true;
    privacySharingFlag = true;
  }


  @Override
  public void accept(VoyoDatabase db) {
    db.storeUserSettings(this);
  }

  /**
   * Overwrites without comparing or stamping the timestamp, and leaves privacy alone.
   * phoneNotifications goes to notifyEmail, theftNotifications to security, vehicleNotifications
   * to diagnostic and drivingHabits to behavior.
   */
  void setAll(boolean autoKey, boolean threshold, boolean traffic,
              boolean awards,
              boolean myAwards,
              boolean communityAwards,
              boolean notifications,
              boolean phoneNotifications,
              boolean textNotifications,
              boolean appNotifications,
              boolean accidents,
              boolean theftNotifications,
              boolean vehicleNotifications,
              boolean drivingHabits,
              boolean emergencyContacts,
              boolean vehicleSafety,
              boolean unitSystem,
              boolean roadsideEnabled,
              int overspeed) {
    this.autoKey = autoKey;
    this.threshold = threshold;
    this.traffic = traffic;
    this.awards = awards;
    this.myAwards = myAwards;
    this.communityAwards = communityAwards;
    this.notifications = notifications;
    this.notifyEmail = phoneNotifications;
    this.notifyText = textNotifications;
    this.notifyApp = appNotifications;
    this.accident = accidents;
    this.security = theftNotifications;
    this.diagnostic = vehicleNotifications;
    this.behavior = drivingHabits;
    this.emergencyContacts = emergencyContacts;
    this.vehicleSafety = vehicleSafety;
    this.unitSystem = unitSystem;
    this.roadsideEnabled = roadsideEnabled;
    this.overspeed = overspeed;
  }

  /**
   * Returns false without writing when the requested choice equals the one the three flags already
   * form. It never stamps the timestamp itself.
   */
  boolean setPrivacy(PrivacySetting setting) {
    PrivacySetting currentSetting = PrivacySetting.convertPrivacys(privacySendingFlag,
        privacyStoringFlag, privacySharingFlag);
    if(setting == currentSetting) {
      return false;
    }
    privacySharingFlag  = setting.isSharing();
    privacyStoringFlag  = setting.isStoring();
    privacySendingFlag  = setting.isSending();
    return true;
  }
  /**
   * Compares through getInt first, so a boolean key with an equal 0/1 value returns false. A
   * boolean key other than UNIT_SYSTEM with a different value throws. For example, with unitSystem
   * true, value 1 returns false, while value 0 clears it and stamps the time.
   */
  synchronized boolean setInt(UserSetting setting, int value) {
    int oldValue = this.getInt(setting);
    if(oldValue == value) {
      return false;
    }

    switch(setting) {
      case UNIT_SYSTEM:
        unitSystem = (value > 0);
        break;
      case OVERSPEED:
        overspeed = value;
        break;
      case PRIVACY:
        // The result is not needed, because the getInt comparison above already showed a
        // difference.
        setPrivacy(PrivacySetting.fromID(value));
        break;
      default:
        throw new IllegalArgumentException("setByID(int): Don't have " + setting);
    }

    updateTimestamp();
    return true;
  }



  /**
   * Use with care
   */
  synchronized boolean copySetting(UserSetting setting, UserSettings settings) {
    // Only a strictly newer source copies. For example, this at 100 and the other at 100 returns
    // false, while the other at 101 proceeds.
    if(settings.timestamp <= this.timestamp) {
      return false;
    }

    boolean changed;
    if(setting.isBoolean()) {
      changed = setBool(setting, settings.getBool(setting));
    } else if(setting.isInteger()) {
      changed = setInt(setting, settings.getInt(setting));
    } else {
      throw new IllegalArgumentException("Unrecognized type for " + setting);
    }
    // setBool or setInt stamped the current time; it is replaced by 0, so after a copied change
    // any instance with a positive timestamp counts as newer on the next copy.
    if(changed)
      this.timestamp = 0;

    return changed;
  }

  /**
   * Same contract as setInt: it returns false with no timestamp change when the value is equal,
   * and otherwise writes, stamps and returns true. getBool throws first for keys it does not know.
   */
  synchronized boolean setBool(UserSetting setting, boolean value) {
    if(getBool(setting) == value) {
      return false;
    }

    switch(setting) {
      case AUTO_KEY:
        autoKey = value;
        break;
      case THRESHOLD:
        threshold = value;
        break;
      case TRAFFIC:
        traffic = value;
        break;
      case AWARDS:
        awards = value;
        break;
      case MY_AWARDS:
        myAwards = value;
        break;
      case COMMUNITY_AWARDS:
        communityAwards = value;
        break;
      case NOTIFICATIONS:
        notifications = value;
        break;
      case NOTIFY_EMAIL:
        notifyEmail = value;
        break;
      case NOTIFY_TEXT:
        notifyText = value;
        break;
      case NOTIFY_APP:
        notifyApp = value;
        break;
      case ACCIDENT:
        accident = value;
        break;
      case SECURITY:
        security = value;
        break;
      case VEHICLE_SAFETY:
        vehicleSafety = value;
        break;
      case DIAGNOSTIC:
        diagnostic = value;
        break;
      case BEHAVIOR:
        behavior = value;
        break;
      case EMERGENCY_CONTACTS:
        emergencyContacts = value;
        break;
      case UNIT_SYSTEM:
        unitSystem = value;
        break;
      case ROADSIDE_ENABLED:
        roadsideEnabled = value;
        break;
      default:
        throw new IllegalArgumentException("setByID(boolean): Don't have " + setting);
    }

    updateTimestamp();
    return true;
  }

  synchronized boolean getBool(UserSetting setting) {
    switch(setting) {
      case AUTO_KEY:
        return autoKey;
      case THRESHOLD:
        return threshold;
      case TRAFFIC:
        return traffic;
      case AWARDS:
        return awards;
      case MY_AWARDS:
        return myAwards;
      case COMMUNITY_AWARDS:
        return communityAwards;
      case NOTIFICATIONS:
        return notifications;
      case NOTIFY_EMAIL:
        return notifyEmail;
      case NOTIFY_TEXT:
        return notifyText;
      case NOTIFY_APP:
        return notifyApp;
      case ACCIDENT:
        return accident;
      case SECURITY:
        return security;
      case VEHICLE_SAFETY:
        return vehicleSafety;
      case DIAGNOSTIC:
        return diagnostic;
      case BEHAVIOR:
        return behavior;
      case EMERGENCY_CONTACTS:
        return emergencyContacts;
      case UNIT_SYSTEM:
        return unitSystem;
      case ROADSIDE_ENABLED:
        return roadsideEnabled;
      default:
        throw new IllegalArgumentException("getBoolByID: Don't have " + setting);
    }
  }

  synchronized int getInt(UserSetting setting) {
    // Boolean keys are reported as 1 or 0, which is what setInt, copySetting and toServerMessage
    // compare and send.
    if(setting.isBoolean())
      return (getBool(setting) ? 1 : 0);

    switch(setting) {
      case OVERSPEED:
        return overspeed;
      case PRIVACY:
        // PRIVACY is reported as the ID of the PrivacySetting formed by the three flags.
        return PrivacySetting.convertPrivacys(privacySendingFlag, privacyStoringFlag,
            privacySharingFlag).getID();
    }
    throw new IllegalArgumentException("getIntByID: Don't have " + setting);
  }

  /**
   * Booleans and integers both travel as an int value; for example, a true flag is sent as 1 under
   * the setting's ID.
   */
  ServerMessage toServerMessage(UserSetting setting) {
    ServerMessage outgoing;
    if(setting.isBoolean() || setting.isInteger()) {
      int value = getInt(setting);
      outgoing = buildIntMessage(setting.getID(), value);
    } else {
      throw new UnsupportedOperationException("Can't make server message for " + setting);
    }
    return outgoing;
  }

  boolean getAutoKey() {
    return autoKey;
  }

  boolean getTraffic() {
    return traffic;
  }

  boolean getAwards() {
    return awards;
  }

  boolean getMyAwards() {
    return myAwards;
  }

  boolean getCommunityAwards() {
    return communityAwards;
  }

  boolean getNotifications() {
    return notifications;
  }

  boolean getNotifyEmail() {
    return notifyEmail;
  }

  boolean getNotifyText() {
    return notifyText;
  }

  boolean getNotifyApp() {
    return notifyApp;
  }

  boolean getAccident() {
    return accident;
  }

  boolean getSecurity() {
    return security;
  }

  boolean getDiagnostic() {
    return diagnostic;
  }

  boolean getBehavior() {
    return behavior;
  }

  boolean getEmergencyContacts() {
    return emergencyContacts;
  }

  boolean getVehicleSafety() {
    return vehicleSafety;
  }

  boolean getUnitSystem() {
    return unitSystem;
  }

  boolean getRoadsideEnabled() {
    return roadsideEnabled;
  }

  int getOverspeed() {
    return overspeed;
  }

  PrivacySetting getPrivacy() {
    return PrivacySetting.convertPrivacys(privacySendingFlag,privacyStoringFlag,
        privacySharingFlag);
  }

  /**
   * Message layout: eight time values, the setting ID, then the value, and finally the escape step
   * with the same arguments as buildStringMessage.
   */
  static ServerMessage buildIntMessage(int setting, int value) {
    ServerMessage message = buildMessage(setting);
    ArrayList<Integer> integers;
    // Some settings carry a wider value than a single byte
    switch(setting) {
      // Setting 15 sends the value as two integers and setting 23 as four; any other setting
      // appends it as a single entry.
      case 15:
        integers = message.intToTwoIntegers(value);
        message.appendMultiple(integers);
        break;
      case 23:
        integers = message.longToFourIntegers(value);
        message.appendMultiple(integers);
        break;
      default:
        message.appendMessageArray(value);
    }

    message.addEscapeValue(0x90, 0x0f);
    return message;
  }

  static ServerMessage buildStringMessage(int setting, String value) {
    ServerMessage message = buildMessage(setting);
    // The length written before the text is the String's char count.
    int length = value.length();
    message.appendMessageArray(length);
    message.appendMultiple(value);

    message.addEscapeValue(0x90, 0x0f);
    return message;
  }

  /**
   * Static, so these messages carry no user ID; the header is only the send time in seconds as
   * eight values, followed by the setting ID.
   */
  private static ServerMessage buildMessage(int setting) {
    ServerMessage message = new ServerMessage();
    long timeSeconds = System.currentTimeMillis() / 1000;
    ArrayList<Integer> timeInts = message.longToEightIntegers(timeSeconds);
    message.appendMultiple(timeInts);
    message.appendMessageArray(setting);
    return message;
  }

  @Override
  public String toString() {
    return "VoyoUserSettings {user_id=" + userId + ", time=" + timestamp + "}";
  }

  long getTimestamp() {
    return timestamp;
  }
}
