package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.Permission;

/**
 * <b>Class: UserDevicePermission</b><br/><br/>
 * Links a {@link VoyoUser} to a {@link VoyoDevice} together with the
 * {@link Permission} the user has on that device.
 * <br/><br/>
 */
class UserDevicePermission {


    /**
     * The {@link VoyoUser} involved.
     */
    VoyoUser user;

    /**
     * The {@link VoyoDevice} involved.
     */
    VoyoDevice device;

    /**
     * The {@link Permission} involved.
     */
    Permission permission;

    /**
     * A boolean to keep track if this point is or is not enabled.
     */
    boolean enabled;

    /**
     * <h4>Device to User Constructor</h4>
     * <b>Params</b>: int ID for both user and device<br/>
     * Constructor for this class.
     *
     * @param user {@link Integer} representing the user id
     * @param device {@link Integer} representing the device id
     * @param permission {@link Integer} representing the permission id
     * @param enabled {@link Boolean}
     */
    UserDevicePermission(int user, int device, int permission, boolean enabled) {

        // Store the relevant Information
        this.user = VoyoUser.getOrCreate(user);
        // User and device are fetched through getOrCreate, so equal IDs share the same cached
        // instances.
        this.device = VoyoDevice.getOrCreate(device);

        // Convert the numeric permission
        this.permission = Permission.fromInt(permission);
        this.enabled = enabled;
    }


    /**
     * <h4>.equals</h4>
     * <b>Params</b>: an {@link Object}<br/><br/>
     * Basic equals check. Allows for a check against a {@link VoyoDevice},
     * a {@link VoyoUser}, or another {@link UserDevicePermission}
     *
     * @param o object to compare to
     * @return Boolean value depending on if the Objects are equal.
     */
    @Override
    public boolean equals(Object o) {
        // Equality depends on the type of the other object. A device compares with this device and
        // a user with this user. Another permission compares by device only, so user and
        // permission are ignored.
        BasicIdentifier id;
        if (o instanceof VoyoDevice)
            id = this.device;
        else if (o instanceof VoyoUser)
            id = this.user;
        else
            return (o instanceof UserDevicePermission &&
                    ((UserDevicePermission)o).device.equals(this.device));
        // The comparison is delegated to the other object's equals. This makes the check symmetric
        // only if the identifier classes also treat this type as equal.
        return o.equals(id);
    }

    @Override
    public String toString() {
        return UserDevicePermission.class.getSimpleName() + " {" +
                user + ", " +
                device + ", " +
                permission + ", " +
                enabled + "}";
    }
}
