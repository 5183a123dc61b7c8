package galsavan.voyolibrary;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Server.ServerMessage;

/**
 * Allows other users to connect to the device and gives permission controls to the connection.
 */
public class DeviceUserControls extends VoyoNotifier<DeviceUserControls, VoyoError> {

    private final ArrayList<VoyoUser> connectedUsers = new ArrayList<>();
    private SparseArray<Permission> permissions = new SparseArray<>();
    // task that requests this device's user controls by its serial number
    private ServerTask userControlsTask = new ServerTask() {
        @Override
        public void execute(ServerClient client) {
            DeviceUserControls controls = DeviceUserControls.this;
            client.requestUserControls(controls, controls.getVoyoDevice().getDeviceSerialNumber());
        }

        @Override
        public String toString() {
            return "DeviceUserControls for " + DeviceUserControls.this.getVoyoDevice();
        }
    };
    private final VoyoDevice voyoDevice;

    DeviceUserControls() {
        // Null object: it sends no notification, and its task would fail on the null device.
        this.voyoDevice = null; // used to make a null object
    }

    DeviceUserControls(VoyoDevice voyoDevice) {
        this.voyoDevice = voyoDevice;

        notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Both ids are written as four integers each, followed by the permission value.
     */
    static ServerMessage buildPermissionMessage(VoyoDevice voyoDevice, BasicIdentifier other, Permission permission) {
        ServerMessage setPermissionMessage = new ServerMessage();
        setPermissionMessage.appendMultiple(setPermissionMessage.longToFourIntegers(voyoDevice.getId()));
        setPermissionMessage.appendMultiple(setPermissionMessage.longToFourIntegers(other.getId()));
        setPermissionMessage.appendMessageArray(permission.getInt());
        setPermissionMessage.addEscapeValue(144, 29);
        return setPermissionMessage;
    }

    void copyFrom(DeviceUserControls userControls) {
        // Copies under this lock but notifies after leaving it, so listeners never run while the
        // lock is held.
        synchronized (this) {
            connectedUsers.clear();
            connectedUsers.addAll(userControls.connectedUsers);
            // Cloned so later changes to the source do not alter this map.
            permissions = userControls.permissions.clone();
        }
        notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Remove a user from connectedUsers, if in the list
     * @param user the user object to remove from the list
     */
    synchronized void removeUser(VoyoUser user) {
        connectedUsers.remove(user);
        // The user is kept in the map as DENIED rather than removed, so getPermission returns
        // DENIED and not null.
        permissions.put(user.getId(), Permission.DENIED);
    }

    /**
     * Add a user to connectedUsers with a permission type, if not already in the list
     * @param u the user object to add to the list
     * @param p the permission type to associate with the user
     */
    synchronized void addUserWithPermission(VoyoUser u, Permission p) {
        // Keeps connectedUsers free of duplicates; the permission is overwritten either way.
        if(!connectedUsers.contains(u)){
            connectedUsers.add(u);
        }
        permissions.put(u.getId(), p);
    }

    synchronized boolean isConnected(VoyoUser user) {
        return connectedUsers.contains(user) ? true : false;
    }

    /**
     * Get every user that the device is trying to connect to (regardless of connection status).
     *
     * @return a copy of the list of every user that the device is trying to connect to.
     */
    public synchronized List<VoyoUser> getConnectedUsers() {
        return new ArrayList<>(connectedUsers);
    }

    public synchronized Permission getPermission(int userId) {
        // Returns null for a user id never added or removed.
        return permissions.get(userId);
    }

    public VoyoDevice getVoyoDevice() {
        return this.voyoDevice;
    }
}
