/*
 * Names a vehicle's door layout, two or four doors, with a display label.
 */
package galsavan.voyolibrary.Enumerations;

public enum DoorConfiguration {
    TwoDoor ("Two Door"),
    FourDoor("Four Door");

    private String s;

    DoorConfiguration(String s) {
        this.s = s;
    }

    public String toString() {
        return s;
    }
}
