/*
 * Maps alert severity codes 0 to 3 to named levels, and back through getInt.
 */
package galsavan.voyolibrary.Enumerations;

public enum AlertSeverity {
    Info    (0),
    Alert   (1),
    Urgent  (2),
    Critical(3);

    private final int severityCode;

    AlertSeverity(int severityCode) {
        this.severityCode = severityCode;
    }

    public static AlertSeverity convertInt(int severityCode) {
        // Unknown codes, such as 7 or -1, become Info rather than null.
        switch (severityCode) {
            case 1: return Alert;
            case 2: return Urgent;
            case 3: return Critical;
            default:return Info;
        }
    }

    public int getInt() {
        return severityCode;
    }
}
