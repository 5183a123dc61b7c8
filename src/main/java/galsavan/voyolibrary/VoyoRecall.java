/*
 * Builds recall entries for a device from a server JSON reply. parseRecalls acts only when
 * "success" is positive. Then each entry of "recalls" is an array of [description, acknowledged
 * flag], becomes a VoyoRecall and is passed to device.setVoyoRecall. When no recalls are present,
 * the given NHTSA recall is handed to device.checkNhtsaRecall instead. Any exception is logged and
 * swallowed, so recalls added before the failure remain on the device.
 */
package galsavan.voyolibrary;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galsavan.voyolibrary.Helpers.MyLog;

public class VoyoRecall {
    private static final String logTag = VoyoRecall.class.getSimpleName();

    public static final String OBD_SERIAL = "obd_serial";

    private int deviceId;
    private String description;
    private boolean acknowledged;
    private VoyoDevice device;

    private VoyoRecall(JSONArray singleItem, VoyoDevice device) {
        MyLog.v(logTag, "VoyoRecall init json: " + singleItem.toString());
        try {
            // Fields are assigned in order, so a JSONException leaves the later fields at their
            // defaults, including a null device.
            this.deviceId = device.getId();
            // A JSON null description becomes an empty string.
            this.description = (singleItem.isNull(0) ? "" : singleItem.getString(0));
            // Only an integer value of exactly 1 marks the recall acknowledged; null or any other
            // number means false.
            this.acknowledged = ((!singleItem.isNull(1)) && (singleItem.getInt(1) == 1));
            this.device = device;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    static void parseRecalls(JSONObject jsonPackage, VoyoDevice device, NHTSARecall recallToBeUpdated) {
        MyLog.v(logTag, "VoyoRecall jsonPackage: " + jsonPackage.toString());
        try {
            boolean isSuccess = jsonPackage.getInt("success") > 0;
            boolean hasRecalls = !jsonPackage.isNull("recalls");

            MyLog.v(logTag, "isSuccess is " + isSuccess);
            MyLog.v(logTag, "hasRecalls is " + hasRecalls);
            MyLog.v(logTag, "recallToBeUpdated is " + (recallToBeUpdated != null ? "not null" : "null"));

            if (isSuccess && hasRecalls) {
                JSONArray recalls = jsonPackage.getJSONArray("recalls");

                MyLog.v(logTag, "adding " + recalls.length() + " voyorecalls to voyodevice " + device.toString());
                for (int i = 0; i < recalls.length(); i++) {
                    device.setVoyoRecall(new VoyoRecall(recalls.getJSONArray(i), device));
                }
            } else if (isSuccess && recallToBeUpdated != null) {
                device.checkNhtsaRecall(recallToBeUpdated, true);
            }

        } catch (Exception ex) {
            MyLog.e(logTag, "Exception thrown in formatVoyoRecalls: " + ex.toString());
        }
    }

    String getDescription() {
        return this.description;
    }

    boolean isAcknowledged() {
        return this.acknowledged;
    }

    @Override
    public String toString() {
        return description + " " + acknowledged;
    }
}
