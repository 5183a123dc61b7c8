/*
 * Names the vehicle's driving states, such as driving, parked or not reporting, each with a
 * display label from toString.
 */
package galsavan.voyolibrary.Enumerations;

public enum DrivingState {
    DRIVING     ("Driving"),
    ALERT       ("Alert"),
    PARKED      ("Parked"),
    INACTIVE    ("Inactive"),
    NOT_REPORTING("Not Reporting");

    private String s;

    DrivingState(String s) {
        this.s = s;
    }

    @Override
    public String toString() {
        return s;
    }
}
