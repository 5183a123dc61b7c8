/*
 * Names the states of the start-stop feature, from not installed to enabled, each with a display
 * label from toString.
 */
package galsavan.voyolibrary.Enumerations;

public enum StartStopState {
    NOT_INSTALLED   ("Not Installed"),
    NOT_ENABLED     ("Not Enabled"),
    DISABLED        ("Disabled"),
    ENABLED         ("Enabled");

    private String s;

    StartStopState(String s) {
        this.s = s;
    }

    @Override
    public String toString() {
        return s;
    }
}
