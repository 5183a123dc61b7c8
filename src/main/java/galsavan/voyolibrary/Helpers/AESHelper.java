package galsavan.voyolibrary.Helpers;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers for hex conversion, XOR checksums and AES encryption with a key derived from seed
 * bytes.
 */
public class AESHelper {
    /*
     *  Appends a hex byte to a string
     */
    private static void
    appendHexByte(StringBuffer strbuf, byte b) {
        final String HEX_CHARS = "0123456789ABCDEF";

        // High nibble first. The mask after the shift keeps a negative byte's sign bits from
        // indexing past 15, so 0xA5 gives "A5".
        strbuf.append(HEX_CHARS.charAt((b >> 4) & 0xf));
        strbuf.append(HEX_CHARS.charAt(b & 0xf));
    }

    /*
     * Derives a 128-bit AES key from the given seed bytes using a SHA1PRNG
     * randomizer
     */
    private static byte[] deriveKey(byte[] key) throws Exception {

        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom r = SecureRandom.getInstance("SHA1PRNG");
        r.setSeed(key);
        kgen.init(128, r);
        SecretKey skey = kgen.generateKey();

        return skey.getEncoded();
    }

    /*
     * perform low level decryption over a byte array
     */
    private static byte[] decryptRaw(byte[] keyDat, byte[] decrypted)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(keyDat, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);

        return cipher.doFinal(decrypted);
    }

    /*
     * Calculates an XOR checksum over all bytes of the array
     */
    public static byte calc_checksum(byte[] datarr) {
        byte retval = (byte) 0x00;
        for (byte b : datarr) {
            // XOR of every byte. An empty array gives 0. Example: 0x12 ^ 0x34 = 0x26, then ^ 0x26
            // = 0.
            retval ^= b;
        }
        return retval;
    }

    /*
     * Checks that the XOR checksum of a byte array is zero.
     */
    public static Boolean checksum_good(byte[] data) {
        // True when the data carries its own checksum byte, since x ^ x = 0. An empty array also
        // passes.
        return 0 == calc_checksum(data);
    }

    public static String decrypt(String key, String encryptedText)
            throws Exception {
        // The key string's default-charset bytes are the seed. encrypt takes raw bytes, so it must
        // get the same bytes for the text to decrypt.
        byte[] keyDat = deriveKey(key.getBytes());
        byte[] decoded = toByte(encryptedText);

        byte[] decrypted = decryptRaw(keyDat, decoded);

        return new String(decrypted);
    }

    public static String encrypt(byte[] key, String clearText) throws Exception {
        byte[] keyDat = deriveKey(key);
        byte[] encrypted = encryptRaw(keyDat, clearText.getBytes());
        return toHex(encrypted);
    }

    /*
     * perform low level encryption over a byte array
     */
    public static byte[] encryptRaw(byte[] keyDat, byte[] clear)
            throws Exception {

        SecretKeySpec skeySpec = new SecretKeySpec(keyDat, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

        return cipher.doFinal(clear);
    }

    /*
     * Converts a string of hex byte values to an actual string.
     */
    public static String fromHex(String s) {

        return new String(toByte(s));
    }

    /*
     * return a somewhat secure byte array of random numbers
     */
    public static byte[] getRandom(int size) throws Exception {
        SecureRandom rand = new SecureRandom();
        byte[] ret = new byte[size];
        rand.nextBytes(ret);
        return ret;
    }

    /*
     * Convert a string of hex values into a byte array
     */
    public static byte[] toByte(String hexString) {
        // Two characters per byte. A trailing odd character is ignored, and a non-hex pair throws
        // NumberFormatException. "FF" parses to 255, and byteValue makes it -1.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16)
                    .byteValue();
        return result;
    }

    /*
     * Convert a string to a string of hex values
     */
    public static String toHex(String aString) {
        return toHex(aString.getBytes());
    }

    /*
     * Convert a byte array to an array of hex numbers
     */
    public static String toHex(byte[] data) {
        // Null gives an empty string rather than an exception.
        if (data == null) {
            return "";
        }
        // Two characters per byte, so {0x0F, 0x10} gives "0F10".
        StringBuffer result = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            appendHexByte(result, data[i]);
        }
        return result.toString();
    }

    /*
     * Perform a standard exclusive or operation over byte arrays of possibly
     * different sizes
     */
    public static byte[] xor(byte[] a, byte[] b) {
        // The result has the shorter length, and the longer array's extra bytes are dropped.
        byte[] ret = new byte[Math.min(a.length, b.length)];
        for (int i = 0; i < ret.length; i++)
            ret[i] = (byte) (a[i] ^ b[i]);
        return ret;
    }
}
