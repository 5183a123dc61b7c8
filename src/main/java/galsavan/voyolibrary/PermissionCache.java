/*
 * Keeps one process-wide copy of the client's permission list and a 32-byte parameter bit field.
 * They are filled from a raw message, either live through parseMessage or at start-up through
 * loadSaved, and read through hasPermission and hasParam. Every method holds the instance lock, so
 * a query never sees a half-applied parse.
 */
package galsavan.voyolibrary;

import java.util.Arrays;
import java.util.List;

import galsavan.voyolibrary.Enumerations.ClientPermission;
import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;

class PermissionCache {

  private static final String TAG = PermissionCache.class.getSimpleName();
  private static PermissionCache instance = null;

  private ClientPermission[] permissions = new ClientPermission[0];
  private byte[] paramBits = new byte[32];

  private PermissionCache() {
  }

  static synchronized PermissionCache getInstance() {
    if (instance == null) {
      instance = new PermissionCache();
    }
    return instance;
  }

  synchronized void parseMessage(List<Integer> voyoData) {
    try {
      // Layout: count N at index 0, then N permission IDs at 1..N, then the bit field. For
      // example, N=2 puts the bits at index 3.
      int permCount = voyoData.get(0);
      ClientPermission[] tempPerms = new ClientPermission[permCount];
      for (int i = 0; i < permCount; i++) {
        int thisPerm = voyoData.get(i + 1);
        tempPerms[i] = ClientPermission.fromID(thisPerm);
        MyLog.v(TAG, " > " + tempPerms[i]);
      }

      // Sorting is required for the binarySearch in hasPermission.
      Arrays.sort(tempPerms);
      // The parameter bit field follows the permission IDs
      int firstParamB = permCount + 1;
      paramBits = ParseHelper.multByte(firstParamB, 32, voyoData);
      permissions = tempPerms;
    }catch(Exception e) {
      MyLog.w(TAG, "Failed", e);
    }
  }

  synchronized void loadSaved(VoyoDatabase db) {
    List<List<Integer>> clientPerms = db.getRawMessages(259);
    if(clientPerms.size() > 0) {
      MyLog.v(TAG, "Initializing with previously saved message");
      parseMessage(clientPerms.get(0));
    }
  }

  synchronized boolean hasPermission(ClientPermission perm) {
    // FULL_CONTROL grants every permission; the inequality guard keeps the recursive check from
    // calling itself again.
    if(perm != ClientPermission.FULL_CONTROL && hasPermission(ClientPermission.FULL_CONTROL))
      return true;

    int item = Arrays.binarySearch(permissions, perm);
    return (item >= 0);
  }

  synchronized boolean hasParam(VehicleParamID param) {
    int id = param.getLocalID();
    if(id == 0)
      return false;

    // For example, id 10 reads byte 1, bit 2.
    int byteIndex = id / 8;
    int bitIndex = id % 8;
    byte thisByte = paramBits[byteIndex];

    boolean comingTrue = ( (thisByte >> bitIndex) & 1) > 0;
    return comingTrue;
  }

}
