/*
 * Names the connection states, from initializing to connected or failed, each with a display label
 * returned by toString.
 */
package galsavan.voyolibrary.Enumerations;

public enum ConnectionState {
    INITIALIZING    ("Initializing"),
    CONNECTED       ("Connected"),
    IN_RANGE        ("In Range"),
    CONNECTING      ("Connecting"),
    DISCONNECTED    ("Disconnected"),
    FAILED          ("Failed");



    private String s;

    ConnectionState(String s) {
        this.s = s;
    }

    @Override
    public String toString() {
        return s;
    }
}
