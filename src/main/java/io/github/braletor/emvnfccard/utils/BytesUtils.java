package io.github.braletor.emvnfccard.utils;

/**
 * Byte array helpers
 */
public final class BytesUtils {

	private static final char[] HEX = "0123456789ABCDEF".toCharArray();

	private BytesUtils() {
	}

	/**
	 * @param bytes
	 * @return upper case hex string without spaces, e.g. "9000"
	 */
	public static String bytesToStringNoSpace(final byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		if (bytes != null) {
			for (byte b : bytes) {
				sb.append(HEX[(b >> 4) & 0x0F]).append(HEX[b & 0x0F]);
			}
		}
		return sb.toString();
	}
}
