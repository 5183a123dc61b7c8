/*
 * Tells whether a request asks for access or grants it, coded as 0 or 1.
 */
package galsavan.voyolibrary.Enumerations;

public enum RequestType {
    REQUEST_ACCESS  (0),
    GRANT_ACCESS    (1);

    private final int typeCode;

    RequestType(int code) {
        typeCode = code;
    }

    public static RequestType fromInt(int value) {
        // Only 0 gives REQUEST_ACCESS; every other value, including negatives, gives GRANT_ACCESS.
        if (value == 0)
            return REQUEST_ACCESS;
        return GRANT_ACCESS;
    }

    public int getInt() {
        return typeCode;
    }
}
