package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

/**
 * Requests device-support information from the server.
 * It subclasses AsyncTask to allow network connection to happen in a non-UI thread.
 */
public class DeviceSupportRequester extends AsyncTask<String, JSONObject, VoyoError> {

    private static final String tag = DeviceSupportRequester.class.getSimpleName();

    private String make;
    private String model;
    private String year;
    private Integer obdSerial;
    private String authToken;
    private VoyoCallback<DeviceSupportInfo, VoyoError> callback;

    /**
     * A constructor used to create a DeviceSupportRequester with which a device-support request
     * can be made.
     *
     * @param desiredObdSerial null if deviceSupportInfo is being requested by vehicle criteria,
     *                         non-null if requested by obdSerial.
     * @param desiredAuthToken the authentication token used to verify the validity of this request
     * @param desiredMake the make string used for vehicle criteria support request; will be ignored
     *                    if an obdSerial is passed.
     * @param desiredModel the model string used for vehicle criteria support request; will be
     *                     ignored if an obdSerial is passed.
     * @param desiredYear the year string used for vehicle criteria support requst; will be ignored
     *                    if an obdSerial is passed.
     * @param desiredCallback a VoyoCallback interface to return the DeviceSupportInfo object to
     *                        trigger callback functionality
     */
    DeviceSupportRequester(Integer desiredObdSerial,
                           String desiredAuthToken,
                           String desiredMake,
                           String desiredModel,
                           String desiredYear,
                           VoyoCallback<DeviceSupportInfo, VoyoError> desiredCallback) {

        this.obdSerial = desiredObdSerial;
        this.make = desiredMake;
        this.model = desiredModel;
        this.year = desiredYear;
        this.callback = desiredCallback;
        this.authToken = desiredAuthToken;
    }

    /**
     * Performs the GET request for the supported features and publishes the parsed response.
     *
     * @see #onProgressUpdate
     * @see #onPostExecute
     */
    @Override
    protected VoyoError doInBackground(String... params) {

        // url will contain the URL addressable resource upon which to
        // perform a GET request, provided we have necessary parameters
        String url = null;
        // Without an auth token no URL is built and the task reports NO_SERVER_CONNECTION.
        if(authToken != null) {
            // A serial takes precedence; make, model and year are used only when the serial is
            // null, and all three must be non-null.
            if(obdSerial != null){
                // serial query parameter
                String serialFlag = "obd_serial=" + this.obdSerial;

                // configure URL with authentication token, serial flag and JSON format
                url = String.format(
                        System.getProperty("voyo.telematics.url", "https://api.telematics.example") + "/getSupportedFeatures.php?auth_token=%s&%s&format=json",
                        authToken, serialFlag);
            }else if(make != null && model != null && year != null) {
                // vehicle query parameters
                String vehicleFlag = "make=" + encodeParam(make) + "&model=" + encodeParam(model)
                        + "&year=" + encodeParam(year);

                // configure URL with authentication token, vehicle flag and JSON format
                url = String.format(
                        System.getProperty("voyo.telematics.url", "https://api.telematics.example") + "/getSupportedFeatures.php?auth_token=%s&%s&format=json",
                        authToken, vehicleFlag);
            }
        }

        // return VoyoError.NO_SERVER_CONNECTION if we failed to generate a URL
        if(url == null) {
            // Without a URL no request is sent.
            return VoyoError.NO_SERVER_CONNECTION;
        }

        // one request is made per param
        for (String param :params) {

            // use the factory method to generate an HttpsURLConnection
            HttpsURLConnection conn = HttpImageHelper.openConnection(url);

            // if conn is null, return VoyoError.NO_SERVER_CONNECTION
            if(conn == null) {
                // log without the query string so the auth token is not written to the log
                MyLog.d(tag, "Failed to connect to: " + url.substring(0, url.indexOf('?')));
                // Any failure returns at once, so later params are not requested.
                return VoyoError.NO_SERVER_CONNECTION;
            }

            // body of server response
            try {
                // request is a GET request
                conn.setRequestMethod("GET");

                // Reads as the platform default charset; a non-2xx response makes getInputStream
                // throw, which the catch reports as NO_SERVER_CONNECTION.
                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder buffer = new StringBuilder();
                String line;

                // generate entire response body as single JSON object
                while ((line = in.readLine()) != null) {
                    // Lines are joined without separators, which is harmless for a JSON body.
                    buffer.append(line);
                }

                // publish the JSON to onProgressUpdate()
                publishProgress(new JSONObject(buffer.toString()));
                in.close();
            } catch (Exception e) {
                return VoyoError.NO_SERVER_CONNECTION;
            }

            // close connection
            conn.disconnect();
        }

        // This value is only logged in onPostExecute; results reach the caller through
        // onProgressUpdate.
        return VoyoError.NEGATIVE_SUCCESS;
    }

    // URL-encodes a query parameter value
    private static String encodeParam(String value) {
        try {
            // UTF-8 is always supported on the platform, so the fallback of returning the raw
            // value is not expected.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    protected void onPostExecute(VoyoError status) {
        MyLog.v(tag, "GET request for DTC data completed w/ status "+status);
        if(status != VoyoError.NEGATIVE_SUCCESS) {
            callback.onNotify(null, status);
        }
        // Drops the callback reference once the task is done so the task does not keep it alive.
        this.callback = null;
    }


    @Override
    protected void onProgressUpdate(JSONObject... result) {

        // generate a DeviceSupportInfo
        DeviceSupportInfo dsi = null;
        // Only the last object in the batch decides the result.
        for(JSONObject deviceSupportInfoJson : result) {
            dsi = DeviceSupportInfo.fromJson(deviceSupportInfoJson);
        }

        // if dsi is valid, trigger SUCCESS callback; otherwise trigger UNKNOWN_ERROR callback
        if(dsi != null) {
            // callback must be non-null here; the constructor does not check it.
            callback.onNotify(dsi, VoyoError.SUCCESS);
        } else {
            callback.onNotify(null, VoyoError.UNKNOWN_ERROR);
        }
    }




}
