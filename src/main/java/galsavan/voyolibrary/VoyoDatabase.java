/*
 * Keeps the app's local SQLite copy of login state, OBD devices and their users, user accounts and
 * settings, trips with GPS points, driving aggregates, alerts, a vehicle make/model/year catalog,
 * raw device messages and ScanPro diagnostic scans, and also stores JPEG images in the app files
 * directory. One instance is built by init and then fetched with getInstance, which throws if init
 * has not run. Write methods compile each SQLiteStatement once under the instance lock, cache it
 * in a field, then bind, execute and clear bindings for each row, often inside a transaction. Most
 * SQL failures are logged and turned into an empty, zero or null result instead of being thrown.
 */
package galsavan.voyolibrary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.SparseArray;
import android.util.SparseLongArray;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Enumerations.PrivacySetting;
import galsavan.voyolibrary.Enumerations.RequestStatus;
import galsavan.voyolibrary.Enumerations.RequestType;
import galsavan.voyolibrary.Helpers.AESHelper;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ServerMessage;

/**
 * SQLiteOpenHelper for the file voyo.db at schema version 55; opening a file that carries another
 * version number runs onUpgrade or onDowngrade the next time a database is requested.
 */
class VoyoDatabase extends SQLiteOpenHelper {
    private final static String TAG = VoyoDatabase.class.getSimpleName();

    /**
     * Process-wide singleton, assigned once by init and read by getInstance, both synchronized on
     * the class so two threads cannot build two helpers.
     */
    private static VoyoDatabase instance = null;
    /**
     * ANDROID_ID decoded to bytes once in the constructor; getAndroidIdPrefix hands out copies of
     * it, so callers cannot change this array.
     */
    private final byte[] androidIdBytes;
    /**
     * Client id decoded the same way; getClientIdBytes returns this very array, so a caller that
     * writes into it changes what every later caller sees.
     */
    private final byte[] clientIdBytes;
    /**
     * App-private files directory; getImageFile builds every image path under it.
     */
    private final File filesDir;

    /**
     * Projection for Trips queries; tripFromCursor looks up each of these names, so dropping one
     * here makes tripFromCursor throw IllegalArgumentException from getColumnIndexOrThrow.
     */
    private final static String[] TRIP_COLUMNS = new String[]{
            "id",
            "obd_serial",
            "start_time",
            "end_time",
            "duration",
            "distance_driven",
            "fuel_used",
            "fuel_economy",
            "stop_time",
            "idle_time",
            "fuel_saved",
            "co2_saved",
            "point_total",
            "valid_gps",
            "start_stop",
            "alert_count",
            "user_id"
    };

    /**
     * Projection for Alerts queries, read back name by name in alertFromCursor; the order also
     * matches the bind positions used by storeAlert and storeAlertBundle.
     */
    private final static String[] ALERT_COLUMNS = new String[] {
        "id",
        "obd_serial",
        "vehicle_id",
        "type",
        "severity",
        "icon",
        "start_time",
        "end_time",
        "latitude",
        "longitude",
        "active",
        "trip_id",
        "name",
        "message",
        "detail"
    };

    /**
     * Job queue built in the constructor around this helper; enqueue and enqueueFirst only forward
     * jobs to it.
     */
    private final DatabaseQueue queue;

    /**
     * Cached compiled statements, each null until the method that needs it compiles it, then
     * reused for the life of this object. A statement belongs to the database object it was
     * compiled on. Every user binds by 1-based position, executes, then calls clearBindings so no
     * value carries over into the next row.
     */
    private SQLiteStatement tripStatement, tripToAggregateReplaceStatement, userTripStatement;
    private SQLiteStatement deviceTripStatement, alertStatement, alertToAggregateReplaceStatement;
    private SQLiteStatement scanProScanStatement, scanProVehicleStatement, scanProControllerStatement;
    private SQLiteStatement scanProDtcStatement, scanToControllerStatement, controllerToDtcStatement;
    private SQLiteStatement deviceUsersStatement, deviceUsersDeleteStatement, accountLastDeviceStatement;
    private SQLiteStatement deviceLastUserStatement, userTripsInsertStatement, tripInsertStatement;
    private SQLiteStatement deviceTripsInsertStatement, tripUpdateStatement, tripCompleteStatement;
    private SQLiteStatement tripPointStatement, aggregateStatement, tripToAggregateStatement;
    private SQLiteStatement alertToAggregateStatement, alertUpdateStatement, makeStatement;
    private SQLiteStatement modelStatement;
    /**
     * Trip ids passed to storeTripPoints during this object's life; it is used only to log when
     * points for the same trip arrive in more than one batch, and entries are never removed.
     */
    private Set<Long> tripIds = new HashSet<>();

    /**
     * Vehicle catalog insert, compiled on first use inside the synchronized block of
     * storeVehicleYears.
     */
    private SQLiteStatement vehicleStatement = null;

    /**
     * Joins values with commas and no spaces using toString, e.g. the list 3, 7 gives "3,7"; a
     * null element throws NullPointerException. It builds both inline id lists for IN clauses and
     * runs of "?" placeholders.
     */
    static <T> String join(Iterable<T> c) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (T value:c) {
            // The flag makes the comma go before every value except the first.
            if (first) {
                first = false;
            } else {
                sb.append(",");
            }
            sb.append(value.toString());
        }
        return sb.toString();
    }

    /**
     * Builds a table constraint such as FOREIGN KEY (trip_id) REFERENCES Trips (id) ON DELETE
     * CASCADE; SQLite applies the cascade only on a connection that has foreign-key enforcement
     * turned on.
     */
    private String foreignKeyClause(String key, String table_name, String column_name) {
        StringBuilder clause = new StringBuilder();
        clause.append("FOREIGN KEY (").append(key).append(") REFERENCES ").append(table_name);
        clause.append(" (").append(column_name).append(") ON DELETE CASCADE");
        return clause.toString();
    }

    /**
     * Builds e.g. CREATE UNIQUE INDEX user_trips_index ON UserTrips (trip_id, user_id). There is
     * no IF NOT EXISTS, so the statement throws if the index already exists; createTable only
     * stays rerunnable because every table that gets an index is dropped before onCreate runs
     * again.
     */
    private String createUniqueIndexSql(String table, String indexName, String... columns) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE UNIQUE INDEX ").append(indexName).append(" ON ").append(table);
        sql.append(" (").append(columns[0]);
        for(int i=1;i<columns.length;i++) {
            sql.append(", ").append(columns[i]);
        }
        sql.append(")");
        return sql.toString();
    }

    /**
     * Builds e.g. INSERT OR REPLACE INTO Makes (id, make) VALUES (?,?). With replace false the
     * form is INSERT OR IGNORE, so a row that hits a primary key or unique index is skipped
     * silently and executeInsert returns -1. At least one column is required; columns[0] is read
     * unconditionally.
     */
    private String insertSql(String table, boolean replace, String... columns) {
        StringBuilder sql = new StringBuilder();
        sql.append("INSERT OR ").append(replace?"REPLACE":"IGNORE").append(" INTO ");
        sql.append(table).append(" (").append(columns[0]);
        for(int i=1;i<columns.length;i++) {
            sql.append(", ").append(columns[i]);
        }
        // One placeholder per column, so bind positions follow the order in which the column names
        // were passed, starting at 1.
        sql.append(") VALUES (?");
        for(int i=1;i<columns.length;i++) {
            sql.append(",?");
        }
        sql.append(")");
        return sql.toString();
    }


    /**
     * Builds CREATE TABLE IF NOT EXISTS with the given column and constraint definitions in order;
     * an existing table is left exactly as it is, even if its columns differ from the ones passed
     * here.
     */
    private String createTableSql(String table, String... columns) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE IF NOT EXISTS ").append(table).append(" (").append(columns[0]);
        for(int i=1;i<columns.length;i++) {
            sql.append(", ").append(columns[i]);
        }
        sql.append(")");
        return sql.toString();
    }

    /**
     * Returns a table constraint such as " UNIQUE (obd_serial, user_id)", passed to createTableSql
     * as if it were one more column entry; the leading space only affects formatting.
     */
    private String uniqueConstraintSql(String... columns) {
        StringBuilder sql = new StringBuilder();
        sql.append(" UNIQUE (").append(columns[0]);
        for(int i=1;i<columns.length;i++) {
            sql.append(", ").append(columns[i]);
        }
        sql.append(")");
        return sql.toString();
    }

    /**
     * Private; reached only through init. Reads the files directory and ANDROID_ID from the
     * context and decodes both ids before building the queue.
     */
    private VoyoDatabase(Context context, String clientId) {
        // The third argument is the cursor factory; null selects the default one.
        super(context, "voyo.db", null, 55);
        filesDir = context.getFilesDir();
        // ANDROID_ID comes back from secure settings as a string and is decoded below.
        String androidIdHex = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // AESHelper.toByte decodes both strings; an IndexOutOfBoundsException from it is rethrown
        // as IllegalArgumentException, so a malformed client id makes construction, and therefore
        // init, fail.
        try {
            androidIdBytes = AESHelper.toByte(androidIdHex);
            clientIdBytes = AESHelper.toByte(clientId);
        } catch (IndexOutOfBoundsException e) {
            throw new IllegalArgumentException("Invalid hex character in either clientID or androidID");
        }
        MyLog.v(TAG, "Got Android ID (" + androidIdBytes.length + " bytes)");
        // Built last, after the id bytes and files directory have been assigned.
        queue = new DatabaseQueue(this);
    }

    /**
     * Holder for the one AuthTokens row that getAuthToken reads.
     */
    private class AuthToken {
        int userId;
        String authToken;
    }

    /**
     * Table names. Several queries below also spell these names as literals inside raw SQL and
     * qualified column names (AccountInfo, DeviceUsers, UserTrips, DeviceTrips, TripPoints,
     * ScanProScan, ScanProVehicle and others), so renaming a constant also means changing those
     * strings.
     */
    private static final String DEVICE_INFO_TABLE = "DeviceInfo";
    private static final String DEVICE_USERS_TABLE = "DeviceUsers";
    private static final String DEVICE_SETTINGS_TABLE = "DeviceSettings";
    private static final String CONTROL_PANEL_SETTINGS_TABLE = "ControlPanelSettings";
    private static final String USER_ACCOUNT_TABLE = "AccountInfo";
    private static final String USER_SETTINGS_TABLE = "UserSettings";
    /**
     * Holds at most one terms row; storeTerms deletes every row before inserting.
     */
    private static final String VOYO_TERMS_TABLE_OLD = "VoyoTermsOld";
    private static final String USER_REQUESTS_TABLE = "UserRequests";
    private static final String TRIPS_TABLE = "Trips";
    private static final String USER_TRIPS_TABLE = "UserTrips";
    private static final String DEVICE_TRIPS_TABLE = "DeviceTrips";
    private static final String TRIP_POINTS_TABLE = "TripPoints";
    private static final String AGGREGATES_TABLE = "Aggregates";
    private static final String TRIP_AGGREGATE_TABLE = "TripToAggregate";
    private static final String ALERTS_TABLE = "Alerts";
    /**
     * UserAlerts is only dropped in onUpgrade; createTable has no case for it, so it is never
     * created.
     */
    private static final String USER_ALERTS_TABLE = "UserAlerts";
    private static final String ALERT_AGGREGATE_TABLE = "AlertToAggregate";
    private static final String EMERGENCY_CONTACTS_TABLE = "EmergencyContacts";
    private static final String CONTACT_LINKS_TABLE = "ContactLinks";
    private static final String MAKES_TABLE = "Makes";
    private static final String MODELS_TABLE = "Models";
    private static final String VEHICLES_TABLE = "Vehicles";
    private static final String UPDATE_TIMES_TABLE = "UpdateTimes";

    /**
     * NearbyVehicles and Images are likewise only dropped; createTable falls to its default branch
     * for them and creates nothing.
     */
    private static final String NEARBY_VEHICLES_TABLE = "NearbyVehicles";
    private static final String IMAGES_TABLE = "Images";
    private static final String RAW_MESSAGES_TABLE = "RawMessages";
    private static final String AUTH_TOKENS_TABLE = "AuthTokens";
    private static final String SCANPRO_VEHICLE_TABLE = "ScanProVehicle";
    private static final String SCANPRO_SCAN_TABLE = "ScanProScan";
    private static final String SCANPRO_DTC_TABLE = "ScanProDTC";
    private static final String SCANPRO_CONTROLLER_TABLE = "ScanProController";
    private static final String SCAN_TO_CONTROLLER_TABLE = "ScanToController";
    private static final String CONTROLLER_TO_DTC_TABLE = "ControllerToDTC";

    /**
     * Builds a TripInformation from the cursor's current row; the cursor must include every name
     * in TRIP_COLUMNS or getColumnIndexOrThrow throws IllegalArgumentException.
     */
    private TripInformation tripFromCursor(Cursor cursor) {
        TripInformation trip = new TripInformation();

        long tripId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
        int timeDriven = cursor.getInt(cursor.getColumnIndexOrThrow("duration"));
        double distanceTraveled = cursor.getDouble(cursor.getColumnIndexOrThrow("distance_driven"));
        double fuelUsed = cursor.getDouble(cursor.getColumnIndexOrThrow("fuel_used"));
        // Fuel economy is recomputed from distance and fuel rather than read from the stored
        // fuel_economy column, e.g. 120.0 driven on 8.0 used gives 15.0; zero fuel gives 0.0
        // instead of a division by zero.
        double fuelEconomy = (fuelUsed == 0)?0.0:(distanceTraveled/fuelUsed);
        int idleTimeAdded = cursor.getInt(cursor.getColumnIndexOrThrow("stop_time"));
        int stoppedTime = cursor.getInt(cursor.getColumnIndexOrThrow("idle_time"));
        double fuelSaved = cursor.getDouble(cursor.getColumnIndexOrThrow("fuel_saved"));
        double co2Saved = cursor.getDouble(cursor.getColumnIndexOrThrow("co2_saved"));
        long startTime = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
        long endTime = cursor.getLong(cursor.getColumnIndexOrThrow("end_time"));
        int numAlerts = cursor.getInt(cursor.getColumnIndexOrThrow("alert_count"));
        int obd_serial = cursor.getInt(cursor.getColumnIndexOrThrow("obd_serial"));
        int numPoints = cursor.getInt(cursor.getColumnIndexOrThrow("point_total"));
        // Flags are stored as 1 or 0, and only exactly 1 reads as true here.
        boolean valid_gps = (cursor.getInt(cursor.getColumnIndexOrThrow("valid_gps")) == 1);
        boolean start_stop = (cursor.getInt(cursor.getColumnIndexOrThrow("start_stop")) == 1);
        int user_id = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
        trip.updateAllWithUser(tripId, timeDriven, distanceTraveled, fuelUsed, fuelEconomy, idleTimeAdded,
                stoppedTime, fuelSaved, co2Saved, startTime, endTime, numAlerts, obd_serial, numPoints,
                valid_gps, start_stop, user_id);
        return trip;
    }

    /**
     * Builds an AlertInfo from the current row; the cursor must carry every ALERT_COLUMNS name.
     */
    private AlertInfo alertFromCursor(Cursor cursor) {
        AlertInfo alert = new AlertInfo();
        alert.setAlertId(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        alert.setDeviceId(cursor.getInt(cursor.getColumnIndexOrThrow("obd_serial")));
        // The vehicle_id column carries the alert's priority; storeAlert and storeAlertBundle bind
        // getPriority into this same column, so both sides must change together.
        alert.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow("vehicle_id")));
        alert.setTypeFromInt(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        alert.setSeverityFromInt(cursor.getInt(cursor.getColumnIndexOrThrow("severity")));
        alert.setIconFromInt(cursor.getInt(cursor.getColumnIndexOrThrow("icon")));
        alert.setStartSeconds(cursor.getLong(cursor.getColumnIndexOrThrow("start_time")));
        alert.setEndSeconds(cursor.getLong(cursor.getColumnIndexOrThrow("end_time")));
        alert.setLatLong(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")),
                cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
        alert.setEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("active")) == 1);
        // The trip_id column carries the value read back through setExpiry; the store methods bind
        // getExpiry into it, and loadAlertsByTrip filters alerts on this column.
        alert.setExpiry(cursor.getLong(cursor.getColumnIndexOrThrow("trip_id")));
        alert.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        alert.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
        alert.setDetail(cursor.getString(cursor.getColumnIndexOrThrow("detail")));
        return alert;
    }

    /**
     * Throws IllegalStateException until init has stored an instance.
     */
    public static synchronized VoyoDatabase getInstance() {
        if (instance == null) throw new IllegalStateException("Attempting to call VoyoDatabase.getInstance() before it has been initialized");
        return instance;
    }

    /**
     * Only the first call builds the helper; later calls return the existing instance and ignore
     * their context and client id.
     */
    public static synchronized VoyoDatabase init(Context context, String clientId) {
        if (instance == null) instance = new VoyoDatabase(context, clientId);
        return instance;
    }

    // INITIALIZATION

    @Override
    public void onCreate(SQLiteDatabase database) {
        // DEVICE-SPECIFIC TABLES
        createTable(database, DEVICE_INFO_TABLE);
        // Every createTable call uses CREATE TABLE IF NOT EXISTS, so onCreate can rerun from
        // onUpgrade over tables that were kept; the unique indexes added for some trip and
        // aggregate tables would clash on a rerun, but those tables are always dropped first.
        createTable(database, DEVICE_USERS_TABLE);
        createTable(database, DEVICE_SETTINGS_TABLE);
        createTable(database, CONTROL_PANEL_SETTINGS_TABLE);

        // USER-SPECIFIC TABLES
        createTable(database, USER_ACCOUNT_TABLE);
        createTable(database, USER_SETTINGS_TABLE);
        createTable(database, VOYO_TERMS_TABLE_OLD);
        createTable(database, USER_REQUESTS_TABLE);

        // DRIVING TABLES (Alerts, Trips, Points, Aggregates)
        createTable(database, TRIPS_TABLE);
        createTable(database, USER_TRIPS_TABLE);
        createTable(database, DEVICE_TRIPS_TABLE);
        createTable(database, TRIP_POINTS_TABLE);
        createTable(database, AGGREGATES_TABLE);
        createTable(database, TRIP_AGGREGATE_TABLE);
        createTable(database, ALERTS_TABLE);
        createTable(database, ALERT_AGGREGATE_TABLE);

        // CONTACT AND VEHICLE INFORMATION TABLES
        createTable(database, EMERGENCY_CONTACTS_TABLE);
        createTable(database, CONTACT_LINKS_TABLE);
        createTable(database, MAKES_TABLE);
        createTable(database, MODELS_TABLE);
        createTable(database, VEHICLES_TABLE);

        // MISC. TABLES
        createTable(database, UPDATE_TIMES_TABLE);
        createTable(database, RAW_MESSAGES_TABLE);
        // AuthTokens is never dropped in onUpgrade, so a saved login survives every schema version
        // change.
        createTable(database, AUTH_TOKENS_TABLE);

        //SCANPRO TABLES
        createTable(database, SCANPRO_VEHICLE_TABLE);
        createTable(database, SCANPRO_SCAN_TABLE);
        createTable(database, SCANPRO_DTC_TABLE);
        createTable(database, SCANPRO_CONTROLLER_TABLE);
        createTable(database, SCAN_TO_CONTROLLER_TABLE);
        createTable(database, CONTROLLER_TO_DTC_TABLE);
    }

    // UPGRADE/DOWNGRADE

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Delegates to onUpgrade, where oldVersion greater than newVersion selects the branch that
        // also drops the login and device tables.
        MyLog.v(TAG, "***** onDowngrade *****");
        onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops tables and recreates them through onCreate, so data in dropped tables is lost and
        // has to be stored again.
        MyLog.v(TAG, "onUpgrade: " + oldVersion + " => " + newVersion);

        // Login and device tables are kept when upgrading from version 49 or later
        if (oldVersion < 49 || oldVersion > newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + DEVICE_INFO_TABLE);
            database.execSQL("DROP TABLE IF EXISTS " + DEVICE_USERS_TABLE);
            database.execSQL("DROP TABLE IF EXISTS " + DEVICE_SETTINGS_TABLE);
            database.execSQL("DROP TABLE IF EXISTS " + USER_ACCOUNT_TABLE);
            database.execSQL("DROP TABLE IF EXISTS " + CONTROL_PANEL_SETTINGS_TABLE);
            database.execSQL("DROP TABLE IF EXISTS " + USER_SETTINGS_TABLE);
            database.execSQL("DROP TABLE IF EXISTS " + VOYO_TERMS_TABLE_OLD);
            database.execSQL("DROP TABLE IF EXISTS " + RAW_MESSAGES_TABLE);
        }

        // Trips, points, aggregates, alerts, requests, contacts, the vehicle catalog and update
        // times are dropped on every version change, in either direction.
        database.execSQL("DROP TABLE IF EXISTS " + TRIPS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + USER_REQUESTS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + USER_TRIPS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + DEVICE_TRIPS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + TRIP_POINTS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + AGGREGATES_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + TRIP_AGGREGATE_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + ALERTS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + USER_ALERTS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + ALERT_AGGREGATE_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + EMERGENCY_CONTACTS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + CONTACT_LINKS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + MAKES_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + MODELS_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + VEHICLES_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + UPDATE_TIMES_TABLE);
        // These two tables and UserAlerts are dropped here although onCreate does not create them.
        database.execSQL("DROP TABLE IF EXISTS " + NEARBY_VEHICLES_TABLE);
        database.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE);
        // Recreates every table that was dropped; kept tables pass through untouched because of IF
        // NOT EXISTS.
        onCreate(database);
    }

    /**
     * Builds e.g. UPDATE Trips SET end_time = ?, valid_gps = ?, alert_count = ? WHERE id = ?; the
     * id therefore binds at position columns.length + 1, 4 in this example.
     */
    private String updateSql(String table, String idColumn, String... columns) {
        StringBuilder sql = new StringBuilder();
        sql.append("UPDATE ").append(table).append(" SET ").append(columns[0]).append(" = ?");
        for(int i=1;i<columns.length;i++) {
            sql.append(", ").append(columns[i]).append(" = ?");
        }
        sql.append(" WHERE ").append(idColumn).append(" = ?");
        return sql.toString();
    }

    // LOGIN SESSION DATA --------------------------------------------------------------------------

    byte[] getAndroidIdPrefix(int len) {
        // Arrays.copyOf truncates or zero-pads to exactly len bytes, e.g. an 8-byte id requested
        // with len 4 gives its first 4 bytes; the result is always a fresh copy.
        return Arrays.copyOf(androidIdBytes, len);
    }

    byte[] getClientIdBytes() {
        return clientIdBytes;
    }

    /**
     * Path only; the file is not created or checked, e.g. id 17 maps to image_17.jpg in the files
     * directory.
     */
    File getImageFile(int id) {
        return new File(filesDir, "image_" + id + ".jpg");
    }

    /**
     * Synchronized on the helper so two stores do not write the same file at once; an existing
     * file for the id is overwritten.
     */
    synchronized void storeImage(int id, Bitmap image) {
        File file = getImageFile(id);
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.flush();
            // JPEG at quality 100; a false return from compress is only logged.
            if (!image.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                MyLog.w(TAG, "Failed to compress image " + id);
            }
            out.close();
        } catch (Exception e) {
            MyLog.v(TAG, "Failed to store image " + id);
        }
    }

    /**
     * Returns null when no file exists for the id, when BitmapFactory cannot decode it, or when an
     * exception occurs.
     */
    Bitmap getImage(int image_id) {
        Bitmap image = null;
        try {
            File file = getImageFile(image_id);
            if (!file.exists()) {
                MyLog.v(TAG, "Don't have image file for ID " + image_id);
            } else {
                image = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (image == null) MyLog.w(TAG, "Image " + image_id + " could not be decoded!");
            }
        } catch (Exception e) {
            MyLog.w(TAG, "getImageByID error!", e);
        }
        return image;
    }

    /**
     * Replaces any saved login with this user id and token. The caller handles SQLException, which
     * clearLogin and getWritableDatabase may throw.
     */
    void saveLogin(int userId, String authToken) throws SQLException {
        MyLog.v(TAG, "saveLogin(" + userId + ")");
        if (userId == 0 && authToken == null) {
            throw new NullPointerException("Can't saveLogin with null userID or authToken");
        }

        //Clear and save auth token
        clearLogin();
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("auth_token", authToken);
        // CONFLICT_REPLACE resolves a clash on the user_id primary key; a failed insert returns -1
        // and is only logged.
        long result = db.insertWithOnConflict(AUTH_TOKENS_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (result < 0) MyLog.w(TAG, "saveLogin failed, userID " + userId);
    }

    /**
     * Restores the logged-in account from the saved token. Returns false when no token is saved or
     * a query fails; otherwise true, even when only the token was found and the session must be
     * restored from it.
     */
    boolean loadUserAccount(VoyoUserAccount userAccountDown) {
        try {
            VoyoDatabase.AuthToken authToken = getAuthToken();
            if (authToken == null) return false;

            SQLiteDatabase db = getReadableDatabase();
            String where = "id = ?";
            String[] whereArgs = new String[]{String.valueOf(authToken.userId)};
            String[] columns = new String[] {
                    "username",
                    "image_id",
                    "terms_id",
                    "first_name",
                    "last_name",
                    "email",
                    "phone_number"
            };
            Cursor cursor = db.query(USER_ACCOUNT_TABLE, columns, where, whereArgs, null, null, null);

            if (cursor.moveToNext()) {
                int userId = authToken.userId;
                // The image_id column carries the account's level value; storeUserAccount writes
                // getLevel into it, so the two must stay paired.
                int level = cursor.getInt(cursor.getColumnIndexOrThrow("image_id"));
                int termsId = cursor.getInt(cursor.getColumnIndexOrThrow("terms_id"));
                String name = cursor.getString(cursor.getColumnIndexOrThrow("username"));
                String sessionKey = authToken.authToken;
                String firstname = cursor.getString(cursor.getColumnIndexOrThrow("first_name"));
                String lastname = cursor.getString(cursor.getColumnIndexOrThrow("last_name"));
                String email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                String phone_number = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));

                userAccountDown.onLoggedIn(name, firstname, lastname, email, phone_number,
                        sessionKey, userId, level, termsId);
                // Only after onLoggedIn are the dependent records loaded: settings, linked users,
                // devices, pending requests and emergency contacts, each with its own query.
                loadUserSettings(userAccountDown.settings);
                // The returned list is dropped; the call still refreshes the shared VoyoUser
                // objects through getOrCreate and updateFromServer.
                getLinkedUsers(userId);
                userAccountDown.onLinkedDevicesReceived(getUserDevices(userId));
                userAccountDown.addRequests(getUserRequests(userId));
                userAccountDown.setEmergencyContacts(getEmergencyContacts(userId));
            } else {
                MyLog.i(TAG, "No user account info with ID " + authToken.userId
                        + ". Will attempt login with auth token.");
                userAccountDown.restoreSession(authToken.authToken, authToken.userId);
            }
            // id is the primary key, so this loop normally sees no further rows; any it does see
            // are only logged.
            while(cursor.moveToNext()) {
                String next_user = cursor.getString(cursor.getColumnIndexOrThrow("username"));
                MyLog.w(TAG, "More users logged in! Next one is " + next_user);
            }
            cursor.close();
            return true;
        } catch (SQLException e) {
            MyLog.w(TAG, "getUserAccount database error", e);
            return false;
        }
    }


    /**
     * Logs out locally: deletes every saved token and clears the encryption key of every stored
     * device. The caller handles SQLException.
     */
    void clearLogin() throws SQLException {
        MyLog.v(TAG, "clearLogin()");
        SQLiteDatabase db = getWritableDatabase();
        db.delete(AUTH_TOKENS_TABLE, null, null);
        final ContentValues values = new ContentValues();
        // The key becomes a zero-length blob rather than NULL, so getEncryptionKey afterwards
        // returns an empty array, not null.
        values.put("encryption_key", new byte[0]);
        logValues(values);
        db.update(DEVICE_INFO_TABLE, values, null, null);
        values.clear();
    }

    /**
     * Returns the first row with a non-null token, or null when there is none or the query fails.
     */
    private AuthToken getAuthToken() {
        AuthToken authToken = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"user_id", "auth_token"};
            String where = "auth_token IS NOT NULL";
            Cursor cursor = db.query(AUTH_TOKENS_TABLE, columns, where, null, null, null, null);

            try {
                if (cursor.moveToNext()) {
                    authToken = new AuthToken();
                    authToken.userId = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
                    authToken.authToken = cursor.getString(cursor.getColumnIndexOrThrow("auth_token"));
                } else {
                    MyLog.d(TAG, "getAuthToken: None saved.");
                }
            } catch (IllegalArgumentException e) {
                MyLog.w(TAG, "getAuthToken cursor error", e);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getAuthToken database error", e);
        }
        return authToken;
    }

    // OBD DEVICES ---------------------------------------------------------------------------------

    void updateLinkedDevices(int userId, List<UserDevicePermission> permissions) {
        // Makes DeviceUsers match the server list of devices linked to one user: blanks keys of
        // devices not in the list, deletes this user's links to them, then upserts one row per
        // permission. Errors are logged and not rethrown.
        try {
            SQLiteDatabase db = getWritableDatabase();

            //Remove all encryption keys from unlinked OBDs
            ContentValues values = new ContentValues();
            values.put("encryption_key", new byte[0]);
            logValues(values);
            // Builds an inline list, e.g. devices 12 and 40 give obd_serial NOT IN (12, 40).
            String where = "obd_serial NOT IN (";
            boolean first = true;
            for (UserDevicePermission permission : permissions) {
                where += (first?"":", ") + String.valueOf(permission.device.getId());
                first = false;
            }
            where += ")";
            // The update has no user filter, so every stored device outside the list loses its
            // key, whichever user it belonged to.
            int devices = db.update(DEVICE_INFO_TABLE, values, where, null);
            values.clear();

            // user_id LIKE with a digit string matches the same rows as equality, because SQLite
            // compares the integer in its text form and digits hold no wildcards.
            int perms = db.delete(DEVICE_USERS_TABLE, where + " AND user_id LIKE ?", new String[] {String.valueOf(userId)});

            // One ContentValues is reused: user_id is set once and the other three keys are
            // overwritten on each pass.
            values.put("user_id", userId);
            for (UserDevicePermission permission : permissions) {
                values.put("obd_serial", permission.device.getId());
                values.put("permission", permission.permission.getInt());
                values.put("raw_data_only", permission.enabled ? 1 : 0);
                // CONFLICT_REPLACE relies on the UNIQUE (obd_serial, user_id) constraint, so an
                // existing link for the pair is replaced rather than duplicated.
                db.insertWithOnConflict(DEVICE_USERS_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }

            MyLog.v(TAG, "updateLinkedDevices: Removed " + devices + " keys and " + perms + "deviceUser Permissions");
        } catch (SQLException e) {
            MyLog.v(TAG, "updateLinkedDevices database error!", e);
        }
    }

    /**
     * Lists every device link stored for the user with its permission and raw-data flag; returns
     * whatever was read before a query error.
     */
    List<UserDevicePermission> getUserDevices(int userId) {
        ArrayList<UserDevicePermission> result = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"obd_serial", "permission", "raw_data_only"};
            String where = "user_id = ?";
            String[] whereValues = new String[] {String.valueOf(userId)};
            Cursor cursor = db.query(DEVICE_USERS_TABLE, columns, where, whereValues, null, null, null);

            while (cursor.moveToNext()) {
                int obd_serial = cursor.getInt(cursor.getColumnIndexOrThrow("obd_serial"));
                int permission = cursor.getInt(cursor.getColumnIndexOrThrow("permission"));
                // Any positive stored value counts as true; a NULL reads as 0 and therefore false.
                boolean raw_data_only = (cursor.getInt(cursor.getColumnIndexOrThrow("raw_data_only"))) > 0;

                UserDevicePermission userPermission = new UserDevicePermission(userId, obd_serial, permission, raw_data_only);
                MyLog.v("LINK", "getUserDevices serial: " + userPermission.user + ", perm: " + userPermission.permission);
                result.add(userPermission);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getUserDevices database error", e);
        }
        return result;
    }

    /**
     * A positive device id deletes only that device's messages; zero or a negative id deletes
     * every stored raw message.
     */
    void deleteRawMessages(int deviceID) {
        SQLiteDatabase db = getWritableDatabase();
        if (deviceID > 0) {
            db.delete(RAW_MESSAGES_TABLE, "id LIKE ?", new String[] {String.valueOf(deviceID)});
        } else {
            db.delete(RAW_MESSAGES_TABLE, null, null);
        }
    }

    /**
     * Saves one device: first its user links, then its DeviceInfo row. A null device returns
     * without writing.
     */
    void storeVoyoDevice(VoyoDevice voyoDevice) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (voyoDevice == null) return;

            int serial = voyoDevice.getDeviceSerialNumber();
            // storeDeviceUsers runs and commits its own transaction before the device row is
            // written, so a later failure here leaves the new user links in place.
            storeDeviceUsers(voyoDevice.getUserControls(), serial);
            ContentValues values = new ContentValues();
            values.put("obd_serial", serial);
            values.put("encryption_key", voyoDevice.getEncryptionKey());
            values.put("name", voyoDevice.getName());
            values.put("image_id", voyoDevice.getAvatarImageId());
            values.put("registration_key", voyoDevice.getDeviceRegistrationKey());
            values.put("hardware_version", voyoDevice.getDeviceHardware());
            values.put("firmware_version", voyoDevice.getDeviceFirmware());
            values.put("last_user_id", voyoDevice.getLastUserId());
            values.put("last_trip_id", voyoDevice.getLastTripId());
            logValues(values);
            MyLog.v(TAG, "Received Device Info: " + values.toString());
            // CONFLICT_REPLACE on the obd_serial primary key overwrites every column of an
            // existing row with the values above.
            long result = db.insertWithOnConflict(DEVICE_INFO_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result < 0) MyLog.w(TAG, "Storing " + voyoDevice + " failed");
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Voyo Device!", e);
        }
    }

    /**
     * Loads every stored device into the shared VoyoDevice objects and returns them; a cursor
     * error stops the loop but keeps the devices already added.
     */
    ArrayList<VoyoDevice> getVoyoDevices() {
        ArrayList<VoyoDevice> result = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"obd_serial", "encryption_key", "name", "image_id", "registration_key",
                    "hardware_version", "firmware_version", "last_user_id", "last_trip_id"};
            Cursor cursor = db.query(DEVICE_INFO_TABLE, columns, null, null, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    int serial = cursor.getInt(cursor.getColumnIndexOrThrow("obd_serial"));
                    byte[] key = cursor.getBlob(cursor.getColumnIndexOrThrow("encryption_key"));
                    String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    int imageId = cursor.getInt(cursor.getColumnIndexOrThrow("image_id"));
                    String registrationKey = cursor.getString(cursor.getColumnIndexOrThrow("registration_key"));
                    String hardware = cursor.getString(cursor.getColumnIndexOrThrow("hardware_version"));
                    String firmware = cursor.getString(cursor.getColumnIndexOrThrow("firmware_version"));
                    // Settings and user links come from separate queries run while this cursor is
                    // still open, one set per device.
                    VoyoDeviceSettings settings = getDeviceSettings(serial);
                    int lastUserId = cursor.getInt(cursor.getColumnIndexOrThrow("last_user_id"));
                    int lastTripId = cursor.getInt(cursor.getColumnIndexOrThrow("last_trip_id"));
                    DeviceUserControls userControls = getDeviceUsers(serial);
                    // getOrCreate returns the shared object for the serial, so the update changes
                    // objects other code may already hold.
                    VoyoDevice device = VoyoDevice.getOrCreate(serial);
                    device.updateFromDatabase(key, name, imageId, registrationKey, hardware, firmware, lastUserId, lastTripId);
                    device.setIdentity(settings);
                    device.setUserControls(userControls);
                    device.setUserControls(getDeviceUsers(serial));
                    result.add(device);
                }
            } catch (IllegalArgumentException e) {
                MyLog.w(TAG, "getVoyoDevices() cursor error", e);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getVoyoDevices() database error", e);
        }
        return result;
    }

    /**
     * Deletes a trip and its user and device links, then points the device and user that were on
     * it at their latest remaining trip.
     */
    void deleteTrip(long tripId) {
        MyLog.v(TAG, "Entering deletetrip with tripid " + tripId);
        // The device and user are looked up before any row is deleted, while the trip can still be
        // matched to them.
        VoyoDevice deviceonDelTrip = VoyoDevice.getDeviceOnTrip(tripId);
        VoyoUser userondeltrip = VoyoUser.getUserOnTrip(tripId);
        MyLog.v(TAG, "deviceonDelTrip is " + ((deviceonDelTrip != null) ? deviceonDelTrip.toString() : "null"));
        MyLog.v(TAG, "userondeltrip is " + ((userondeltrip != null) ? userondeltrip.toString() : "null"));

        try {
            SQLiteDatabase db = getWritableDatabase();
            String where = "id LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(tripId)};
            // These full-table cursors only supply before-and-after row counts for the log lines.
            Cursor tripCursor = db.query(TRIPS_TABLE, null, null, null, null, null, null);
            int Origkeys = tripCursor.getCount();
            int Deltrips = db.delete(TRIPS_TABLE, where, whereArgs);
            MyLog.v(TAG, "successfully deleted trip " + tripId);
            MyLog.v(TAG, "TripsOrigNumRows is " + Origkeys + " and TripsRowsDeleted is " + Deltrips);

            where = "trip_id LIKE ?";
            Cursor userTripCursor = db.query(USER_TRIPS_TABLE, null, null, null, null, null, null);
            int OrigUserTripkeys = userTripCursor.getCount();
            int DelUserTrips = db.delete(USER_TRIPS_TABLE, where, whereArgs);
            MyLog.v(TAG, "UserTripsOrigNumRows is " + OrigUserTripkeys + " and UserTripsRowsDeleted is " + DelUserTrips);

            Cursor deviceTripCursor = db.query(DEVICE_TRIPS_TABLE, null, null, null, null, null, null);
            int OrigDeviceTripkeys = deviceTripCursor.getCount();
            int DelDeviceTrips = db.delete(DEVICE_TRIPS_TABLE, where, whereArgs);
            MyLog.v(TAG, "DeviceTripsOrigNumRows is " + OrigDeviceTripkeys + " and DeviceTripsRowsDeleted is " + DelDeviceTrips);

            db = getReadableDatabase();
            String matchperms = "1";
            String deviceTriptripID = "DeviceTrips.trip_id";
            String userTriptripID = "UserTrips.trip_id";
            String userTripDevId = "UserTrips.user_id";
            String devTripuserID = "DeviceTrips.obd_serial";
            String[] userTripColumns = new String[] {deviceTriptripID, userTripDevId};
            String[] deviceTripColumns = new String[] {userTriptripID, devTripuserID};
            Cursor userTripTableCursor;

            // Finds the device's newest remaining trip that had a present user, treating the
            // highest trip id as the newest, and records that trip and user as the device's last
            // ones.
            if (deviceonDelTrip != null) {
                //cursor query to get the most recent user trip association for the deleting deviceID
                where = "DeviceTrips.obd_serial LIKE ? AND UserTrips.present LIKE ?";
                whereArgs = new String[] {String.valueOf(deviceonDelTrip.getId()), matchperms};
                userTripTableCursor = db.query(DEVICE_TRIPS_TABLE + " INNER JOIN " + USER_TRIPS_TABLE + " ON " + deviceTriptripID + "=" + userTriptripID,
                        userTripColumns, where, whereArgs, null, null, deviceTriptripID + " DESC");
                if (userTripTableCursor.moveToFirst()) {
                    // The lookup uses the bare name because SQLite names a selected table.column
                    // result by its column name alone.
                    int lastTripID = userTripTableCursor.getInt(userTripTableCursor.getColumnIndexOrThrow("trip_id"));
                    int lastUserID = userTripTableCursor.getInt(userTripTableCursor.getColumnIndexOrThrow("user_id"));
                    MyLog.v(TAG, "going to update device with lastuserid " + lastUserID + " and lasttripid " + lastTripID + " in deleteTrip");
                    deviceonDelTrip.updateTripAndUser(lastUserID, lastTripID);
                    // The device object is updated first, then its new values are written to
                    // DeviceInfo by storeLastUser.
                    storeLastUser(deviceonDelTrip);
                } else {
                    MyLog.v(TAG, "can't update device since there's no cursor entry");
                }
            }

            // Same search from the user's side: newest remaining trip on which this user was
            // present, recorded with its device as the user's last trip and device.
            if (userondeltrip != null) {
                //cursor query to get the most recent device trip association associated with the deleting userID
                where = "UserTrips.user_id LIKE ? AND UserTrips.present LIKE ?";
                whereArgs = new String[] {String.valueOf(userondeltrip.getId()), matchperms};
                userTripTableCursor = db.query(USER_TRIPS_TABLE + " INNER JOIN " + DEVICE_TRIPS_TABLE + " ON " + userTriptripID + "=" + deviceTriptripID,
                        deviceTripColumns, where, whereArgs, null, null, userTriptripID + " DESC");
                if (userTripTableCursor.moveToFirst()) {
                    int lastTripID = userTripTableCursor.getInt(userTripTableCursor.getColumnIndexOrThrow("trip_id"));
                    int lastDevID = userTripTableCursor.getInt(userTripTableCursor.getColumnIndexOrThrow("obd_serial"));
                    MyLog.v(TAG, "going to update user with lastdevid " + lastDevID + " and lasttripid " + lastTripID + " in deleteTrip");
                    userondeltrip.applySpecialUpdate(lastDevID, lastTripID);
                    storeLastDevice(userondeltrip);
                } else {
                    MyLog.v(TAG, "can't update user since there's no cursor entry");
                }
            }
        } catch (Exception e) {
            MyLog.v(TAG, "Failed to remove trip from database!", e);
        }
    }

    /**
     * Loads the single stored terms row into the given object; with no row the object is left
     * unchanged.
     */
    void loadTerms(VoyoTerms terms) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"id", "terms"};
            Cursor cursor = db.query(VOYO_TERMS_TABLE_OLD, columns, null, null, null, null, null);
            if (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String text = cursor.getString(cursor.getColumnIndexOrThrow("terms"));
                MyLog.d(TAG, "Found terms ID " + id + " in database");
                terms.update(id, text);
            } else {
                MyLog.d(TAG, "No VoyoTerms stored in database");
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Retrieving VoyoTerms!", e);
        }
    }

    /**
     * Replaces the stored terms with the given ones; null terms or an id of zero or below are only
     * logged.
     */
    void storeTerms(VoyoTerms terms) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (terms != null && terms.getID() > 0) {
                db.delete(VOYO_TERMS_TABLE_OLD, null, null);
                ContentValues values = new ContentValues();
                values.put("id", terms.getID());
                values.put("terms", terms.getTerms());
                db.insertOrThrow(VOYO_TERMS_TABLE_OLD, null, values);
            } else {
                MyLog.w(TAG, "Can't storeTerms with VoyoTerms class");
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Saving VoyoTerms!", e);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // USER DATA
    // ---------------------------------------------------------------------------------------------

    void storeUserAccount(VoyoUserAccount users) {
        // Upserts the account row; a null account returns at once.
        if (users == null) return;
        MyLog.v(TAG, "storeUserAccount: " + users);
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Matching on username too lets the update catch a row holding the same unique
            // username under another id; that row is overwritten, id included, instead of the
            // insert failing on the UNIQUE username.
            String where = "id = ? OR username LIKE ?";
            String name = users.getName();
            ContentValues user_values = new ContentValues();
            int userId = users.getId();
            user_values.put("id", userId);
            user_values.put("username", name);
            user_values.put("image_id", users.getLevel());
            user_values.put("terms_id", users.getTermsAccepted());
            user_values.put("first_name", users.getFirstName());
            user_values.put("last_name", users.getLastName());
            user_values.put("email", users.getEmail());
            user_values.put("phone_number", users.getPhoneNumber());
            logValues(user_values);
            String[] whereArgs = new String[] {String.valueOf(userId), name};
            // Update first, insert only when no row matched, so repeated stores keep one row per
            // account.
            if (db.update(USER_ACCOUNT_TABLE, user_values, where, whereArgs) == 0) {
                db.insertOrThrow(USER_ACCOUNT_TABLE, null, user_values);
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing User Account Info!", e);
        }
    }

    /**
     * Upserts one request row keyed by request id.
     */
    void storeUserRequest(UserRequest userRequest) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String where = "id LIKE ?";
            int reqId = userRequest.getRequestId();
            ContentValues viewLink_values = new ContentValues();
            viewLink_values.put("id", reqId);
            // The user_id column receives getSequence(); getUserRequests filters on this column.
            viewLink_values.put("user_id", userRequest.getSequence());
            viewLink_values.put("requesting_user", userRequest.getRequesterId());
            int obd = userRequest.getObd_serial();
            // Serial and permission are written only when positive, so an update leaves earlier
            // stored values in place, and a fresh row keeps NULL, which reads back as 0.
            if (obd > 0) viewLink_values.put("obd_serial", obd);
            int perm = userRequest.getPermission().getInt();
            if (perm > 0) viewLink_values.put("permission", perm);
            viewLink_values.put("type", userRequest.getRequestType().getInt());
            viewLink_values.put("status", userRequest.getRequestStatus().getInt());
            logValues(viewLink_values);
            String[] whereArgs = new String[] {String.valueOf(reqId)};
            if (db.update(USER_REQUESTS_TABLE, viewLink_values, where, whereArgs) == 0) {
                db.insertOrThrow(USER_REQUESTS_TABLE, null, viewLink_values);
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing User Requests!", e);
        }
    }

    /**
     * Fills the given settings from the row whose id is the settings' user id; with no row the
     * object keeps its current values.
     */
    void loadUserSettings(UserSettings userSettingsDown) {
        int userID = userSettingsDown.getUserId();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {
                    "auto_key",
                    "threshold_notifications",
                    "traffic_alerts",
                    "awards",
                    "my_awards",
                    "community_awards",
                    "notifications",
                    "email_notifications",
                    "text_notifications",
                    "phone_notifications",
                    "accident",
                    "vehicle_security",
                    "vehicle_diagnostics",
                    "driver_behavior",
                    "emergency_contact",
                    "vehicle_safety",
                    "privacy_setting",
                    "units",
                    "overspeed",
                    "roadside"};
            String where = "id = ?";
            String[] whereArguments = new String[] {String.valueOf(userID)};
            Cursor cursor = db.query(USER_SETTINGS_TABLE, columns, where, whereArguments, null, null, null);
            if (cursor.moveToNext()) {
                // Every flag reads true for any positive stored value; overspeed is passed on as
                // the raw integer.
                userSettingsDown.setAll((cursor.getInt(cursor.getColumnIndexOrThrow("auto_key")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("threshold_notifications")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("traffic_alerts")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("awards")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("my_awards")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("community_awards")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("notifications")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("email_notifications")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("text_notifications")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("phone_notifications")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("accident")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("vehicle_security")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("vehicle_diagnostics")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("driver_behavior")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("emergency_contact")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("vehicle_safety")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("units")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("roadside")) > 0), (cursor.getInt(cursor.getColumnIndexOrThrow("overspeed"))));
                // The privacy setting goes through its own setter and is mapped by
                // PrivacySetting.fromID.
                userSettingsDown.setPrivacy(PrivacySetting.fromID(cursor.getInt(cursor.getColumnIndexOrThrow("privacy_setting"))));
            } else {
                MyLog.d(TAG, "getUserSettings: No settings for " + userID);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getUserSettings database error", e);
        }
    }

    /**
     * Returns null when no account row has the id or the query fails.
     */
    String getUsername(int userID) {
        String username = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"username"};
            String where = "id = ?";
            String[] whereArgs = new String[] {String.valueOf(userID)};
            Cursor cursor = db.query(USER_ACCOUNT_TABLE, columns, where, whereArgs, null, null, null);

            if (cursor.moveToNext()) {
                username = cursor.getString(cursor.getColumnIndexOrThrow("username"));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "Error retrieving username for ID!", e);
        }
        return username;
    }

    /**
     * Loads every account that shares a device with the user, updating the shared VoyoUser
     * objects, and returns them.
     */
    ArrayList<VoyoUser> getLinkedUsers(int userId) {
        ArrayList<VoyoUser> result = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Users sharing at least one device with the given user
            String rawQuery = "SELECT id,username,image_id,email,phone_number,last_device,last_trip_id FROM AccountInfo WHERE id IN (SELECT DISTINCT u2.user_id FROM DeviceUsers AS u1 JOIN DeviceUsers AS u2 ON u1.obd_serial = u2.obd_serial WHERE u1.user_id = ?)";
            Cursor cursor = db.rawQuery(rawQuery, new String[] {String.valueOf(userId)});

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                int imageId = cursor.getInt(cursor.getColumnIndexOrThrow("image_id"));
                String username = cursor.getString(cursor.getColumnIndexOrThrow("username"));
                String email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                String phone = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
                int lastDevice = cursor.getInt(cursor.getColumnIndexOrThrow("last_device"));
                int lastTripId = cursor.getInt(cursor.getColumnIndexOrThrow("last_trip_id"));
                VoyoUser user = VoyoUser.getOrCreate(id);
                user.updateFromServer(imageId, username, phone, email, lastDevice, lastTripId);
                result.add(user);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getLinkedUsers database error", e);
        }
        return result;
    }

    /**
     * Lists the requests stored for a user, leaving out ones already accepted or rejected.
     */
    List<UserRequest> getUserRequests(int userId) {
        ArrayList<UserRequest> result = new ArrayList<>();

        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"id", "requesting_user", "obd_serial", "permission", "type", "status"};
            String where = "user_id LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(userId)};
            Cursor cursor = db.query(USER_REQUESTS_TABLE, columns, where, whereArgs, null, null, null);

            while (cursor.moveToNext()) {
                RequestStatus requestStatus = RequestStatus.fromInt(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
                // Only requests in other states, such as still waiting, are returned.
                if (requestStatus == RequestStatus.ACCEPTED || requestStatus == RequestStatus.REJECTED) continue;

                int request_id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                int requester_id = cursor.getInt(cursor.getColumnIndexOrThrow("requesting_user"));
                int obd_serial = cursor.getInt(cursor.getColumnIndexOrThrow("obd_serial"));
                Permission permission = Permission.fromInt(cursor.getInt(cursor.getColumnIndexOrThrow("permission")));
                RequestType requestType = RequestType.fromInt(cursor.getInt(cursor.getColumnIndexOrThrow("type")));

                UserRequest request = new UserRequest(userId, request_id, requestType, requester_id, obd_serial, permission);
                request.setRequestStatus(requestStatus);
                result.add(request);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getUserRequests database error", e);
        }
        return result;
    }

    /**
     * Deletes one alert row by id; failures are logged.
     */
    void deleteAlert(int alertID) {
        try {
            getWritableDatabase().delete(ALERTS_TABLE, "id LIKE ?", new String[] {String.valueOf(alertID)});
        } catch (SQLException e) {
            MyLog.v(TAG, "Failed to remove alert from database!", e);
        }
    }

    /**
     * Lists the emergency contacts linked to a user through ContactLinks.
     */
    List<EmergencyContact> getEmergencyContacts(int forID) {
        List<EmergencyContact> result = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The bare column names stay unambiguous only while ContactLinks has no id, name,
            // email or phone_number column and EmergencyContacts has no user_id column.
            String fromTables = EMERGENCY_CONTACTS_TABLE + " INNER JOIN " + CONTACT_LINKS_TABLE
                    + " ON " + EMERGENCY_CONTACTS_TABLE + ".id=" + CONTACT_LINKS_TABLE + ".contact_id";
            String[] columns = new String[] {"id", "first_name", "last_name", "email", "phone_number"};
            String where = "user_id = ?";
            String[] whereArgs = new String[] {String.valueOf(forID)};
            Cursor cursor = db.query(fromTables, columns, where, whereArgs, null, null, null);

            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                String first_name = cursor.getString(cursor.getColumnIndexOrThrow("first_name"));
                String last_name = cursor.getString(cursor.getColumnIndexOrThrow("last_name"));
                String email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                String phone = cursor.getString(cursor.getColumnIndexOrThrow("phone_number"));
                result.add(new EmergencyContact(id, first_name, last_name, phone, email));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getEmergencyContacts database error!", e);
        }
        return result;
    }

    /**
     * Maps item type to last update time for one user; returns null only when the query fails.
     */
    SparseLongArray getUpdateTimes(int user_id) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"id", "time"};
            // id > 0 leaves out item type 0 and any negative types.
            String where = "id > ? AND user_id LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(0), String.valueOf(user_id)};
            // Ascending ids let SparseLongArray.append add each entry at the end instead of
            // inserting into the middle.
            Cursor cursor = db.query(UPDATE_TIMES_TABLE, columns, where, whereArgs, null, null, "id ASC", null);

            SparseLongArray result = new SparseLongArray(cursor.getCount());
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                long time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
                result.append(id, time);
            }
            cursor.close();
            return result;
        } catch (SQLException e) {
            MyLog.v(TAG, "getUpdateTimes database error!", e);
        }
        return null;
    }

    /**
     * Returns 0 when no time is stored for the item type and user, or the query fails.
     */
    long getLastUpdatedTime(int itemType, int user_id) {
        long lastUpdateTime = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"time"};
            String where = "id LIKE ? AND user_id LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(itemType), String.valueOf(user_id)};
            Cursor cursor = db.query(UPDATE_TIMES_TABLE, columns, where, whereArgs, null, null, null);

            if (cursor.moveToNext()) {
                lastUpdateTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getLastUpdatedTime database error!", e);
        }
        return lastUpdateTime;
    }

    /**
     * Upserts the time for an item type and user.
     */
    void storeUpdateTime(int itemType, int user_id, long updateTime) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("id", itemType);
            values.put("user_id", user_id);
            values.put("time", updateTime);
            logValues(values);
            String[] whereArgs = new String[] {String.valueOf(itemType), String.valueOf(user_id)};
            String where = "id LIKE ? AND user_id LIKE ?";
            // UpdateTimes has no key or unique constraint, so this update-then-insert is the only
            // thing keeping one row per item type and user.
            if (db.update(UPDATE_TIMES_TABLE, values, where, whereArgs) == 0)
                db.insertOrThrow(UPDATE_TIMES_TABLE, null, values);
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Updating Timestamp!", e);
        }
    }

    /**
     * Compiles the makes insert once, under the instance lock, and returns the cached statement.
     */
    private synchronized SQLiteStatement prepareMakeStatement(SQLiteDatabase db) {
        if (makeStatement == null) {
            makeStatement = db.compileStatement(insertSql(MAKES_TABLE, true, "id", "make"));
        }
        return makeStatement;
    }

    /**
     * INSERT OR REPLACE on the id primary key, so storing a known make id overwrites its name.
     */
    void storeMake(int makeId, String makeName) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            SQLiteStatement makeStatement = prepareMakeStatement(db);
            makeStatement.bindLong(1, makeId);
            makeStatement.bindString(2, makeName);
            makeStatement.execute();
            makeStatement.clearBindings();
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Make!", e);
        }
    }

    /**
     * Returns every make name in SQLite's default row order, or null when the query fails.
     */
    String[] getMakes() {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"make"};
            Cursor cursor = db.query(MAKES_TABLE, columns, null, null, null, null, null);
            // The array is sized from the row count so every slot is filled.
            String[] makes = new String[cursor.getCount()];
            int counter = 0;
            while (cursor.moveToNext()) {
                makes[counter] = cursor.getString(cursor.getColumnIndexOrThrow("make"));
                counter += 1;
            }
            cursor.close();
            return makes;
        } catch (SQLException e) {
            MyLog.v(TAG, "getMakes database error!", e);
        }
        return null;
    }

    /**
     * Returns the make name, or the empty string when the id is unknown or the query fails.
     */
    String getMakeById(int makeId) {
        String result = "";
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"make"};
            String where = "id LIKE ?";
            Cursor cursor = db.query(MAKES_TABLE, columns, where, new String[] {String.valueOf(makeId)}, null, null, null);

            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("make"));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getMakeByID database error!", e);
        }
        return result;
    }

    /**
     * Compiles the models insert once under the instance lock; its columns are id, make_id, model.
     */
    private synchronized SQLiteStatement prepareModelStatement(SQLiteDatabase db) {
        if (modelStatement == null) {
            modelStatement = db.compileStatement(insertSql(MODELS_TABLE, true, "id", "make_id", "model"));
        }
        return modelStatement;
    }

    /**
     * Parameters arrive as make, model, name but bind in column order, so the model id goes to
     * position 1 and the make id to position 2.
     */
    void storeModel(int makeId, int modelId, String modelName) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            SQLiteStatement modelStatement = prepareModelStatement(db);
            modelStatement.bindLong(1, modelId);
            modelStatement.bindLong(2, makeId);
            modelStatement.bindString(3, modelName);
            modelStatement.execute();
            modelStatement.clearBindings();
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Model!", e);
        }
    }

    /**
     * Returns the model name, or the empty string when unknown or on error.
     */
    String getModelById(int modelId) {
        String result = "";
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"model"};
            String where = "id LIKE ?";
            Cursor cursor = db.query(MODELS_TABLE, columns, where, new String[] {String.valueOf(modelId)}, null, null, null);

            if (cursor.moveToNext()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow("model"));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getModelByID database error!", e);
        }
        return result;
    }

    /**
     * Adds or replaces one year range of a model together with its image ids.
     */
    void storeVehicleYears(int model_id, int min_year, int max_year, int vehicle_id, int obd_image_id,
                           int fuse_image_id, int pre_immobilizer_image_id, int post_immobilizer_image_id,
                           int pre_sap_image_id, int post_sap_image_id, int pre_ss_image_id, int post_ss_image_id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Only compilation is locked; binding and execution run outside the lock.
            synchronized (this) {
                if(vehicleStatement == null) {
                    vehicleStatement = db.compileStatement(insertSql(VEHICLES_TABLE, true,
                            "id", "model_id", "min_year", "max_year", "obd_image_id", "fuse_image_id",
                            "pre_immobilizer_image_id", "post_immobilizer_image_id", "pre_sap_image_id",
                            "post_sap_image_id", "pre_ss_image_id", "post_ss_image_id"));
                }
            }
            // The vehicle id binds first although it is the fourth parameter, following the column
            // order passed to insertSql.
            vehicleStatement.bindLong(1, vehicle_id);
            vehicleStatement.bindLong(2, model_id);
            vehicleStatement.bindLong(3, min_year);
            vehicleStatement.bindLong(4, max_year);
            vehicleStatement.bindLong(5, obd_image_id);
            vehicleStatement.bindLong(6, fuse_image_id);
            vehicleStatement.bindLong(7, pre_immobilizer_image_id);
            vehicleStatement.bindLong(8, post_immobilizer_image_id);
            vehicleStatement.bindLong(9, pre_sap_image_id);
            vehicleStatement.bindLong(10, post_sap_image_id);
            vehicleStatement.bindLong(11, pre_ss_image_id);
            vehicleStatement.bindLong(12, post_ss_image_id);
            // Vehicles is UNIQUE (model_id, min_year), so a second range for the same model
            // starting in the same year replaces the earlier row.
            vehicleStatement.executeInsert();
            vehicleStatement.clearBindings();
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Years!", e);
        }
    }

    /**
     * Returns each stored [min_year, max_year] pair for the make and model, an array of no rows
     * when none match, and likewise on error.
     */
    int[][] getYearRanges(String make, String model) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            // Vehicles joins to Models by model_id and Models to Makes by make_id, so make and
            // model can be matched by name.
            String fromTable = VEHICLES_TABLE + " INNER JOIN " + MODELS_TABLE + " ON " + VEHICLES_TABLE + ".model_id=" + MODELS_TABLE + ".id"
                    + " INNER JOIN " + MAKES_TABLE + " ON " + MODELS_TABLE + ".make_id=" + MAKES_TABLE + ".id";
            String[] columns = new String[] {"min_year", "max_year"};
            // LIKE makes the name match ignore ASCII case and treats % and _ in the names as
            // wildcards.
            String where = "make LIKE ? AND model LIKE ?";

            Cursor cursor = db.query(fromTable, columns, where, new String[] {make, model}, null, null, null);
            int[][] result = new int[cursor.getCount()][2];
            int row = 0;

            while (cursor.moveToNext()) {
                result[row][0] = cursor.getInt(cursor.getColumnIndexOrThrow("min_year"));
                result[row][1] = cursor.getInt(cursor.getColumnIndexOrThrow("max_year"));
                row++;
            }
            cursor.close();
            return result;
        } catch (SQLException e) {
            MyLog.v(TAG, "getModels database error!", e);
        }
        return new int[0][0];
    }

    /**
     * Returns every model name of the make, matched with LIKE, or an empty array on error.
     */
    String[] getModels(String make) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String fromTable = MODELS_TABLE + " INNER JOIN " + MAKES_TABLE + " ON " + MODELS_TABLE + ".make_id=" + MAKES_TABLE + ".id";
            String[] columns = new String[] {"model"};
            String where = "make LIKE ?";

            Cursor cursor = db.query(fromTable, columns, where, new String[] {make}, null, null, null);
            String[] result = new String[cursor.getCount()];
            int counter = 0;

            while (cursor.moveToNext()) {
                result[counter] = cursor.getString(cursor.getColumnIndexOrThrow("model"));
                counter += 1;

            }
            cursor.close();
            return result;
        } catch (SQLException e) {
            MyLog.v(TAG, "getModels database error!", e);
        }
        return new String[0];
    }

    /**
     * Returns the eight image ids of the first range covering the year, in the column order listed
     * below.
     */
    int[] getImageIds(String make, String model, int year) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String fromTable = VEHICLES_TABLE + " INNER JOIN " + MODELS_TABLE + " ON " + VEHICLES_TABLE + ".model_id=" + MODELS_TABLE + ".id"
                    + " INNER JOIN " + MAKES_TABLE + " ON " + MODELS_TABLE + ".make_id=" + MAKES_TABLE + ".id";
            String[] columns = new String[] {"obd_image_id", "fuse_image_id", "pre_immobilizer_image_id",
                    "post_immobilizer_image_id", "pre_sap_image_id", "post_sap_image_id",
                    "pre_ss_image_id", "post_ss_image_id"};
            // A range matches when the year lies inside it, ends included, e.g. year 2012 matches
            // a row with min_year 2010 and max_year 2014.
            String where = "make LIKE ? AND model LIKE ? AND min_year <= ? AND max_year >= ?";

            Cursor cursor = db.query(fromTable, columns, where, new String[] {make, model, String.valueOf(year), String.valueOf(year)}, null, null, null);
            // When no row matches, all eight entries stay 0; on a query error the array has length
            // 0, so callers can tell the two apart.
            int[] result = new int[8];

            if (cursor.moveToNext()) {
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow("obd_image_id"));
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow("fuse_image_id"));
                result[2] = cursor.getInt(cursor.getColumnIndexOrThrow("pre_immobilizer_image_id"));
                result[3] = cursor.getInt(cursor.getColumnIndexOrThrow("post_immobilizer_image_id"));
                result[4] = cursor.getInt(cursor.getColumnIndexOrThrow("pre_sap_image_id"));
                result[5] = cursor.getInt(cursor.getColumnIndexOrThrow("post_sap_image_id"));
                result[6] = cursor.getInt(cursor.getColumnIndexOrThrow("pre_ss_image_id"));
                result[7] = cursor.getInt(cursor.getColumnIndexOrThrow("post_ss_image_id"));
            }
            cursor.close();
            return result;
        } catch (SQLException e) {
            MyLog.v(TAG, "getImageIDs database error!", e);
        }
        return new int[0];
    }

    /**
     * Reads the flag from the first DeviceUsers row for the serial, whichever user it belongs to;
     * returns false when there is no row or on error.
     */
    boolean isRawDataOnly(int obdSerial) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"raw_data_only"};
            String where = "obd_serial LIKE ?";
            Cursor cursor = db.query(DEVICE_USERS_TABLE, columns, where, new String[] {String.valueOf(obdSerial)}, null, null, null);

            if (cursor.moveToNext()) {
                return cursor.getInt(cursor.getColumnIndexOrThrow("raw_data_only")) == 1;
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getRawDataOnly database error!", e);
        }
        return false;
    }

    /**
     * Returns the four control panel flags of a device, indexed like the settingID of
     * storeControlPanelSetting, and writes a default row when none exists.
     */
    boolean[] getControlPanelSettings(int obdSerial) {
        MyLog.v(TAG, "GET CONTROL PANEL SETTINGS CALLED!");
        // Defaults: auto key on, auto trunk off, keyless entry available, keyless trunk not
        // available.
        boolean[] result = new boolean[] {true, false, true, false};
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"cp_auto_key", "cp_auto_trunk", "keyless_entry_available", "keyless_trunk_available"};
            String where = "obd_serial = ?";
            String[] whereArgs = new String[] {String.valueOf(obdSerial)};
            Cursor cursor = db.query(CONTROL_PANEL_SETTINGS_TABLE, columns, where, whereArgs, null, null, null);
            if (cursor.moveToNext()) {
                result[0] = cursor.getInt(cursor.getColumnIndexOrThrow("cp_auto_key")) > 0;
                result[1] = cursor.getInt(cursor.getColumnIndexOrThrow("cp_auto_trunk")) > 0;
                result[2] = cursor.getInt(cursor.getColumnIndexOrThrow("keyless_entry_available")) > 0;
                result[3] = cursor.getInt(cursor.getColumnIndexOrThrow("keyless_trunk_available")) > 0;
                MyLog.v(TAG, "Got Control Panel options: " + result[0] + " and " + result[1]);
            } else {
                // With no row yet, the same defaults are inserted so the next read finds them; an
                // insert error is caught below and the defaults are still returned.
                MyLog.d(TAG, "getControlPanelSettings: No settings found for OBD " + obdSerial);
                ContentValues values = new ContentValues();
                values.put("obd_serial", obdSerial);
                values.put("cp_auto_key", 1);
                values.put("cp_auto_trunk", 0);
                values.put("keyless_entry_available", 1);
                values.put("keyless_trunk_available", 0);
                db.insertOrThrow(CONTROL_PANEL_SETTINGS_TABLE, null, values);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getControlPanelSettings: database error", e);
        }
        return result;
    }

    /**
     * Writes a single control panel flag, updating the existing row or creating one.
     */
    void storeControlPanelSetting(int obdSerial, int settingID, boolean value) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            // settingID: 0 auto key, 1 auto trunk, 2 keyless entry, 3 keyless trunk
            switch (settingID) {
                case 0:
                    // ContentValues binds a Boolean as 1 or 0, the same values the insert branch
                    // puts explicitly.
                    values.put("cp_auto_key", value);
                    break;
                case 1:
                    values.put("cp_auto_trunk", value);
                    break;
                case 2:
                    values.put("keyless_entry_available", value);
                    break;
                case 3:
                    values.put("keyless_trunk_available", value);
                    break;
                default:
                    MyLog.v(TAG, "wtf attempting to store invalid control panel setting " + settingID);
                    return;
            }
            String where = "obd_serial LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(obdSerial)};
            // With no row to update, a row is inserted holding only this flag; the other three
            // stay NULL and read back as false. E.g. settingID 2 set true on a new serial then
            // reads back as false, false, true, false.
            if (db.update(CONTROL_PANEL_SETTINGS_TABLE, values, where, whereArgs) == 0) {
                MyLog.w(TAG, "Updating obd " + obdSerial + " control panel settings failed");
                values.put("obd_serial", obdSerial);
                switch (settingID) {
                    case 0:
                        values.put("cp_auto_key", value ? 1 : 0);
                        break;
                    case 1:
                        values.put("cp_auto_trunk", value ? 1 : 0);
                        break;
                    case 2:
                        values.put("keyless_entry_available", value ? 1 : 0);
                        break;
                    case 3:
                        values.put("keyless_trunk_available", value ? 1 : 0);
                        break;
                    default:
                        MyLog.v(TAG, "wtf attempting to store invalid control panel setting " + settingID);
                        return;
                }
                db.insertOrThrow(CONTROL_PANEL_SETTINGS_TABLE, null, values);
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Updating Device Control Panel Settings!", e);
        }
    }

    /**
     * Returns the stored messages of a device, each decoded by ServerMessage.toIntegers; a cursor
     * error keeps the messages read so far.
     */
    List<List<Integer>> getRawMessages(int deviceId) {
        List<List<Integer>> rawMessages = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String where = "id = ?";
            String[] whereArgs = new String[] {"" + deviceId};
            // There is no ORDER BY, so the list follows SQLite's default row order.
            Cursor cursor = db.query(RAW_MESSAGES_TABLE, new String[] {"message"}, where, whereArgs, null, null, null);
            try {
                while (cursor.moveToNext()) {
                    rawMessages.add(ServerMessage.toIntegers(cursor.getBlob(cursor.getColumnIndexOrThrow("message"))));
                }
            } catch (IllegalArgumentException e) {
                MyLog.w(TAG, "getRawMessages(" + deviceId + ") cursor error", e);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getRawMessages(" + deviceId + ") database error", e);
        }
        return rawMessages;
    }

    /**
     * Appends one message; several rows may share the device id. Exceptions from
     * getWritableDatabase are not caught here.
     */
    void storeRawMessage(int deviceId, List<Integer> message) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", deviceId);
        values.put("message", ServerMessage.toBytes(message));
        // insert reports a failure by returning -1 rather than throwing, and that result is not
        // checked.
        db.insert(RAW_MESSAGES_TABLE, null, values);
    }

    /**
     * Returns the stored key blob, or null when the device has no row or the query fails.
     */
    byte[] getEncryptionKey(int deviceId) {
        byte[] key = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String where = "obd_serial = ?";
            String[] whereArgs = new String[] {"" + deviceId};
            Cursor cursor = db.query(DEVICE_INFO_TABLE, new String[] {"encryption_key"}, where, whereArgs, null, null, null);
            try {
                if (cursor.moveToNext()) {
                    key = cursor.getBlob(cursor.getColumnIndexOrThrow("encryption_key"));
                }
            } catch (IllegalArgumentException e) {
                MyLog.w(TAG, "getEncryptionKey(" + deviceId + ") cursor error", e);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getEncryptionKey(" + deviceId + ") database error", e);
        }
        return key;
    }

    /**
     * Builds the user list of one device from DeviceUsers, using the shared VoyoUser object for
     * each user id.
     */
    DeviceUserControls getDeviceUsers(int reqObd) {
        DeviceUserControls deviceUserControls = new DeviceUserControls();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"user_id", "permission"};
            String where = "obd_serial = ?";
            Cursor cursor = db.query(DEVICE_USERS_TABLE, columns, where, new String[] {String.valueOf(reqObd)}, null, null, null);

            try {
                while (cursor.moveToNext()) {
                    int user_id = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
                    Permission permission = Permission.fromInt(cursor.getInt(cursor.getColumnIndexOrThrow("permission")));
                    VoyoUser user = VoyoUser.getOrCreate(user_id);
                    deviceUserControls.addUserWithPermission(user, permission);
                }
            } catch (IllegalArgumentException e) {
                MyLog.w(TAG, "getDeviceUsers() cursor error", e);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getDeviceUsers() database error", e);
        }
        return deviceUserControls;
    }

    /**
     * Rebuilds a stored scan, with its controllers and their codes, from the scan time that
     * storeVoyoScanPro returned; returns null when no scan has that time.
     */
    VoyoScanPro getVoyoScanPro(long scan_time) {
        VoyoScanPro voyoScanPro = null;
        Cursor scanOfferedCursor;
        Cursor dtcOfferedCursor = null;

        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] scanOfferedColumns = new String[] {"ScanProScan.id", "ScanProScan.total_codes",
                    "ScanProScan.total_controllers", "ScanProVehicle.make", "ScanProVehicle.model",
                    "ScanProVehicle.odometer", "ScanProVehicle.obd_serial", "ScanProVehicle.vin", "ScanProVehicle.year"};
            // Scan times are whole seconds, so two scans stored in the same second share a time
            // and only the first row found is used.
            String scanOfferedWhere = "ScanProScan.time = ?";
            String[] scanOfferedWhereArgs = new String[] {String.valueOf(scan_time)};
            scanOfferedCursor = db.query(SCANPRO_SCAN_TABLE + " INNER JOIN " + SCANPRO_VEHICLE_TABLE + " ON "
            + "ScanProScan.vehicle_id=ScanProVehicle.id", scanOfferedColumns, scanOfferedWhere, scanOfferedWhereArgs, null, null, null);
            MyLog.v(TAG, "queried for voyoscanpro with scan_time " + scan_time);

            try {
                if (scanOfferedCursor.moveToFirst()) {
                    voyoScanPro = new VoyoScanPro(
                            scanOfferedCursor.getInt(scanOfferedCursor.getColumnIndexOrThrow("obd_serial")),
                            scanOfferedCursor.getString(scanOfferedCursor.getColumnIndexOrThrow("vin")),
                            scanOfferedCursor.getString(scanOfferedCursor.getColumnIndexOrThrow("make")),
                            scanOfferedCursor.getString(scanOfferedCursor.getColumnIndexOrThrow("model")),
                            scanOfferedCursor.getString(scanOfferedCursor.getColumnIndexOrThrow("year")),
                            scanOfferedCursor.getDouble(scanOfferedCursor.getColumnIndexOrThrow("odometer")),
                            scanOfferedCursor.getInt(scanOfferedCursor.getColumnIndexOrThrow("total_codes")),
                            scanOfferedCursor.getInt(scanOfferedCursor.getColumnIndexOrThrow("total_controllers")));

                    // Create the controllers associated with this voyoscanpro
                    long scanid = scanOfferedCursor.getLong(scanOfferedCursor.getColumnIndexOrThrow("id"));
                    MyLog.v(TAG, "created voyoScanPro with scanId " + scanid);

                    // Controllers are reached through ScanToController, since one controller row
                    // can belong to several scans.
                    String controllerToEndTableJoin = SCAN_TO_CONTROLLER_TABLE + " INNER JOIN " + SCANPRO_CONTROLLER_TABLE
                            + " ON ScanToController.controller_id=ScanProController.id";
                    String[] controllerOfferedColumns = new String[] {"ScanProController.id", "ScanProController.address",
                            "ScanProController.bus", "ScanProController.name", "ScanProController.request_id",
                            "ScanProController.response", "ScanProController.show"};
                    String controllerOfferedWhere = "ScanToController.scan_id = ?";
                    String[] controllerOfferedWhereArgs = new String[] {String.valueOf(scanid)};
                    MyLog.v(TAG, "going to log table for voyoscanpro info");
                    scanOfferedCursor = db.query(controllerToEndTableJoin, controllerOfferedColumns, controllerOfferedWhere, controllerOfferedWhereArgs, null, null, null);

                    while (scanOfferedCursor.moveToNext()) {
                        DiagnosticController newController = new DiagnosticController(
                                scanOfferedCursor.getInt(scanOfferedCursor.getColumnIndexOrThrow("address")),
                                scanOfferedCursor.getInt(scanOfferedCursor.getColumnIndexOrThrow("request_id")),
                                scanOfferedCursor.getString(scanOfferedCursor.getColumnIndexOrThrow("name")),
                                scanOfferedCursor.getString(scanOfferedCursor.getColumnIndexOrThrow("response")),
                                scanOfferedCursor.getString(scanOfferedCursor.getColumnIndexOrThrow("bus")),
                                scanOfferedCursor.getInt(scanOfferedCursor.getColumnIndexOrThrow("show")) == 1);

                        long controllerId = scanOfferedCursor.getLong(scanOfferedCursor.getColumnIndexOrThrow("id"));

                        // Load the dtcs stored for this controller in this scan
                        String[] dtcOfferedWhereArgs = new String[] {String.valueOf(controllerId) , String.valueOf(scanid)};
                        String dtcOfferedTable = CONTROLLER_TO_DTC_TABLE + " INNER JOIN " + SCANPRO_DTC_TABLE
                                + " ON ControllerToDTC.dtc_id=ScanProDTC.id";
                        String[] dtcOfferedColumns = new String[] {
                                "ScanProDTC.active",
                                "ScanProDTC.end_time",
                                "ScanProDTC.history",
                                "ScanProDTC.dtc_id",
                                "ScanProDTC.light",
                                "ScanProDTC.long_description",
                                "ScanProDTC.name",
                                "ScanProDTC.number",
                                "ScanProDTC.pending",
                                "ScanProDTC.response",
                                "ScanProDTC.severity",
                                "ScanProDTC.short_description",
                                "ScanProDTC.start_time",
                                "ScanProDTC.symptom"};
                        // Codes are filtered by both controller and scan, so a controller shared
                        // between scans shows only this scan's codes.
                        String dtcOfferedWhere = "ControllerToDTC.controller_id = ? AND ControllerToDTC.scan_id = ?";

                        dtcOfferedCursor = db.query(dtcOfferedTable, dtcOfferedColumns, dtcOfferedWhere, dtcOfferedWhereArgs, null, null, null);

                        while (dtcOfferedCursor.moveToNext()) {
                            DiagnosticInfo newDrivingInfo = new DiagnosticInfo(
                                    dtcOfferedCursor.getInt(dtcOfferedCursor.getColumnIndexOrThrow("dtc_id")),
                                    dtcOfferedCursor.getLong(dtcOfferedCursor.getColumnIndexOrThrow("start_time")),
                                    dtcOfferedCursor.getLong(dtcOfferedCursor.getColumnIndexOrThrow("end_time")),
                                    dtcOfferedCursor.getInt(dtcOfferedCursor.getColumnIndexOrThrow("number")),
                                    dtcOfferedCursor.getInt(dtcOfferedCursor.getColumnIndexOrThrow("symptom")),
                                    dtcOfferedCursor.getString(dtcOfferedCursor.getColumnIndexOrThrow("response")),
                                    dtcOfferedCursor.getInt(dtcOfferedCursor.getColumnIndexOrThrow("active")) == 1,
                                    dtcOfferedCursor.getInt(dtcOfferedCursor.getColumnIndexOrThrow("pending")) == 1,
                                    dtcOfferedCursor.getInt(dtcOfferedCursor.getColumnIndexOrThrow("history")) == 1,
                                    dtcOfferedCursor.getInt(dtcOfferedCursor.getColumnIndexOrThrow("light")) == 1,
                                    dtcOfferedCursor.getString(dtcOfferedCursor.getColumnIndexOrThrow("name")),
                                    dtcOfferedCursor.getString(dtcOfferedCursor.getColumnIndexOrThrow("short_description")),
                                    dtcOfferedCursor.getString(dtcOfferedCursor.getColumnIndexOrThrow("long_description")),
                                    dtcOfferedCursor.getInt(dtcOfferedCursor.getColumnIndexOrThrow("severity")));
                            newController.addDtc(newDrivingInfo);
                        }
                        // Each controller is added after all its codes are attached.
                        voyoScanPro.addController(newController);
                    }
                }
            } catch(IllegalArgumentException e2){
                MyLog.w(TAG, "getVoyoScanPro() cursor error", e2);
            }
            scanOfferedCursor.close();
            if (dtcOfferedCursor != null) dtcOfferedCursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getVoyoScanPro() database error", e);
        }
        return voyoScanPro;
    }

    /**
     * Debug helper that logs a query's header and every row, with indent placed before each cell.
     */
    public void logTable(String table, String[] columns, String where, String[] whereValues, String orderBy, String indent) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(table, columns, where, whereValues, null, null, orderBy);
            int numColumns = cursor.getColumnCount();
            int numRows = cursor.getCount();
            MyLog.v(TAG, "Table " + table + " has " + numRows + " rows:");

            String headTitle = "";
            for (int column = 0; column < numColumns; column++) {
                headTitle = headTitle + indent + cursor.getColumnName(column).toUpperCase();
            }
            MyLog.v(TAG, headTitle);

            int rowNumber = 0;
            while (cursor.moveToNext()) {
                String printRow = "";
                for (int column = 0; column < numColumns; column++) {
                    // Integers, floats and strings print their value; blobs and NULLs print as
                    // UNKNOWN.
                    if (cursor.getType(column) == Cursor.FIELD_TYPE_INTEGER) {
                        printRow = printRow + indent + cursor.getInt(cursor.getColumnIndexOrThrow(cursor.getColumnName(column)));
                    } else if (cursor.getType(column) == Cursor.FIELD_TYPE_FLOAT) {
                        printRow = printRow + indent + cursor.getFloat(cursor.getColumnIndexOrThrow(cursor.getColumnName(column)));
                    } else if (cursor.getType(column) == Cursor.FIELD_TYPE_STRING) {
                        printRow = printRow + indent + cursor.getString(cursor.getColumnIndexOrThrow(cursor.getColumnName(column)));
                    } else {
                        printRow = printRow + indent + "UNKNOWN";
                    }
                }
                // Rows are numbered from 1 in the log.
                MyLog.v(TAG, "@idx " + ++rowNumber + ": " + printRow);
            }
        } catch (Exception e) {
            MyLog.w(TAG, "error: " + e);
        }
    }

    /**
     * Finds an existing code row matching all six values; returns 0 when none matches, which
     * storeVoyoScanPro reads as a request to insert.
     */
    long getDtcId(int dtcNumber, long startTime, int symptom, int active, int pending, int history) {
        long dtcID = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"id"};
            String where = "number = ? AND start_time = ? AND symptom = ? AND active = ? AND pending = ? AND history = ?";
            String[] whereArgs = new String[] {String.valueOf(dtcNumber), String.valueOf(startTime), String.valueOf(symptom),
                    String.valueOf(active), String.valueOf(pending), String.valueOf(history)};
            Cursor cursor = db.query(SCANPRO_DTC_TABLE, columns, where, whereArgs, null, null, null);

            if (cursor.moveToFirst()) {
                dtcID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getDTCID() database error", e);
        }
        return dtcID;
    }

    /**
     * Returns the id of a stored vehicle with this VIN and odometer, or 0; a new odometer reading
     * therefore leads to a new vehicle row.
     */
    long getVehicleId(String vin, Double odometer) {
        long vehicleID = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"id"};
            // LIKE on vin ignores ASCII case; the odometer text is compared as a number because
            // the column's REAL affinity is applied to it.
            String where = "vin LIKE ? AND odometer = ?";
            String[] whereArgs = new String[] {vin, String.valueOf(odometer)};
            Cursor cursor = db.query(SCANPRO_VEHICLE_TABLE, columns, where, whereArgs, null, null, null);

            if (cursor.moveToFirst()) {
                vehicleID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getVehicleID() database error", e);
        }
        return vehicleID;
    }

    /**
     * Returns the id of a controller matching address, bus, request id and response, or 0 when
     * none matches.
     */
    long getControllerId(int controllerAddress, String controllerBus, int controllerRequestId, String controllerResponse) {
        long controllerID = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"id"};
            String where = "address = ? AND bus LIKE ? AND request_id = ? AND response LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(controllerAddress), controllerBus, String.valueOf(controllerRequestId), controllerResponse};
            Cursor cursor = db.query(SCANPRO_CONTROLLER_TABLE, columns, where, whereArgs, null, null, null);

            if (cursor.moveToFirst()) {
                controllerID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getControllerID() database error", e);
        }
        return controllerID;
    }

    /**
     * Stores a scan and returns its time in seconds, the key used by getVoyoScanPro and
     * getScanTimes; a null scan gives 0.
     */
    long storeVoyoScanPro(VoyoScanPro voyoScan, int creatorId) {
        long scanTime = 0;
        try {
            SQLiteDatabase db;
            // The six statements are compiled once under the instance lock, before the null check,
            // so the first call compiles them even for a null scan.
            synchronized (this) {
                db = getWritableDatabase();
                if (controllerToDtcStatement == null) {
                    String controllerDTCInsert = insertSql(CONTROLLER_TO_DTC_TABLE, false,
                            "scan_id", "controller_id", "dtc_id");
                    controllerToDtcStatement = db.compileStatement(controllerDTCInsert);
                }

                if(scanToControllerStatement == null) {
                    String scanControllerInsert = insertSql(SCAN_TO_CONTROLLER_TABLE, false,
                            "scan_id", "controller_id");
                    scanToControllerStatement = db.compileStatement(scanControllerInsert);
                }

                if(scanProDtcStatement == null) {
                    String dtcInsert = insertSql(SCANPRO_DTC_TABLE, true,
                            "active", "end_time", "history", "dtc_id", "light", "long_description", "name",
                            "number", "pending", "response", "severity", "short_description", "start_time", "symptom");
                    scanProDtcStatement = db.compileStatement(dtcInsert);
                }

                if(scanProControllerStatement == null) {
                    String controllerInsert = insertSql(SCANPRO_CONTROLLER_TABLE, true,
                            "address", "bus", "name", "request_id", "response", "show");
                    scanProControllerStatement = db.compileStatement(controllerInsert);
                }

                if (scanProVehicleStatement == null) {
                    String vehicleInsert = insertSql(SCANPRO_VEHICLE_TABLE, false,
                            "make", "model", "odometer", "obd_serial", "vin", "year");
                    scanProVehicleStatement = db.compileStatement(vehicleInsert);
                }

                if (scanProScanStatement == null) {
                    String scanInsert = insertSql(SCANPRO_SCAN_TABLE, false,
                            "time", "total_codes", "total_controllers", "creator", "vehicle_id");
                    scanProScanStatement = db.compileStatement(scanInsert);
                }
            }
            if (voyoScan == null) return 0;

            // The lookups inside this transaction run on the same connection and thread, so they
            // see rows inserted earlier in it; a code shared by two controllers of one scan is
            // stored once and linked twice.
            db.beginTransaction();
            try {
                //STORE VEHICLE INFORMATION:
                long vehicleId = getVehicleId(voyoScan.getVin(), voyoScan.getOdometer());
                if (vehicleId <= 0) {
                    scanProVehicleStatement.bindString(1, voyoScan.getMake());
                    scanProVehicleStatement.bindString(2, voyoScan.getModel());
                    scanProVehicleStatement.bindDouble(3, voyoScan.getOdometer());
                    scanProVehicleStatement.bindLong(4, voyoScan.getObd_serial());
                    scanProVehicleStatement.bindString(5, voyoScan.getVin());
                    scanProVehicleStatement.bindString(6, voyoScan.getYear());
                    vehicleId = scanProVehicleStatement.executeInsert();
                    scanProVehicleStatement.clearBindings();
                }

                //STORE SCAN INFORMATION:
                scanTime = System.currentTimeMillis() / 1000;
                scanProScanStatement.bindLong(1, scanTime);
                scanProScanStatement.bindLong(2, voyoScan.getTotal_codes());
                scanProScanStatement.bindLong(3, voyoScan.getTotal_controllers());
                scanProScanStatement.bindLong(4, creatorId);
                scanProScanStatement.bindLong(5, vehicleId);
                long scanInsertID = scanProScanStatement.executeInsert();
                scanProScanStatement.clearBindings();

                //STORE CONTROLLERS and DTCS
                for (DiagnosticController voyoController : voyoScan.getControllerList()) {
                    long controllerId = getControllerId(voyoController.getAddress(), voyoController.getBus(),
                            voyoController.getRequest_id(), voyoController.getResponse());
                    // The controller table's only unique key is its autoincrement id, so the
                    // REPLACE form always adds a row here; reuse comes only from the
                    // getControllerId lookup.
                    if (controllerId <= 0) {
                        scanProControllerStatement.bindLong(1, voyoController.getAddress());
                        scanProControllerStatement.bindString(2, voyoController.getBus());
                        scanProControllerStatement.bindString(3, voyoController.getName());
                        scanProControllerStatement.bindLong(4, voyoController.getRequest_id());
                        scanProControllerStatement.bindString(5, voyoController.getResponse());
                        scanProControllerStatement.bindLong(6, (voyoController.isShow())?1:0);
                        controllerId = scanProControllerStatement.executeInsert();
                        scanProControllerStatement.clearBindings();
                    }
                    for (DiagnosticInfo voyoDTC : voyoController.getDtcList()) {
                        int active = voyoDTC.isActive() ? 1 : 0;
                        int pending = voyoDTC.isPending() ? 1 : 0;
                        int history = voyoDTC.isHistory() ? 1 : 0;

                        long dtcId = getDtcId(voyoDTC.getDtc_number(), voyoDTC.getStartTimeAsLong(),
                                voyoDTC.getSymptom(), active, pending, history);
                        if (dtcId <= 0) {
                            scanProDtcStatement.bindLong(1, active);
                            scanProDtcStatement.bindLong(2, voyoDTC.getEndTimeAsLong());
                            scanProDtcStatement.bindLong(3, history);
                            scanProDtcStatement.bindLong(4, voyoDTC.getId());
                            scanProDtcStatement.bindLong(5, (voyoDTC.isLight())?1:0);
                            scanProDtcStatement.bindString(6, voyoDTC.getLong_description());
                            scanProDtcStatement.bindString(7, voyoDTC.getDtc_name());
                            scanProDtcStatement.bindLong(8, voyoDTC.getDtc_number());
                            scanProDtcStatement.bindLong(9, pending);
                            scanProDtcStatement.bindString(10, voyoDTC.getResponse());
                            scanProDtcStatement.bindLong(11, voyoDTC.getSeverity().getInt());
                            scanProDtcStatement.bindString(12, voyoDTC.getShort_description());
                            scanProDtcStatement.bindLong(13, voyoDTC.getStartTimeAsLong());
                            scanProDtcStatement.bindLong(14, voyoDTC.getSymptom());
                            dtcId = scanProDtcStatement.executeInsert();
                            scanProDtcStatement.clearBindings();
                        }
                        // One ControllerToDTC row per code links scan, controller and code.
                        controllerToDtcStatement.bindLong(1, scanInsertID);
                        controllerToDtcStatement.bindLong(2, controllerId);
                        controllerToDtcStatement.bindLong(3, dtcId);
                        controllerToDtcStatement.execute();
                        controllerToDtcStatement.clearBindings();
                    }

                    MyLog.v(TAG, "storing scanInsertID " + scanInsertID + " and controllerInsertID " + controllerId);
                    // The scan-to-controller link is written after the controller's codes.
                    scanToControllerStatement.bindLong(1, scanInsertID);
                    scanToControllerStatement.bindLong(2, controllerId);
                    scanToControllerStatement.execute();
                    scanToControllerStatement.clearBindings();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Voyo Scan Pro!", e);
        }
        return scanTime;
    }

    /**
     * Lists scan times for one device made by one creator, newest first.
     */
    ArrayList<Long> getScanTimes(int vehicleObd, int userId) {
        ArrayList<Long> result = new ArrayList<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String timeColumn = "ScanProScan.time";
            String serialColumn = "ScanProVehicle.obd_serial";
            String creatorColumn = "ScanProScan.creator";

            String fromTable = SCANPRO_SCAN_TABLE + " INNER JOIN " + SCANPRO_VEHICLE_TABLE + " ON "
                    + "ScanProScan.vehicle_id=ScanProVehicle.id";
            String[] columns = new String[] {timeColumn};
            String where = serialColumn + " = ? AND " + creatorColumn + " = ?";
            String[] whereArgs = new String[] {String.valueOf(vehicleObd), String.valueOf(userId)};
            Cursor cursor = db.query(fromTable, columns, where, whereArgs, null, null, "ScanProScan.time DESC");

            while (cursor.moveToNext()) {
                result.add(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getAllScans() database error", e);
        }
        return result;
    }

    // DRIVING DATA --------------------------------------------------------------------------------

    VoyoDeviceSettings getDeviceSettings(int obdSerial) {
        // Loads one device's settings; without a row, or on error, the defaults of a fresh
        // VoyoDeviceSettings are returned.
        VoyoDeviceSettings deviceSettings = new VoyoDeviceSettings(obdSerial);

        try {
            SQLiteDatabase db = getReadableDatabase();
            // These names must match the DeviceSettings schema exactly, spelling included; the
            // schema's auto_stop column is not read.
            String[] columns = new String[] {
                    "auto_key_allowed", "key_driver_door", "lock_unlock", "immobilizer",
                    "schedueled_immobilizer", "stop_park", "start_stop", "proximity_mobilize",
                    "privacy_setting", "auto_stop_time"
            };
            String where = "obd_serial = ?";
            String[] whereArgs = new String[] {String.valueOf(obdSerial)};
            Cursor cursor = db.query(DEVICE_SETTINGS_TABLE, columns, where, whereArgs, null, null, null);

            if (cursor.moveToNext()) {
                deviceSettings.setAutoKeyAllowed(cursor.getInt(cursor.getColumnIndexOrThrow("auto_key_allowed")) > 0);
                deviceSettings.setKeyDriverDoor(cursor.getInt(cursor.getColumnIndexOrThrow("key_driver_door")) > 0);
                deviceSettings.setLockUnlockEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("lock_unlock")) > 0);
                deviceSettings.setImmobilizerEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("immobilizer")) > 0);
                deviceSettings.setScheduledImmobilizerEnabled(cursor.getInt(cursor.getColumnIndexOrThrow("schedueled_immobilizer")) > 0);
                deviceSettings.setStopAtPark(cursor.getInt(cursor.getColumnIndexOrThrow("stop_park")) > 0);
                deviceSettings.setStartStop(cursor.getInt(cursor.getColumnIndexOrThrow("start_stop")) > 0);
                deviceSettings.setProximityMobilize(cursor.getInt(cursor.getColumnIndexOrThrow("proximity_mobilize")) > 0);
                deviceSettings.setPrivacy(PrivacySetting.fromID(cursor.getInt(cursor.getColumnIndexOrThrow("privacy_setting"))));
                deviceSettings.setAutoStopTime(cursor.getInt(cursor.getColumnIndexOrThrow("auto_stop_time")));
            } else {
                MyLog.d(TAG, "getDeviceSettings: No settings found for OBD " + obdSerial);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getDeviceSettings: database error", e);
        }
        return deviceSettings;
    }

    /**
     * Returns the point stored at one index of a trip, with the trip id set, or null when there is
     * none.
     */
    LocationCoordinate getLastPointForTrip(long tripId, int indexId) {
        LocationCoordinate point = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"gps_time", "latitude", "longitude", "point_index", "heading"};
            String where =  "trip_id LIKE ? AND point_index LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(tripId), String.valueOf(indexId)};
            Cursor cursor = db.query(TRIP_POINTS_TABLE, columns, where, whereArgs, null, null, null);

            if (cursor.moveToNext()) {
                point = new LocationCoordinate();
                point.setTripID(tripId);
                point.setGpsTime(cursor.getLong(cursor.getColumnIndexOrThrow("gps_time")));
                point.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
                point.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
                point.setIndex(cursor.getInt(cursor.getColumnIndexOrThrow("point_index")));
                point.setHeading(cursor.getInt(cursor.getColumnIndexOrThrow("heading")));
            } else {
                MyLog.v(TAG, "didn't find a point for trip " + tripId + " at index " + indexId);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getLastPointForTrip database error!", e);
        }
        return point;
    }

    /**
     * Counts a trip's stored points; 0 when there are none or on error.
     */
    int countPointsByTrip(long tripId) {
        int result = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String rawQuery = "SELECT COUNT(*) FROM " + TRIP_POINTS_TABLE + " WHERE trip_id = ?";
            String[] args = new String[] {String.valueOf(tripId)};
            Cursor cursor = db.rawQuery(rawQuery, args);

            if (cursor.moveToNext()) {
                result = cursor.getInt(0);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getNumberOfPointsByTrip database error!", e);
        }
        return result;
    }

    /**
     * Loads every point of a trip keyed by point index; the unique (trip_id, point_index) index
     * rules out two points under one key.
     */
    SparseArray<LocationCoordinate> loadPointsByTrip(long tripId) {
        SparseArray<LocationCoordinate> result = new SparseArray<>();
        try {
            SQLiteDatabase db = getReadableDatabase();
            String where =  "trip_id = ?";
            String[] columns = new String[] {"gps_time", "latitude", "longitude", "point_index", "heading"};
            String[] whereArgs = new String[] {String.valueOf(tripId)};
            Cursor cursor = db.query(TRIP_POINTS_TABLE, columns, where, whereArgs, null, null, null);

            while (cursor.moveToNext()) {
                LocationCoordinate point = new LocationCoordinate();
                point.setGpsTime(cursor.getLong(cursor.getColumnIndexOrThrow("gps_time")));
                point.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
                point.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
                point.setIndex(cursor.getInt(cursor.getColumnIndexOrThrow("point_index")));
                point.setHeading(cursor.getInt(cursor.getColumnIndexOrThrow("heading")));
                // append is fastest when indexes arrive ascending but accepts any order; these
                // points do not get their trip id set.
                result.append(point.getIndex(), point);
            }
            MyLog.v(TAG, "retrieved " + result.size() + " points from database");
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getPointsByTrip database error!", e);
        }
        return result;
    }

    //RETURNS NULL IF NOT FOUND.
    AggregateKey getAggregateIdentity(long aggIdentity) {
        // Looks up user, creator and start time of an aggregate row by id and builds its key.
        int user_id;
        int creator_id;
        long bottom_time;
        AggregateKey result = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = new String[] {"user_id", "creator", "start_time"};
            String where = "id LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(aggIdentity)};

            Cursor cursor = db.query(AGGREGATES_TABLE, columns, where, whereArgs, null, null, null);
            if (cursor.moveToNext()) {
                user_id = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
                creator_id = cursor.getInt(cursor.getColumnIndexOrThrow("creator"));
                bottom_time = cursor.getLong(cursor.getColumnIndexOrThrow("start_time"));
                // The type is taken from the upper 32 bits of the id, e.g. id 12884901905, which
                // is 3 × 2^32 + 17, gives type 3.
                result = new AggregateKey(user_id, creator_id, bottom_time, (int)(aggIdentity >> 32));
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getAggregatesByTrip database error!", e);
        }
        return result;
    }

    /**
     * Returns the trip ids linked to an aggregate, an empty list when there are none, and null
     * when the query fails.
     */
    Iterable<Long> getTripIdsForAggregate(long aggregateId) {
        ArrayList<Long> results = null;
        Cursor cursor;

        try {
            SQLiteDatabase db = getReadableDatabase();
            synchronized (this) {
                String[] columns = new String[]{"trip_id"};
                String where = "aggregate_id = ?";
                String[] whereArgs = new String[]{String.valueOf(aggregateId)};
                cursor = db.query(TRIP_AGGREGATE_TABLE, columns, where, whereArgs, null, null, null);
            }
            results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow("trip_id"));
                results.add(id);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getTripIDsForAggregate database error!", e);
        }
        return results;
    }

    /**
     * Loads trips for the given ids with their users; an empty id list returns at once without a
     * query.
     */
    List<TripInformation> getTripsById(List<Long> ids) {
        List<TripInformation> results = new ArrayList<>(0);
        if (ids.size() < 1) return results;

        try {
            SQLiteDatabase db = getReadableDatabase();
            // Long values only produce digits and minus signs, so the ids can go into the SQL text
            // directly.
            String tripIDs = join(ids);
            String where = "id IN (" + tripIDs + ")";

            Cursor cursor = db.query(TRIPS_TABLE, TRIP_COLUMNS, where, null, null, null, null);

            results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                TripInformation trip = tripFromCursor(cursor);
                MyLog.v(TAG, "setting tripusers for trip " + trip.getId() + " in getTripsByID");
                trip = setTripUsers(trip);
                results.add(trip);
            }
            cursor.close();

            // A duplicate or unknown id leaves fewer rows than ids, which is only logged.
            if (results.size() != ids.size()) {
                MyLog.w(TAG, "getTripsByID: only found " + results.size() + " trips of " + ids.size()
                        + ": " + tripIDs);
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "getTripInformation database error!", e);
        }
        return results;
    }

    /**
     * Attaches each user linked to the trip, the present user and each user's permission; a null
     * trip is returned as is.
     */
    TripInformation setTripUsers(TripInformation trip) {
        if (trip == null) return trip;
        MyLog.s(TAG, "entering setTripUsers for trip " + trip.getId());
        long tripId = trip.getId();
        try {
            try {
                SQLiteDatabase db = getReadableDatabase();
                String[] columns = new String[] {"user_id", "present", "permission"};
                String where = "trip_id = ?";
                String[] whereArgs = new String[] {String.valueOf(tripId)};
                Cursor cursor = db.query(USER_TRIPS_TABLE, columns, where, whereArgs, null, null, null);
                ArrayList<VoyoUser> users = new ArrayList<>();
                SparseArray<Permission> permissions = new SparseArray<>();
                while (cursor.moveToNext()) {
                    int userId = cursor.getInt(cursor.getColumnIndexOrThrow("user_id"));
                    VoyoUser user = VoyoUser.getOrCreate(userId);
                    users.add(user);
                    // If several rows are marked present, the last one read becomes the trip's
                    // present user.
                    if (cursor.getInt(cursor.getColumnIndexOrThrow("present")) == 1) {
                        trip.setPresentUser(user);
                    }
                    permissions.put(userId, Permission.fromInt(cursor.getInt(cursor.getColumnIndexOrThrow("permission"))));
                }
                MyLog.v(TAG, "getTripUsers(" + tripId + ") numUsers: " + users.size());
                trip.setConnectedUsers(users);
                trip.setPermissions(permissions);
                cursor.close();
                return trip;
            } catch (SQLException e) {
                MyLog.w(TAG, "setTripUsers database error!", e);
                return trip;
            }
        } catch (Throwable e) {
            // any other failure leaves the trip as loaded so far
        }
        return trip;
    }

    /**
     * Loads one trip with its users, returning null for id 0, an unknown id or a query error.
     */
    TripInformation getTripInformation(long tripID) {
        if (tripID == 0) return null;
        MyLog.v(TAG, "getTripInformation(" + tripID + ")");

        TripInformation trip = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String where = "id = ?";
            String[] whereArgs = new String[] {String.valueOf(tripID)};
            Cursor cursor = db.query(TRIPS_TABLE, TRIP_COLUMNS, where, whereArgs, null, null, null);

            if (cursor.moveToNext()) {
                trip = tripFromCursor(cursor);
                MyLog.v(TAG, "3rd setting tripusers for trip " + trip.getId() + " in getTripInformation");
                trip = setTripUsers(trip);
            } else {
                MyLog.w(TAG, "No trip found for id " + tripID);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.w(TAG, "getTripInformation database error!", e);
        }

        // For an incomplete trip, alerts stored against it are added to the trip's alert map as
        // well.
        if (trip != null && !trip.getCompleted()) {
            MyLog.d(TAG, "Gathering alerts for incomplete trip " + tripID);
            loadAlertsByTrip(tripID, trip.getAlerts());
        }
        return trip;
    }

    /**
     * Returns one alert by id, or null when absent or on error.
     */
    AlertInfo getAlert(long alertId) {
        AlertInfo alert = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = ALERT_COLUMNS;
            String where = "id LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(alertId)};
            Cursor cursor = db.query(ALERTS_TABLE, columns, where, whereArgs, null, null, null);
            if (cursor.moveToNext()) {
                alert = alertFromCursor(cursor);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getTripInformation database error!", e);
        }
        return alert;
    }

    /** The values bound to a where clause with one "?" for each key and then one more. */
    private static String[] keysThen(Set<Integer> keys, long last) {
        // E.g. keys 4 and 9 with last 77 give "4", "9", "77"; the keys' order does not matter
        // because every IN placeholder is interchangeable and only the final one must hold the
        // trip or aggregate id.
        List<String> args = new ArrayList<>();
        for (Integer key : keys) {
            args.add(String.valueOf(key));
        }
        args.add(String.valueOf(last));
        return args.toArray(new String[0]);
    }

    /**
     * Adds to the map every alert of the trip that the map does not already hold; the map is both
     * the filter and the output.
     */
    void loadAlertsByTrip(long tripID, HashMap<Integer, AlertInfo> loadedAlertMap) {
        try {
            SQLiteDatabase db = getReadableDatabase();
            String[] columns = ALERT_COLUMNS;
            // With two alerts already loaded this reads id NOT IN (?,?) AND trip_id = ?.
            String where = "id NOT IN (" + join(Collections.nCopies(loadedAlertMap.size(), "?")) + ") AND trip_id = ?";
            String[] whereArgs = keysThen(loadedAlertMap.keySet(), tripID);
            Cursor cursor = db.query(ALERTS_TABLE, columns, where, whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                AlertInfo alert = alertFromCursor(cursor);
                loadedAlertMap.put(alert.getId(), alert);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getAlertsByTrip database error!", e);
        }
    }

    /**
     * Same as loadAlertsByTrip but through the AlertToAggregate links of one aggregate, logging
     * how long it took.
     */
    void loadAlertsByAggregate(long aggIdentity, HashMap<Integer, AlertInfo> alertMap) {
        MyLog.v(TAG, "getAlertsByAggregate(" + aggIdentity + ")");

        long startTiming = SystemClock.elapsedRealtime();
        try {
            SQLiteDatabase db = getReadableDatabase();
            // The bare id stays unambiguous only while AlertToAggregate has no id column.
            String from = ALERTS_TABLE + " INNER JOIN " + ALERT_AGGREGATE_TABLE + " ON "
                    + ALERTS_TABLE + ".id=" + ALERT_AGGREGATE_TABLE + ".alert_id";

            Cursor cursor;
            synchronized (this) {
                String[] columns = ALERT_COLUMNS;
                String where = "id NOT IN (" + join(Collections.nCopies(alertMap.size(), "?")) + ") AND aggregate_id = ?";
                String[] whereArgs = keysThen(alertMap.keySet(), aggIdentity);
                cursor = db.query(from, columns, where, whereArgs, null, null, null);
            }

            while (cursor.moveToNext()) {
                AlertInfo alert = alertFromCursor(cursor);
                alertMap.put(alert.getId(), alert);
            }
            cursor.close();
        } catch (SQLException e) {
            MyLog.v(TAG, "getAlertsByAggregate database error!", e);
        }
        long endTiming = SystemClock.elapsedRealtime();
        MyLog.v(TAG, "getAlertsByAggregate(" + aggIdentity + ") took " + (endTiming - startTiming) + " ms");
    }

    /**
     * Fills the aggregate's totals from the row matching its key; returns true only when a row was
     * found, and skips the query when the key's user id is not positive.
     */
    boolean loadAggregate(DrivingAggregate aggregate) {
        boolean result = false;
        AggregateKey id = aggregate.getKey();
        if (id.userId > 0) {
            try {
                SQLiteDatabase db = getReadableDatabase();
                String[] columns = new String[] {
                        "id", "duration", "distance_driven", "fuel_used", "fuel_economy", "stop_time",
                        "idle_time", "fuel_saved", "co2_saved", "start_time", "end_time",
                        "alert_count", "trip_count"
                };
                // The unique index also includes end_time, which is not matched here, so if
                // several rows share type, user, creator and start time, the first one read wins.
                String where = "agg_type = ? AND user_id LIKE ? AND creator LIKE ? AND start_time = ?";
                String[] whereArgs = new String[] {
                        String.valueOf(id.type), String.valueOf(id.userId),
                        String.valueOf(id.creatorId), String.valueOf(id.bottomTime)
                };
                Cursor cursor = db.query(AGGREGATES_TABLE, columns, where, whereArgs, null, null, null);
                if (cursor.moveToNext()) {
                    aggregate.updateTotals(
                            cursor.getLong(cursor.getColumnIndexOrThrow("id")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("duration")),
                            cursor.getDouble(cursor.getColumnIndexOrThrow("distance_driven")),
                            cursor.getDouble(cursor.getColumnIndexOrThrow("fuel_used")),
                            cursor.getDouble(cursor.getColumnIndexOrThrow("fuel_economy")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("stop_time")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("idle_time")),
                            cursor.getDouble(cursor.getColumnIndexOrThrow("fuel_saved")),
                            cursor.getDouble(cursor.getColumnIndexOrThrow("co2_saved")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("start_time")),
                            cursor.getLong(cursor.getColumnIndexOrThrow("end_time")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("alert_count")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("trip_count"))
                    );
                    MyLog.v(TAG, "getAggregate: Found " + aggregate + "\nFrom " + id);
                    result = true;
                }
                cursor.close();
            } catch (SQLException e) {
                MyLog.w(TAG, "getAggregate database error", e);
            }
        }
        return result;
    }

    /**
     * Creates database tables.
     *
     * @param database The SQLiteDatabase to write to
     * @param tableToCreate The table to create
     */
    private void createTable(SQLiteDatabase database, String tableToCreate) {
        // Tables that need a unique index run two statements: the table inside the case, then the
        // index at the end.
        String sql;

        // Unknown names fall to the default branch and return without running any SQL.
        switch (tableToCreate) {
            case DEVICE_INFO_TABLE:
                sql = createTableSql(DEVICE_INFO_TABLE, "obd_serial INTEGER PRIMARY KEY",
                        "encryption_key BLOB", "name TEXT",
                        "image_id INTEGER", "registration_key TEXT",
                        "hardware_version TEXT", "firmware_version TEXT",
                        "last_user_id INTEGER", "last_trip_id INTEGER");
                break;
            case DEVICE_USERS_TABLE:
                // The UNIQUE pair is what lets updateLinkedDevices and storeDeviceUsers replace
                // links instead of duplicating them.
                sql = createTableSql(DEVICE_USERS_TABLE, "obd_serial INTEGER NOT NULL",
                        "user_id INTEGER NOT NULL", "permission INTEGER",
                        "raw_data_only INTEGER",
                        uniqueConstraintSql("obd_serial", "user_id"));
                break;
            case DEVICE_SETTINGS_TABLE:
                sql = createTableSql(DEVICE_SETTINGS_TABLE, "obd_serial INTEGER PRIMARY KEY",
                        "auto_key_allowed INTEGER", "key_driver_door INTEGER",
                        "lock_unlock INTEGER", "immobilizer INTEGER",
                        "schedueled_immobilizer INTEGER", "stop_park INTEGER",
                        "start_stop INTEGER", "auto_stop INTEGER",
                        "proximity_mobilize INTEGER", "privacy_setting INTEGER",
                        "auto_stop_time INTEGER",
                        foreignKeyClause("obd_serial", DEVICE_INFO_TABLE, "obd_serial"));
                break;
            case CONTROL_PANEL_SETTINGS_TABLE:
                sql = createTableSql(CONTROL_PANEL_SETTINGS_TABLE, "obd_serial INTEGER PRIMARY KEY",
                        "cp_auto_key INTEGER", "cp_auto_trunk INTEGER",
                        "keyless_entry_available INTEGER", "keyless_trunk_available INTEGER",
                        foreignKeyClause("obd_serial", DEVICE_INFO_TABLE, "obd_serial"));
                break;
            case USER_ACCOUNT_TABLE:
                // username is UNIQUE, which is why storeUserAccount also matches rows on username.
                sql = createTableSql(USER_ACCOUNT_TABLE, "id INTEGER PRIMARY KEY",
                        "username TEXT UNIQUE", "first_name TEXT",
                        "last_name TEXT", "email TEXT",
                        "phone_number TEXT",
                        "image_id INTEGER", "terms_id INTEGER",
                        "last_device INTEGER", "last_trip_id INTEGER");
                break;
            case USER_SETTINGS_TABLE:
                sql = createTableSql(USER_SETTINGS_TABLE, "id INTEGER PRIMARY KEY",
                        "auto_key INTEGER", "threshold_notifications INTEGER",
                        "traffic_alerts INTEGER", "awards INTEGER",
                        "my_awards INTEGER", "community_awards INTEGER",
                        "notifications INTEGER", "email_notifications INTEGER",
                        "text_notifications INTEGER", "phone_notifications INTEGER",
                        "accident INTEGER", "vehicle_security INTEGER",
                        "vehicle_diagnostics INTEGER", "driver_behavior INTEGER",
                        "emergency_contact INTEGER", "vehicle_safety INTEGER",
                        "privacy_setting INTEGER",
                        "units INTEGER", "overspeed INTEGER",
                        "roadside INTEGER",
                        foreignKeyClause("id", USER_ACCOUNT_TABLE, "id"));
                break;
            case VOYO_TERMS_TABLE_OLD:
                sql = createTableSql(VOYO_TERMS_TABLE_OLD, "id INTEGER PRIMARY KEY",
                        "terms TEXT");
                break;
            case USER_REQUESTS_TABLE:
                sql = createTableSql(USER_REQUESTS_TABLE, "id INTEGER PRIMARY KEY",
                        "user_id INTEGER NOT NULL",
                        "requesting_user INTEGER",
                        "obd_serial INTEGER", "permission INTEGER",
                        "type INTEGER", "status INTEGER");
                break;
            case TRIPS_TABLE:
                sql = createTableSql(TRIPS_TABLE, "id INTEGER PRIMARY KEY",
                        "obd_serial INTEGER", "start_time INTEGER",
                        "end_time INTEGER", "duration INTEGER",
                        "distance_driven REAL", "fuel_used REAL",
                        "fuel_economy REAL", "stop_time INTEGER",
                        "idle_time INTEGER", "fuel_saved REAL",
                        "co2_saved REAL", "point_total INTEGER",
                        "valid_gps INTEGER", "start_stop INTEGER",
                        "alert_count INTEGER", "user_id INTEGER");
                break;
            case USER_TRIPS_TABLE:
                sql = createTableSql(USER_TRIPS_TABLE, "trip_id INTEGER NOT NULL",
                        "user_id INTEGER NOT NULL", "present INTEGER",
                        "permission INTEGER",
                        foreignKeyClause("trip_id", TRIPS_TABLE, "id"));
                // The table is created first so the index below has something to attach to.
                database.execSQL(sql);
                sql = createUniqueIndexSql(USER_TRIPS_TABLE, "user_trips_index", "trip_id", "user_id");
                break;
            case DEVICE_TRIPS_TABLE:
                sql = createTableSql(DEVICE_TRIPS_TABLE, "trip_id INTEGER NOT NULL",
                        "obd_serial INTEGER NOT NULL",
                        foreignKeyClause("trip_id", TRIPS_TABLE, "id"));
                database.execSQL(sql);
                sql = createUniqueIndexSql(DEVICE_TRIPS_TABLE, "device_trips_index", "trip_id", "obd_serial");
                break;
            case TRIP_POINTS_TABLE:
                sql = createTableSql(TRIP_POINTS_TABLE, "trip_id INTEGER NOT NULL",
                        "gps_time INTEGER", "latitude REAL",
                        "longitude REAL", "point_index INTEGER",
                        "heading INTEGER",
                        foreignKeyClause("trip_id", TRIPS_TABLE, "id"));
                database.execSQL(sql);
                sql = createUniqueIndexSql(TRIP_POINTS_TABLE, "point_trip_id", "trip_id", "point_index");
                break;
            case AGGREGATES_TABLE:
                // Besides the id primary key, the unique index below also identifies a row by
                // type, user, creator, start time and end time; a REPLACE hitting either one
                // removes the old row.
                sql = createTableSql(AGGREGATES_TABLE, "id INTEGER PRIMARY KEY",
                        "user_id INTEGER NOT NULL",
                        "creator INTEGER NOT NULL", "duration INTEGER",
                        "distance_driven REAL", "fuel_used REAL",
                        "fuel_economy REAL", "stop_time INTEGER",
                        "idle_time INTEGER", "fuel_saved REAL",
                        "co2_saved REAL", "start_time INTEGER",
                        "end_time INTEGER", "alert_count INTEGER",
                        "trip_count INTEGER", "agg_type INTEGER NOT NULL",
                        foreignKeyClause("user_id", USER_ACCOUNT_TABLE, "id"));
                database.execSQL(sql);
                sql = createUniqueIndexSql(AGGREGATES_TABLE, "aggregate_search_index",
                        "agg_type", "user_id", "creator", "start_time", "end_time");
                break;
            case TRIP_AGGREGATE_TABLE:
                sql = createTableSql(TRIP_AGGREGATE_TABLE, "aggregate_id INTEGER NOT NULL",
                        "trip_id INTEGER NOT NULL", "point_index INTEGER",
                        foreignKeyClause("trip_id", TRIPS_TABLE, "id"),
                        foreignKeyClause("aggregate_id", AGGREGATES_TABLE, "id"));
                database.execSQL(sql);
                sql = createUniqueIndexSql(TRIP_AGGREGATE_TABLE, "aggregate_id_index",
                        "aggregate_id", "trip_id");
                break;
            case ALERTS_TABLE:
                sql = createTableSql(ALERTS_TABLE, "id INTEGER PRIMARY KEY",
                        "obd_serial INTEGER", "vehicle_id INTEGER",
                        "type INTEGER", "severity INTEGER",
                        "icon INTEGER", "start_time INTEGER",
                        "end_time INTEGER", "latitude REAL",
                        "longitude REAL", "active INTEGER",
                        "trip_id INTEGER", "name TEXT",
                        "message TEXT", "detail TEXT");
                break;
            case ALERT_AGGREGATE_TABLE:
                sql = createTableSql(ALERT_AGGREGATE_TABLE, "aggregate_id INTEGER NOT NULL",
                        "alert_id INTEGER NOT NULL", "point_index INTEGER",
                        foreignKeyClause("alert_id", ALERTS_TABLE, "id"),
                        foreignKeyClause("aggregate_id", AGGREGATES_TABLE, "id"));
                database.execSQL(sql);
                sql = createUniqueIndexSql(ALERT_AGGREGATE_TABLE, "aggregate_id_index2",
                        "aggregate_id", "alert_id");
                break;
            case EMERGENCY_CONTACTS_TABLE:
                // id is not unique here, so storeEmergencyContact keeps one row per contact with
                // update-then-insert.
                sql = createTableSql(EMERGENCY_CONTACTS_TABLE, "id INTEGER NOT NULL",
                        "first_name TEXT", "last_name TEXT",
                        "phone_number TEXT", "email TEXT");
                break;
            case CONTACT_LINKS_TABLE:
                // No unique constraint: storeContactLinks clears the table before rewriting it.
                sql = createTableSql(CONTACT_LINKS_TABLE, "user_id INTEGER NOT NULL",
                        "contact_id INTEGER NOT NULL",
                        foreignKeyClause("user_id", USER_ACCOUNT_TABLE, "id"),
                        foreignKeyClause("contact_id", EMERGENCY_CONTACTS_TABLE, "id"));
                break;
            case MAKES_TABLE:
                sql = createTableSql(MAKES_TABLE, "id INTEGER PRIMARY KEY",
                        "make TEXT");
                break;
            case MODELS_TABLE:
                sql = createTableSql(MODELS_TABLE, "id INTEGER PRIMARY KEY",
                        "model TEXT", "make_id INTEGER NOT NULL");
                break;
            case VEHICLES_TABLE:
                // The unique key is model plus starting year, not id.
                sql = createTableSql(VEHICLES_TABLE, "id INTEGER NOT NULL",
                        "model_id INTEGER NOT NULL",
                        "min_year INTEGER", "max_year INTEGER",
                        "obd_image_id INTEGER", "fuse_image_id INTEGER",
                        "pre_immobilizer_image_id INTEGER", "post_immobilizer_image_id INTEGER",
                        "pre_sap_image_id INTEGER", "post_sap_image_id INTEGER",
                        "pre_ss_image_id INTEGER", "post_ss_image_id INTEGER",
                        uniqueConstraintSql("model_id", "min_year"));
                break;
            case UPDATE_TIMES_TABLE:
                // No key at all; storeUpdateTime keeps rows unique by itself.
                sql = createTableSql(UPDATE_TIMES_TABLE, "id INTEGER",
                        "user_id INTEGER",
                        "time INTEGER");
                break;
            case RAW_MESSAGES_TABLE:
                // id carries the device id and repeats freely, one row per message.
                sql = createTableSql(RAW_MESSAGES_TABLE, "id INTEGER NOT NULL",
                        "message BLOB NOT NULL");
                break;
            case AUTH_TOKENS_TABLE:
                // user_id is the primary key. With the clear in saveLogin, at most one saved
                // token is expected at a time.
                sql = createTableSql(AUTH_TOKENS_TABLE, "user_id INTEGER PRIMARY KEY",
                        "auth_token TEXT",
                        foreignKeyClause("user_id", USER_ACCOUNT_TABLE, "id"));
                break;
            case SCANPRO_VEHICLE_TABLE:
                // AUTOINCREMENT ids feed the executeInsert results that storeVoyoScanPro uses as
                // link keys.
                sql = createTableSql(SCANPRO_VEHICLE_TABLE, "id INTEGER PRIMARY KEY AUTOINCREMENT",
                        "make TEXT", "model TEXT", "odometer REAL",
                        "obd_serial INTEGER", "vin TEXT", "year INTEGER");
                break;
            case SCANPRO_SCAN_TABLE:
                sql = createTableSql(SCANPRO_SCAN_TABLE, "id INTEGER PRIMARY KEY AUTOINCREMENT",
                        "time INTEGER", "total_codes INTEGER",
                        "total_controllers INTEGER", "creator INTEGER",
                        "vehicle_id INTEGER",
                        foreignKeyClause("vehicle_id", SCANPRO_VEHICLE_TABLE, "id"));
                break;
            case SCANPRO_DTC_TABLE:
                sql = createTableSql(SCANPRO_DTC_TABLE, "id INTEGER PRIMARY KEY AUTOINCREMENT",
                        "active INTEGER", "end_time INTEGER",
                        "history INTEGER", "light INTEGER",
                        "long_description TEXT", "name TEXT",
                        "number INTEGER", "pending INTEGER",
                        "response TEXT", "severity INTEGER",
                        "short_description TEXT", "start_time INTEGER",
                        "symptom INTEGER", "dtc_id INTEGER");
                break;
            case SCANPRO_CONTROLLER_TABLE:
                sql = createTableSql(SCANPRO_CONTROLLER_TABLE, "id INTEGER PRIMARY KEY AUTOINCREMENT",
                        "address INTEGER", "bus TEXT",
                        "name TEXT", "request_id INTEGER", "response TEXT",
                        "show INTEGER");
                break;
            case SCAN_TO_CONTROLLER_TABLE:
                sql = createTableSql(SCAN_TO_CONTROLLER_TABLE, "scan_id INTEGER",
                        "controller_id INTEGER",
                        foreignKeyClause("scan_id", SCANPRO_SCAN_TABLE, "id"),
                        foreignKeyClause("controller_id", SCANPRO_CONTROLLER_TABLE, "id"));
                break;
            case CONTROLLER_TO_DTC_TABLE:
                sql = createTableSql(CONTROLLER_TO_DTC_TABLE, "scan_id INTEGER",
                        "controller_id INTEGER", "dtc_id INTEGER",
                        foreignKeyClause("controller_id", SCANPRO_CONTROLLER_TABLE, "id"),
                        foreignKeyClause("dtc_id", SCANPRO_DTC_TABLE, "id"));
                break;
            default:
                return;
        }
        database.execSQL(sql);
    }

    /**
     * Builds e.g. DELETE FROM DeviceUsers WHERE obd_serial = ?, with AND between further columns.
     */
    private String deleteSql(String table, String... whereColumns) {
        StringBuilder sql = new StringBuilder();
        sql.append("DELETE FROM ").append(table).append(" WHERE ").append(whereColumns[0]).append(" = ?");
        for(int i=1;i<whereColumns.length;i++) {
            sql.append(" AND ").append(whereColumns[i]).append(" = ?");
        }
        return sql.toString();
    }

    /**
     * Verbose log of every key and value in the set.
     */
    private void logValues(ContentValues values) {
        MyLog.v(TAG, values.toString());
    }

    void enqueue(Visitable job) {
        queue.addToQueue(job);
    }

    /**
     * Same queue as enqueue, but the job goes ahead of those already waiting.
     */
    void enqueueFirst(Visitable job) {
        queue.addToFrontOfQueue(job);
    }

    /**
     * Writes the user's last device and last trip to AccountInfo; a null user returns without
     * writing.
     */
    void storeLastDevice(VoyoUser user) {
        if (user == null) return;
        try {
            // The SQL text is rebuilt on each call, but it is compiled only the first time.
            String query = updateSql(USER_ACCOUNT_TABLE, "id", "last_device", "last_trip_id");
            synchronized (this) {
                SQLiteDatabase db = getWritableDatabase();
                if (accountLastDeviceStatement == null) {
                    accountLastDeviceStatement = db.compileStatement(query);
                }
            }
            // Positions follow updateSql: the two SET values, then the id of the WHERE clause.
            accountLastDeviceStatement.bindLong(1, user.getDeviceId());
            accountLastDeviceStatement.bindLong(2, user.getLastTripId());
            accountLastDeviceStatement.bindLong(3, user.getId());
            int result = accountLastDeviceStatement.executeUpdateDelete();
            accountLastDeviceStatement.clearBindings();
            // Zero rows means no account row exists for the id; it is only logged.
            if (result == 0) MyLog.w(TAG, "Failed update last device! UserID=" + user.getId());
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing User Last Device!", e);
        }
    }

    /**
     * Writes the device's last user and trip to DeviceInfo; zero rows changed means the device has
     * no stored row.
     */
    void storeLastUser(VoyoDevice device) {
        try {
            String query = updateSql(DEVICE_INFO_TABLE, "obd_serial", "last_user_id", "last_trip_id");
            synchronized (this) {
                SQLiteDatabase db = getWritableDatabase();
                if (deviceLastUserStatement == null) {
                    deviceLastUserStatement = db.compileStatement(query);
                }
            }
            deviceLastUserStatement.bindLong(1, device.getLastUserId());
            deviceLastUserStatement.bindLong(2, device.getLastTripId());
            deviceLastUserStatement.bindLong(3, device.getDeviceSerialNumber());
            int result = deviceLastUserStatement.executeUpdateDelete();
            deviceLastUserStatement.clearBindings();
            if (result == 0) {
                MyLog.w(TAG, "Failed update last user! " + device + " user " + device.getLastUserId());
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Last User!", e);
        }
    }

    /**
     * Upserts the user's settings row keyed by user id; a null argument returns after the database
     * is opened.
     */
    void storeUserSettings(UserSettings userSettings) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (userSettings == null) return;
            int id = userSettings.getUserId();
            ContentValues alert_values = new ContentValues();
            alert_values.put("id", id);
            alert_values.put("auto_key", userSettings.getAutoKey());
            alert_values.put("traffic_alerts", userSettings.getTraffic());
            alert_values.put("threshold_notifications", userSettings.getTraffic());
            alert_values.put("awards", userSettings.getAwards());
            alert_values.put("my_awards", userSettings.getMyAwards());
            alert_values.put("community_awards", userSettings.getCommunityAwards());
            alert_values.put("notifications", userSettings.getNotifications());
            alert_values.put("email_notifications", userSettings.getNotifyEmail());
            alert_values.put("text_notifications", userSettings.getNotifyText());
            alert_values.put("phone_notifications", userSettings.getNotifyApp());
            alert_values.put("accident", userSettings.getAccident());
            alert_values.put("vehicle_security", userSettings.getSecurity());
            alert_values.put("vehicle_diagnostics", userSettings.getDiagnostic());
            alert_values.put("driver_behavior", userSettings.getBehavior());
            alert_values.put("emergency_contact", userSettings.getEmergencyContacts());
            alert_values.put("vehicle_safety", userSettings.getVehicleSafety());
            alert_values.put("privacy_setting", userSettings.getPrivacy().getID());
            alert_values.put("units", userSettings.getUnitSystem());
            alert_values.put("roadside", userSettings.getRoadsideEnabled());
            alert_values.put("overspeed", userSettings.getOverspeed());
            logValues(alert_values);
            String where = "id LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(id)};
            if (db.update(USER_SETTINGS_TABLE, alert_values, where, whereArgs) == 0) {
                db.insertOrThrow(USER_SETTINGS_TABLE, null, alert_values);
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing User Settings!", e);
        }
    }

    /**
     * Saves one device's settings, replacing any existing row for the serial.
     */
    void storeDeviceSettings(VoyoDeviceSettings deviceSettings) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (deviceSettings == null) return;
            int serial = deviceSettings.getSettingsId();
            ContentValues device_values = new ContentValues();
            device_values.put("obd_serial", serial);
            device_values.put("auto_key_allowed", deviceSettings.getAutoKeyAllowed());
            device_values.put("key_driver_door", deviceSettings.getKeyDriverDoor());
            device_values.put("lock_unlock", deviceSettings.getLockUnlockEnabled());
            device_values.put("immobilizer", deviceSettings.getImmobilizerEnabled());
            device_values.put("schedueled_immobilizer", deviceSettings.getScheduledImmobilizerEnabled());
            device_values.put("stop_park", deviceSettings.getStopAtPark());
            device_values.put("start_stop", deviceSettings.getStartStop());
            device_values.put("proximity_mobilize", deviceSettings.getProximityMobilize());
            device_values.put("privacy_setting", deviceSettings.getPrivacy().getID());
            device_values.put("auto_stop_time", deviceSettings.getAutoStopTime());
            MyLog.v(TAG, "storeDeviceSettings  : autoKeyAllowed is " + deviceSettings.getAutoKeyAllowed());
            MyLog.v(TAG, "storeDeviceSettings  : lockUnlock is " + deviceSettings.getLockUnlockEnabled());
            // CONFLICT_REPLACE rewrites the whole row, so columns not put above, such as
            // auto_stop, become NULL.
            long result = db.insertWithOnConflict(DEVICE_SETTINGS_TABLE, null, device_values, SQLiteDatabase.CONFLICT_REPLACE);
            if (result < 0) MyLog.w(TAG, "Storing obd " + deviceSettings.getSettingsId() + " settings failed");
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Device Settings!", e);
        }
    }

    /**
     * Upserts one contact by id with update-then-insert, since the table has no unique key.
     */
    void storeEmergencyContact(EmergencyContact emergencyContact) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            int contact_id = emergencyContact.getId();
            ContentValues contact_values = new ContentValues();
            contact_values.put("id", contact_id);
            contact_values.put("first_name", emergencyContact.getFirstName());
            contact_values.put("last_name", emergencyContact.getLastName());
            contact_values.put("phone_number", emergencyContact.getPhoneNumber());
            contact_values.put("email", emergencyContact.getEmail());
            logValues(contact_values);
            String where = "id LIKE ?";
            String[] whereArgs = new String[] {String.valueOf(contact_id)};
            if (db.update(EMERGENCY_CONTACTS_TABLE, contact_values, where, whereArgs) == 0) {
                db.insertOrThrow(EMERGENCY_CONTACTS_TABLE, null, contact_values);
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Emergency Contact!", e);
        }
    }

    /**
     * Rewrites all contact links: every stored link, for any user, is deleted, then one link per
     * value is written for the header user.
     */
    void storeContactLinks(IntListMessage contactLinkMessage) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            // The delete comes after beginTransaction, so a failure before
            // setTransactionSuccessful rolls it back together with the inserts.
            db.delete(CONTACT_LINKS_TABLE, null, null);
            try {
                ContentValues link_values = new ContentValues();
                link_values.put("user_id", contactLinkMessage.headerValue);
                for (Integer value : contactLinkMessage.values) {
                    link_values.put("contact_id", value);
                    logValues(link_values);
                    // With no unique key on the table, replaceOrThrow adds a plain new row.
                    db.replaceOrThrow(CONTACT_LINKS_TABLE, null, link_values);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Emergency Contact Links!", e);
        }
    }

    /**
     * Replaces every user link of one device with the given set, in one transaction.
     */
    void storeDeviceUsers(DeviceUserControls deviceUserControls, int deviceSerial) {
        try {
            SQLiteDatabase db;
            synchronized (this) {
                db = getWritableDatabase();
                // Both statements are compiled together under one null check.
                if (deviceUsersStatement == null) {
                    String deviceUsersQuery = insertSql(DEVICE_USERS_TABLE, true, "obd_serial", "user_id", "permission");
                    deviceUsersStatement = db.compileStatement(deviceUsersQuery);
                    String deviceUsersDelete = deleteSql(DEVICE_USERS_TABLE, "obd_serial");
                    deviceUsersDeleteStatement = db.compileStatement(deviceUsersDelete);
                }
            }
            // A null set returns after compiling, leaving the stored links untouched.
            if (deviceUserControls == null) return;

            db.beginTransaction();
            try {
                // All links of the device are deleted before the new ones are inserted, so users
                // absent from the set lose their link.
                deviceUsersDeleteStatement.bindLong(1, deviceSerial);
                deviceUsersDeleteStatement.execute();
                deviceUsersDeleteStatement.clearBindings();

                for (VoyoUser user : deviceUserControls.getConnectedUsers()) {
                    int userId = user.getId();
                    deviceUsersStatement.bindLong(1, deviceSerial);
                    deviceUsersStatement.bindLong(2, userId);
                    // raw_data_only is not written, so rewritten rows read back as false in
                    // getUserDevices and isRawDataOnly.
                    deviceUsersStatement.bindLong(3, deviceUserControls.getPermission(userId).getInt());
                    deviceUsersStatement.execute();
                    deviceUsersStatement.clearBindings();
                }
                db.setTransactionSuccessful();
            } finally { db.endTransaction(); }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Device Users!", e);
        }
    }

    /**
     * Writes a batch of alerts and their aggregate links in one transaction, replacing existing
     * rows with the same ids.
     */
    void storeAlertBundle(AlertListParser bundle) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            synchronized (this) {
                if (alertStatement == null) {
                    alertStatement = db.compileStatement("REPLACE INTO Alerts (id, obd_serial, vehicle_id, type, severity, icon, start_time, end_time, latitude, longitude, active, trip_id, name, message, detail) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    alertToAggregateReplaceStatement = db.compileStatement("REPLACE INTO AlertToAggregate (aggregate_id, alert_id, point_index) VALUES (?,?,?)");
                }
            }
            db.beginTransaction();
            try {
                for (AlertInfo alert : bundle.getAlerts()) {
                    int alertId = alert.getId();

                    alertStatement.bindLong(1, alertId);
                    alertStatement.bindLong(2, alert.getDeviceId());
                    alertStatement.bindLong(3, alert.getPriority());
                    alertStatement.bindLong(4, alert.getType().getInt());
                    alertStatement.bindLong(5, alert.getSeverity().getInt());
                    alertStatement.bindLong(6, alert.getIcon().getInt());
                    alertStatement.bindLong(7, alert.getStartSeconds());
                    alertStatement.bindLong(8, alert.getEndSeconds());
                    alertStatement.bindDouble(9, alert.getLatitude());
                    alertStatement.bindDouble(10, alert.getLongitude());
                    alertStatement.bindLong(11, alert.isEnabled() ? 1 : 0);
                    alertStatement.bindLong(12, alert.getExpiry());
                    alertStatement.bindString(13, alert.getName());
                    alertStatement.bindString(14, alert.getMessage());
                    alertStatement.bindString(15, alert.getDetail());
                    alertStatement.execute();
                    alertStatement.clearBindings();
                    MyLog.v(TAG, "Execute/Clear Bindings for alert " + alertId);
                }
                // Both link lists use the same REPLACE statement; the unique (aggregate_id,
                // alert_id) index makes a repeated link overwrite its point_index.
                for (AlertToAggregate aggregateLink : bundle.getAggregates()) {
                    bindTripAggregateLink(alertToAggregateReplaceStatement, aggregateLink);
                }
                for (AlertToAggregate aggregateLink : bundle.getUserAggregates()) {
                    bindTripAggregateLink(alertToAggregateReplaceStatement, aggregateLink);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                MyLog.v(TAG, "End of Alert Bundle write!");
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Alert Bundle!", e);
        }
    }

    /**
     * Writes one alert-to-aggregate link, replacing a link with the same pair.
     */
    void storeAlertToAggregate(AlertToAggregate aggregateLink) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            SQLiteStatement statement = prepareAlertToAggregateStatement(db);
            bindTripAggregateLink(statement, aggregateLink);
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Alert-To-Aggregate!", e);
        }
    }

    /**
     * Shared binder for trip and alert links: aggregate key at 1, the link's getTripId value at 2
     * (trip_id or alert_id, depending on the statement), and getValue at 3 as point_index.
     */
    private void bindTripAggregateLink(SQLiteStatement statement, TripAggregate aggregateLink) {
        statement.bindLong(1, aggregateLink.getAggregateKey());
        statement.bindLong(2, aggregateLink.getTripId());
        statement.bindLong(3, aggregateLink.getValue());
        statement.execute();
        statement.clearBindings();
    }

    /**
     * Writes one alert with INSERT OR REPLACE inside its own transaction.
     */
    void storeAlert(AlertInfo alert) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            synchronized (this) {
                if (alertUpdateStatement == null) {
                    String alertQuery = insertSql(ALERTS_TABLE, true, "id", "obd_serial", "vehicle_id", "type",
                            "severity", "icon", "start_time", "end_time", "latitude", "longitude", "active",
                            "trip_id", "name", "message", "detail");
                    alertUpdateStatement = db.compileStatement(alertQuery);
                }
            }

            db.beginTransaction();
            try {
                int alertId = alert.getId();
                alertUpdateStatement.bindLong(1, alertId);
                alertUpdateStatement.bindLong(2, alert.getDeviceId());
                alertUpdateStatement.bindLong(3, alert.getPriority());
                alertUpdateStatement.bindLong(4, alert.getType().getInt());
                alertUpdateStatement.bindLong(5, alert.getSeverity().getInt());
                alertUpdateStatement.bindLong(6, alert.getIcon().getInt());
                alertUpdateStatement.bindLong(7, alert.getStartSeconds());
                alertUpdateStatement.bindLong(8, alert.getEndSeconds());
                alertUpdateStatement.bindDouble(9, alert.getLatitude());
                alertUpdateStatement.bindDouble(10, alert.getLongitude());
                alertUpdateStatement.bindLong(11, alert.isEnabled() ? 1 : 0);
                alertUpdateStatement.bindLong(12, alert.getExpiry());
                alertUpdateStatement.bindString(13, alert.getName());
                alertUpdateStatement.bindString(14, alert.getMessage());
                alertUpdateStatement.bindString(15, alert.getDetail());
                alertUpdateStatement.execute();
                alertUpdateStatement.clearBindings();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Alert Info!", e);
        }
    }

    /**
     * Inserts one point with INSERT OR IGNORE, so a second point with the same trip and index is
     * dropped by the unique index.
     */
    boolean storeTripPoint(LocationCoordinate point) {
        try {
            prepareTripPointStatement(getWritableDatabase());
            tripPointStatement.bindLong(1, point.getTripID());
            tripPointStatement.bindLong(2, point.getGPSTime());
            tripPointStatement.bindDouble(3, point.getLatitude());
            tripPointStatement.bindDouble(4, point.getLongitude());
            tripPointStatement.bindLong(5, point.getIndex());
            tripPointStatement.bindLong(6, point.getHeading());
            tripPointStatement.execute();
            tripPointStatement.clearBindings();
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Trip Point!", e);
        }
        return false;
    }

    /**
     * Updates a trip's running totals; end_time, alert_count and the start fields are left
     * untouched.
     */
    void storeTripUpdate(TripInformation info) {
        try {
            synchronized (this) {
                if(tripUpdateStatement == null) {
                    SQLiteDatabase db = getWritableDatabase();
                    String query = updateSql(TRIPS_TABLE, "id",
                            "duration", "distance_driven", "fuel_used", "fuel_economy", "stop_time",
                            "idle_time", "fuel_saved", "co2_saved", "point_total", "valid_gps");
                    tripUpdateStatement = db.compileStatement(query);
                }
            }
            long id = info.getId();
            tripUpdateStatement.bindLong(1, info.getTimeDriven());
            tripUpdateStatement.bindDouble(2, info.getDistanceDriven());
            tripUpdateStatement.bindDouble(3, info.getFuelUsed());
            tripUpdateStatement.bindDouble(4, info.getFuelEconomy());
            tripUpdateStatement.bindLong(5, info.getStoppedTime());
            tripUpdateStatement.bindLong(6, info.getIdleTimeSaved());
            tripUpdateStatement.bindDouble(7, info.getFuelSaved());
            tripUpdateStatement.bindDouble(8, info.getCo2Saved());
            tripUpdateStatement.bindLong(9, info.getNumPoints());
            tripUpdateStatement.bindLong(10, info.getValid_gps() ? 1 : 0);
            tripUpdateStatement.bindLong(11, id);
            int result = tripUpdateStatement.executeUpdateDelete();
            tripUpdateStatement.clearBindings();
            // Zero rows means storeTripStart has not yet stored this trip, and the update is lost
            // except for the log line.
            if(result == 0) {
                MyLog.w(TAG, "Trip Update before Trip Info! ID=" + id);
            }
        }catch(SQLException e) {
            MyLog.w(TAG, "Error Storing Trip Update!", e);
        }
    }

    /**
     * Records end time, GPS validity and alert count when a trip ends; zero rows means the trip
     * row does not exist.
     */
    void storeTripCompleted(TripInformation info) {
        try {
            synchronized (this) {
                if(tripCompleteStatement == null) {
                    SQLiteDatabase db = getWritableDatabase();
                    String query = updateSql(TRIPS_TABLE, "id", "end_time", "valid_gps", "alert_count");
                    tripCompleteStatement = db.compileStatement(query);
                }
            }
            long id = info.getId();
            tripCompleteStatement.bindLong(1, info.getEndTime());
            tripCompleteStatement.bindLong(2, info.getValid_gps() ? 1 : 0);
            tripCompleteStatement.bindLong(3, info.getNumAlerts());
            tripCompleteStatement.bindLong(4, id);
            int result = tripCompleteStatement.executeUpdateDelete();
            tripCompleteStatement.clearBindings();
            if(result == 0) {
                MyLog.w(TAG, "Trip Completed before Trip Info! ID=" + id);
            }
        }catch(SQLException e) {
            MyLog.w(TAG, "Error Storing Trip Completed!", e);
        }
    }

    /**
     * Creates a trip row with its start fields and writes its user and device links in one
     * transaction.
     */
    void storeTripStart(TripInformation trip) {
        try {
            SQLiteDatabase db;
            synchronized (this) {
                db = getWritableDatabase();
                if (tripInsertStatement == null) {
                    // REPLACE on the id, so starting a known trip again rewrites its row and
                    // leaves the totals NULL until storeTripUpdate runs.
                    String tripStartQuery = insertSql(TRIPS_TABLE, true, "id",
                            "obd_serial", "start_time", "start_stop", "user_id", "valid_gps");
                    tripInsertStatement = db.compileStatement(tripStartQuery);
                }
            }
            long id = trip.getId();
            db.beginTransaction();
            try {
                tripInsertStatement.bindLong(1, id);
                tripInsertStatement.bindLong(2, trip.getObd_serial());
                tripInsertStatement.bindLong(3, trip.getStartTime()); // start_time
                tripInsertStatement.bindLong(4, (trip.getStartStopPresent())?1:0); // start_stop
                tripInsertStatement.bindLong(5, trip.getPresentUserId()); // user_id
                tripInsertStatement.bindLong(6, trip.getValid_gps() ? 1 : 0); // valid_gps
                if (tripInsertStatement.executeInsert() < 1) MyLog.w(TAG, "storeTripInfoStart failed to insert " + trip);
                tripInsertStatement.clearBindings();

                // The link statements are compiled lazily inside the open transaction, under the
                // lock again.
                synchronized (this) {
                    if (userTripsInsertStatement == null) {
                        String keyQuery = insertSql(USER_TRIPS_TABLE, false, "trip_id",
                                "user_id", "present", "permission");
                        userTripsInsertStatement = db.compileStatement(keyQuery);
                    }
                    if (deviceTripsInsertStatement == null) {
                        String deviceQuery = insertSql(DEVICE_TRIPS_TABLE, false,
                                "trip_id", "obd_serial");
                        deviceTripsInsertStatement = db.compileStatement(deviceQuery);
                    }
                }
                List<VoyoUser> users = trip.getConnectedUsers();
                MyLog.v(TAG, "TripInformation " + id + ", numUsers: " + users.size());
                for (VoyoUser user : users) {
                    int userId = user.getId();
                    userTripsInsertStatement.bindLong(1, id);
                    userTripsInsertStatement.bindLong(2, userId);
                    // Presence comes from trip.userPresent here, while storeTripBundle compares
                    // with the present user id instead.
                    userTripsInsertStatement.bindLong(3, (trip.userPresent(userId))?1:0);
                    userTripsInsertStatement.bindLong(4, trip.userPermission(userId).getInt());
                    MyLog.v(TAG, "user: " + VoyoUser.getOrCreate(userId).toString() + " isPresent: "
                            + trip.userPresent(userId)
                            + ", hasPermission: " + trip.userPermission(userId).getInt());
                    MyLog.v(TAG, "Storing Trip: " + id + ", user: " + userId + ", present: "
                            + trip.userPresent(userId));
                    // INSERT OR IGNORE returns -1 when the (trip_id, user_id) pair is already
                    // stored, which triggers this warning.
                    if (userTripsInsertStatement.executeInsert() < 1) {
                        MyLog.w(TAG, "storeTripInfoStart failed to insert User/Trip "
                                + userId + "/" + id);
                    }
                    userTripsInsertStatement.clearBindings();
                }
                int obdSerial = trip.getObd_serial(); // store device-trip relation
                // Only a positive serial creates a device link.
                if (obdSerial > 0) {
                    deviceTripsInsertStatement.bindLong(1, id);
                    deviceTripsInsertStatement.bindLong(2, obdSerial);
                    deviceTripsInsertStatement.executeInsert();
                    deviceTripsInsertStatement.clearBindings();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Trip Info!", e);
        }
    }

    /**
     * Writes a batch of complete trips with their user and device links and aggregate links, all
     * in one transaction.
     */
    void storeTripBundle(TripBundle bundle) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            synchronized (this) {
                if (tripStatement == null) {
                    // REPLACE statements keyed on the Trips id and the UserTrips and
                    // TripToAggregate unique indexes overwrite earlier copies; device links use
                    // INSERT OR IGNORE and keep an existing pair.
                    tripStatement = db.compileStatement("REPLACE INTO Trips (id, obd_serial, start_time, end_time, duration, distance_driven, fuel_used, stop_time, idle_time, fuel_saved, co2_saved, point_total, valid_gps, start_stop, alert_count, user_id) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

                    tripToAggregateReplaceStatement = db.compileStatement("REPLACE INTO TripToAggregate (aggregate_id, trip_id, point_index) VALUES (?,?,?)");

                    userTripStatement = db.compileStatement("REPLACE INTO UserTrips (trip_id, user_id, present, permission) VALUES (?,?,?,?)");

                    deviceTripStatement = db.compileStatement(insertSql(DEVICE_TRIPS_TABLE, false,
                            "trip_id", "obd_serial"));
                }
            }
            db.beginTransaction();
            try {
                for (TripInformation trip : bundle.getTrips()) {
                    long id = trip.getId();
                    tripStatement.bindLong(1, id);
                    tripStatement.bindLong(2, trip.getObd_serial());
                    tripStatement.bindLong(3, trip.getStartTime());
                    tripStatement.bindLong(4, trip.getEndTime());
                    tripStatement.bindLong(5, trip.getTimeDriven());
                    tripStatement.bindDouble(6, trip.getDistanceDriven());
                    tripStatement.bindDouble(7, trip.getFuelUsed());
                    tripStatement.bindLong(8, trip.getStoppedTime());
                    tripStatement.bindLong(9, trip.getIdleTimeSaved());
                    tripStatement.bindDouble(10, trip.getFuelSaved());
                    tripStatement.bindDouble(11, trip.getCo2Saved());
                    tripStatement.bindLong(12, trip.getNumPoints());
                    tripStatement.bindLong(13, trip.getValid_gps() ? 1 : 0);
                    tripStatement.bindLong(14, (trip.getStartStopPresent())?1:0);
                    tripStatement.bindLong(15, trip.getNumAlerts());
                    tripStatement.bindLong(16, trip.getPresentUserId());
                    tripStatement.execute();
                    tripStatement.clearBindings();

                    List<VoyoUser> users = trip.getConnectedUsers();
                    MyLog.v(TAG, "TripInformation " + id + ", numUsers: " + users.size());
                    for (VoyoUser user : users) {
                        userTripStatement.bindLong(1, id);
                        int userId = user.getId();
                        userTripStatement.bindLong(2, userId);
                        MyLog.v(TAG, "user: " + VoyoUser.getOrCreate(userId).toString() + " isPresent: " + trip.userPresent(userId) + ", hasPermission: " + trip.userPermission(userId).getInt());
                        // A user counts as present only when its id equals the trip's present user
                        // id.
                        if (userId == trip.getPresentUserId()) userTripStatement.bindLong(3, 1);
                        else userTripStatement.bindLong(3, 0);

                        userTripStatement.bindLong(4, trip.userPermission(userId).getInt());
                        userTripStatement.execute();
                        userTripStatement.clearBindings();
                    }
                    if (trip.getObd_serial() > 0) {
                        //store device-trip relation
                        deviceTripStatement.bindLong(1, id);
                        deviceTripStatement.bindLong(2, trip.getObd_serial());
                        deviceTripStatement.executeInsert();
                        deviceTripStatement.clearBindings();
                    }
                }
                // Trip-level and user-level links both go through the same REPLACE statement.
                for (TripAggregate aggregateLink : bundle.getTripAggregates()) {
                    bindTripAggregateLink(tripToAggregateReplaceStatement, aggregateLink);
                }
                for (TripAggregate aggregateLink : bundle.getUserAggregates()) {
                    bindTripAggregateLink(tripToAggregateReplaceStatement, aggregateLink);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                MyLog.v(TAG, "End of Trip Bundle write!");
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Trip Bundle!", e);
        }
    }

    /**
     * Writes one trip-to-aggregate link, replacing a link with the same pair.
     */
    void storeTripToAggregate(TripAggregate aggregateLink) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            SQLiteStatement statement = prepareTripToAggregateStatement(db);
            bindTripAggregateLink(statement, aggregateLink);
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Trip-To-Aggregate!", e);
        }
    }

    /**
     * Writes a batch of points in one transaction; the batch must hold at least one point, since
     * the first point's trip id is read before any write.
     */
    void storeTripPoints(SparseArray<LocationCoordinate> points) {
        // a trip id seen before means the trip arrives in several bundles
        if (tripIds.contains(points.valueAt(0).getTripID())) {
            MyLog.v("tripIds", "split trip: " + points.valueAt(0).getTripID());
        }
        // The trip id is recorded only for the log line above.
        tripIds.add(points.valueAt(0).getTripID());
        MyLog.v("tripIds", "Beginning Point Bundle write of " + points.size() + " points for trip "
                + points.valueAt(0).getTripID() + ", numTrips: " + tripIds.size());
        try {
            SQLiteDatabase db = getWritableDatabase();
            prepareTripPointStatement(db);
            // Points already stored under the same trip and index are skipped by INSERT OR IGNORE;
            // the rest still commit.
            db.beginTransaction();
            try {
                for (int i=0, size=points.size();i<size;i++) {
                    LocationCoordinate point = points.valueAt(i);
                    tripPointStatement.bindLong(1, point.getTripID());
                    tripPointStatement.bindLong(2, point.getGPSTime());
                    tripPointStatement.bindDouble(3, point.getLatitude());
                    tripPointStatement.bindDouble(4, point.getLongitude());
                    tripPointStatement.bindLong(5, point.getIndex());
                    tripPointStatement.bindLong(6, point.getHeading());
                    tripPointStatement.execute();
                    tripPointStatement.clearBindings();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                MyLog.v(TAG,"End of Point Bundle write!");
            }
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Point Bundle!", e);
        }
    }

    /**
     * Compiles the INSERT OR IGNORE for points once, under the instance lock.
     */
    private synchronized void prepareTripPointStatement(SQLiteDatabase db) {
        if (tripPointStatement == null) {
            tripPointStatement = db.compileStatement(insertSql(TRIP_POINTS_TABLE, false,
                    "trip_id", "gps_time", "latitude", "longitude", "point_index", "heading"));
        }
    }

    /**
     * Compiles the aggregate INSERT OR REPLACE once, under the instance lock; its bind order is
     * the column order listed.
     */
    private synchronized void prepareAggregateStatement(SQLiteDatabase db) {
        if(aggregateStatement == null) {
            aggregateStatement = db.compileStatement(insertSql(AGGREGATES_TABLE, true,
                    "id",
                    "user_id",
                    "creator",
                    "duration",
                    "distance_driven",
                    "fuel_used",
                    "fuel_economy",
                    "stop_time",
                    "idle_time",
                    "fuel_saved",
                    "co2_saved",
                    "start_time",
                    "end_time",
                    "alert_count",
                    "trip_count",
                    "agg_type"
            ));
        }
    }

    /**
     * Writes one aggregate, replacing any row that matches its id or its type, user, creator,
     * start and end times.
     */
    void storeAggregate(DrivingAggregate aggregate) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            prepareAggregateStatement(db);
            aggregateStatement.bindLong(1, aggregate.getId());
            aggregateStatement.bindLong(2, aggregate.getUser_id());
            aggregateStatement.bindLong(3, aggregate.getCreatorID());
            aggregateStatement.bindLong(4, aggregate.getTimeDriven());
            aggregateStatement.bindDouble(5, aggregate.getDistanceDriven());
            aggregateStatement.bindDouble(6, aggregate.getFuelUsed());
            aggregateStatement.bindDouble(7, aggregate.getFuelEconomy());
            aggregateStatement.bindLong(8, aggregate.getStoppedTime());
            aggregateStatement.bindLong(9, aggregate.getIdleTimeSaved());
            aggregateStatement.bindDouble(10, aggregate.getFuelSaved());
            aggregateStatement.bindDouble(11, aggregate.getCo2Saved());
            aggregateStatement.bindLong(12, aggregate.getStartTime());
            aggregateStatement.bindLong(13, aggregate.getEndTime());
            aggregateStatement.bindLong(14, aggregate.getNumAlerts());
            aggregateStatement.bindLong(15, aggregate.getNumTrips());
            // Position 16, agg_type, receives getCombinedID(); loadAggregate later matches this
            // column against the key's type field.
            aggregateStatement.bindLong(16, aggregate.getCombinedID());
            aggregateStatement.execute();
            aggregateStatement.clearBindings();
        } catch (SQLException e) {
            MyLog.w(TAG, "Error Storing Aggregate!", e);
        }
    }

    /**
     * Compiles once; replaces on the unique (aggregate_id, trip_id) index.
     */
    private synchronized SQLiteStatement prepareTripToAggregateStatement(SQLiteDatabase db) {
        if (tripToAggregateStatement == null) {
            tripToAggregateStatement = db.compileStatement(insertSql(TRIP_AGGREGATE_TABLE, true,
                    "aggregate_id", "trip_id", "point_index"));
        }
        return tripToAggregateStatement;
    }

    /**
     * Compiles once; replaces on the unique (aggregate_id, alert_id) index.
     */
    private synchronized SQLiteStatement prepareAlertToAggregateStatement(SQLiteDatabase db) {
        if (alertToAggregateStatement == null) {
            alertToAggregateStatement = db.compileStatement(insertSql(ALERT_AGGREGATE_TABLE, true,
                    "aggregate_id", "alert_id", "point_index"));
        }
        return alertToAggregateStatement;
    }

    /**
     * Returns the highest trip id below response_tripid that has at least one stored point, for a
     * device or for a user present on the trip, or 0 when there is none or on error.
     */
    long findLastValidTripWithPoints(boolean isdevice, long idquery, long response_tripid) {
        long result_tripid = 0;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String matchperms = "1";
            String devicetrip = "DeviceTrips.trip_id";
            String usertrip = "UserTrips.trip_id";
            String tripresponses = "TripPoints.trip_id";
            String[] devicetripcolums = new String[] {devicetrip};
            String[] usertripcolums = new String[] {usertrip};
            String from;
            Cursor cursor;
            String[] whereargs;
            if (isdevice) {
                MyLog.v(TAG, "querying findLastValidTripWithPoints for vehicle");
                from = DEVICE_TRIPS_TABLE + " INNER JOIN " + TRIP_POINTS_TABLE + " ON " + devicetrip + "=" + tripresponses;
                whereargs = new String[] {String.valueOf(idquery), String.valueOf(response_tripid)};
                // The join yields one row per point; sorting by trip id descending puts the newest
                // qualifying trip first. E.g. device trips 10 with points, 12 without and 14, with
                // response_tripid 14, give 10.
                cursor = db.query(from, devicetripcolums, "DeviceTrips.obd_serial LIKE ? AND TripPoints.trip_id < ?", whereargs, null, null, devicetrip + " DESC");
            } else {
                MyLog.v(TAG, "querying findLastValidTripWithPoints for user");
                from = USER_TRIPS_TABLE + " INNER JOIN " + TRIP_POINTS_TABLE + " ON " + usertrip + "=" + tripresponses;
                whereargs = new String[] {String.valueOf(idquery), matchperms, String.valueOf(response_tripid)};
                // The user search also requires present = 1, so trips where the user was linked
                // but absent are skipped.
                cursor = db.query(from, usertripcolums, "UserTrips.user_id LIKE ? AND UserTrips.present LIKE ? AND TripPoints.trip_id < ?", whereargs, null, null, usertrip + " DESC");
            }
            if (cursor.moveToFirst()) {
                MyLog.v(TAG, "cursor moved to first entry");
                result_tripid = cursor.getLong(cursor.getColumnIndexOrThrow("trip_id"));
            } else MyLog.v(TAG, "cursor unable to move to first entry");

            cursor.close();
        } catch (Exception e) {
            MyLog.v(TAG, "failed to find earlier trip with valid point!");
        }
        MyLog.v(TAG, "returning response_tripid " + result_tripid);
        return result_tripid;
    }
}
