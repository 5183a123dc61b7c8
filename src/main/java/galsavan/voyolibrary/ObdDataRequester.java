/*
 * Fetches OBD data over HTTPS on a background thread and passes each parsed response to a callback
 * on the main thread. It makes one GET request per device serial. fetchObdData publishes each JSON
 * body as progress, and handleObdData wraps the successful ones in OBDDataInfo objects tied to the
 * constructor's device. onPostExecute calls the callback only when the loop returned a status
 * other than NEGATIVE_SUCCESS, so a fully fetched run ends without a final call.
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
 * Asynctask for making a get request for OBD data from the server
 * and passing in the response to a callback.
 */
class ObdDataRequester extends AsyncTask<Integer , JSONObject , VoyoError> {

    private final String authToken;
    /**
     * Passed to every OBDDataInfo built in handleObdData, whichever serial the response was
     * requested for.
     */
    private VoyoDevice device;
    private VoyoCallback<OBDDataInfo, VoyoError> callback;

    ObdDataRequester(VoyoDevice device, String authToken, VoyoCallback<OBDDataInfo, VoyoError> callback) {
        this.authToken = authToken;
        this.callback = callback;
        this.device = device;
    }

    // Background work: one GET request per device
    protected VoyoError fetchObdData(Integer... devices) {
        // The base URL comes from the voyo.cloud.url system property, falling back to a built-in
        // default, and the auth token is added as a query parameter.
        final String LINK = System.getProperty("voyo.cloud.url", "https://api.vehicle-cloud.example") + "/getData.php?auth_token=" + authToken;

        for(Integer deviceId: devices) {
            // Null or negative serials are skipped without a request and without changing the
            // returned status.
            if (null == deviceId || deviceId < 0)
                continue;
            HttpsURLConnection connection = HttpImageHelper.openConnection(LINK + "&obd_serial="
                    + deviceId);
            if (connection != null) {
                // The query holds the auth token, so only host and path are logged
                MyLog.i("OBDDataRequester", connection.getURL().getHost() + connection.getURL().getPath());
                try {
                    connection.setRequestMethod("GET");
                    BufferedReader inputReader = new BufferedReader(
                            new InputStreamReader(
                                    connection.getInputStream()));
                    StringBuilder ret = new StringBuilder();
                    String inputStream;
                    while ((inputStream = inputReader.readLine()) != null)
                        ret.append(inputStream);
                    // The requested serial is stored in the body under obd_serial, so each
                    // progress item identifies its device.
                    JSONObject dataResponse = new JSONObject(ret.toString()).put("obd_serial", deviceId);
                    publishProgress(dataResponse);
                    inputReader.close();
                } catch (IOException e) {
                    MyLog.v("OBDDataRequester", "Failed to create buffer reader!");
                    e.printStackTrace();
                    // Any read failure stops the loop, so remaining serials are not requested, and
                    // this status reaches the callback with a null result.
                    return VoyoError.NO_SERVER_CONNECTION;
                } catch (JSONException e) {
                    MyLog.v("OBDDataRequester", "Failed to parse JSON");
                    e.printStackTrace();
                    return VoyoError.NO_SERVER_CONNECTION;
                }
                connection.disconnect();
            } else {
                // The link holds the auth token, so only the endpoint is logged
                MyLog.d("OBDDataRequester", "Failed to connect to: getData.php &obd_serial=" + deviceId);
                return VoyoError.NO_SERVER_CONNECTION;
            }
        }

        // A failing final status reaches the callback in onPostExecute. Per-device data and JSON
        // errors arrive as progress.
        return VoyoError.NEGATIVE_SUCCESS;
    }

    // Main Thread progress-updated (repeat-callback)
    protected void handleObdData(JSONObject... data) {
        for (JSONObject response: data) {
            try {
                // A body lacking success, or a failed one lacking error, throws JSONException and
                // becomes UNKNOWN_ERROR. A success of zero or less is only logged.
                if (response.getInt("success") > 0) {
                    callback.onNotify(new OBDDataInfo(response, device), VoyoError.SUCCESS);
                } else {
                    MyLog.v("OBDDataRequester", "Data failure: " + response.getString("error"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onNotify(null, VoyoError.UNKNOWN_ERROR);
            }
        }
    }

    @Override protected VoyoError doInBackground(Integer... params) { return fetchObdData(params); }
    @Override protected void onProgressUpdate(JSONObject... progress) { handleObdData(progress);}
    @Override protected void onPostExecute(VoyoError result) {
        // Only a status other than NEGATIVE_SUCCESS is passed on. Here that means
        // NO_SERVER_CONNECTION from a connection, read or parse failure.
        if (result != VoyoError.NEGATIVE_SUCCESS)
            callback.onNotify(null, result);
    }
}
