/*
 * Represents a user, kept in a static id-keyed registry so that getOrCreate hands out one shared
 * instance per id, while create builds an unregistered instance with id 0. Server, profile and
 * trip updates change the cached name, contact details, avatar, last device and last trip, then
 * notify listeners with SUCCESS. The driving state is DRIVING when the last trip id is positive
 * and the trip is incomplete, and PARKED otherwise. Changes to it are published on
 * userDrivingState. The location comes from the newest stored trip that has a last point, and
 * avatars arrive asynchronously through imageReceived.
 */
package galsavan.voyolibrary;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.Date;
import java.util.TimeZone;

import galsavan.voyolibrary.Enumerations.AggregateType;
import galsavan.voyolibrary.Enumerations.ConnectionState;
import galsavan.voyolibrary.Enumerations.DrivingState;
import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class VoyoUser extends BasicIdentifier implements Comparable<VoyoUser> , ImageListener {
    private final static String TAG = VoyoUser.class.getSimpleName();

    /* list of all users for all activities */
    private static final SparseArray <VoyoUser> users = new SparseArray <> ();
    /**
     * Must be called before any VoyoUser is constructed: the userDrivingState initializer reads
     * accountsManager.allUsersDrivingState and throws NullPointerException while accountsManager
     * is still null.
     */
    static void setAccountsManager (UserAccountsManager uam) {
        accountsManager = uam;
    }
    private static UserAccountsManager accountsManager;

    // persistent values (loaded from db)
    private final int id;
    private volatile String name; // volatile should allow us to grab/change the reference safely

    private volatile String phoneNumber;
    private volatile String email;
    /**
     * Set to whatever fetchImageAsync returns, and replaced later by setAvatar when imageReceived
     * gets a matching image id.
     */
    private Bitmap avatar;
    /**
     * 0 until a profile or server update sets it. Incoming ids are compared against it to decide
     * whether to fetch an image and to drop image callbacks for an outdated id.
     */
    private int imageId;
    /**
     * Null until an update sets it, and it may be set to null by updateTrip. getDeviceId reports 0
     * in that case.
     */
    private VoyoDevice lastDevice;
    private final LocationMonitor locationMonitor = new LocationMonitor (this);

    /* trip info */
    private long lastTripId = 0;
    /**
     * Starts true with lastTripId 0, so a new user counts as PARKED until an incomplete trip with
     * a newer id arrives.
     */
    private boolean tripComplete = true;

    /* state and metadata */
    public VoyoNotifier<DrivingState, BasicIdentifier> userDrivingState =
            new VoyoNotifier<> (DrivingState.PARKED, this, accountsManager.allUsersDrivingState);
    /**
     * Starts DISCONNECTED and is built without the accountsManager argument that userDrivingState
     * receives.
     */
    public VoyoNotifier<ConnectionState, BasicIdentifier> bluetoothConnectionState =
            new VoyoNotifier<>(ConnectionState.DISCONNECTED, this);

    /* callback for storing last devices state */
    private Visitable stateCallback = new Visitable () {
        @Override
        public void accept (VoyoDatabase vdb) {
            // Queued by updateTrip after a trip change; persists this user's lastDevice.
            vdb.storeLastDevice(VoyoUser.this);
        }

        @Override
        public String toString () {
            return VoyoUser.this + " lastDevice: " + lastDevice;
        }
    };

    /**
     * Used only by getOrCreate. Name, contact details, image and trip fields keep their defaults
     * until loaded or updated.
     */
    private VoyoUser (int id) {
        this.id = id;
    }

    /**
     * The id is 0, so getName skips its database lookup and updateProfile never starts an image
     * fetch for such a user.
     */
    private VoyoUser (String name, String phoneNumber, String email) {
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.id = 0;
    }

    /**
     * Synchronized on the class so two threads asking for the same id get one instance. For
     * example, calling getOrCreate(7) twice returns the same object, and only the first call
     * inserts it.
     */
    static synchronized VoyoUser getOrCreate (int id) {
        VoyoUser u;
        if ((u = users.get (id)) == null) {
            users.put(id, (u = new VoyoUser (id)));
        }

        return u;
    }

    /**
     * Scans the registry in index order and returns the first user whose lastTripId equals
     * runningTripId, or null if none match. A user with no trip has lastTripId 0, so passing 0
     * matches the first such user.
     */
    static VoyoUser getUserOnTrip(long runningTripId) {
        synchronized(VoyoUser.class) {
            synchronized(VoyoUser.class) {
                if(users != null) {
                    MyLog.v(TAG, "getUserOnTrip list size: "+users.size());
                    for(int i = 0; i < users.size(); i++) {
                        VoyoUser user = users.valueAt(i);
                        MyLog.v(TAG, "getuserontrip user " +i+": "+user.toString());
                        if(user.getLastTripId() == runningTripId) {
                            MyLog.v(TAG, "found user!");
                            return user;
                        } else {
                            MyLog.v(TAG, "user's last trip id: " + user.getLastTripId());
                        }
                    }
                    return null;
                }
                else
                    return null;
            }
        }
    }

    /**
     * The result is not put in the registry, so getById, getUserOnTrip and parkAll never see it.
     */
    static VoyoUser create (String name, String phoneNumber, String email) {
        return new VoyoUser (name, phoneNumber, email);
    }

    /**
     * Sets each registered user's driving-state notifier to PARKED without touching lastTripId or
     * tripComplete. A later updateDrivingState may therefore switch a user back to DRIVING if that
     * user's trip is still incomplete.
     */
    static synchronized void parkAll() {
        VoyoUser user;
        for (int i = 0; i < users.size(); i++) {
            user = users.get(users.keyAt(i), null);
            if(user!=null) {
                user.userDrivingState.notifyWithCurrentMeta(DrivingState.PARKED);
            }
        }
    }

    /**
     * Walks back through earlier trips via accountsManager.getPreviousTripId until a trip has a
     * last point or no trip is found, leaving lastTripId unchanged. For example, if trip 12 has no
     * last point and the previous id is 9, whose trip has one, the coordinate from trip 9 is used.
     * getLastTripPoint is passed through to the location monitor.
     */
    private void updateCoordinate(boolean getLastTripPoint) {
        TripInformation lastTrip = getLastTrip(lastTripId);
        long newLastTripId = this.lastTripId;
        while (lastTrip!=null && lastTrip.getLastPoint()==null) {
            MyLog.v(TAG, "user "+ this.toString() + ": lasttrippoint for trip " + newLastTripId +" is null -- getting previous trip last point from db");
            newLastTripId = accountsManager.getPreviousTripId(this.getId(),newLastTripId);
            lastTrip = getLastTrip(newLastTripId);

        }
        if(lastTrip!=null) {
            MyLog.v(TAG, "VoyoDatabase.getLinkedUsers --> update: " + "set coordinate " + lastTrip.getLastPoint() +
                    " from tripid " + newLastTripId + " for user " + this.toString());
            locationMonitor.updateCoordinate(lastTrip.getLastPoint(), getLastTripPoint);
        }
        else {
            MyLog.v(TAG, "failed to set coordinate for user " + this.toString() + " since trip is null");
        }
    }

    /**
     * Sets the user's location from the latest trip that has a last point.
     */

    @Override
    public void updateLastLocation() {
        this.updateCoordinate(true);
    }

    /**
     * Returns null for ids never passed to getOrCreate.
     */
    static synchronized VoyoUser getById (int id) {
        return users.get(id);
    }

    /**
     * forceMetaUpdate makes this user's own listeners get a SUCCESS notification even when the
     * driving state is unchanged, as updateTrip requests after a trip change.
     */
    private void updateDrivingState(boolean forceMetaUpdate) {
        // For example, lastTripId 15 with tripComplete false gives DRIVING, while lastTripId 0
        // gives PARKED whatever tripComplete is.
        DrivingState newDrivingState =
                this.lastTripId > 0 && !this.tripComplete ? DrivingState.DRIVING : DrivingState.PARKED;
        DrivingState oldDrivingState = this.getDrivingState();
        MyLog.v(TAG, "old user drivingState: " + oldDrivingState);
        MyLog.v(TAG, "new user drivingState: " + newDrivingState);

        //If new and old driving states are different, notify drivingStateNotifier
        if (newDrivingState != oldDrivingState) {
            userDrivingState.notifyWithCurrentMeta(newDrivingState);
        }
        if(newDrivingState != oldDrivingState || forceMetaUpdate) { //If there has been a trip update, set metadata error

            this.notifyWithMeta(VoyoError.SUCCESS);
        }
    }

    /**
     * Sets the last device and trip id directly, without updateTrip's ordering checks.
     * tripComplete and the driving state are left as they were, and nothing is queued for storage.
     */
    void applySpecialUpdate(int newDevId, int newTripId) {

        MyLog.v(TAG, "SPECIALUPDATE currdevid: " + (lastDevice!=null ? lastDevice.getId() : "null"));
        MyLog.v(TAG, "SPECIALUPDATE newdevid: " + newDevId);

        // A device is looked up only when the id differs, so an unchanged id keeps the existing
        // instance.
        if(lastDevice==null || lastDevice.getId() != newDevId) {
            this.lastDevice = VoyoDevice.getOrCreate(newDevId);
            MyLog.v(TAG, "SPECIALUPDATE updated voyouser's lsatdevice");
        }

        MyLog.v(TAG, "SPECIALUPDATE oldtripid is " + lastTripId);
        this.lastTripId = newTripId;
        MyLog.v(TAG, "SPECIALUPDATE newtripid is " + lastTripId);

        this.updateCoordinate(true);
        this.notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Updates the profile fields and requests a new avatar when the image id changed.
     */
    void updateProfile (int imageId, String u, String p, String e) {

        this.name = u;
        this.phoneNumber = p;
        this.email = e;

        if (this.imageId!=imageId) {
            this.imageId = imageId;
            // A user with id 0 still records the new imageId, but no fetch is started.
            if (this.id > 0) {
                this.avatar = HttpImageHelper.fetchImageAsync(this.imageId, this);
            }
        }

        this.notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Unlike updateProfile, this always replaces lastDevice and lastTripId, and it fetches a
     * changed image regardless of id. tripComplete and the driving state are not touched.
     */
    void updateFromServer(int imageId, String u, String p,
                          String e, int lastDeviceId, int lastTripId) {

        MyLog.v(TAG, "updating voyouser with imageid "+imageId + ", username " +u + ", phonenumber " + p + ", email " + e+
        ", lastdevid " + lastDeviceId + ", lasttripid " + lastTripId);


        this.name = u;
        this.phoneNumber = p;
        this.email = e;
        this.lastDevice = VoyoDevice.getOrCreate(lastDeviceId);
        this.lastTripId = lastTripId;
        // Runs after lastTripId is set, so the location comes from the new trip or its nearest
        // earlier trip with a point, without requesting the last trip point.
        this.updateCoordinate(false);

        if (this.imageId!=imageId) {
            this.imageId = imageId;
            this.avatar = HttpImageHelper.fetchImageAsync(this.imageId, this);
        }

        this.notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Applies a trip report from appTripDev. A newer id replaces the trip outright, and the same
     * id only updates completion. An older incomplete id is taken only when the current trip is
     * complete. Other older reports are dropped, and an incomplete one among them disables the
     * reporting device.
     */
    void updateTrip(long newTripId, boolean newTripComplete, VoyoDevice appTripDev) {

        MyLog.v(TAG, this + " update last TripInformation: " + newTripId + ", lastTripId: " + lastTripId + ", complete: " + newTripComplete + ", dev: " + appTripDev);

        // Trip ids that are not newer than the latest one are handled case by case.
        if(newTripId <= lastTripId) {
            // Same trip finished. For example, with lastTripId 20, the report (20, true) marks it
            // complete and can switch the state to PARKED.
            if (newTripId == this.lastTripId && newTripComplete) {
                this.tripComplete = true;
                MyLog.v(TAG, "finishing latest trip " + newTripId);
                this.updateDrivingState(false);
                return;
            }
            else if (newTripId == this.lastTripId) { //update active trip
                MyLog.v(TAG, "updating latest trip " + newTripId);
                this.tripComplete = false;
                this.updateDrivingState(false);
                return;
            }
            else if(!newTripComplete && this.tripComplete) { //handle case where old trip info is delayed
                MyLog.v(TAG, "getting active trip update for older trip " + newTripId + " with dev " + (appTripDev!=null ? appTripDev.toString() : "null"));
                this.tripComplete = false;
                this.lastDevice = appTripDev;
                this.lastTripId = newTripId;
            }
            else {
                // Older complete reports are ignored. An older incomplete report while another
                // trip is active disables the device that sent it.
                if(!newTripComplete) {
                    MyLog.v(TAG, "prevent pinging user "+this.toString() + " with trip updates for trip " + newTripId + " from dev " + (appTripDev!=null ? appTripDev.toString() : "null"));
                    if(appTripDev!=null)
                        appTripDev.setEnabled(false);
                }
                return;
            }
        }
        else {
            // Newer trip: all three fields are replaced, so a null appTripDev clears lastDevice.
            this.lastTripId = newTripId;
            this.tripComplete = newTripComplete;
            this.lastDevice = appTripDev;
            MyLog.v(TAG, "updating to newer trip " + newTripId);
        }
        // Reached only from the newer-trip and older-incomplete-trip paths. These are the only
        // paths that persist the last device and force a metadata notification.
        VoyoDatabase.getInstance().enqueue(this.stateCallback);
        this.updateDrivingState(true);
    }

    void setAvatar(Bitmap avatar) {
        MyLog.d(TAG, this + ": setAvatar: " + avatar);
        this.avatar = avatar;
        this.notifyWithMeta(VoyoError.SUCCESS);
    }

    /**
     * Returns true and notifies when the value changes. A null current email always counts as a
     * change, so setEmail(null) on a null email still notifies.
     */
    boolean setEmail(String e) {
        if(email == null || !email.equals(e)) { //If email does not equal the new email, update email.
            email = e;
            this.notifyWithMeta(VoyoError.SUCCESS);
            return true;
        }
        return false;
    }

    int getImageId() {
        return imageId;
    }

    /**
     * Same rule as setEmail: a null current number always counts as a change.
     */
    boolean setPhoneNumber(String p) {
        if(phoneNumber == null || !phoneNumber.equals(p)) { //If phone number does not equal the new phone number, update phone number.
            phoneNumber = p;
            this.notifyWithMeta(VoyoError.SUCCESS);
            return true;
        }
        return false;
    }

    long getLastTripId() {
        return lastTripId;
    }

    /**
     * Puts the active user first, then a DRIVING user before one in any other state. Among drivers
     * the smaller lastTripId comes first, and among the rest the larger one does. For example, two
     * parked users with trips 40 and 35 sort 40 before 35.
     */
    @Override
    public int compareTo(VoyoUser voyoUser) {
        if (this.getId() == VoyoAPI.getInstance().getActiveUserId())
            return -1;
        else if (voyoUser.getId() == VoyoAPI.getInstance().getActiveUserId())
            return 1;
        DrivingState driveState = this.getDrivingState();
        if (driveState != voyoUser.getDrivingState())
            return driveState == DrivingState.DRIVING ? -1 : 1;
        if (driveState == DrivingState.DRIVING)
            return (int) (this.getLastTripId() - voyoUser.getLastTripId());
        else
            return (int) (voyoUser.getLastTripId() - this.getLastTripId());
    }

    boolean isTripComplete() {
        return tripComplete;
    }

    int getDeviceId() {
        return lastDevice != null ? lastDevice.getId() : 0;
    }


    /**
     * Equality and hashCode use only the id, so all instances built by create share id 0 and are
     * equal to each other.
     */
    @Override
    public boolean equals (Object obj) {
        return obj instanceof VoyoUser && ((VoyoUser) obj).id == this.id;
    }

    @Override
    public Bitmap getAvatar () {
        MyLog.w(TAG, this + ": getAvatar: " + this.avatar);
        return this.avatar;
    }

    @Override
    public ConnectionState getConnectionState(){
        return bluetoothConnectionState.get();
    }

    @Override
    public VoyoNotifier<ConnectionState, BasicIdentifier> getConnectionStateNotifier() {
        return bluetoothConnectionState;
    }

    /**
     * Passes local-time seconds, not UTC seconds, so the aggregate's day boundary follows the
     * device's current time zone.
     */
    @Override
    public DrivingAggregate getDailyAggregate() {

        //Adjust for any timezone offset to make sure we get the correct day for trip grouping.
        TimeZone tz = TimeZone.getDefault();
        // Shifts current UTC time by the local offset in effect now, then converts to seconds;
        // e.g. UTC+2 with one hour of DST in effect adds 10800 seconds. DST savings are added
        // only when DST is in effect.
        long now = new Date().getTime();
        long adjustedTime = (now +
                tz.getOffset(now)) / 1000;

        //Get the daily DrivingAggregate from the Driving Record Manager API.
        return VoyoAPI.getInstance().getDrivingRecordManager()
                .getAggregateForDateRange(this, adjustedTime, AggregateType.DAILY);
    }

    @Override
    public DrivingState getDrivingState(){
        return userDrivingState.get();
    }

    @Override
    public VoyoNotifier<DrivingState, BasicIdentifier> getDrivingStateNotifier() {
        return userDrivingState;
    }

    public String getEmail() {
        return this.email;
    }

    @Override
    public int getId () {
        return this.id;
    }

    @Override
    public BasicIdentifier getLastPairing () {
        return this.lastDevice;
    }

    public VoyoDevice getLastDevice() {
        return this.lastDevice;
    }

    /**
     * The lookup uses the trip id alone and does not check that the trip belongs to this user.
     */
    public TripInformation getLastTrip(long tripId) {
        return VoyoDatabase.getInstance().getTripInformation(tripId);
    }

    @Override
    public LocationMonitor getLocationMonitor () {
        return this.locationMonitor;
    }

    /**
     * Loads the name from the database when none is cached and the id is positive. A user with id
     * 0 just returns the stored name, which may be null.
     */
    @Override
    public String getName () {
        if (this.name==null && this.id > 0) {
            this.name = VoyoDatabase.getInstance().getUsername(this.id);
        }
        return this.name;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public IdentifierType getType () {
        return IdentifierType.USER;
    }

    @Override
    public int hashCode ()
    {
        return this.id;
    }

    /**
     * Drops an image whose id differs from the current imageId, such as a slow fetch for an older
     * image that arrives after the id changed.
     */
    @Override
    public void imageReceived (int imgid, Bitmap b) {
        MyLog.d(TAG, getName() + ": imageReceived");
        if (imgid!=this.imageId) {
            MyLog.d(TAG, "Incorrect imageID: " + imgid + " != " + imageId);
            return;
        }
        this.setAvatar(b);
    }

    @Override
    public String toString () {
        return "User " + this.id + "(" + this.name + ")";
    }
}
