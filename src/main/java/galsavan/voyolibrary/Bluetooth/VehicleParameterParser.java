/*
 * Turns one local parameter message into a VehicleParameter. Byte 0 must be the 0x85 marker, byte
 * 1 selects the parameter ID, and the value starts at byte 2. The switch chooses, for each ID,
 * which ByteReader method decodes the value and with what scale or enum type. IDs without a case
 * fall to a size-based guess. A message that is too short, carries another marker, has an
 * unrecognised ID, or has an unusable size in the fallback yields null.
 */
package galsavan.voyolibrary.Bluetooth;

import galsavan.voyolibrary.Enumerations.AutoKeyState;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.VehicleParameter;

class VehicleParameterParser
{
    private static final String TAG = VehicleParameterParser.class.getSimpleName();

    static VehicleParameter parse(byte[] localPayload)
    {
        Object value = null;

        // Three bytes are needed: marker, ID and at least one value byte. Readers for wider fields
        // check the remaining length themselves and return null when it is short.
        if (localPayload.length < 2 + 1)
        {
            MyLog.d(TAG, "Length too short: " + localPayload.length);
            return null;
        }

        // The byte is sign-extended before the comparison, so a marker byte 0x85 (-123) equals the
        // int 0xFFFFFF85; comparing against plain 0x85 (133) could never match.
        if (localPayload[0] != 0xFFFFFF85)
        {
            return null;
        }

        VehicleParamID id = VehicleParamID.fromLocalID(localPayload[1]);

        if (id == null)
        {
            MyLog.w(TAG, "Unrecognized ID " + localPayload[1]);
            return null;
        }

        // Every case reads from offset 2. When a reader returns null (short payload or no-value
        // marker), the method still builds a VehicleParameter, only with a null value.
        ByteReader reader = new ByteReader(localPayload);
        Class<? extends Enum> enumClass;

        switch (id)
        {
            case ACCELERATOR:
            case ENGINE_LOAD:
            case BATT_CHARGE:
            case FUEL_LEVEL:
            case OIL_LIFE:
            case BRAKE_PEDAL:
                // The scale is about 100/65534, so raw 32767 gives about 50.0 and raw 65534 about
                // 100.0; raw 65535 is the no-value marker and gives null.
                value = reader.readScaledUInt16(2, 0.0015259254737998596); // percent
                break;
            case TIMESTAMP:
                value = reader.readUInt32(2);
                break;
            case VEHICLE_SPEED:
                value = reader.readScaledUInt16(2, 0.01);
                break;
            case GPS_ALTITUDE:
                // The value stays an unscaled Short; 0x7FFF gives null.
                value = reader.readInt16(2);
                break;
            case GPS_LATITUDE:
            case GPS_LONGITUDE:
                value = reader.readScaledInt32(2, 0.000001);
                break;
            case AUTOKEY_STATE:
                enumClass = AutoKeyState.class;
                // readEnumBits maps the low nibble straight to an ordinal, so raw 0 is the first
                // AutoKeyState constant.
                value = reader.readEnumBits(2, 0, 15, enumClass);

                break;
            case DRIVER_DOOR:
            case PASS_DOOR:
            case RL_DOOR:
            case RR_DOOR:
            case DRIVER_WINDOW:
            case PASS_WINDOW:
            case RL_WINDOW:
            case RR_WINDOW:
            case TRUNK:
            case TRUNK_WINDOW:
            case HOOD:
            case ANY_DOOR:
            case ANY_WINDOW:
                enumClass = VehicleParameter.Door.class;
                // readEnumMasked subtracts 1 from the low nibble, so raw 0 gives null and raw 1
                // gives the first Door constant; every other readEnumMasked case below follows the
                // same rule.
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case CLUTCH_STATE:
                enumClass = VehicleParameter.ClutchState.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case SLEEP_STATE:
                enumClass = VehicleParameter.SleepState.class;
                // As with AUTOKEY_STATE, raw 0 selects the first constant here; the same holds for
                // CONFIG_STATE and TURN_SIGNALS.
                value = reader.readEnumBits(2, 0, 15, enumClass);
                break;
            case CONFIG_STATE:
                enumClass = VehicleParameter.ConfigState.class;
                value = reader.readEnumBits(2, 0, 15, enumClass);
                break;
            case KEY_POSITION:
                enumClass = VehicleParameter.KeyPosition.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case ENGINE_RUNNING:
                enumClass = VehicleParameter.EngineRunning.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case SHIFTER_GEAR:
                enumClass = VehicleParameter.ShifterGear.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case TRANS_GEAR:
                enumClass = VehicleParameter.TransmissionGear.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case TRANSMISSION_TYPE:
                enumClass = VehicleParameter.TransmissionType.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case DRIVER_OCCUPANT:
            case PASS_OCCUPANT:
            case RL_OCCUPANT:
            case RR_OCCUPANT:
                enumClass = VehicleParameter.Seat.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case DRIVER_SEATBELT:
            case PASS_SEATBELT:
            case RL_SEATBELT:
            case RR_SEATBELT:
                enumClass = VehicleParameter.SeatBelt.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case DRIVER_AIRBAG:
            case PASS_AIRBAG:
            case RL_AIRBAG:
            case RR_AIRBAG:
            case DRIVER_SC_AIRBAG:
            case RL_SC_AIRBAG:
            case PASS_SC_AIRBAG:
            case RR_SC_AIRBAG:
                enumClass = VehicleParameter.Airbag.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case TURN_SIGNALS:
                enumClass = VehicleParameter.TurnSignal.class;
                value = reader.readEnumBits(2, 0, 15, enumClass);
                break;
            case HEADLIGHT_SWITCH:
                enumClass = VehicleParameter.HeadLightSwitch.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case HEADLIGHTS:
                enumClass = VehicleParameter.HeadLights.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case WIPERS_STATE:
                enumClass = VehicleParameter.WipersState.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case INTERIOR_LIGHT:
                enumClass = VehicleParameter.InteriorLight.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case IMPACT:
                enumClass = VehicleParameter.Impact.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case ALARM:
            case FCA:
            case STABILITY:
            case TRACTION:
            case ABS_BRAKE:
                enumClass = VehicleParameter.System.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case LOCK_CONTROLS:
            case TRUNK_CONTROL:
                enumClass = VehicleParameter.Control.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case HORN:
            case HAZARDS:
            case FOG_LIGHTS:
            case PARKING_BRAKE:
            case BRAKE_SWITCH:
            case AC_COMPRESSOR:
            case PROPULSION_ACTIVE:
                enumClass = VehicleParameter.OnOff.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case DRIVER_LOCK:
            case PASS_LOCK:
            case RL_LOCK:
            case RR_LOCK:
            case TRUNK_LOCK:
                enumClass = VehicleParameter.Lock.class;
                value = reader.readEnumMasked(2, 0, 15, 1, enumClass);
                break;
            case AMBIENT_TEMP:
            case ENGINE_COOLANT:
            case INTAKE_TEMP:
                // These are signed hundredths, so raw FF 38 (-200) gives -2.0.
                value = reader.readScaledInt16(2, 0.01);
                break;
            case STEERING_ANGLE:
                // These are tenths, so raw 0x0384 (900) gives 90.0.
                value = reader.readScaledInt16(2, 0.1);
                break;
            case ENGINE_RPM:
            case ERROR_BITS_L:
            case ERROR_BITS_H:
            case SGEE_LOADED_ID:
            case TRIP_DURATION:
            case STOPPED_DURATION:
            case MINUTES_ON:
            case TRIP_IDLE_SAVED:
            case TRIP_MAP_RPM_SUM:
                // The value is returned unscaled as an Integer in 0..65534.
                value = reader.readUInt16(2);
                break;
            case FL_TIRE_PRESSURE:
            case FR_TIRE_PRESSURE:
            case RL_TIRE_PRESSURE:
            case RR_TIRE_PRESSURE:
                value = reader.readScaledUInt16(2, 0.01);
                break;
            case BATT_VOLTAGE:
                value = reader.readScaledInt16(2, 0.01);
                break;
            case DTC_COUNT:
                value = reader.readUInt8(2);
                break;
            case TRIP_ACTIVE:
            case AUTOKEY_ENABLED:
            case IMMOBILIZED:
            case BUFFERING:
            case SGEE_LOADING:
            case CONTROLS_PERMITTED:
                // Only bit 0 of the value byte counts; the other bits are ignored.
                value = reader.readBit(2, 0, false);
                break;
            case OBD_SERIAL:
            case BUFFERED_BYTES:
                value = reader.readUInt32(2);
                break;
            case ENGINE_IFE:
                value = reader.readScaledUInt16(2, 0.01);
                break;
            case ENGINE_MAF:
                value = reader.readScaledUInt16(2, 0.01); // value = (A * 256 + B) / 100
                break;
            case ENGINE_MAP:
            case BAROMETER:
                value = reader.readScaledUInt16(2, 0.01);
                break;
            case TRIP_DISTANCE:
                value = reader.readScaledUInt16(2, 0.1);
                break;
            case ODOMETER:
                // These are signed thousandths, so 123456 gives 123.456, and 0x7FFFFFFF gives
                // null.
                value = reader.readScaledInt32(2, 0.001);
                break;
            case TRIP_IFE_SUM:
                value = reader.readScaledUInt16(2, 0.01);
                break;
            case TRIP_MAF_SUM:
                value = reader.readScaledUInt16(2, 0.1);
                break;
            case ACCEL_X:
            case ACCEL_Y:
            case ACCEL_Z:
                // These are signed thousandths, so raw 1000 gives 1.0.
                value = reader.readScaledInt16(2, 0.001);
                break;
            case ACCEL_VARIANCE:
                value = reader.readInt16(2);
                break;
            case TRIP_COUNT:
                value = reader.readUInt8(2);
                break;
            case GPS_SPEED:
                value = reader.readUInt8(2);
                break;
            case GPS_HEADING:
                Integer headingScaled = reader.readUInt8(2);
                // The byte holds half the heading, so 45 gives 90. Because 0xFF is rejected before
                // doubling, the largest result is 508.
                value = headingScaled != null ? headingScaled * 2 : null;
                break;
            case GPS_SATELLITES:
                Integer result = reader.readUInt8(2);
                // Only the low six bits are kept, so 0xC8 gives 8. A raw 0xFF is rejected as no
                // value before the mask is applied.
                value = result != null ? result & 0x3F : null;
                break;
            default:
                MyLog.w(TAG, "No parser for local parameter. Guessing based on size." + id);
                // The fallback infers the width from the total length: 6, 4 or 3 bytes mean a 4-,
                // 2- or 1-byte unsigned value after the two header bytes.
                if (localPayload.length == 6)
                {
                    value = reader.readUInt32(2);
                }
                else if (localPayload.length == 4)
                {
                    value = reader.readUInt16(2);
                }
                else if (localPayload.length == 3)
                {
                    value = reader.readUInt8(2);
                }
                else
                {
                    MyLog.w(TAG, "Nevermind, size is invalid (" + localPayload.length + ")");
                    return null;
                }
        }

        // Every value produced above (Boolean, Short, Integer, Long, Float or an enum constant) is
        // Comparable, and a null value passes through the cast unchanged.
        return new VehicleParameter(id, (Comparable<?>) value);
    }

}
