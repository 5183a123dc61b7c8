/*
 * Lists the vehicle parameter groups by numeric ID from 0 to 27, each with a label returned by
 * toString. fromID turns an incoming group ID back into a constant.
 */
package galsavan.voyolibrary.Enumerations;

public enum VehicleParamGroupID {
    NULL                    (0,"Null"),
    GPS_DATA                (1,"GPS_Data"),
    DOORS_PANELS            (2,"Doors_Panels"),
    LIGHTS_WIPERS           (3,"Lights_Wipers"),
    OCCUPANT_SAFETY         (4,"Occupant_Safety"),
    KEY_TRANSMISSION        (5,"Key_Transmission"),
    VHS_RPM_ECON            (6,"Speed_RPM_Economy"),
    PEDAL_STEERING          (7,"Pedals_Steering"),
    ENVIRONMENTAL           (8,"Environmental"),
    TIRE_PRESSURE           (9,"Tire_Pressure"),
    BATT_FUELLEVEL_OILPRESS (10,"Battery_Fuel_Oil"),
    ODOMETER                (11,"Odometer"),
    DYNAMIC_SYSTEMS         (12,"Dynamic_Systems"),
    RADIO                   (13,"Radio"),
    CLIMATE_SYSTEMS         (14,"Climate_Systems"),
    ACCELEROMETER           (15,"Accelerometer"),
    DTC                     (16,"DTCs"),
    VIN                     (17,"VIN"),
    START_STOP_USAGE        (18,"Start_Stop_Usage"),
    SERIAL                  (19,"Serial"),
    CONNECTED_USERS         (20,"Connected_Users"),
    TIMESTAMP               (21,"Timestamp"),
    FIRMWARE_VERSION        (22,"Firmware_Version"),
    OVERSPEED               (23,"Overspeed"),
    OBD_STATUS              (24,"OBD_Status"),
    TRIP_COUNTER            (25,"Trip_Counter"),
    ACCELEROMETER_20HZ      (26,"20Hz_Accelerometer"),
    SATELLITE_LIST          (27,"Satellite_List");

    /**
     * IDs match declaration order with no gaps, so each ID from 0 to 27 maps to exactly one group.
     */
    private final int groupId;
    private final String label;

    VehicleParamGroupID(int id, String s) {
        groupId = id;
        label = s;
    }

    /**
     * An unknown ID, such as 40 or -1, returns the NULL constant (ID 0) rather than a Java null.
     * The result is therefore never null, and an unknown group looks the same as group 0.
     */
    public static VehicleParamGroupID fromID(int id) {
        for (VehicleParamGroupID val : VehicleParamGroupID.values()) {
            if (val.getID() == id)
                return val;
        }
        return VehicleParamGroupID.NULL;
    }

    public int getID() {
        return groupId;
    }

    /**
     * Returns the label, not the constant name; for example, VHS_RPM_ECON prints as
     * Speed_RPM_Economy.
     */
    @Override
    public String toString() {
        return label;
    }
}
