/*
 * Names the scanner's states, each with a display label and a flag for whether it is actively
 * scanning.
 */
package galsavan.voyolibrary.Enumerations;

public enum ScanningState {
    UNINITIALIZED   (false,"Uninitialized"),
    NOT_SCANNING    (false,"Idle"),
    PROMISCUOUS     (true, "Scanning (Any)"),
    SELECTIVE       (true, "Scanning (Selective)"),
    LOCKED_ON       (true, "Scanning (Single Device)"),
    DISABLED        (false,"Disabled"),
    ERROR           (false,"Error");

    private final String s;
    /**
     * True only for PROMISCUOUS, SELECTIVE and LOCKED_ON; the idle, disabled, error and
     * uninitialized states report false.
     */
    private final boolean scanning;

    ScanningState(boolean scanning, String s) {
        this.s = s;
        this.scanning = scanning;
    }


    public boolean isScanning() {
        return scanning;
    }

    @Override
    public String toString() {
        return s;
    }
}
