/*
 * Maps alert icon codes 0 to 5 to named icons, and back through getInt.
 */
package galsavan.voyolibrary.Enumerations;

public enum AlertIcon {
    Exclamation (0),
    Bolt        (1),
    Lock        (2),
    Unlock      (3),
    Trunk       (4),
    Alarm       (5);

    private final int iconCode;

    AlertIcon(int iconCode) {
        this.iconCode = iconCode;
    }

    public static AlertIcon convertInt(int iconCode) {
        // Any code outside 1 to 5, including 0 and negatives, falls back to Exclamation, so this
        // never returns null.
        switch (iconCode) {
            case 1: return Bolt;
            case 2: return Lock;
            case 3: return Unlock;
            case 4: return Trunk;
            case 5: return Alarm;
            default:return Exclamation;
        }
    }

    public int getInt() {
        return iconCode;
    }
}
