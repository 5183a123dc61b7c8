/*
 * Lists the permissions a client can hold, each with a numeric ID and a readable description.
 * fromID turns a stored ID back into a permission, and getDescription gives the text to show for
 * it.
 */
package galsavan.voyolibrary.Enumerations;

public enum ClientPermission {
    FULL_CONTROL        (0,   "Full Control (devices, trips, and user account)"),
    RAW_PARAMETER_GROUPS(1,   "View raw parameter groups"),
    LOCAL_PARAMETERS    (2,   "Request/view local parameters"),
    LOCK_UNLOCK         (3,   "Lock/unlock vehicle(s)"),
    OPEN_TRUNKS         (4,   "Open vehicle trunk(s)"),
    VIEW_LOCATIONS      (5,   "View current vehicle location(s)"),
    VIEW_TRIPS          (6,   "View historical trip/event data"),
    MANAGE_TRIPS        (7,   "Manage historical trip/event data"),
    VIEW_ACCOUNT        (8,   "View user account information"),
    MANAGE_ACCOUNT      (9,   "Manage user account information"),
    VIEW_CONNECTIONS    (10,  "View user account connections"),
    MANAGE_CONNECTIONS  (11,  "Manage user account connections"),
    VIEW_DTCS           (12,  "View Diagnostic Trouble Codes (DTCs)"),
    CLEAR_DTCS          (13,  "Clear Diagnostic Trouble Codes (DTCs)"),
    IMMOBILIZER         (14,  "Control vehicle immobilizer(s)");

    /**
     * IDs run from 0 to 14 in declaration order with no gaps or repeats, so fromID finds at most
     * one match.
     */
    private final int permissionId;
    private final String s;

    ClientPermission(int id, String s) {
        permissionId = id;
        this.s = s;
    }


    /**
     * Searches every constant in turn; an ID outside 0 to 14 returns null, which callers must
     * check for.
     */
    public static ClientPermission fromID(int id) {
        for (ClientPermission val : values()) {
            if (val.permissionId == id)
                return val;
        }
        return null;
    }

    public String getDescription() {
        return s;
    }

    public int getID() {
        return permissionId;
    }
}
