/*
 * Names the states of the auto-key feature, each with a display label returned by toString.
 */
package galsavan.voyolibrary.Enumerations;

public enum AutoKeyState {
    DISABLED            ("Disabled"),
    ENABLING            ("Enabling"),
    ENABLED_LOCKED      ("Enabled (Locked)"),
    ENABLED_UNLOCKED    ("Enabled (Unlocked)"),
    DISABLING           ("Disabling");

    private String label;

    AutoKeyState(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
