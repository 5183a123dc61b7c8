/*
 * Encodes privacy choices as bit flags: bit 0 is sending, bit 1 storing and bit 2 sharing. Each
 * setting keeps a leading run of those bits, so NO_SHARING is 3 and NO_STORING is 1.
 */
package galsavan.voyolibrary.Enumerations;

public enum PrivacySetting {
    NORMAL      (7),
    NO_SHARING  (3),
    NO_STORING  (1),
    NO_SENDING  (0);

    private int flags;

    PrivacySetting(int flags) {
        this.flags = flags;
    }

    /**
     * The first false flag in the order send, store, share decides the result. For example, send
     * false gives NO_SENDING whatever the others say, and all true gives NORMAL.
     */
    public static PrivacySetting convertPrivacys(boolean send, boolean store, boolean share) {
        PrivacySetting result = PrivacySetting.NORMAL;
        if (!send)
            result = PrivacySetting.NO_SENDING;
        else if (!store)
            result = PrivacySetting.NO_STORING;
        else if (!share)
            result = PrivacySetting.NO_SHARING;
        return result;
    }

    /**
     * Matches the exact flag value, so only 7, 3, 1 or 0 work; any other value, such as 5, returns
     * null.
     */
    public static PrivacySetting fromID(int id) {
        for (PrivacySetting val : values()) {
            if (val.flags == id)
                return val;
        }
        return null;
    }

    public int getID() {
        return flags;
    }

    /**
     * NO_SHARING (3) sends and stores but does not share; NO_SENDING (0) clears all three bits.
     */
    public boolean isSending() {
        return (flags & 1) > 0;
    }

    public boolean isStoring() {
        return (flags & 2) > 0;
    }

    public boolean isSharing() {
        return (flags & 4) > 0;
    }
}
