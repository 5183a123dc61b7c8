/*
 * Holds a relay's hardware, firmware, serial and position. The package-private constructor sets
 * nothing, and the class shows only getters.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.RelayPosition;

public class RelayInformation {
	private String hardware;
	private String firmware;
	private String serial;
	private RelayPosition relayPosition;
	
	RelayInformation() {
	}

	public String getFirmware() {
		return firmware;
	}

	public String getHardware() {
		return hardware;
	}

	public RelayPosition getRelayPosition() {
		return relayPosition;
	}

	public String getSerial() {
		return serial;
	}
}
