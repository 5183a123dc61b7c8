/*
 * Fetches diagnostic trouble code data over HTTPS on a background thread and hands each parsed
 * response to a callback on the main thread. It makes one GET request per device serial.
 * doInBackground delegates to fetchDtcs, which publishes each JSON body as progress. handleDtcData
 * then turns the successful bodies into VoyoScanPro objects for the callback. When the loop ends
 * or stops early, deliverResult sends a final status with no data and drops the callback.
 */
package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Asynctask for making a get request for diagnostic data from the server
 * and passing in the response to a callback.
 */
class DtcRequester extends AsyncTask<Integer , JSONObject , VoyoError> {

    private final String authToken;
    /**
     * Passed to every VoyoScanPro built in handleDtcData, whichever serial the response was
     * requested for.
     */
    private VoyoDevice device;
    /**
     * Set to null by deliverResult once the final status has been sent.
     */
    private VoyoCallback<VoyoScanPro, VoyoError> callback;

    DtcRequester(VoyoDevice device, String authToken, VoyoCallback<VoyoScanPro, VoyoError> callback) {
        this.authToken = authToken;
        this.callback = callback;
        this.device = device;
    }

    // Background work: one GET request per device
    protected VoyoError fetchDtcs(Integer... devices) {
        // The base URL comes from the voyo.cloud.url system property, falling back to a built-in
        // default, and the auth token travels as a query parameter on every request.
        final String LINK = System.getProperty("voyo.cloud.url", "https://api.vehicle-cloud.example") + "/getDTCs.php?auth_token=" + authToken;

        for(Integer deviceId: devices) {
            // Null or negative serials are skipped without a request and without affecting the
            // returned status.
            if (null == deviceId || deviceId < 0)
                continue;
            HttpsURLConnection connection = HttpImageHelper.openConnection(LINK + "&obd_serial="
                    + deviceId);
            if (connection != null) {
                try {
                    connection.setRequestMethod("GET");
                    BufferedReader inputReader = new BufferedReader(
                            new InputStreamReader(
                                    connection.getInputStream()));
                    StringBuilder ret = new StringBuilder();
                    String inputStream;
                    while ((inputStream = inputReader.readLine()) != null)
                        ret.append(inputStream);
                    // The requested serial is added to the body under obd_serial, so each progress
                    // item can be matched to its device on the main thread.
                    JSONObject dataResponse = new JSONObject(ret.toString()).put("obd_serial", deviceId);
                    publishProgress(dataResponse);
                    inputReader.close();
                } catch (IOException e) {
                    MyLog.v("DiagnosticRequester", "Failed to create buffer reader!");
                    e.printStackTrace();
                    // A read or parse failure returns at once, so later serials in the same call
                    // are never requested.
                    return VoyoError.NO_SERVER_CONNECTION;
                } catch (JSONException e) {
                    MyLog.v("DiagnosticRequester", "Failed to parse JSON");
                    e.printStackTrace();
                    return VoyoError.NO_SERVER_CONNECTION;
                }
                connection.disconnect();
            } else {
                // The link holds the auth token, so only the endpoint is logged
                MyLog.d("DiagnosticRequester", "Failed to connect to: getDTCs.php &obd_serial=" + deviceId);
                return VoyoError.NO_SERVER_CONNECTION;
            }
        }

        // Reached only when every non-skipped serial was fetched and parsed; this status reaches
        // the callback through deliverResult.
        return VoyoError.NEGATIVE_SUCCESS;
    }

    // Main thread post-execute (callback)
    protected void deliverResult(VoyoError status) {
        // notify the callback of the final status and release it
        MyLog.v("DiagnosticRequester", "GET request for DTC data completed w/ status " + status);
        // The final call always carries a null result, even after successful per-device
        // deliveries, so the callback can tell it apart only by the status.
        callback.onNotify(null, status);
        callback = null;
    }

    // Main Thread progress-updated (repeat-callback)
    protected void handleDtcData(JSONObject... data) {
        for (JSONObject response: data) {
            try {
                // A body without success, or a failed one without error, throws JSONException and
                // is reported as UNKNOWN_ERROR. A success of zero or less is only logged and never
                // reaches the callback.
                if (response.getInt("success") > 0) {
                    callback.onNotify(new VoyoScanPro(response, device), VoyoError.SUCCESS);
                } else {
                    MyLog.v("DiagnosticRequester", "Scan Pro failure: " + response.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onNotify(null, VoyoError.UNKNOWN_ERROR);
            }
        }
    }

    @Override protected VoyoError doInBackground(Integer... params) { return fetchDtcs(params); }
    @Override protected void onPostExecute(VoyoError status) { deliverResult(status); }
    @Override protected void onProgressUpdate(JSONObject... progress) { handleDtcData(progress);}
}
