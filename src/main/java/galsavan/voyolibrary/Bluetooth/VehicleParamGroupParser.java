/*
 * Turns one received vehicle-parameter-group frame into a VehicleParameterGroup. parseGroup checks
 * the minimum size and the 0x80 start byte, then uses validateFrame to check the length byte and
 * the ID byte. It copies everything after the three header bytes into a payload, which a
 * ByteReader reads. The ID byte picks the group, and a switch reads that group's fields at fixed
 * payload offsets into a list of VehicleParameter values, usually with a timestamp gated on
 * payload length. The parser keeps the newest accepted timestamp across calls, so frames of one
 * stream should share an instance for out-of-order flagging to work.
 */
package galsavan.voyolibrary.Bluetooth;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;

import galsavan.voyolibrary.Enumerations.AutoKeyState;
import galsavan.voyolibrary.Enumerations.VehicleParamGroupID;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.VehicleParameter;
import galsavan.voyolibrary.VehicleParameterGroup;

/**
 * Package-private and stateful: lastTimestamp is the only field that changes, and parseGroup reads
 * and updates it at the end of each successful parse.
 */
class VehicleParamGroupParser {

    /**
     * Tag for MyLog messages, taken from the simple class name so it stays in step with the class.
     */
    private static final String logTag = VehicleParamGroupParser.class.getSimpleName();

    // Most recent timestamp received:
    private GregorianCalendar lastTimestamp = null;

    /**
     * Validates a received VPG frame before parsing.
     *
     * @param received Whole received frame
     * @return null if valid, error message if invalid
     */
    private static String validateFrame(byte received[]) {
        // Frame length:
        if ((received[1] + 3) != (byte) received.length) {
            // Byte 1 counts only the payload, so the whole frame is three header bytes longer; for
            // example a length byte of 20 requires a 23-byte frame.
            return "Invalid length: " + (received[1] + 3) + " != " + received.length;
        }

        // Message ID:
        if ((received[2] < 1) || (received[2] > 27)) {
            // Only IDs 1 through 27 pass; bytes are signed in Java, so an ID byte at or above 0x80
            // reads as negative and fails the first test.
            return "Unrecognized ID byte: " + received[2];
        }
        return null;
    }

    /**
     * Returns null when a frame is too short, lacks the start byte, fails validateFrame, or
     * belongs to a group with no case. It also returns null for satellite-list and 20 Hz
     * accelerometer groups. Otherwise it returns a group whose parameters appear in the order
     * read. A successful call may update lastTimestamp, so the order of calls affects the
     * out-of-order flag.
     */
    VehicleParameterGroup parseGroup(byte received[]) {
        GregorianCalendar timestamp = null;
        boolean outOfOrder = false;

        // Checked first because the start-byte test and validateFrame index bytes 0 to 2 without
        // their own bounds checks.
        if (received.length < 3) {
            MyLog.d(logTag, "Length too short: " + received.length);
            return null;
        }

        // Begin frame:
        if (received[0] != (byte)0x80) { return null; }
        // Validate frame:
        final String frameError = validateFrame(received);
        // A failed validation is logged at verbose level and dropped rather than thrown, so
        // callers must treat null as a normal outcome.
        if (frameError != null) {
            MyLog.v(logTag, frameError);
            return null;
        }

        // Message ID:
        final byte msgID = received[2];
        // Separate data payload for easier parsing:
        byte[] payload = Arrays.copyOfRange(received, 3, received.length);
        // Set up a simple way to read the data payload:
        ByteReader dataIn = new ByteReader(payload);

        // Parameter group ID:
        VehicleParamGroupID paramGroupID = VehicleParamGroupID.fromID(msgID);
        // List of parameters:
        ArrayList<VehicleParameter> params = new ArrayList<>();

        // Holds the parameter built last in several cases; every case also adds to params
        // directly, and only params reaches the result.
        VehicleParameter param;

        // Each case reads at absolute payload offsets, so a group's layout is fixed by position;
        // optional fields are guarded by checks on payload.length before they are read.
        switch(paramGroupID) {
            case GPS_DATA:
            {
                // The timestamp fills payload bytes 0 to 3 here, since the next field starts at
                // offset 4, and unlike most groups it is read without a length check.
                timestamp = dataIn.readTimestamp(0);
                params.add(new VehicleParameter(VehicleParamID.GPS_PDOP, dataIn.readScaledUInt8(4, 0.1)));
                params.add(new VehicleParameter(VehicleParamID.GPS_LATITUDE, dataIn.readScaledInt32(5, 1e-06)));
                params.add(new VehicleParameter(VehicleParamID.GPS_LONGITUDE, dataIn.readScaledInt32(9, 1e-06)));
                params.add(new VehicleParameter(VehicleParamID.GPS_SPEED, dataIn.readUInt8(13)));
                // Heading byte is scaled by 2:
                final Integer rawHeading = dataIn.readUInt8(14);
                // Example: a raw byte of 90 gives a heading of 180; a null raw value stays null
                // instead of failing on unboxing.
                final Integer heading = rawHeading != null ? Integer.valueOf(rawHeading * 2) : null;
                params.add(new VehicleParameter(VehicleParamID.GPS_HEADING, heading));
                params.add(new VehicleParameter(VehicleParamID.GPS_ALTITUDE, dataIn.readInt16(15)));
                // Upper 2 bits: fix mode, lower 6 bits: satellite count
                final Integer fixInfo = dataIn.readUInt8(17);
                // Example: 0xC7 (199) gives fix mode (199 >> 6) & 3 = 3 and satellites 199 & 0x3f
                // = 7.
                final Integer fixMode = fixInfo != null ? Integer.valueOf((fixInfo >> 6) & 3) : null;
                final Integer satellites = fixInfo != null ? Integer.valueOf(fixInfo & 0x3f) : null;
                params.add(new VehicleParameter(VehicleParamID.GPS_FIX_MODE, fixMode));
                params.add(new VehicleParameter(VehicleParamID.GPS_SATELLITES, satellites));
                final Integer hdopByte = dataIn.readUInt8(18);
                Float hdop = null;
                if (hdopByte != null) {
                    // Only the low seven bits carry the value, so bit 7 is ignored; for example
                    // 0x8F keeps 15 and gives 1.5.
                    hdop = (float) ((hdopByte & 0x7f) * 0.1);
                }
                params.add(new VehicleParameter(VehicleParamID.GPS_HDOP, hdop));
                param = new VehicleParameter(VehicleParamID.GPS_VDOP, dataIn.readScaledUInt8(19, 0.1));
                params.add(param);
            }
            break;

            case TIMESTAMP:
                // The epoch-time field ends at offset 8 and 12 is four beyond that; shorter
                // payloads give a group with a null timestamp but still add the TIMESTAMP
                // parameter.
                if (payload.length >= 12) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                param = new VehicleParameter(VehicleParamID.TIMESTAMP, dataIn.readUInt32(4));
                params.add(param); // Epoch time
                break;

            case OBD_STATUS:
                // Read with no length guard, unlike the optional timestamps of most other groups.
                timestamp = dataIn.readTimestamp(-4);
                params.add(new VehicleParameter(VehicleParamID.MINUTES_ON, dataIn.readUInt16(0)));
                params.add(new VehicleParameter(VehicleParamID.ERROR_BITS_L, dataIn.readUInt16(2))); // Error bits
                // Byte 4 packs several fields: the sleep state in the low three bits, the auto-key
                // state in three bits from shift 4, and, in the longer layout, a buffering bit at
                // position 3.
                params.add(new VehicleParameter(VehicleParamID.SLEEP_STATE, dataIn.readEnumBits(4, 0, 0x07, VehicleParameter.SleepState.class)));
                params.add(new VehicleParameter(VehicleParamID.AUTOKEY_STATE, dataIn.readEnumBits(4, 4, 0x07, AutoKeyState.class)));
                params.add(new VehicleParameter(VehicleParamID.OBD_SERIAL, dataIn.readUInt32(5)));

                // Eighteen bytes is where the buffered-byte count at offsets 14 to 17 ends, so the
                // extended fields are added all together or not at all.
                if (payload.length >= 18) {
                    params.add(new VehicleParameter(VehicleParamID.BUFFERING, dataIn.readBit(4, 3, false)));
                    final VehicleParameter.ConfigState configState = dataIn.readEnumBits(9, 0, 0x07, VehicleParameter.ConfigState.class);
                    params.add(new VehicleParameter(VehicleParamID.CONFIG_STATE, configState));
                    params.add(new VehicleParameter(VehicleParamID.SGEE_LOADING, dataIn.readBit(9, 3, false)));
                    params.add(new VehicleParameter(VehicleParamID.ERROR_BITS_H, dataIn.readUInt16(10))); // Error bits
                    params.add(new VehicleParameter(VehicleParamID.SGEE_LOADED_ID, dataIn.readUInt16(12)));
                    final Long bufferedBytes = dataIn.readUInt32(14);
                    params.add(new VehicleParameter(VehicleParamID.BUFFERED_BYTES, bufferedBytes));

                    // Derived from two fields. Any config state other than READY, null included,
                    // gives CONFIGURING. READY with a positive count gives BUFFERED, and READY
                    // with zero gives LIVE. READY with a null count leaves the value null.
                    VehicleParameter.DataBuffering bufferingState = null;
                    if (configState != VehicleParameter.ConfigState.READY) {
                        bufferingState = VehicleParameter.DataBuffering.CONFIGURING;
                    } else if (bufferedBytes != null) {
                        if (bufferedBytes > 0) {
                            bufferingState = VehicleParameter.DataBuffering.BUFFERED;
                        } else {
                            bufferingState = VehicleParameter.DataBuffering.LIVE;
                        }
                    }
                    param = new VehicleParameter(VehicleParamID.DATA_BUFFERING, bufferingState);
                    params.add(param);
                }
                break;

            case TRIP_COUNTER:
            {
                timestamp = dataIn.readTimestamp(-4);
                // Must be read before maskByte clears bit 7 of byte 0, or the flag would come from
                // the masked byte; for example 0x85 gives an active trip with count 5.
                param = new VehicleParameter(VehicleParamID.TRIP_ACTIVE, dataIn.readBit(0, 7, false));
                params.add(param); // Trip active
                dataIn.maskByte(0, 0x7f); // Strip the trip-active bit before reading the trip count
                params.add(new VehicleParameter(VehicleParamID.TRIP_COUNT, dataIn.readUInt8(0)));
                params.add(new VehicleParameter(VehicleParamID.TRIP_DURATION, dataIn.readUInt16(1)));
                params.add(new VehicleParameter(VehicleParamID.STOPPED_DURATION, dataIn.readUInt16(3)));
                // Scale factors convert raw counts, so a raw 1234 here becomes a distance of
                // 123.4.
                params.add(new VehicleParameter(VehicleParamID.TRIP_DISTANCE, dataIn.readScaledUInt16(5, 0.1)));
                params.add(new VehicleParameter(VehicleParamID.TRIP_IFE_SUM, dataIn.readScaledUInt16(7, 0.01)));
                params.add(new VehicleParameter(VehicleParamID.TRIP_MAF_SUM, dataIn.readScaledUInt16(9, 0.1)));
                params.add(new VehicleParameter(VehicleParamID.TRIP_MAP_RPM_SUM, dataIn.readUInt16(11)));
                param = new VehicleParameter(VehicleParamID.TRIP_IDLE_SAVED, dataIn.readUInt16(13));
                params.add(param);
            }
            break;

            case DTC:
            {
                param = new VehicleParameter(VehicleParamID.DTC_COUNT, dataIn.readUInt8(0));
                params.add(param); // Number of active DTCs
            }
            break;

            case VIN:
            {
                // Takes exactly the first 17 payload bytes and decodes them with the platform
                // default charset; Arrays.copyOfRange pads with zero bytes if the payload is
                // shorter.
                param = new VehicleParameter(VehicleParamID.VIN, new String(Arrays.copyOfRange(payload, 0, 17)));
                params.add(param);
            }
            break;

            // Satellite-list frames pass validation but are not turned into a group, so the caller
            // receives null.
            case SATELLITE_LIST:
                return null;

            case ACCELEROMETER:
            {
                params.add(new VehicleParameter(VehicleParamID.ACCEL_X, dataIn.readScaledInt16(0, 0.001)));
                params.add(new VehicleParameter(VehicleParamID.ACCEL_Y, dataIn.readScaledInt16(2, 0.001)));
                params.add(new VehicleParameter(VehicleParamID.ACCEL_Z, dataIn.readScaledInt16(4, 0.001)));
                // After the three axes at offsets 0 to 5, the payload length selects a layout. Ten
                // bytes puts the timestamp at 6, and twelve adds a variance at 10 after it.
                // Thirteen puts the variance at 6, skips byte 8 and puts the timestamp at 9. Any
                // other length keeps the axes but drops both timestamp and variance.
                if (payload.length == 10) {
                    timestamp = dataIn.readTimestamp(6);
                } else if (payload.length == 12) {
                    timestamp = dataIn.readTimestamp(6);
                    param = new VehicleParameter(VehicleParamID.ACCEL_VARIANCE, dataIn.readInt16(10)); // Accelerometer variance
                    params.add(param);
                } else if (payload.length == 13) {
                    params.add(new VehicleParameter(VehicleParamID.ACCEL_VARIANCE, dataIn.readInt16(6))); // Accelerometer variance
                    timestamp = dataIn.readTimestamp(9);
                }
            }
            break;

            case VHS_RPM_ECON:
            {
                // Seventeen is four beyond the 13 bytes the fields below span, the last being
                // engine load at offsets 11 and 12.
                if (payload.length >= 17) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                params.add(new VehicleParameter(VehicleParamID.VEHICLE_SPEED, dataIn.readScaledUInt16(0, 0.01)));
                params.add(new VehicleParameter(VehicleParamID.ENGINE_RPM, dataIn.readUInt16(2)));
                params.add(new VehicleParameter(VehicleParamID.ENGINE_IFE, dataIn.readScaledUInt16(4, 0.01)));
                params.add(new VehicleParameter(VehicleParamID.ENGINE_MAF, dataIn.readScaledUInt16(6, 0.01)));
                // Engine-running state uses the low two bits of byte 8, which sits between the
                // two-byte MAF and MAP fields.
                params.add(new VehicleParameter(VehicleParamID.ENGINE_RUNNING, dataIn.readEnumBits(8, 0x00, 3, VehicleParameter.EngineRunning.class)));
                params.add(new VehicleParameter(VehicleParamID.ENGINE_MAP, dataIn.readScaledUInt16(9, 0.01)));
                param = new VehicleParameter(VehicleParamID.ENGINE_LOAD, dataIn.readScaledUInt16(11, 0.0015259254737998596));
                params.add(param);
            }
            break;

            case ACCELEROMETER_20HZ:
                // Like the satellite list, the 20 Hz accelerometer group yields null instead of a
                // parsed group.
                return null;

            case PEDAL_STEERING:
            {
                // Eleven is four beyond the seven bytes used when the brake switch at offset 6 is
                // present.
                if (payload.length >= 11) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                params.add(new VehicleParameter(VehicleParamID.ACCELERATOR, dataIn.readScaledUInt16(0, 0.0015259254737998596)));
                params.add(new VehicleParameter(VehicleParamID.BRAKE_PEDAL, dataIn.readScaledUInt16(2, 0.0015259254737998596)));
                param = new VehicleParameter(VehicleParamID.STEERING_ANGLE, dataIn.readScaledInt16(4, 0.1));
                params.add(param);
                // The brake switch is optional, so a six-byte payload gives only the pedals and
                // steering.
                if (payload.length >= 7) {
                    param = new VehicleParameter(VehicleParamID.BRAKE_SWITCH, dataIn.readEnumBits(6, 0x00, 3, VehicleParameter.OnOff.class));
                    params.add(param);
                }
            }
            break;

            case ENVIRONMENTAL:
            {
                // Thirteen is four beyond the fields ending at offset 9; byte 6 is skipped between
                // coolant and intake temperature.
                if (payload.length >= 13) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                params.add(new VehicleParameter(VehicleParamID.AMBIENT_TEMP, dataIn.readScaledInt16(0, 0.01)));
                params.add(new VehicleParameter(VehicleParamID.BAROMETER, dataIn.readScaledUInt16(2, 0.01)));
                params.add(new VehicleParameter(VehicleParamID.ENGINE_COOLANT, dataIn.readScaledInt16(4, 0.01)));
                param = new VehicleParameter(VehicleParamID.INTAKE_TEMP, dataIn.readScaledInt16(7, 0.01));
                params.add(param);
            }
            break;

            case DOORS_PANELS:
            {
                // Thirteen is four beyond the nine packed bytes 0 to 8 read below.
                if (payload.length >= 13) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                // Each byte holds two-bit fields taken with mask 3 at shift 6, 4, 2 or 0; not
                // every byte uses every shift, for example byte 4 uses only shifts 4 and 0.
                params.add(new VehicleParameter(VehicleParamID.LOCK_CONTROLS, dataIn.readEnumBits(0, 0x06, 3, VehicleParameter.Control.class)));
                params.add(new VehicleParameter(VehicleParamID.DRIVER_DOOR, dataIn.readEnumBits(0, 0x04, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.DRIVER_LOCK, dataIn.readEnumBits(0, 0x02, 3, VehicleParameter.Lock.class)));
                params.add(new VehicleParameter(VehicleParamID.DRIVER_WINDOW, dataIn.readEnumBits(0, 0x00, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.PASS_DOOR, dataIn.readEnumBits(1, 0x04, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.PASS_LOCK, dataIn.readEnumBits(1, 0x02, 3, VehicleParameter.Lock.class)));
                params.add(new VehicleParameter(VehicleParamID.PASS_WINDOW, dataIn.readEnumBits(1, 0x00, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.RL_DOOR, dataIn.readEnumBits(2, 0x04, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.RL_LOCK, dataIn.readEnumBits(2, 0x02, 3, VehicleParameter.Lock.class)));
                params.add(new VehicleParameter(VehicleParamID.RL_WINDOW, dataIn.readEnumBits(2, 0x00, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.RR_DOOR, dataIn.readEnumBits(3, 0x04, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.RR_LOCK, dataIn.readEnumBits(3, 0x02, 3, VehicleParameter.Lock.class)));
                params.add(new VehicleParameter(VehicleParamID.RR_WINDOW, dataIn.readEnumBits(3, 0x00, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.ANY_DOOR, dataIn.readEnumBits(4, 0x04, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.ANY_WINDOW, dataIn.readEnumBits(4, 0x00, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.TRUNK_CONTROL, dataIn.readEnumBits(5, 0x06, 3, VehicleParameter.Control.class)));
                params.add(new VehicleParameter(VehicleParamID.TRUNK, dataIn.readEnumBits(5, 0x04, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.TRUNK_LOCK, dataIn.readEnumBits(5, 0x02, 3, VehicleParameter.Lock.class)));
                params.add(new VehicleParameter(VehicleParamID.TRUNK_WINDOW, dataIn.readEnumBits(5, 0x00, 3, VehicleParameter.Door.class)));
                params.add(new VehicleParameter(VehicleParamID.HOOD, dataIn.readEnumBits(6, 0x04, 3, VehicleParameter.Door.class)));

                params.add(new VehicleParameter(VehicleParamID.ALARM, dataIn.readEnumBits(6, 0x00, 3, VehicleParameter.System.class)));
                params.add(new VehicleParameter(VehicleParamID.HORN, dataIn.readEnumBits(7, 0x04, 3, VehicleParameter.OnOff.class)));
                // Byte 7 mixes a horn state at shift 4 with a bit pair starting at bit 6.
                params.add(new VehicleParameter(VehicleParamID.CONTROLS_PERMITTED, dataIn.readBitPair(7, 6)));
                params.add(new VehicleParameter(VehicleParamID.AUTOKEY_ENABLED, dataIn.readBit(8, 1, false)));
                params.add(new VehicleParameter(VehicleParamID.IMMOBILIZED, dataIn.readBit(8, 5, true)));
                // The top two bits of byte 8 carry the auto-key state, mapped by hand rather than
                // through readEnumBits; for example 0x80 shifts to 2 and gives ENABLED_UNLOCKED.
                Integer highBits = dataIn.readUInt8(8);
                if (highBits != null) {
                    highBits >>= 6;
                    VehicleParamID highBitsID = VehicleParamID.AUTOKEY_STATE;
                    Object highBitsObj = null;
                    if (highBits == 0) {
                        highBitsObj = AutoKeyState.DISABLED;
                    } else if (highBits == 1) {
                        highBitsObj = AutoKeyState.ENABLED_LOCKED;
                    } else if (highBits == 2) {
                        highBitsObj = AutoKeyState.ENABLED_UNLOCKED;
                    }
                    // A value of 3 matches no branch, so the parameter is still added but with a
                    // null value.
                    params.add(new VehicleParameter(highBitsID, (Comparable) highBitsObj));
                }
            }
            break;

            case LIGHTS_WIPERS:
            {
                // Eight is four beyond the four bytes, 0 to 3, that the fields below use.
                if (payload.length >= 8) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                params.add(new VehicleParameter(VehicleParamID.HAZARDS, dataIn.readEnumBits(0, 0x04, 3, VehicleParameter.OnOff.class)));
                // Turn signals take the whole low nibble with mask 0xf, while hazards sit above it
                // at shift 4.
                params.add(new VehicleParameter(VehicleParamID.TURN_SIGNALS, dataIn.readEnumBits(0, 0x00, 0xf, VehicleParameter.TurnSignal.class)));
                params.add(new VehicleParameter(VehicleParamID.FOG_LIGHTS, dataIn.readEnumBits(1, 0x06, 3, VehicleParameter.OnOff.class)));
                // Headlight switch and headlights are three-bit fields at shifts 3 and 0, below
                // fog lights at shift 6.
                params.add(new VehicleParameter(VehicleParamID.HEADLIGHT_SWITCH, dataIn.readEnumBits(1, 0x03, 7, VehicleParameter.HeadLightSwitch.class)));
                params.add(new VehicleParameter(VehicleParamID.HEADLIGHTS, dataIn.readEnumBits(1, 0x00, 7, VehicleParameter.HeadLights.class)));

                // Read through the reader, so a payload shorter than three bytes leaves the wiper
                // speed null.
                final Integer controlByte = dataIn.readUInt8(2);
                // Example: 0x12 (18) shifts to 2 and gives speed 2, while 0xFA (250) shifts to 31
                // and leaves the speed null.
                Object maskedBits = null;
                // 5-bit mask for control byte, 31 == null
                if (controlByte != null && ((controlByte >> 3) & 0x1f) != 31) {
                    maskedBits = ((controlByte >> 3) & 0x1f);
                }
                params.add(new VehicleParameter(VehicleParamID.WIPERS_SPEED, (Comparable) maskedBits));
                // Wiper state uses the low three bits of the same byte as the speed.
                params.add(new VehicleParameter(VehicleParamID.WIPERS_STATE, dataIn.readEnumBits(2, 0x00, 7, VehicleParameter.WipersState.class)));
                // Interior light is optional and is read only when a fourth byte exists.
                if (payload.length >= 4) {
                    param = new VehicleParameter(VehicleParamID.INTERIOR_LIGHT, dataIn.readEnumBits(3, 0x00, 7, VehicleParameter.InteriorLight.class));
                    params.add(param);
                }
            }
            break;

            case OCCUPANT_SAFETY:
            {
                // Eleven is four beyond the seven bytes, 0 to 6, read below.
                if (payload.length >= 11) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                params.add(new VehicleParameter(VehicleParamID.DRIVER_OCCUPANT, dataIn.readEnumBits(0, 0x06, 3, VehicleParameter.Seat.class)));
                params.add(new VehicleParameter(VehicleParamID.DRIVER_SEATBELT, dataIn.readEnumBits(0, 0x04, 3, VehicleParameter.SeatBelt.class)));
                params.add(new VehicleParameter(VehicleParamID.PASS_OCCUPANT, dataIn.readEnumBits(0, 0x02, 3, VehicleParameter.Seat.class)));
                params.add(new VehicleParameter(VehicleParamID.PASS_SEATBELT, dataIn.readEnumBits(0, 0x00, 3, VehicleParameter.SeatBelt.class)));
                params.add(new VehicleParameter(VehicleParamID.RL_OCCUPANT, dataIn.readEnumBits(1, 0x06, 3, VehicleParameter.Seat.class)));
                params.add(new VehicleParameter(VehicleParamID.RL_SEATBELT, dataIn.readEnumBits(1, 0x04, 3, VehicleParameter.SeatBelt.class)));
                params.add(new VehicleParameter(VehicleParamID.RR_OCCUPANT, dataIn.readEnumBits(1, 0x02, 3, VehicleParameter.Seat.class)));
                params.add(new VehicleParameter(VehicleParamID.RR_SEATBELT, dataIn.readEnumBits(1, 0x00, 3, VehicleParameter.SeatBelt.class)));
                // Byte 2 holds only the impact code in its low nibble; bytes 3 to 6 each hold two
                // airbag nibbles, the high one at shift 4.
                params.add(new VehicleParameter(VehicleParamID.IMPACT, dataIn.readEnumBits(2, 0x00, 0xf, VehicleParameter.Impact.class)));
                params.add(new VehicleParameter(VehicleParamID.DRIVER_AIRBAG, dataIn.readEnumBits(3, 0x04, 0xf, VehicleParameter.Airbag.class)));
                params.add(new VehicleParameter(VehicleParamID.PASS_AIRBAG, dataIn.readEnumBits(3, 0x00, 0xf, VehicleParameter.Airbag.class)));
                params.add(new VehicleParameter(VehicleParamID.RL_AIRBAG, dataIn.readEnumBits(4, 0x04, 0xf, VehicleParameter.Airbag.class)));
                params.add(new VehicleParameter(VehicleParamID.RR_AIRBAG, dataIn.readEnumBits(4, 0x00, 0xf, VehicleParameter.Airbag.class)));
                params.add(new VehicleParameter(VehicleParamID.DRIVER_SC_AIRBAG, dataIn.readEnumBits(5, 0x04, 0xf, VehicleParameter.Airbag.class)));
                params.add(new VehicleParameter(VehicleParamID.PASS_SC_AIRBAG, dataIn.readEnumBits(5, 0x00, 0xf, VehicleParameter.Airbag.class)));
                params.add(new VehicleParameter(VehicleParamID.RL_SC_AIRBAG, dataIn.readEnumBits(6, 0x04, 0xf, VehicleParameter.Airbag.class)));
                param = new VehicleParameter(VehicleParamID.RR_SC_AIRBAG, dataIn.readEnumBits(6, 0x00, 0xf, VehicleParameter.Airbag.class));
                params.add(param);
            }
            break;

            case KEY_TRANSMISSION:
            {
                // Nine is four beyond the five bytes 0 to 4; byte 3 is not read.
                if (payload.length >= 9) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                params.add(new VehicleParameter(VehicleParamID.KEY_POSITION, dataIn.readEnumBits(0, 0x04, 7, VehicleParameter.KeyPosition.class)));
                params.add(new VehicleParameter(VehicleParamID.ENGINE_RUNNING, dataIn.readEnumBits(0, 0x02, 3, VehicleParameter.EngineRunning.class)));
                params.add(new VehicleParameter(VehicleParamID.PARKING_BRAKE, dataIn.readEnumBits(0, 0x00, 3, VehicleParameter.OnOff.class)));
                params.add(new VehicleParameter(VehicleParamID.TRANS_GEAR, dataIn.readEnumBits(1, 0x04, 0xf, VehicleParameter.TransmissionGear.class)));
                params.add(new VehicleParameter(VehicleParamID.SHIFTER_GEAR, dataIn.readEnumBits(1, 0x00, 0xf, VehicleParameter.ShifterGear.class)));
                params.add(new VehicleParameter(VehicleParamID.CLUTCH_STATE, dataIn.readEnumBits(2, 0x04, 0xf, VehicleParameter.ClutchState.class)));
                param = new VehicleParameter(VehicleParamID.PROPULSION_ACTIVE, dataIn.readEnumBits(4, 0x00, 0x3, VehicleParameter.OnOff.class));
                params.add(param);
            }
            break;

            case CLIMATE_SYSTEMS:
            {
                // The gate is 11 even though only byte 1 is read, where the AC compressor state
                // sits in the low two bits.
                if (payload.length >= 11) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                param = new VehicleParameter(VehicleParamID.AC_COMPRESSOR, dataIn.readEnumBits(1, 0x00, 3, VehicleParameter.OnOff.class));
                params.add(param);
            }
            break;

            case TIRE_PRESSURE:
            {
                // Twelve is four beyond the four two-byte pressures at offsets 0 to 7.
                if (payload.length >= 12) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                params.add(new VehicleParameter(VehicleParamID.FL_TIRE_PRESSURE, dataIn.readScaledUInt16(0, 0.01))); // Front-Left
                params.add(new VehicleParameter(VehicleParamID.FR_TIRE_PRESSURE, dataIn.readScaledUInt16(2, 0.01))); // Front-Right
                params.add(new VehicleParameter(VehicleParamID.RL_TIRE_PRESSURE, dataIn.readScaledUInt16(4, 0.01))); // Rear-Left
                param = new VehicleParameter(VehicleParamID.RR_TIRE_PRESSURE, dataIn.readScaledUInt16(6, 0.01)); // Rear-Right
                params.add(param);
            }
            break;

            case DYNAMIC_SYSTEMS:
            {
                // Six is four beyond the two packed status bytes.
                if (payload.length >= 6) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                // Each byte carries two status nibbles, and a nibble value n maps to System
                // ordinal n minus 1. For example 0x21 in byte 0 gives stability ordinal 1 and
                // traction ordinal 0.
                final Integer dynByte0 = dataIn.readUInt8(0);
                final Integer dynByte1 = dataIn.readUInt8(1);
                params.add(new VehicleParameter(VehicleParamID.STABILITY, dynByte0 != null ? dataIn.getEnumByOrdinal(((dynByte0 >> 4) & 0xf) - 1, VehicleParameter.System.class) : null));
                params.add(new VehicleParameter(VehicleParamID.TRACTION, dynByte0 != null ? dataIn.getEnumByOrdinal((dynByte0 & 0xf) - 1, VehicleParameter.System.class) : null));
                params.add(new VehicleParameter(VehicleParamID.ABS_BRAKE, dynByte1 != null ? dataIn.getEnumByOrdinal(((dynByte1 >> 4) & 0xf) - 1, VehicleParameter.System.class) : null));
                // These reads go through the reader, so a payload shorter than two bytes yields
                // null parameters.
                param = new VehicleParameter(VehicleParamID.FCA, dynByte1 != null ? dataIn.getEnumByOrdinal((dynByte1 & 0xf) - 1, VehicleParameter.System.class) : null);
                params.add(param);
            }
            break;

            case BATT_FUELLEVEL_OILPRESS:
            {
                // Fourteen is four beyond the ten bytes that include the optional oil life at
                // offsets 8 and 9.
                if (payload.length >= 14) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                params.add(new VehicleParameter(VehicleParamID.BATT_VOLTAGE, dataIn.readScaledInt16(0, 0.01)));
                params.add(new VehicleParameter(VehicleParamID.BATT_CHARGE, dataIn.readScaledUInt16(2, 0.0015259254737998596)));

                params.add(new VehicleParameter(VehicleParamID.FUEL_LEVEL, dataIn.readScaledUInt16(4, 0.0015259254737998596)));
                params.add(new VehicleParameter(VehicleParamID.OIL_PRESSURE, dataIn.readScaledUInt16(6, 0.01)));
                // Oil life is optional; eight-byte payloads stop at oil pressure.
                if (payload.length >= 10) {
                    param = new VehicleParameter(VehicleParamID.OIL_LIFE, dataIn.readScaledUInt16(8, 0.0015259254737998596));
                    params.add(param);
                }
            }
            break;

            case ODOMETER:
            {
                if (payload.length >= 8) {
                    timestamp = dataIn.readTimestamp(-4);
                }
                // Eight is four beyond this four-byte field; the 0.001 scale turns a raw 123456
                // into 123.456.
                param = new VehicleParameter(VehicleParamID.ODOMETER, dataIn.readScaledUInt32(0, 0.001));
                params.add(param);
            }
            break;

            default:
                // Groups with no case of their own are logged with both the raw ID and the enum
                // value, then dropped.
                MyLog.v(logTag, "ParamGroup ID " + msgID + " (" + paramGroupID + ") not implemented");
                return null;

        }  // end VPG-specific parsing

        // Only timestamped groups take part in ordering; a group without a timestamp never changes
        // lastTimestamp and is never flagged.
        if (timestamp != null) {
            // Equal timestamps count as in order. A late timestamp is flagged but not stored, so a
            // stale frame cannot pull the reference backwards. For example, after second 5 is
            // accepted, a group stamped second 3 is flagged and 5 stays the reference.
            if ((lastTimestamp == null) || (timestamp.compareTo(lastTimestamp) >= 0)) {
                lastTimestamp = timestamp;
            } else {
                outOfOrder = true;
            }
        }

        // The timestamp may be null here; the group carries it along with the out-of-order flag
        // computed above.
        return new VehicleParameterGroup(paramGroupID, timestamp, params, outOfOrder);
    }
}
