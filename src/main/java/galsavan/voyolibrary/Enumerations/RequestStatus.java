/*
 * Maps request status codes 1 to 4 to named states, and back through getInt.
 */
package galsavan.voyolibrary.Enumerations;

public enum RequestStatus {
    NEW     (1),
    VIEWED  (2),
    ACCEPTED(3),
    REJECTED(4);

    private final int statusCode;

    RequestStatus(int code) {
        statusCode = code;
    }

    public static RequestStatus fromInt(int value) {
        // Case 4 shares the default branch, so any unlisted code, such as 0 or 9, reads as
        // REJECTED rather than null.
        switch (value) {
            case 1:
                return NEW;
            case 2:
                return VIEWED;
            case 3:
                return ACCEPTED;
            case 4:
            default:
                return REJECTED;
        }
    }

    public int getInt() {
        return statusCode;
    }
}
