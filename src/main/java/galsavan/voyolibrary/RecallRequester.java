/*
 * Background task that downloads vendor recall data for a device and passes it to
 * VoyoRecall.parseRecalls. Each non-negative serial given to execute triggers one GET to the same
 * URL, built once from the auth token and the device id. The response is tagged with that serial
 * under obd_serial and published to the main thread, where it is parsed and the callback fires
 * with RECEIVED_RECALL. onPostExecute calls back only for outcomes other than NEGATIVE_SUCCESS.
 */
package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class RecallRequester extends AsyncTask<Integer, JSONObject, VoyoError > 
{


    private VoyoCallback<VoyoDevice, VoyoError> callback;
    private final String authToken;
    private VoyoDevice device;
    private final static String LOG_TAG                   = RecallRequester.class.getSimpleName();

    RecallRequester(VoyoDevice device, String authToken, VoyoCallback<VoyoDevice, VoyoError> callback)
    {
        this.authToken = authToken;
        this.callback = callback;
        this.device = device;
    }



    @Override
    protected VoyoError doInBackground(Integer... obd_serial_nums)
    {
        HttpsURLConnection connection;
        StringBuilder result;

        // The base address can be overridden with the voyo.vendor.url system property; the URL is
        // built once, before the loop.
        String specURL = String.format(System.getProperty("voyo.vendor.url", "https://api.vendor.example") + "/recall.php?auth_token=%s&obd_serial=%s&type=1&format=json", authToken, device.getId());

        for (Integer obd_serial_num: obd_serial_nums) {

            // Null and negative serials are skipped without any error.
            if (obd_serial_num != null && obd_serial_num >= 0) {
                connection = HttpImageHelper.openConnection(specURL);
                if (connection == null) {
                    MyLog.d(LOG_TAG, "Failed to connect to recall server");
                    return VoyoError.NO_SERVER_CONNECTION;
                }
                try {
                    connection.setRequestMethod("GET");

                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String line;
                    result = new StringBuilder();

                    while ((line = in.readLine()) != null) {
                        result.append(line);
                    }

                    // Adds the requesting serial to the response object under obd_serial before
                    // the response is published for parsing.
                    publishProgress(new JSONObject[]{new JSONObject(result.toString()).put("obd_serial", obd_serial_num)});

                    in.close();
                } catch (Exception e) {
                    // Any network or JSON failure stops the remaining serials and reports
                    // NO_SERVER_CONNECTION.
                    return VoyoError.NO_SERVER_CONNECTION;
                }

                connection.disconnect();
            }
        }

        return VoyoError.NEGATIVE_SUCCESS;
    }





    @Override
    protected void onPostExecute(VoyoError result) {
        MyLog.v(LOG_TAG, "GET request for DTC data completed w/ status " + result);
        // NEGATIVE_SUCCESS means every request finished, and onProgressUpdate has already notified
        // for each one, so no second callback is made.
        if (result != VoyoError.NEGATIVE_SUCCESS)
            this.callback.onNotify(device, result);
    }


    @Override
    protected void onProgressUpdate(JSONObject... jsonObj)
    {
        for (JSONObject jsonObject : jsonObj) {
            VoyoRecall.parseRecalls(jsonObject, device, null);
        }

        // Fires once per published response, after that response's recalls have been parsed.
        this.callback.onNotify(device, VoyoError.RECEIVED_RECALL);
    }

}
