/*
 * Decodes fixed-offset fields from a received byte array: single bits, bit pairs, enum ordinals
 * packed into bit fields, big-endian signed and unsigned 8-, 16- and 32-bit integers (optionally
 * scaled), and a 4-byte packed UTC date-time. Each reader takes a byte offset and returns null
 * when the array is too short for the field. Most readers also return null when the field holds
 * its all-ones or maximum-value marker. The array is held by reference, so maskByte changes the
 * caller's bytes.
 */
package galsavan.voyolibrary.Bluetooth;

import java.nio.ByteBuffer;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import galsavan.voyolibrary.Helpers.MyLog;

class ByteReader
{
    private static final String TAG =  ByteReader.class.getSimpleName();

    private final byte[] payload;

    ByteReader(byte[] payload)
    {
        this.payload = payload;
    }

    /**
     * Reads the two bits at shift in byte i: 0 gives false, 1 gives true, and 2 or 3 give null.
     */
    Boolean readBitPair(int i, int shift)
    {
        if (payload.length < i + 1) { return null; }

        int bits = (payload[i] >> shift) & 0x3;
        if (bits > 1)
        {
            // values above 1 are not a valid boolean
            return null;
        }
        return bits == 1;
    }

    Boolean readBit(int i, int pos, boolean invert)
    {
        if (payload.length < i + 1) { return null; }

        int bit = (payload[i] >> pos) & 0x1;
        // With invert set, a cleared bit reads as true.
        return invert ? bit == 0 : bit != 0;
    }

    <T extends Enum<T> > T readEnumMasked(int i, int shiftBy, int mask, int subtractOrdinal, Class<T> enumClass)
    {
        if (payload.length < i + 1) { return null; }

        byte b = payload[i];
        // For example, byte 0x03 with mask 15 and subtract 1 gives ordinal 2, while a raw 0 gives
        // -1, which matches no constant and yields null.
        int index = ((b >> shiftBy) & mask) - subtractOrdinal;
        return getEnumByOrdinal(index, enumClass);
    }

    <T extends Enum<T> > T readEnumBits(int i, int shiftBy, int mask, Class<T> enumClass)
    {
        if (payload.length < i + 1) { return null; }

        int bits = (payload[i] >> shiftBy) & mask;
        return getEnumByOrdinal(bits, enumClass);
    }

    <T extends Enum<T> > T getEnumByOrdinal(int ordinal, Class<T> enumClass)
    {
        // This is a linear scan that returns null for a negative ordinal or one past the last
        // constant.
        for (T e : enumClass.getEnumConstants())
        {
            if (e.ordinal() == ordinal)
            {
                return e;
            }
        }
        return null;
    }

    Float readScaledInt32(int i, double scale)
    {
        if (payload.length < i + 4) { return null; }

        // ByteBuffer reads big-endian by default, so bytes 00 0F 42 40 give 1000000, which becomes
        // 1.0 with scale 0.000001.
        Integer value = ByteBuffer.wrap(payload, i, 4).getInt();

        if (value.intValue() == Integer.MAX_VALUE)
            return null;

        return  (float)(value * scale);
    }

    Long readUInt32(int i)
    {
        if (payload.length < i + 4) { return null; }

        // Masking with 0xFFFFFFFFL keeps the four bytes unsigned, so FF FF FF FE becomes
        // 4294967294 instead of -2.
        Long value = ByteBuffer.wrap(payload, i, 4).getInt() & 0xFFFFFFFFL;

        if (value.longValue() == 0xFFFFFFFFL)
            return null;

        return value;
    }

    Float readScaledUInt32(int i, double scale)
    {
        if (payload.length < i + 4) { return null; }

        Long unsignedValue = ByteBuffer.wrap(payload, i, 4).getInt() & 0xFFFFFFFFL;

        if (unsignedValue.longValue() == 0xFFFFFFFFL)
            return null;

        return (float)(unsignedValue * scale);
    }

    Short readInt16(int i)
    {
        if (payload.length < i + 2) { return null; }

        Short value = ByteBuffer.wrap(payload, i, 2).getShort();

        if (value.shortValue() == Short.MAX_VALUE)
            return null;

        return value;
    }

    void maskByte(int i, int mask)
    {
        if (payload.length < i + 1) { return; }
        // Clears bits in place in the shared array; an index past the end is ignored.
        payload[i] = (byte)(payload[i] & mask);
    }

    Float readScaledInt16(int i, double scaleFactor)
    {
        if (payload.length < i + 2) { return null; }

        Short value = ByteBuffer.wrap(payload, i, 2).getShort();

        if (value.shortValue() == Short.MAX_VALUE)
            return null;

        return (float)(value * scaleFactor);
    }

    Integer readUInt16(int i)
    {
        if (payload.length < i + 2) { return null; }

        // Bytes 12 34 give 4660 and 80 00 give 32768 rather than a negative short.
        Integer value = ((int)ByteBuffer.wrap(payload, i, 2).getShort()) & 0xFFFF;

        if (value.intValue() == 0xFFFF)
            return null;

        return value;
    }

    Float readScaledUInt16(int i, double scale)
    {
        if (payload.length < i + 2) { return null; }

        Integer value = ByteBuffer.wrap(payload, i, 2).getShort() & 0xFFFF;

        if (value.intValue() == 0xFFFF)
            return null;

        return (float)(value * scale);
    }

    Integer readUInt8(int i)
    {
        if (payload.length < i + 1) { return null; }

        byte b = payload[i];

        if (b == (byte)0xFF)
            return null;

        // Masking turns the signed byte into 0..254, so 0x80 gives 128.
        return b & 0xFF;
    }

    Float readScaledUInt8(int i, double scale)
    {
        Integer value = readUInt8(i);
        return value != null ? (float)(value * scale) : null;
    }


    /**
     * A negative i counts back from the end, so -4 on a 10-byte payload reads bytes 6..9.
     */
    GregorianCalendar readTimestamp(int i)
    {
        // Packed UTC timestamp, 4 bytes:
        //   byte0: dddddMMM   d = day, M = month (high bits)
        //   byte1: Myyyyyyh   y = year - 2000, h = hour (high bit)
        //   byte2: hhhhmmmm   m = minute (high bits)
        //   byte3: mmssssss   s = second

        if (i < 0)
        {
            // offset relative to end
            i += payload.length;
        }

        if (i < 0 || payload.length < i + 4)
        {
            return null;
        }

        // The long is used only to reject the all-0xFF marker; the fields below are cut from the
        // raw bytes.
        Long longO = readUInt32(i);
        if (longO == null)
        {
            return null;
        }

        // Bytes 7B 2A DB 5E decode to day 15, month 6, year 2021, hour 13, minute 45 and second
        // 30. The masks strip the sign bits that >> copies in from negative bytes such as 0xDB.
        int day   = ((payload[i     ] >> 3     ) & 0x1F);
        int month = ((payload[i     ] & 0x7)  << 1) | ((payload[i + 1] >> 7    ) & 0x1);
        int year  = ((payload[i + 1] >> 1 & 0x3F)) + 2000;
        int hour  = ((payload[i + 1] & 0x1 ) << 4) | ((payload[i + 2] >> 4) & 0xF);
        int minutes = ((payload[i+2] & 0xF) << 2) | ((payload[i + 3] >> 6)  & 0x3);
        int seconds = (payload[i+3] & 0x3F);

        // Accepted values are months 1..12, days from 1 with at most 29 in February and 30 in
        // April, June, September and November, hours up to 24, and minutes and seconds up to 60;
        // the year is never rejected.
        if (month > 12 || hour > 24 || minutes > 60 || seconds > 60 ||
                month < 1 || day < 1 || (month == 2 && day > 29) ||
                ((month == 4 || month == 6 || month == 9 || month == 11) && day > 30))
        {
            // ignore invalid month, day, hour, minute & second values
            MyLog.v(TAG, "Invalid timestamp " + year + "-" + month + "-" + day + " " + hour + ":" + minutes + ":" + seconds);
            return null;
        }

        GregorianCalendar timestamp = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        // Calendar months are zero-based
        timestamp.set(year, month - 1, day, hour, minutes, seconds);
        return timestamp;
    }
}
