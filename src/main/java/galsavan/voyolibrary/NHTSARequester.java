/*
 * Background task that fetches NHTSA recalls for the device's vehicle and reports the results
 * through a callback. doInBackground takes year, make and model from the vehicle info when that is
 * complete, otherwise from the device's VoyoScanPro. It records them on the device, downloads the
 * JSON and publishes it. onProgressUpdate then turns the JSON into recalls on the main thread and
 * reports the count with RECEIVED_NHTSA. onPostExecute reports only other outcomes, since a run
 * that finishes without error returns NEGATIVE_SUCCESS, which it skips.
 */
package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class NHTSARequester extends AsyncTask<Boolean, JSONObject, VoyoError > 
{

    private VoyoCallback<Integer, VoyoError> callback;
    private String query;
    private VoyoDevice device;
    private final static String LOG_TAG                   = NHTSARequester.class.getSimpleName();

    NHTSARequester(VoyoDevice device, String query, VoyoCallback<Integer, VoyoError> callback)
    {
        this.device = device;
        this.query = query;
        this.callback = callback;
    }

    @Override
    protected VoyoError doInBackground(Boolean... force)
    {
        HttpsURLConnection connection;
        StringBuilder result;

        // One request is made per non-null argument; null arguments are skipped, and with no
        // arguments nothing is fetched.
        for (Boolean f : force)
        {
            if(f != null)
            {
                // A true argument requires the VoyoScanPro to exist even when the vehicle info is
                // complete.
                if (f && device.getVoyoScanPro() ==null) {
                    return VoyoError.NO_SERVER_CONNECTION;
                }

                String make;
                String model;
                String year;

                if (device.getVehicleInfo().hasCompleteInfo())
                {
                    year  = String.valueOf(device.getVehicleInfo().getYear());
                    make  = device.getVehicleInfo().getMake();
                    model = device.getVehicleInfo().getModel();
                    device.setMakeModelYear(year + " " + make + " " + model);
                }
                else
                {
                    // Incomplete vehicle info falls back to the VoyoScanPro, so that must be
                    // present here.
                    if (device.getVoyoScanPro() == null) {
                        return VoyoError.NO_SERVER_CONNECTION;
                    }

                    year  = device.getVoyoScanPro().getYear();
                    make  = device.getVoyoScanPro().getMake();
                    model = device.getVoyoScanPro().getModel();
                    device.setMakeModelYear(year + " " + make + " " + model);
                }



                // The base address can be overridden through the nhtsa.url system property; year,
                // make and model fill the three path slots in that order.
                String specURL = String.format(System.getProperty("nhtsa.url", "https://one.nhtsa.gov") + "/webapi/api/Recalls/vehicle/modelyear/%s/make/%s/model/%s?format=json", year, make, model);
                MyLog.v(LOG_TAG, "created specURL " + specURL );

                connection = HttpImageHelper.openConnection(specURL);
                if (connection == null) {
                    MyLog.d(LOG_TAG, "Failed to connect to: " + specURL);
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

                    // Malformed JSON throws into the catch below and ends the task with
                    // NO_SERVER_CONNECTION; otherwise the parsed object goes to onProgressUpdate.
                    publishProgress(new JSONObject[]{new JSONObject(result.toString())});

                    in.close();
                } catch (Exception e) {
                    // Any read or parse failure returns at once, so later arguments are not
                    // processed.
                    return VoyoError.NO_SERVER_CONNECTION;
                }
                connection.disconnect();
            }
        }
        // onPostExecute ignores this value, so the progress callback is the only report of
        // success.
        return VoyoError.NEGATIVE_SUCCESS;
    }





    @Override
    protected void onPostExecute(VoyoError result) {
        MyLog.v(LOG_TAG, "GET request for DTC data completed w/ status " + result);
        if (result != VoyoError.NEGATIVE_SUCCESS) {
            this.callback.onNotify(0, result);
        }
    }


    @Override
    protected void onProgressUpdate(JSONObject... results)
    {
        ArrayList<String> parseResults;
        parseResults = new ArrayList<>();

        int count = 0;

        for (JSONObject result : results)
        {
            // Each publishProgress call here passes a single object, so count ends up as that
            // response's recall count.
            count = NHTSARecall.addRecalls(result, device);
        }

        // Fires even when no recalls were built, for example when the response failed validation.
        this.callback.onNotify(count, VoyoError.RECEIVED_NHTSA);
    }

}
