/*
 * Lists per-device settings, each with a numeric ID and the Java class its value takes. Code can
 * look a setting up by ID and then check which type its value must have.
 */
package galsavan.voyolibrary.Enumerations;

public enum DeviceSetting {
    AUTO_KEY_ALLOWED            (0, Boolean.class),
    KEY_DRIVER_DOOR             (1, Boolean.class),
    LOCK_UNLOCK_ENABLED         (2, Boolean.class),
    IMMOBILIZER_ENABLED         (3, Boolean.class),
    SCHEDULED_IMMOBILIZER_ENABLED (4, Boolean.class),
    START_STOP_TIMES            (5, Boolean.class),
    STOP_AT_PARK                (6, Boolean.class),
    START_STOP                  (7, Boolean.class),
    AUTO_STOP                   (8, Boolean.class),
    AUTO_STOP_TIME              (9, Integer.class),
    PRIVACY                     (10, Integer.class),
    DEVICE_NAME                 (11, String.class),
    PROXIMITY_MOBILIZE          (12, Boolean.class),
    IMMOBILIZE_ON_REMOVE        (13, Boolean.class);

    /**
     * IDs run from 0 to 13 with no repeats, so fromID matches at most one constant.
     */
    private final int settingId;
    private final Class<?> dataType;

    DeviceSetting(int id, Class<?> dataType) {
        this.settingId = id;
        this.dataType = dataType;
    }

    /**
     * Returns null for any ID outside 0 to 13.
     */
    public static DeviceSetting fromID(int id) {
        for (DeviceSetting val : values()) {
            if (val.settingId == id)
                return val;
        }
        return null;
    }

    /**
     * Boolean for most settings; AUTO_STOP_TIME and PRIVACY use Integer, and DEVICE_NAME uses
     * String.
     */
    public Class<?> getDataType() {
        return dataType;
    }

    public int getID() {
        return settingId;
    }


}
