/*
 * Names the vehicle's power and motion states, each with a display label that toString returns in
 * place of the constant name.
 */
package galsavan.voyolibrary.Enumerations;

public enum VehicleState {
    OFF("Off"),
    KEY_ON("Key On"),
    ENGINE_RUNNING("Engine Running"),
    MOVING("Moving"),
    ENGINE_OFF("Engine Off");

    /**
     * Assigned only in the constructor and never changed.
     */
    private String label;

    private VehicleState(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}
