/*
 * Maps alert type codes, spaced in steps of eight from 0 to 48, to alert categories, and back
 * through getInt.
 */
package galsavan.voyolibrary.Enumerations;

public enum AlertType {
    Behavior        (0),
    DTC             (8),
    Accident        (16),
    Health          (24),
    Aggregate       (32),
    RemoteControl   (40),
    Security        (48);

    private final int typeCode;

    AlertType(int typeCode) {
        this.typeCode = typeCode;
    }

    public static AlertType convertInt(int typeCode) {
        // Only the listed codes match exactly; a code such as 9 or 56 falls to Behavior, so the
        // result is never null.
        switch (typeCode) {
            case 8: return DTC;
            case 16:return Accident;
            case 24:return Health;
            case 32:return Aggregate;
            case 40:return RemoteControl;
            case 48:return Security;
            default:return Behavior;
        }
    }

    public int getInt() {
        return typeCode;
    }
}
