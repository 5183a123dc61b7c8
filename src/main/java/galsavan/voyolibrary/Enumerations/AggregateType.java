/*
 * Names the periods that aggregates cover and packs each into a numeric type ID. The low four bits
 * hold the period, and getID adds 0x40 for device aggregates.
 */
package galsavan.voyolibrary.Enumerations;

public enum AggregateType {
    DAILY       (0, "Daily"),
    WEEKLY      (1, "Weekly"),
    MONTHLY     (2, "Monthly"),
    YEARLY      (3, "Yearly"),
    LIFETIME    (4, "Lifetime");

    private int numericId;
    private String label;

    AggregateType (int id, String s) {
        numericId = id;
        label = s;
    }

    public static AggregateType fromID(long id) {
        for (AggregateType val : values()) {
            // Only the low four bits are compared, so 0x42 and 2 both give MONTHLY; an unmatched
            // period returns null.
            if (val.numericId == (id & 0xf))
                return val;
        }
        return null;
    }

    public int getID(IdentifierType type) {
        if (type == IdentifierType.DEVICE)
            return numericId | 0x40;
        else
            return numericId;
    }

    public String toString() {
        return label;
    }
}
