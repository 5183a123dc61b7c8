/*
 * Sends one GET to a recalls endpoint in the background for each non-negative integer passed to
 * execute. Each JSON reply is tagged with that integer under "obd_serial" and published to the UI
 * thread. There, every published object is parsed into the held recall through
 * VoyoRecall.parseRecalls, and the callback is told SUCCESS after each batch. The final status
 * reaches the callback only when it is not NEGATIVE_SUCCESS, so a run with no failures reports
 * only through those per-reply notifications.
 */
package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.VoyoError;
import galsavan.voyolibrary.Helpers.MyLog;

public class RecallUpdater extends AsyncTask<Integer, JSONObject, VoyoError> {
	private static final String logTag = RecallUpdater.class.getSimpleName();
	
	VoyoCallback<NHTSARecall, VoyoError> callback;
	VoyoDevice device;
	NHTSARecall recall;
	String authToken;
	
	RecallUpdater(VoyoDevice dev, NHTSARecall r, String token, VoyoCallback<NHTSARecall, VoyoError> cb) {
		device = dev;
		recall = r;
		callback = cb;
		authToken = token;
	}
	
	@Override
	protected VoyoError doInBackground(Integer... params) {
		// The URL is built once and reused for every input. The base comes from the
		// voyo.recalls.url system property, with a fallback when it is unset. complete is "0" when
		// the recall is checked and "1" otherwise.
		String url = String.format(System.getProperty("voyo.recalls.url", "https://recalls.example") + "/recall.php?auth_token=%s&obd_serial=%s&type=2&campaign=%s&complete=%s&format=json", 
				authToken, device.getId(), recall.getID(), (recall.isChecked() ? "0" : "1"));
		
		for (Integer input: params) {
			// Null or negative entries are skipped without any request being made.
			if (input == null || input < 0) {
				continue;
			}
			
			HttpsURLConnection link = HttpImageHelper.openConnection(url);
			if (link == null) {
				// the query string carries the auth token, so only the address is logged
				MyLog.d(logTag, "Failed to connect to: " + url.substring(0, url.indexOf('?')));
				return VoyoError.NO_SERVER_CONNECTION;
			}
			
			try {
				link.setRequestMethod("GET");
				BufferedReader reader = new BufferedReader(new InputStreamReader(link.getInputStream()));
				String line;
				StringBuilder js = new StringBuilder();
				while ((line = reader.readLine()) != null) {
					js.append(line);
				}
				
				JSONObject obj = new JSONObject(js.toString()).put("obd_serial", input);
				publishProgress(obj);
				reader.close();
			} catch (Exception e) {
				// Any read or JSON failure ends the whole run, so later inputs are not fetched.
				return VoyoError.NO_SERVER_CONNECTION;
			}
			
			link.disconnect();
		}
		
		return VoyoError.NEGATIVE_SUCCESS;
	}
	
	@Override
	protected void onPostExecute(VoyoError result) {
		MyLog.v(logTag, "GET request for DTC data completed w/ status " + result);
		// NEGATIVE_SUCCESS means every request went through, and success was already reported per
		// reply, so nothing more is sent.
		if (result != VoyoError.NEGATIVE_SUCCESS)
			callback.onNotify(null, result);
	}
	
	@Override
	protected void onProgressUpdate(JSONObject... input) {
		for (JSONObject j : input) {
			VoyoRecall.parseRecalls(j, device, recall);
		}
		
		callback.onNotify(recall, VoyoError.SUCCESS);
	}
}
