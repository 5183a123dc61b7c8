package galsavan.voyolibrary;

import android.media.Image;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import galsavan.voyolibrary.Enumerations.AlertIcon;
import galsavan.voyolibrary.Enumerations.AlertSeverity;
import galsavan.voyolibrary.Enumerations.AlertType;
import galsavan.voyolibrary.Enumerations.LoadStatus;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.UnitSystem;
import galsavan.voyolibrary.Enumerations.UnitType;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

public class AlertInfo extends VoyoNotifier<AlertInfo, VoyoError> implements Comparable<AlertInfo> {

	private final static String logTag = AlertInfo.class.getSimpleName();
	private long startTime, endTime;
	private AlertType type = AlertType.DTC;
	private AlertSeverity severity = AlertSeverity.Alert;
	private AlertIcon icon = AlertIcon.Exclamation;
	private String name = "Alert Name";
	private String detail = "Alert Detail";
	private String message = "Alert Message";
	private double value = 0;
	private UnitType units = UnitType.None;
	private LocationCoordinate location = null;
	private boolean cleared = false;
	private boolean showValueInFullScreen = false;
	private boolean showAsFullScreen = false;
	private boolean shareable = false;

	private String fullScreenTopText = "Full Screen Top Text",
			fullScreenBottomText = "Full Screen Bottom Text";

	private Image fullScreenBackgroundImage = null;
	private Image fullScreenImage = null;

	private String customDismissText = "Dismiss Text";
	private String customShareText = "Share Text";

	private int deviceId, alertId, priority;
	private long expiry;
	private boolean enabled;
	private final ArrayList<VoyoUser> connectedUsers = new ArrayList<VoyoUser>();
	private final SparseArray<Permission> userPermissions = new SparseArray<Permission>();
	private final SparseBooleanArray displayedUsers = new SparseBooleanArray();
	private final SparseBooleanArray presentUsers = new SparseBooleanArray();
	private final SparseBooleanArray viewableUsers = new SparseBooleanArray();

	private LoadStatus loadStatus = LoadStatus.Completed;

	/**
	 * Parse version from the server
	 * 
	 * @param bytes
	 */
	static int parseVersion(ArrayList<Integer> bytes) {
		return ParseHelper.multInt(0, 4, bytes);
	}

	AlertInfo() {
	}

	synchronized void setLatLong(double lat, double lon) {
		setLocation(new LocationCoordinate(lat, lon));
	}

	void setAlertId(int i) {
		this.alertId = i;
	}

	void putUserPermission(int user, Permission p) {
		this.userPermissions.put(user, p);
	}

	void setUserPresent(int user, boolean value) {
		this.presentUsers.put(user, value);
	}

	void setAlertIdFromLong(long i) {
		// Only the low 32 bits of the value are kept.
		this.alertId = (int) i;
	}

	// Builds a message that is sent to the server
	static ServerMessage buildMessageString(String s) {
		ServerMessage msg = new ServerMessage();
		if (s != null) {
			// The length goes out first, then the characters, so the server can split the string;
			// a null string sends only the escape value.
			msg.appendMessageArray(s.length());
			msg.appendMultiple(s);
		}
		// The escape value marks the message kind; this message uses 144, 20 and the ID message
		// uses 144, 19.
		msg.addEscapeValue(144, 20);
		return msg;
	}

	// Builds a message to send the message ID to the server
	ServerMessage buildIdMessage() {
		ServerMessage msg = new ServerMessage();
		// The alert ID is sent as four integers.
		msg.appendMultiple(msg.longToFourIntegers(alertId));
		msg.addEscapeValue(144, 19);
		return msg;
	}

	// Parse from server message
	void parseFromMessage(List<Integer> bytes) {
		// First byte is the offset at which the strings begin
		int stringOffset = bytes.get(0);
		// The fixed header is read in order: 1 byte string offset, 4 device ID, 4 alert ID, 4
		// priority, 1 type/severity, 1 icon, 8 start, 8 end, 4 latitude, 4 longitude, 1 enabled, 1
		// name length, 1 message length, 2 detail length, 1 user count, then 4 expiry.
		int curIndex = 0;
		curIndex += 1;
		deviceId = ParseHelper.multInt(curIndex, 4, bytes);
		curIndex += 4;
		alertId = ParseHelper.multInt(curIndex, 4, bytes);
		curIndex += 4;
		priority = ParseHelper.multInt(curIndex, 4, bytes);
		curIndex += 4;
		// The high five bits (mask 0xF8) give the type and the low two bits (mask 0x03) the
		// severity; bit 2 is not read. For example 0x49 gives type 0x48 and severity 1.
		int byte1 = bytes.get(curIndex), typeNum = (byte1 & 0xF8), severityNum = (byte1 & 0x03);
		type = AlertType.convertInt(typeNum);
		severity = AlertSeverity.convertInt(severityNum);
		curIndex += 1;
		icon = AlertIcon.convertInt(bytes.get(curIndex));
		curIndex += 1;
		startTime = ParseHelper.multLong(curIndex, 8, bytes);
		curIndex += 8;
		endTime = ParseHelper.multLong(curIndex, 8, bytes);
		curIndex += 8;

		// Latitude and longitude
		double latitude = ParseHelper.multFloat(curIndex, 4, bytes) / 1E07F;
		curIndex += 4;
		double longitude = ParseHelper.multFloat(curIndex, 4, bytes) / 1E07F;
		location = new LocationCoordinate(latitude, longitude);
		curIndex += 4;

		// Enabled
		Integer enabledInt = bytes.get(curIndex);
		// Only the value 1 enables the alert; any other value disables it.
		enabled = (enabledInt == 1);
		curIndex += 1;

		// Get string lengths from the byte array
		int nameLength = bytes.get(curIndex);
		curIndex++;
		int messageLength = bytes.get(curIndex);
		curIndex++;
		int detailLength = ParseHelper.multInt(curIndex, 2, bytes);
		curIndex += 2;
		int userDataCount = bytes.get(curIndex);
		curIndex++;

		// Expiry time
		expiry = ParseHelper.multInt(curIndex, 4, bytes);

		// Put together the strings
		curIndex = stringOffset;
		name = ParseHelper.multChar(curIndex, nameLength, bytes);
		curIndex += nameLength;
		message = ParseHelper.multChar(curIndex, messageLength, bytes);
		curIndex += messageLength;
		// The user data follows the detail
		detail = ParseHelper.multChar(curIndex, detailLength, bytes);
		curIndex += detailLength;

		// Add the user IDs
		synchronized (connectedUsers) {
			// Clear old users
			connectedUsers.clear();
			displayedUsers.clear();
			this.presentUsers.clear();
			this.viewableUsers.clear();
			userPermissions.clear();

			// Add new users
			int userId;
			// Each user record is 5 bytes: one flag byte, then a 4-byte user ID.
			for (int pos = 0; pos < userDataCount; pos++) {
				int userData = bytes.get(curIndex);
				curIndex++;
				userId = ParseHelper.multInt(curIndex, 4, bytes);
				curIndex += 4;
				VoyoUser user = VoyoUser.getOrCreate(userId);
				connectedUsers.add(user);
				// Flag bits: 0x07 is the permission, 0x08 present, 0x10 viewable, 0x80 displayed;
				// bits 0x20 and 0x40 are ignored.
				userPermissions.put(userId, Permission.fromInt(userData & 0x07));
				presentUsers.put(userId, (userData & 0x08) == 0x08);
				viewableUsers.put(userId, (userData & 0x10) == 0x10);
				displayedUsers.put(userId, (userData & 0x80) == 0x80);
			}
		}

		// Listeners are told only after the whole message has parsed; an index out of range throws
		// first and no notification is sent.
		notifyWithMeta(VoyoError.SUCCESS);
	}

	void setIcon(AlertIcon icon) {
		this.icon = icon;
	}

	void setSeverity(AlertSeverity severity) {
		this.severity = severity;
	}

	void setType(AlertType type) {
		this.type = type;
	}

	synchronized void setLocation(LocationCoordinate location) {
		this.location = location;
	}

	void addConnectedUser(VoyoUser user) {
		connectedUsers.add(user);
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	int getDeviceId() {
		return deviceId;
	}

	void setDeviceId(int deviceId) {
		this.deviceId = deviceId;
	}

	void setUserViewable(int user, boolean value) {
		this.viewableUsers.put(user, value);
	}

	void setStartSeconds(long time) {
		this.startTime = time;
	}

	void setName(String s) {
		this.name = s;
	}

	int getPriority() {
		return priority;
	}

	void setPriority(int i) {
		this.priority = i;
	}

	void setUserDisplayed(int id, boolean value) {
		displayedUsers.put(id, value);
	}

	void setEndSeconds(long time) {
		this.endTime = time;
	}

	void setMessage(String s) {
		this.message = s;
	}

	@Override
	public int compareTo(AlertInfo another) {
		// Orders alerts by ID only, so two alerts with the same ID compare as equal.
		Integer thisInt = Integer.valueOf(this.alertId);
		Integer otherInt = Integer.valueOf(another.alertId);
		return thisInt.compareTo(otherInt);
	}

	long getStartSeconds() {
		return startTime;
	}

	void setTypeFromInt(int i) {
		this.setType(AlertType.convertInt(i));
	}

	void setExpiry(long expiry) {
		this.expiry = expiry;
	}

	void setDetail(String s) {
		this.detail = s;
	}

	long getEndSeconds() {
		return endTime;
	}

	void setSeverityFromInt(int i) {
		this.setSeverity(AlertSeverity.convertInt(i));
	}

	@Override
	public boolean equals(Object other) {
		// Equality compares against another AlertInfo's ID or a TripInformation's tripId.
		if (other instanceof AlertInfo) {
			return ((AlertInfo) other).alertId == alertId;
		}
		if (other instanceof TripInformation) {
			TripInformation obj = (TripInformation) other;
			return obj.getId() == alertId;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return alertId;
	}

	void setIconFromInt(int i) {
		this.setIcon(AlertIcon.convertInt(i));
	}

	boolean isEnabled() {
		return enabled;
	}

	long getExpiry() {
		return this.expiry;
	}

	Visitable callback = new Visitable() {

		@Override
		public void accept(VoyoDatabase db) {
			db.storeAlert(AlertInfo.this);
			VoyoAPI.getInstance().onAlert(AlertInfo.this);

		}

		@Override
		public String toString() {

			return AlertInfo.this.toString();
		}
	};

	public boolean getCleared() {
		return cleared;
	}

	/** A list of users connected to this alert */
	public List<VoyoUser> getConnectedUsers() {
		synchronized (connectedUsers) {
			// Returns a copy so callers can iterate while parseFromMessage replaces the list.
			return new ArrayList<VoyoUser>(connectedUsers);
		}
	}

	/**
	 * If this is a full screen notification, gets the text for the dismiss
	 * button
	 */
	public String getCustomDismissText() {
		return customDismissText;
	}

	/**
	 * If this is a full screen notification, gets the text for the share button
	 */
	public String getCustomShareText() {
		return customShareText;
	}

	/** Gets detail of this alert */
	public String getDetail() {
		return detail;
	}

	/** Returns true if this alert has been displayed by the current user */
	public boolean getDisplayed() {
		return this.userDisplayed(VoyoAPI.getInstance().getActiveUserId());
	}

	public Date getEndTime() {
		// Times are kept in seconds; the Date needs milliseconds.
		return new Date(endTime * 1000);
	}

	/** If this is a full screen notification, gets that image in the background */
	public Image getFullScreenBacgroundImage() {
		return fullScreenBackgroundImage;
	}

	/** If this is a full screen notification, gets any additional text */
	public String getFullScreenBottomText() {
		return fullScreenBottomText;
	}

	/**
	 * If this is a full screen notification, gets its detail text; currently
	 * the top text, whatever the unit system
	 */
	public String getFullScreenDetailTextForUnitSystem(UnitSystem system) {
		return fullScreenTopText;
	}

	/** If this is a full screen notification, gets the foreground image */
	public Image getFullScreenImage() {
		return fullScreenImage;
	}

	/** If this is a full screen notification, gets the associated top text */
	public String getFullScreenTopText() {
		return fullScreenTopText;
	}

	/** Image associated with this alert */
	public AlertIcon getIcon() {
		return icon;
	}

	/** ID associated with this alert */
	public int getId() {
		return alertId;
	}

	/** The latitude associated with the location of this alert */
	public synchronized double getLatitude() {
		// Returns 0 when no location is set.
		return location != null ? location.getLatitude() : 0;
	}

	public LoadStatus getLoadStatus() {
		return loadStatus;
	}

	/** The location associated with this alert */
	public LocationCoordinate getLocation() {
		return location;
	}

	/** The longitude associated with the location of this alert */
	public synchronized double getLongitude() {
		return location != null ? location.getLongitude() : 0;
	}

	/** Gets message of this alert */
	public String getMessage() {
		return message;
	}

	/** Name of this alert */
	public String getName() {
		return name;
	}

	/** Gets the severity of this alert */
	public AlertSeverity getSeverity() {
		return severity;
	}

	/** If this is a full screen notification, returns true if it can be shared */
	public boolean getShareable() {
		return this.shareable;
	}

	/**
	 * If this is a full screen notification, returns true if it can be
	 * displayed as such
	 */
	public boolean getShowAsFullScreen() {
		return this.showAsFullScreen;
	}

	/**
	 * If this is a full screen alert, returns true if it displays a value
	 */
	public boolean getShowValueInFullScreen() {
		return showValueInFullScreen;
	}

	/** Gets start time of this alert */
	public Date getStartTime() {
		return new Date(startTime * 1000);
	}

	/** Gets the type of this alert */
	public AlertType getType() {
		return type;
	}

	/** If applicable, units of the value for this alert */
	public UnitType getUnits() {
		return units;
	}

	/** If applicable, value of this alert */
	public double getValue() {
		return value;
	}

	/**
	 * Gets the device that sent this alert
	 */
	public VoyoDevice getVoyoDevice() {
		return VoyoDevice.getOrCreate(deviceId);
	}

	/**
	 * Clear this alert
	 * 
	 * @param value
	 *            true to clear this alert
	 */
	public void setCleared(boolean value) {
		cleared = value;
	}

	/**
	 * Set whether or not this alert has been displayed
	 * 
	 * @param value
	 *            true to set this alert as displayed
	 */
	public void setDisplayed(boolean value) {
		synchronized (connectedUsers) {
			displayedUsers.put(VoyoAPI.getInstance().getActiveUserId(), value);
		}
	}

	@Override
	public String toString() {
		return "AlertInfo {ID=" + alertId + ", Name=" + this.getName() + ", lat/long=" + getLatitude() + "/" + getLongitude() + "}";
	}

	/** Returns true if the user with the specified user ID can view this alert */
	public boolean userCanView(int userId) {
		synchronized (connectedUsers) {
			// Users not in the map return false.
			return viewableUsers.get(userId);
		}
	}

	/** Returns true if the user with the specified user ID has displayed this alert */
	public boolean userDisplayed(int userId) {
		synchronized (connectedUsers) {
			return displayedUsers.get(userId);
		}
	}

	/** Gets the permission a specific user has with respect to this alert */
	public Permission userPermission(int userId) {
		synchronized (connectedUsers) {
			// Users not in the map get DENIED.
			return userPermissions.get(userId, Permission.DENIED);
		}
	}

	/**
	 * Returns true if the user with the specified user ID is currently
	 * connected to this alert
	 */
	public boolean userPresent(int userId) {
		synchronized (connectedUsers) {
			return presentUsers.get(userId);
		}
	}

}
