/*
 * Chooses between imperial and metric units, stored as the codes 0 and 1.
 */
package galsavan.voyolibrary.Enumerations;

public enum UnitSystem {
    Imperial(0),
    Metric(1);

    private int systemCode;

    UnitSystem(int unitCode) {
        systemCode = unitCode;
    }

    public static UnitSystem fromInt(int system) {
        // Only 1 gives Metric; 0 and any other value, such as 2, give Imperial.
        return (system == 1) ? Metric : Imperial;
    }

    public UnitSystem getOpposite() {
        return (systemCode == 1) ? Imperial : Metric;
    }

    public boolean isMetric() {
        return systemCode == 1;
    }

    public int toInt() {
        return systemCode;
    }
}
