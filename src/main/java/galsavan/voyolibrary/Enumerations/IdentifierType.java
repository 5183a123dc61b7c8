/*
 * Tells whether an identifier belongs to a user or a device, with a display label.
 */
package galsavan.voyolibrary.Enumerations;

public enum IdentifierType {
    USER    ("User"),
    DEVICE  ("Device");

    private String s;

    IdentifierType(String s) {
        this.s = s;
    }

    public static IdentifierType fromAggregateTypeID(int typeID) {
        // DEVICE only when bit 6 is set and bit 7 is clear; 0x42 gives DEVICE, while 0xC2 and 0x02
        // give USER.
        if ((typeID & 0xC0) == 0x40) {
            return DEVICE;
        }
        return USER;
    }

    public IdentifierType opposite() {
        return this == USER ? DEVICE : USER;
    }

    public String toString() {
        return s;
    }
}
