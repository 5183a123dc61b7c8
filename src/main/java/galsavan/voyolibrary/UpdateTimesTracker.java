/*
 * Keeps one user's per-table update timestamps in step between the local database and the server.
 * The constructor loads the stored times and marks them dirty, so the first buildTimestampMessage
 * call always produces a message. applyTimestamps merges timestamps from the server, saving newer
 * ones and marking the set dirty again. buildTimestampMessage sends the full set only when
 * something changed since the last send.
 */
package galsavan.voyolibrary;

import android.util.SparseLongArray;

import java.util.ArrayList;

import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;
import galsavan.voyolibrary.Server.ServerMessage;

class UpdateTimesTracker {
    private static final String logTag = UpdateTimesTracker.class.getSimpleName();
    private final VoyoDatabase database;
    private boolean dirty;
    private int userId;
    private SparseLongArray updateTimes;
    UpdateTimesTracker(VoyoDatabase database, int userId){
        this.database = database;
        this.userId = userId;
        this.updateTimes = database.getUpdateTimes(userId);
        this.dirty = true;
        MyLog.d(logTag, "Initializing for User ID: "+userId+", Update Times: "+updateTimes);
    }

    /**
     * Creates the message with all of the timestamps in the Sparse Array, or returns
     * null if nothing changed since the last message.
     */
    ServerMessage buildTimestampMessage() {
        if (!dirty) {
            MyLog.d(logTag,"Failed to create message!");
            return null;
        }
        // Cleared before building, so later calls return null until applyTimestamps records a
        // newer time.
        dirty = false;
        ServerMessage output = new ServerMessage();
        // The layout is 2, then the entry count, then for each entry its table key followed by its
        // timestamp split by longToFourIntegers.
        output.appendMessageArray(2);
        final int SIZE = updateTimes.size();
        output.appendMessageArray(SIZE);
        for(int i = 0; i < SIZE; i++){
            output.appendMessageArray(updateTimes.keyAt(i));
            output.appendMultiple(output.longToFourIntegers(updateTimes.valueAt(i)));
        }
        output.addEscapeValue(144, 30);
        MyLog.d(logTag,"Sending "+SIZE+" timestamps!");
        return output;
    }

    void applyTimestamps(ArrayList<Integer> data) {
        int i = 0;
        // Entry 0 is the offset where entries start, entries 1-4 are the user id and entry 5 is
        // the count. Each entry is a one-value table id followed by a four-value timestamp.
        int length = data.get(i++);
        int recUserId = ParseHelper.multInt(i,4,data);
        i += 4;
        // Data for any other user is ignored completely and does not mark anything dirty.
        if (recUserId != userId) {
            MyLog.d(logTag,"Given User ID: "+recUserId+" does not match class User ID: "+userId);
            return;
        }
        int arrLength = data.get(i++);
        // The entries start at the offset given by the first value
        i = length;
        for(int k=0; k < arrLength; k++){
            int num = data.get(i);
            ++i;
            long dataStamp = ParseHelper.multLong(i, 4, data);
            i += 4;
            long verifyNum = updateTimes.get(num); // Returns 0 on failure
            // SparseLongArray.get returns 0 for an absent key, so a new table is always stored.
            // For example, with 100 stored, 150 replaces it while 90 leaves 100 in place.
            if (verifyNum == 0 || verifyNum < dataStamp) {
                dirty = true; // This is now New, so send new List
                updateTimes.put(num, dataStamp);
                database.storeUpdateTime(num, userId, dataStamp);
                MyLog.d(logTag,"Adding new data: TableID = " + num +
                        ", Verify = " + verifyNum + ", Timestamp = " + dataStamp);
            } else {
                MyLog.d(logTag,"No new data: TableID = "+num+
                        ", Verify = "+verifyNum+", Timestamp = "+dataStamp);
            }
        }
    }
}
