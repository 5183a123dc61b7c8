package io.github.braletor.emvnfccard.utils;

import io.github.braletor.emvnfccard.enums.SwEnum;
import io.github.braletor.emvnfccard.log.Logger;
import io.github.braletor.emvnfccard.log.LoggerFactory;

import java.util.Arrays;

/**
 * Response utils
 */
public final class ResponseUtils {

    private static final Logger LOGGER = LoggerFactory.getLogger(ResponseUtils.class);

	/**
	 * Constructor
	 */
	private ResponseUtils() {
	}

	/** 
	 * Success<b>
	 * Compare SW1 SW2 Code with SwEnum.SW_9000
	 * 
	 * @param response
	 * @return Succeed
	 */
	public static boolean isSucceed(byte[] response){
		// Only 90 00 counts as success; any other status word, or one SwEnum does not know, is a
		// failure.
		return isEquals(response, SwEnum.SW_9000);
	}

	/** 
	 * Compare SW1 SW2 Code with SwEnum
	 * 
	 * @param response
	 * @param swEnum
	 */
    public static boolean isEquals(byte[] response, SwEnum swEnum) {
        final SwEnum status = SwEnum.getSW(response);

        if (LOGGER.isDebugEnabled() && response != null && response.length >= 2) {
            // The last two bytes of the response are SW1 and SW2.
            final String SW = BytesUtils.bytesToStringNoSpace(Arrays.copyOfRange(response, response.length - 2, response.length));
            LOGGER.debug("Response Status <" + SW + "> : " + (status != null ? status.getDetail() : "Unknow"));
        }

        // Returns false whenever the status word matches no known SwEnum, even if swEnum is null.
        return status != null && status == swEnum;
    }
}
