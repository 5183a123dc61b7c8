/*
 * Represents a user known only by name, permission and avatar image id, with no live vehicle data.
 * Its identifier overrides return fixed placeholders: disconnected, not reporting, id 0, and null
 * for the aggregate, the last pairing and the location monitor. The three-argument constructor
 * starts an asynchronous avatar fetch and notifies listeners twice: once right away, and again
 * when the image arrives and is stored in avatar.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;

import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class GenericUser extends BasicIdentifier
{
    private static final String LOG_TAG                             = GenericUser.class.getSimpleName();

    private String username;
    private Permission permission;
    private Bitmap avatar;
    private int imageId;

    public GenericUser(String username)
    {
        this.username = username;
    }

    /**
     * The integer level is mapped to a Permission through Permission.fromInt.
     */
    GenericUser(String username, int permissionLevel, final int imageId)
    {
        this.username = username;
        this.permission = Permission.fromInt(permissionLevel);
        this.imageId = imageId;

        HttpImageHelper.fetchImageAsync(imageId, new ImageListener() {
            @Override
            public void imageReceived(int image_id, Bitmap image) {
                // A mismatched image id is only logged; the image is stored either way.
                if (image_id != GenericUser.this.imageId) MyLog.w(LOG_TAG, "Received wrong imageID for " + GenericUser.this.username);
                avatar = image;
                // This second notification lets listeners pick up the newly stored avatar.
                notifyWithMeta(VoyoError.SUCCESS);
            }
        });

        // This fires without waiting for the fetch, so listeners may still see a null avatar at
        // this point.
        notifyWithMeta(VoyoError.SUCCESS);
    }

    @Override
    public Bitmap getAvatar() {
        return avatar;
    }

    @Override
    public ConnectionState getConnectionState() {
        return ConnectionState.DISCONNECTED;
    }

    @Override
    public VoyoNotifier<ConnectionState, BasicIdentifier> getConnectionStateNotifier() {
        return connectionStateNotifer;
    }

    @Override
    public DrivingAggregate getDailyAggregate() {
        return null;
    }

    @Override
    public DrivingState getDrivingState() {
        return DrivingState.NOT_REPORTING;
    }

    @Override
    public VoyoNotifier<DrivingState, BasicIdentifier> getDrivingStateNotifier() {
        return drivingStateNotifer;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public BasicIdentifier getLastPairing() {
        return null;
    }

    @Override
    public LocationMonitor getLocationMonitor() {
        return null;
    }

    @Override
    public String getName() {
        return username;
    }

    public Permission getPermission() {
        return permission;
    }

    @Override
    public IdentifierType getType() {
        return IdentifierType.USER;
    }

    /**
     * These notifiers start with the same fixed states the getters report, and nothing in this
     * class changes them.
     */
    private VoyoNotifier<DrivingState, BasicIdentifier> drivingStateNotifer = new VoyoNotifier<>(DrivingState.NOT_REPORTING, this);
    private VoyoNotifier<ConnectionState, BasicIdentifier> connectionStateNotifer = new VoyoNotifier<>(ConnectionState.DISCONNECTED, this);

    /**
     * Does nothing, which matches the null location monitor returned above.
     */
    @Override
    public void updateLastLocation() {

    }

    @Override
    public String toString() {
        return "GenericUser {username=" + username + ", permission=" + permission + ", image=" + imageId + "}";
    }
}
