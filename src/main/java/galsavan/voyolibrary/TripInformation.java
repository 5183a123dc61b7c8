/*
 * Holds one trip's state: totals inherited from DrivingRecord, the device serial, status flags,
 * the users tied to the trip with their permissions and present user, and the GPS path keyed by
 * point index. Fields are filled from server byte lists, PendingTrip and CompletedTrip objects,
 * and database loads, and several updaters notify listeners with TOTALS_UPDATED or
 * TRIP_POINTS_ADDED. The path loads lazily: the first getPath or getReducedPath call queues a
 * database load, and setPath merges the result. Users, the present user and permissions are
 * guarded by the connectedUsers lock; the path and its load flag by the path lock. Equality and
 * ordering use the trip id.
 */
package galsavan.voyolibrary;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.IdentifierType;
import galsavan.voyolibrary.Enumerations.LoadStatus;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

public class TripInformation extends DrivingRecord<TripInformation> implements Comparable<TripInformation> {
	private static final String logTag = TripInformation.class.getSimpleName();
	
	private int obdSerial;
	private boolean validGps = true;
	private boolean startStopPresent;
	private boolean completed;

	private final ArrayList<VoyoUser> connectedUsers = new ArrayList<>();
	private VoyoUser presentUser = null;
	private final SparseArray<Permission> userPermissions = new SparseArray<>();
	
	private boolean pathLoadRequested = false;
	private final SparseArray<LocationCoordinate> path = new SparseArray<>();
	private int numPoints, pointCount = 0;
	
	private boolean cleared = false;
	private boolean deleted = false;
	
	private LoadStatus loadStatus = LoadStatus.Loading;
	
	/**
	 * Runs on the database queue, loads every stored point for this trip's id and merges them in
	 * through setPath.
	 */
	private Visitable updateListener = new Visitable() {
		@Override
		public void accept(VoyoDatabase db) {
			setPath(db.loadPointsByTrip(id));
		}
	};
	
	/**
	 * Writes the string's length and then its characters, followed by the escape pair 144, 18. A
	 * null input yields only the escape pair.
	 */
	static ServerMessage buildStringMessage(String input) {
		ServerMessage output = new ServerMessage();
		
		if (input != null) {
			output.appendMessageArray(input.length());
			output.appendMultiple(input);
		}
		
		output.addEscapeValue(144, 18);
		
		return output;
	}
	
	/**
	 * The trip id is the 4-byte integer at offset 0, the same position that updateTotalsFromBytes
	 * and updateHeader read it from.
	 */
	static long parseTripId(ArrayList<Integer> input) {
		return ParseHelper.multInt(0, 4, input);
	}

	/**
	 * The flag is tested and set under the path lock, so only the first caller queues a load.
	 * Later callers return at once, even before that load finishes.
	 */
	private void registerListener() {
		synchronized (path) {
			if (pathLoadRequested) {
				return;
			}
			
			pathLoadRequested = true;
		}
		
		VoyoDatabase.getInstance().enqueueFirst(updateListener);
	}

	int getPresentUserId() {
		synchronized (connectedUsers) {
			return (presentUser == null ? 0 : presentUser.getId());
		}
	}
	
	@Override
	void updateTotals(long idIn, int timeIn, double distIn, double fuelUsedIn,
			double fuelEconIn, int idleTimeIn, int studTimeIn, double fuelSavedIn,
			double co2savedIn, long startIn, long endIn, int numAlertsIn) {
		// Always throws; trips must be filled through updateAllWithUser, which also takes the
		// device, point count, GPS, start-stop and user values.
		throw new UnsupportedOperationException("Calling this version of TripInformation.updateAll is invalid. Use the other one.");
	}
	
	void updateAllWithUser(long idIn, int timeIn, double distIn, double fuelUsedIn, double fuelEconIn,
			int idleTimeIn, int studTimeIn, double fuelSavedIn, double co2savedIn, long startIn, long endIn, int numAlertsIn,
			int devIn, int numPointsIn, boolean validGPSIn, boolean glideIn, int userIn) {
		obdSerial = devIn;
		numPoints = numPointsIn;
		validGps = validGPSIn;
		startStopPresent = glideIn;
		
		synchronized (connectedUsers) {
			presentUser = VoyoUser.getById(userIn);
			// Completed only when the end time is strictly after the start: start 1000 with end
			// 1000 gives false.
			completed = (endIn > startIn);
		}
		
		super.updateTotals(idIn, timeIn, distIn, fuelUsedIn, fuelEconIn, idleTimeIn, studTimeIn, fuelSavedIn, co2savedIn, startIn, endIn, numAlertsIn);
	}
	
	/**
	 * Merges by point index, so incoming points replace ones with the same index and all others
	 * stay. For example, 10 held points plus 5 incoming, 2 of them overlapping, gives 13.
	 */
	void setPath(SparseArray<LocationCoordinate> input) {
		int oldPoints = path.size();
		
		synchronized (path) {
			// This local shadows the numPoints field, which setPath leaves unchanged.
			int numPoints = input.size();
			for (int i=0; i<numPoints; i++) {
				int index = input.keyAt(i);
				path.put(index, input.valueAt(i));
			}
		}
		
		MyLog.d(logTag, "setPath for trip " + id + ", numPoints: " + oldPoints + " + " + input.size() + " => " + path.size());
		notifyWithMeta(TRIP_POINTS_ADDED);
	}
	
	/**
	 * Reads fixed offsets 0 to 33. Distance is divided by 1000 and fuel values by 10000, and
	 * economy is distance over fuel, set to 0 when fuel is zero so no infinite value is stored.
	 * For example, raw distance 12000 and raw fuel 10000 give 12, 1 and economy 12.
	 */
	void updateTotalsFromBytes(ArrayList<Integer> input) {
		id = ParseHelper.multInt(0, 4, input);
		timeDriven = ParseHelper.multInt(4, 4, input);
		distanceDriven = ParseHelper.multFloat(8, 4, input)/1000;
		fuelUsed = ParseHelper.multFloat(12, 4, input)/10000;
		
		if (fuelUsed != 0) {
			fuelEconomy = distanceDriven/fuelUsed;
		} else {
			fuelEconomy = 0;
		}
		
		stoppedTime = ParseHelper.multInt(16, 4, input);
		idleTimeSaved = ParseHelper.multInt(20, 4, input);
		fuelSaved = ParseHelper.multFloat(24, 4, input)/10000;
		co2Saved = ParseHelper.multFloat(28, 4, input)/10000;
		numPoints = ParseHelper.multInt(32, 2, input);
	}
	
	/**
	 * Layout: byte 0 is the offset of the user-id block, then id at 1-4, start time at 5-12,
	 * serial at 13-16, user count at 17, and flags at 18 (bit 0 start-stop, bit 1 completed). Ids
	 * take 4 bytes each and are followed by one permission byte per user. For example, offset 19
	 * with 2 users puts ids at 19-22 and 23-26 and permission bytes at 27 and 28.
	 */
	void updateTripAndUsers(List<Integer> input) {
		int indexTo4 = input.get(0);
		id = ParseHelper.multInt(1, 4, input);
		startTime = ParseHelper.multLong(5, 8, input);
		obdSerial = ParseHelper.multInt(13, 4, input);
		int numUsers = input.get(17);
		
		startStopPresent = ((input.get(18) & 0x01) == 1);
		completed = ((input.get(18) & 0x02) == 2);
		
		synchronized (connectedUsers) {
			connectedUsers.clear();
			userPermissions.clear();
			
			int index = (4 * numUsers)+indexTo4;
			
			int userID;
			int permBits;
			VoyoUser user;
			int perm;
			int pres;
			
			MyLog.v(logTag, "trip " + id + ", numUsers: " + numUsers + "dev: " + obdSerial);
			
			for (int i=0; i<numUsers; i++) {
				userID = ParseHelper.multInt(indexTo4, 4, input);
				indexTo4 += 4;
				permBits = input.get(index);
				// The permission comes from selectLastFourBits and the presence flag from
				// selectFirstFourBits of the same byte.
				perm = ParseHelper.selectLastFourBits(permBits);
				pres = ParseHelper.selectFirstFourBits(permBits);
				MyLog.v(logTag, "trip: " + id + ", user: " + userID + ", perm: " + perm + ", pres: " + pres);
				index++;
				
				user = VoyoUser.getOrCreate(userID);
				connectedUsers.add(user);
				userPermissions.put(userID, Permission.fromInt(perm));
				
				// presentUser is not cleared before the loop, so if no user has presence 1 the
				// earlier present user remains.
				if (pres == 1) {
					presentUser = user;
				}
			}
		}
		
		notifyWithMeta(TOTALS_UPDATED);
	}
	
	void addPoint(LocationCoordinate input) {
		synchronized (path) {
			path.put(input.getIndex(), input);
		}
		
		notifyWithMeta(TRIP_POINTS_ADDED);
	}
	
	void setPresentUser(VoyoUser user) {
		presentUser = user;
	}

	void updateEndInfo(CompletedTrip ct) {
		endTime = ct.getEndTime();
		validGps = ct.getValid_gps();
		numAlerts = ct.getNumAlerts();
		completed = true;
		
		notifyWithMeta(TOTALS_UPDATED);
	}
	
	void updateTotals(PendingTrip input, boolean done) {
		timeDriven = input.getTimeDriven();
		distanceDriven = input.getDistanceDriven();
		fuelUsed = input.getFuelUsed();
		fuelEconomy = input.getFuelEconomy();
		stoppedTime = input.getStoppedTime();
		idleTimeSaved = input.getIdleTimeSaved();
		fuelSaved = input.getFuelSaved();
		co2Saved = input.getCo2Saved();
		numPoints = input.getNumPoints();
		completed = done;
		
		notifyWithMeta(TOTALS_UPDATED);
	}
	
	ServerMessage buildTripIdMessage() {
		ServerMessage output = new ServerMessage();
		
		// The id is written as four integers, then the escape pair 144, 17 is appended.
		output.appendMultiple(output.longToFourIntegers(id));
		
		output.addEscapeValue(144, 17);
		
		return output;
	}
	
	void setPermissions(SparseArray<Permission> input) {
		synchronized (connectedUsers) {
			userPermissions.clear();
			for (int i=0; i<input.size(); i++) {
				userPermissions.put(input.keyAt(i), input.valueAt(i));
			}
		}
	}

	void updateHeader(ArrayList<Integer> input) {
		id = ParseHelper.multInt(0, 4, input);
		endTime = ParseHelper.multLong(4, 8, input);
		// GPS counts as invalid only when byte 12 equals exactly 1.
		validGps = (input.get(12) != 1);
		numAlerts = ParseHelper.multInt(13, 2, input);
		completed = true;
	}
	
	int getPointCount() {
		return pointCount;
	}
	
	@Override
	public int compareTo(TripInformation another) {
		// Orders ascending by id, consistent with equals.
		return Long.valueOf(id).compareTo(another.id);
	}
	
	void setConnectedUsers(ArrayList<VoyoUser> input) {
		synchronized (connectedUsers) {
			connectedUsers.clear();
			connectedUsers.addAll(input);
		}
	}
	
	@Override
	public boolean equals(Object other) {
		return (other instanceof TripInformation) && (((TripInformation)other).id == id);
	}
	
	public boolean getCleared() {
		return cleared;
	}
	
	public boolean getCompleted() {
		return completed;
	}
	
	public List<VoyoUser> getConnectedUsers() {
		synchronized (connectedUsers) {
			return new ArrayList<>(connectedUsers);
		}
	}
	
	public BasicIdentifier getCreator(IdentifierType type) {
		BasicIdentifier output = null;
		
		switch (type) {
		case DEVICE:
			output = VoyoDevice.getOrCreate(obdSerial);
			break;
		case USER:
			synchronized (connectedUsers) {
				output = presentUser;
			}
			break;
		default:
			MyLog.w(logTag, "WTF 693830");
		}
		
		return output;
	}
	
	public boolean getDeleted() {
		return deleted;
	}
	
	/**
	 * With an empty in-memory path but a non-zero point count, the database is asked for the point
	 * at index numPoints-1. Otherwise the highest-index point is returned, since SparseArray keeps
	 * keys sorted.
	 */
	public LocationCoordinate getLastPoint() {
		LocationCoordinate output = null;
		
		synchronized (path) {
			if (path.size() < 1) {
				if (numPoints > 0) {
					output = VoyoDatabase.getInstance().getLastPointForTrip(id, numPoints-1);
				}
			} else {
				output = path.valueAt(path.size()-1);
			}
		}
		
		return output;
	}
	
	public LoadStatus getLoadStatus() {
		return loadStatus;
	}
	
	public int getNumPoints() {
		return numPoints;
	}
	
	public int getObd_serial() {
		return obdSerial;
	}
	
	/**
	 * Starts the lazy load and returns a snapshot in index order. The snapshot size is recorded in
	 * pointCount, which getPointCount reports.
	 */
	public List<LocationCoordinate> getPath() {
		registerListener();
		
		synchronized (path) {
			pointCount = path.size();
			List<LocationCoordinate> output = new ArrayList<>(pointCount);
			
			for (int i=0; i<pointCount; i++) {
				output.add(path.valueAt(i));
			}
			
			return output;
		}
	}
	
	public VoyoUser getPresentUser() {
		synchronized (connectedUsers) {
			return presentUser;
		}
	}
	
	/**
	 * Returns at most 50 points, keeping the first and last and sampling 48 in between with step
	 * delta = (n-2)/48. For n = 98, delta is 2: i=1 picks index 1, i=48 picks index 95, and the
	 * last point is index 97.
	 */
	public List<LocationCoordinate> getReducedPath() {
		registerListener();
		
		int max = 50;
		
		// Paths of 50 points or fewer go straight to getPath, which returns them all.
		if (path.size() <= max) {
			return getPath();
		}
		
		List<LocationCoordinate> output = new ArrayList<>(max);
		
		synchronized (path) {
			float delta = (path.size()-2f)/(max-2f);
			
			// first element
			output.add(path.valueAt(0));
			for (int i=1; i<(max-1); i++) {
				output.add(path.valueAt((int) ((i-0.5)*delta+0.5)));
			}
			// last element
			output.add(path.valueAt(path.size()-1));
			
			return output;
		}
	}
	
	public boolean getStartStopPresent() {
		return startStopPresent;
	}
	
	public boolean getValid_gps() {
		return validGps;
	}
	
	@Override
	public String toString() {
		return "TripInformation {ID=" + id + ", Completed=" + getCompleted() + ", ValidGPS=" + getValid_gps()
				+ ", Creators=" + getCreator(IdentifierType.USER) + "/" + getCreator(IdentifierType.DEVICE) + "}";
	}
	
	/**
	 * Users with no stored permission get DENIED.
	 */
	public Permission userPermission(int userId) {
		synchronized (connectedUsers) {
			return userPermissions.get(userId, Permission.DENIED);
		}
	}
	
	public boolean userPresent(int userId) {
		synchronized (connectedUsers) {
			return (presentUser != null && presentUser.getId() == userId);
		}
	}
}
