/*
 * Pairs a VehicleParamID with an optional value of any Comparable type, and declares the enums
 * used as values for discrete vehicle states. Ordering and equality depend only on the id, never
 * on the value, which lets a value-less instance act as a lookup key in a list of parameters.
 * getValueString renders the value with the id's units for display.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VehicleParamID;

public class VehicleParameter implements Comparable<VehicleParameter>
{
    private final VehicleParamID    paramId;
    /**
     * Null means no reading; isValid and getValueString both test for it.
     */
    private final Comparable        value;

    public enum TransmissionType
    {
        AUTOMATIC,
        MANUAL,
        BUS_DETERMINED,
    }

    public enum DataBuffering
    {
        CONFIGURING,
        LIVE,
        BUFFERED
    }

    public enum Airbag
    {
        NOT_PRESENT,
        DISABLED,
        ENABLED,
        DEPLOYED
    }

    public enum Impact
    {
        NONE,
        FRONT,
        REAR,
        RIGHT,
        LEFT,
        ROLLOVER,
        ANY,
    }

    public enum ConfigState
    {
        NULL,
        DETECTING_VIN,
        SENDING_VIN,
        LOADING,
        READY,
        FAILED,
        SELF_TEST
    }

    public enum SleepState
    {
        NULL,
        FULL_POWER,
        PASSIVE_POWER,
        SAFE_POWER,
        FULL_SLEEP,
        SAFE_SLEEP
    }

    public enum TurnSignal
    {
        NONE,
        RIGHT,
        LEFT,
        BOTH
    }

    public enum InteriorLight
    {
        OFF,
        ON,
        OVERHEAD,
        MIRROR
    }

    public enum HeadLightSwitch
    {
        OFF,
        PARKING,
        ON,
        BRIGHTS,
        AUTO,
        ANY,
        DRL
    }

    public enum WipersState
    {
        OFF,
        INTERMITTENT,
        MEDIUM,
        FAST,
        WASH,
        ON
    }

    public enum HeadLights
    {
        OFF,
        PARKING,
        ON,
        BRIGHTS,
        ANY,
        DRL
    }

    public enum ClutchState
    {
        OUT,
        INTERMITTENT,
        IN
    }

    public enum ShifterGear
    {
        NEUTRAL,
        PARK,
        DRIVE_LOW,
        INVALID,
        REVERSE,
        MANUAL,
        MANUAL_1ST,
        MANUAL_2ND,
        MANUAL_3RD,
        MANUAL_4TH,
        MANUAL_5TH,
        MANUAL_6TH,
        MANUAL_7TH,
        MANUAL_8TH,
        DRIVE
    }

    public enum TransmissionGear
    {
        NEUTRAL,
        PARK,
        REVERSE,
        PARK_NEUTRAL,
        CVT,
        DRIVE_1ST,
        DRIVE_2ND,
        DRIVE_3RD,
        DRIVE_4TH,
        DRIVE_5TH,
        DRIVE_6TH,
        DRIVE_7TH,
        DRIVE_8TH,
        DRIVE
    }

    public enum EngineRunning
    {
        OFF,
        KILLED,
        RUNNING
    }

    public enum KeyPosition
    {
        OFF,
        ACCESSORY,
        ON,
        START,
        NO_KEY
    }

    public enum SeatBelt
    {
        UNBELTED,
        BELTED,
    }

    public enum Seat
    {
        UNOCCUPIED,
        OCCUPIED
    }

    public enum OnOff
    {
        OFF,
        ON
    }

    /**
     * Inside this class the simple name System refers to this enum, not java.lang.System, so code
     * here must use the fully qualified name to reach the platform class.
     */
    public enum System
    {
        DISABLED,
        INACTIVE,
        ACTIVE
    }

    public enum Lock
    {
        UNLOCKED,
        LOCKED
    }

    public enum Control
    {
        UNAVAILABLE,
        AVAILABLE,
        AVAILABLE_INDEPENDENT
    }

    public enum Door
    {
        CLOSED,
        OPEN
    }

    public VehicleParameter(VehicleParamID paramId)
    {
        // Builds a parameter with no value, usable as a search key since equals ignores the value.
        this(paramId, null);
    }

    public VehicleParameter(VehicleParamID paramId, Comparable value)
    {
        this.paramId = paramId;
        this.value   = value;
    }

    @Override
    public int compareTo(VehicleParameter param)
    {
        // Follows the declaration order of VehicleParamID, as enum compareTo does.
        return paramId.compareTo(param.paramId);
    }

    @Override
    public boolean equals(Object o)
    {
        // Two parameters match on equal ids whatever their values; any other object, such as a
        // bare VehicleParamID, is compared directly with the id, so a parameter also equals its
        // own id.
        if (o instanceof VehicleParameter)
        {
            if (paramId.equals(((VehicleParameter) o).paramId))
                return true;
        }

        return paramId.equals(o);
    }

    public VehicleParamID getID()
    {
        return paramId;
    }

    public String getName()
    {
        return paramId.toString();
    }

    public String getUnits()
    {
        return paramId.getUnits();
    }

    public Comparable getValue()
    {
        return value;
    }

    public String getValueString()
    {
        String sValue;
        if (value == null)
            sValue = "";
        else
        if (value instanceof Float)
        {
            Float fVal = (Float)value;
            // Two decimals in the default locale, so 3.14159 becomes 3.14, or 3,14 where the comma
            // is the decimal separator.
            sValue = String.format("%.2f", fVal);
        }
        else
            sValue = value.toString();


        // Units follow a space only when there is both a value and a units string, so a missing
        // value gives an empty string, not bare units.
        if (paramId.getUnits() != null && value != null)
            return sValue + " " + paramId.getUnits();
        else
            return sValue;
    }

    public boolean isValid()
    {
        return value != null;
    }

    @Override
    public String   toString()
    {
        // Name and value are separated by a colon and two spaces.
        return getName() + ":  " + getValueString();
    }
}
