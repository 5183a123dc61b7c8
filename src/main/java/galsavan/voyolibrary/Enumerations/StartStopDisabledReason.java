/*
 * Names why start-stop is disabled, engine temperature or battery charge, each with a readable
 * message returned by toString.
 */
package galsavan.voyolibrary.Enumerations;

public enum StartStopDisabledReason {
    LOW_ENGINE_TEMP     ("Engine Temp Too Low"),
    HIGH_ENGINE_TEMP    ("Engine Too Hot"),
    LOW_BATTERY_CHARGE  ("Battery Charge is Low");

    private String s;

    StartStopDisabledReason(String s) {
        this.s = s;
    }

    @Override
    public String toString() {
        return s;
    }
}
