package io.github.braletor.emvnfccard.enums;

/**
 * Status words SW1 SW2 of an APDU response (ISO/IEC 7816-4)
 */
public enum SwEnum {

	SW_9000(0x90, 0x00, "No further qualification"),
	SW_61XX(0x61, -1, "SW2 encodes the number of data bytes still available"),
	SW_6281(0x62, 0x81, "Part of returned data may be corrupted"),
	SW_6282(0x62, 0x82, "End of file or record reached before reading Ne bytes"),
	SW_6283(0x62, 0x83, "Selected file deactivated"),
	SW_63XX(0x63, -1, "State of non-volatile memory has changed (63CX: counter X)"),
	SW_6400(0x64, 0x00, "Execution error"),
	SW_6581(0x65, 0x81, "Memory failure"),
	SW_6700(0x67, 0x00, "Wrong length"),
	SW_6881(0x68, 0x81, "Logical channel not supported"),
	SW_6882(0x68, 0x82, "Secure messaging not supported"),
	SW_6981(0x69, 0x81, "Command incompatible with file structure"),
	SW_6982(0x69, 0x82, "Security status not satisfied"),
	SW_6983(0x69, 0x83, "Authentication method blocked"),
	SW_6984(0x69, 0x84, "Reference data not usable"),
	SW_6985(0x69, 0x85, "Conditions of use not satisfied"),
	SW_6986(0x69, 0x86, "Command not allowed (no current EF)"),
	SW_6A80(0x6A, 0x80, "Incorrect parameters in the command data field"),
	SW_6A81(0x6A, 0x81, "Function not supported"),
	SW_6A82(0x6A, 0x82, "File or application not found"),
	SW_6A83(0x6A, 0x83, "Record not found"),
	SW_6A84(0x6A, 0x84, "Not enough memory space in the file"),
	SW_6A86(0x6A, 0x86, "Incorrect parameters P1-P2"),
	SW_6A88(0x6A, 0x88, "Referenced data or reference data not found"),
	SW_6B00(0x6B, 0x00, "Wrong parameters P1-P2"),
	SW_6CXX(0x6C, -1, "Wrong Le field; SW2 encodes the exact number of available data bytes"),
	SW_6D00(0x6D, 0x00, "Instruction code not supported or invalid"),
	SW_6E00(0x6E, 0x00, "Class not supported"),
	SW_6F00(0x6F, 0x00, "No precise diagnosis");

	private final int sw1;
	/** -1: any SW2 */
	private final int sw2;
	private final String detail;

	SwEnum(final int sw1, final int sw2, final String detail) {
		this.sw1 = sw1;
		this.sw2 = sw2;
		this.detail = detail;
	}

	/**
	 * @param data APDU response, SW1 SW2 being its last two bytes
	 * @return the status word, or null if unknown or data is shorter than 2 bytes
	 */
	public static SwEnum getSW(final byte[] data) {
		if (data == null || data.length < 2) {
			return null;
		}
		int s1 = data[data.length - 2] & 0xFF;
		int s2 = data[data.length - 1] & 0xFF;
		for (SwEnum sw : values()) {
			if (sw.sw1 == s1 && (sw.sw2 == -1 || sw.sw2 == s2)) {
				return sw;
			}
		}
		return null;
	}

	public String getDetail() {
		return detail;
	}
}
