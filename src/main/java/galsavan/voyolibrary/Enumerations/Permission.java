/*
 * Maps numeric permission levels 1 to 4 to named access levels, and back through getInt.
 */
package galsavan.voyolibrary.Enumerations;

public enum Permission {
    ADMIN   (1),
    USER    (2),
    REQUESTING(3),
    DENIED(4);

    private final int level;

    Permission(int level) {
        this.level = level;
    }

    public static Permission fromInt(int i) {
        // Only the low four bits count, so 0x12 gives USER; 0 and any unlisted value give DENIED.
        switch (i & 0xf) {
            case 1:
                return ADMIN;
            case 2:
                return USER;
            case 3:
                return REQUESTING;
            default:
                return DENIED;
        }
    }

    public int getInt() {
        return level;
    }
}
