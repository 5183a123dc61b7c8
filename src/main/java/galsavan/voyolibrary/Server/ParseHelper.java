/*
 * Decodes fields from a received message held as a list of integers, one integer per byte, reading
 * a run of count entries starting at index i. Each multi-entry reader first calls checkBounds, and
 * when the run would pass the end of the list it logs an error and returns a default instead of
 * throwing: a zero-filled array, an empty string or zero.
 */
package galsavan.voyolibrary.Server;

import java.util.List;

import galsavan.voyolibrary.Helpers.MyLog;

public class ParseHelper {

    public static int castBoolToInt( boolean bool ) {
        return (bool == true) ? 1 : 0;
    }

    /**
     * Passes when i + count is at most the list size; for a list of four entries, i = 2 with count
     * = 2 passes, while i = 3 with count = 2 fails.
     */
    private static boolean checkBounds(int i, int count, List<Integer> message) {
        if( (message.size() >= i + count ) ) {
            // Fine
            return true;
        } else {
            MyLog.e("OUT-OF-BOUNDS!", "ParseHelper error occurred with index " + i + ", count " + count + ", and message " + message);
            return false;
        }
    }

    public static byte[] multByte(int i, int count, List<Integer> message) {
        byte[] bytes = new byte[count];
        if( checkBounds( i, count, message ) ) {
            int j = i;
            for( int x = 0; x < count; x++ ) {
                bytes[ x ] = message.get( j ).byteValue();
                j++;
            }
        }
        return bytes;
    }

    public static String multChar(int i, int count, List<Integer> message) {
        String returnString = "";
        if (checkBounds(i, count, message)) {
            // Each entry becomes one char by its integer value, taken in list order.
            for (int j = count; j > 0; --j) {
                returnString += (char) message.get(i).intValue();
                i++;
            }
        }
        return returnString;
    }

    public static float multFloat(int i, int count, List<Integer> message) {
        float temp = 0;
        if( checkBounds( i, count, message ) ) {
            for( int j = count; j > 0; --j ) {
                temp += message.get( i ) << (j - 1) * 8; // Selects approriate degrees of order from 0-3 (first byte is 0 order, second is 1, etc.)
                i++;
            }
        }
        return temp;
    }

    public static int multInt(int i, int count, List<Integer> message) {
        int temp = 0;
        if( checkBounds( i, count, message ) ) {
            for( int j = count; j > 0; --j ) {
                // Reads big-endian: the first entry gets the largest shift, (count - 1) * 8. For
                // entries 0x01, 0x02 with count 2 the result is 0x0102, which is 258. Entries are
                // added rather than masked, so each is expected to be in 0..255.
                temp += message.get( i ) << (j - 1) * 8; // Selects approriate degrees of order from 0-3 (first byte is 0 order, second is 1, etc.)
                i++;
            }
        }
        return temp;
    }

    public static long multLong(int i, int count, List<Integer> message) {
        long temp = 0;
        if( checkBounds( i, count, message ) ) {
            for( int j = count; j > 0; --j ) {
                // The entry is widened to long before shifting, so shifts of 32 or more, needed
                // beyond four entries, keep their bits.
                temp += (long) message.get( i ).intValue() << (j - 1) * 8; // Selects approriate degrees of order from 0-3 (first byte is 0 order, second is 1, etc.)
                i++;
            }
        }
        return temp;
    }

    public static boolean selectBit(int i, int bit) {
        return (((i >> bit) & 0x01) > 0);
    }

    public static int selectFirstFourBits( int byteInQuestion ) {
        // For input in 0..255 this gives the upper nibble: 0xA7 gives 0xA (10) here, and 0x7 from
        // selectLastFourBits.
        return byteInQuestion >> 4;
    }

    public static int selectLastFourBits( int byteInQuestion ) {
        return byteInQuestion & 0b00001111;
    }


}
