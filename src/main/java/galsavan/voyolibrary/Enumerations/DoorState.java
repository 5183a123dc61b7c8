/*
 * Combines a door parameter and a lock parameter into a single door state with a display label.
 */
package galsavan.voyolibrary.Enumerations;

import galsavan.voyolibrary.VehicleParameter;

public enum DoorState {
    OPEN                ("Open"),
    OPEN_LOCKED         ("Open_Locked"),
    CLOSED              ("Closed"),
    LOCKED              ("Locked"),
    UNKNOWN             ("Unknown"),
    CLOSED_LOCKS_UNKNOWN("Closed Locks Unknown");

    private String s;

    DoorState(String s) {
        this.s = s;
    }

    /**
     * Either parameter may be null, which is handled the same as a parameter whose value is null.
     * Values are compared by reference with the VehicleParameter Door and Lock constants.
     */
    public static DoorState fromParameters(VehicleParameter doorParam, VehicleParameter lockParam) {
        Object doorVal = null, lockVal = null;

        if (doorParam != null)
            doorVal = doorParam.getValue();
        if (lockParam != null)
            lockVal = lockParam.getValue();

        // With no door reading, the lock decides alone: unlocked reads as CLOSED, locked as
        // LOCKED, and anything else as UNKNOWN.
        if (doorVal == null) {
            if (lockVal == VehicleParameter.Lock.UNLOCKED)
                return CLOSED;
            else if (lockVal == VehicleParameter.Lock.LOCKED)
                return LOCKED;
            else return UNKNOWN;
        } else if (doorVal == VehicleParameter.Door.OPEN) {
            // An open door gives OPEN_LOCKED only when the lock reads LOCKED; an unlocked or
            // unknown lock gives plain OPEN.
            if (lockVal == VehicleParameter.Lock.LOCKED)
                return OPEN_LOCKED;
            else return OPEN;
        } else {
            // Any non-null door value other than OPEN counts as closed; if the lock is neither
            // unlocked nor locked, the result is CLOSED_LOCKS_UNKNOWN.
            if (lockVal == VehicleParameter.Lock.UNLOCKED)
                return CLOSED;
            else if (lockVal == VehicleParameter.Lock.LOCKED)
                return LOCKED;
            else return CLOSED_LOCKS_UNKNOWN;
        }
    }

    public String toString() {
        return s;
    }
}
