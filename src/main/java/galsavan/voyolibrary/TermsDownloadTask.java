package galsavan.voyolibrary;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import galsavan.voyolibrary.Helpers.MyLog;

class TermsDownloadTask extends AsyncTask<Integer, String, String> {

    private static final String TAG = TermsDownloadTask.class.getSimpleName();

    private final VoyoTerms terms;
    private final VoyoDatabase callback;

    private String termsText = null;
    private int maxTermsId;

    TermsDownloadTask(VoyoTerms terms, VoyoDatabase callback) {
        super();
        maxTermsId = 0;
        this.terms = terms;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Integer... termsIds) {
        return fetchTerms(termsIds);
    }

    @Override
    protected void onPostExecute(String result) {
        finishDownload(result);
    }

    @Override
    protected void onProgressUpdate(String... messages) {
        logProgress(messages);
    }

    protected String fetchTerms(Integer... delTermsId) {
        int maxId = 0;
        for (int id : delTermsId) {
            if (id > maxId) {
                maxId = id;
            }
        }

        downloadTerms(maxId);

        return "VoyoTerms Downloaded!";
    }

    private HttpsURLConnection openConnection(int termsId) {
        URL url;
        try {
            String urlStr = System.getProperty("voyo.terms.url", "https://terms.example") + "/terms.php?terms_id=" + termsId;
            url = new URL(urlStr);
            publishProgress("Created URL object with link: " + urlStr);
        } catch (MalformedURLException e) {
            publishProgress("Failed to create URL object!");
            return null;
        }
        try {
            return (HttpsURLConnection) url.openConnection();
        } catch (IOException e1) {
            publishProgress("Failed to create HttpsURLConnection object!");
            return null;
        }
    }

    private void downloadTerms(int termsId) {
        HttpsURLConnection connection = this.openConnection(termsId);
        if (connection == null) {
            return;
        }
        try {
            connection.setRequestMethod("GET");
            InputStream in = new BufferedInputStream(connection.getInputStream());

            // the first byte of the response is the terms id, the rest is the terms text
            int newTermsID = in.read();
            publishProgress("Retrieved VoyoTerms ID: " + newTermsID);
            if (newTermsID <= 0) {
                return;
            }

            if (newTermsID != terms.getID()) {
                String read_in;
                String termsText = "";
                byte[] buffRead = new byte[100];
                int count;
                while ((count = in.read(buffRead, 0, 100)) >= 0) {
                    read_in = new String(buffRead, 0, count);
                    termsText += read_in;
                }
                publishProgress("Decoded input stream into String");

                this.maxTermsId = newTermsID;
                this.termsText = termsText;
            }
            in.close();
        } catch (IOException e) {
            publishProgress("Stream Failure!");
        }
        connection.disconnect();
    }

    protected void finishDownload(String result) {
        MyLog.v(TAG, result);
        if (maxTermsId > 0) {
            terms.update(maxTermsId, termsText);
            callback.enqueue(terms.termsCallback);
        }
    }

    protected void logProgress(String... progress) {
        for (String update : progress) {
            MyLog.v(TAG, update);
        }
    }
}
