/*
 * Lists per-user settings, each with a numeric ID and the Java class its value takes. fromID looks
 * a setting up by ID, and the is methods test which of Boolean, Integer or String that class is.
 */
package galsavan.voyolibrary.Enumerations;

public enum UserSetting {
    /**
     * MULTIPLE and AVATAR both use ID 0 and have a null data type.
     */
    MULTIPLE			(0, null),
    AUTO_KEY            (1, Boolean.class),
    THRESHOLD           (2, Boolean.class),
    TRAFFIC             (3, Boolean.class), // Traffic alert toggle
    AWARDS              (4, Boolean.class), // Award settings toggle
    MY_AWARDS           (5, Boolean.class),
    COMMUNITY_AWARDS    (6, Boolean.class),
    NOTIFICATIONS       (7, Boolean.class),	// All notifications toggle
    NOTIFY_EMAIL        (8, Boolean.class),
    NOTIFY_TEXT         (9, Boolean.class), // Notification by SMS
    NOTIFY_APP		    (10,Boolean.class),	// Notification by application
    ACCIDENT            (11,Boolean.class),
    SECURITY			(12,Boolean.class),
    DIAGNOSTIC			(13,Boolean.class),
    BEHAVIOR			(14,Boolean.class),
    OVERSPEED			(15,Integer.class),
    EMERGENCY_CONTACTS	(16,Boolean.class),
    UNIT_SYSTEM			(17,Boolean.class),
    PRIVACY				(18,Integer.class),
    FIRST_NAME			(19,String.class),
    LAST_NAME			(20,String.class),
    EMAIL				(21,String.class),
    PHONE				(22,String.class),
    TERMS_ACCEPTED		(23,Integer.class),
    ROADSIDE_ENABLED    (24, Boolean.class),
    VEHICLE_SAFETY      (25, Boolean.class),
    AVATAR              (0, null);

    private final int settingId;
    private final Class<?> dataType;

    UserSetting(int id, Class<?> dataType) {
        this.settingId = id;
        this.dataType = dataType;
    }

    /**
     * Scans in declaration order, so ID 0 always returns MULTIPLE and AVATAR is never found.
     * Negative IDs or IDs above 25 return null.
     */
    public static UserSetting fromID(int id) {
        for (UserSetting val : values()) {
            if (val.settingId == id)
                return val;
        }
        return null;
    }

    public Class<?> getDataType() {
        return dataType;
    }

    public int getID() {
        return settingId;
    }

    /**
     * Must not be called on MULTIPLE or AVATAR: their type is null, so equals would throw a
     * NullPointerException. isInteger and isString follow the same rule.
     */
    public boolean isBoolean() {
        return dataType.equals(Boolean.class);
    }

    public boolean isInteger() {
        return dataType.equals(Integer.class);
    }

    public boolean isString() {
        return dataType.equals(String.class);
    }
}
