/*
 * Wraps one recall record from the NHTSA recalls JSON response and tracks whether the user has
 * checked it. addRecalls validates a whole response, builds one object per entry and hands each to
 * the device through checkNhtsaRecall. The private constructor reads the fields, then restores the
 * device's stored checked state for the campaign id. Null or missing JSON fields become empty
 * strings, and the received date is cut down to its first run of digits.
 */
package galsavan.voyolibrary;

import org.json.JSONArray;
import org.json.JSONObject;

import galsavan.voyolibrary.Helpers.MyLog;

public class NHTSARecall
{

    private static final String LOG_TAG                   = NHTSARecall.class.getSimpleName();



    private String component, conequence, consequence, manufacturer, remedy, summary, campaignId, receivedDate;
    private boolean checked = false;
    private VoyoDevice device;


    /**
     * Any exception is swallowed: fields after the failing read stay null, and the device and
     * checked state are set only if every read succeeded.
     */
    private NHTSARecall(JSONObject jsonObj, VoyoDevice device)
    {
        try {

            MyLog.v(LOG_TAG, "NHTSA init json: " + jsonObj.toString());

            this.manufacturer   =  jsonObj.isNull("Manufacturer")          ? ""  :  jsonObj.getString("Manufacturer");
            this.receivedDate   =  jsonObj.isNull("ReportReceivedDate")    ? ""  :  extractDigits(jsonObj.getString("ReportReceivedDate"));
            this.component      =  jsonObj.isNull("Component")             ? ""  :  jsonObj.getString("Component");
            this.summary        =  jsonObj.isNull("Summary" )              ? ""  :  jsonObj.getString("Summary" );
            this.conequence     =  jsonObj.isNull("Conequence")            ? ""  :  jsonObj.getString("Conequence");
            this.consequence    =  jsonObj.isNull("Consequence")           ? ""  :  jsonObj.getString("Consequence");
            this.remedy         =  jsonObj.isNull("Remedy" )               ? ""  :  jsonObj.getString("Remedy" );
            this.campaignId     =  jsonObj.isNull("NHTSACampaignNumber")   ? ""  :  jsonObj.getString("NHTSACampaignNumber");


            this.device = device;
            // Restores the checked flag the device has stored for this campaign id.
            this.checked = device.isRecallChecked(campaignId);




        }
        catch (Exception ignored)
        {

        }

    }



    /**
     * Returns how many recalls were built. A response is accepted only if Message equals the exact
     * success text and Results has exactly Count entries. For example, Count 2 with three results
     * gives 0. An exception inside the loop returns the number built so far.
     */
    static int addRecalls(JSONObject jsonPackage, VoyoDevice device)
    {
        int result = 0;

        MyLog.v(LOG_TAG, "NHTSARecall jsonPackage: " + jsonPackage.toString());

        try
        {
            int listSize;

            // If Count is absent, getInt throws, the catch logs it, and 0 is returned.
            listSize = jsonPackage.getInt( "Count");

            boolean hasMessageForSuccess;

            hasMessageForSuccess = !jsonPackage.isNull("Message") ;

            boolean messageIsSuccess;

            messageIsSuccess = hasMessageForSuccess && jsonPackage.getString("Message").equals("Results returned successfully");

            boolean hasResults;

            hasResults = !jsonPackage.isNull("Results");

            boolean resultsCorrectSize;

            resultsCorrectSize = hasResults ? jsonPackage.getJSONArray( "Results").length() == listSize :   false;

            JSONArray jsonArray;

            MyLog.v(LOG_TAG, "listSize is " + listSize);
            MyLog.v(LOG_TAG, "hasMessageForSuccess is " + hasMessageForSuccess);
            MyLog.v(LOG_TAG, "messageIsSuccess is " + messageIsSuccess);
            MyLog.v(LOG_TAG, "hasResults is " + hasResults);
            MyLog.v(LOG_TAG, "resultsCorrectSize is " + resultsCorrectSize);


            if (messageIsSuccess && resultsCorrectSize)
            {
                MyLog.v(LOG_TAG, "formatting nhtsa recall objects");

                jsonArray = jsonPackage.getJSONArray("Results");

                for (int i = 0; i < jsonArray.length(); i++)
                {
                      device.checkNhtsaRecall(new NHTSARecall(jsonArray.getJSONObject(i), device), false);

                      result++;
                }
            }
            else
            {
                MyLog.v(LOG_TAG, "not formatting nhtsa recall objects");
            }
        }
        catch (Exception e)
        {
            MyLog.e(LOG_TAG, "exception thrown for formatNHTSARecalls: " + e.toString());
        }

        return result;
    }


    /**
     * Returns the first run of ASCII digits, or an empty string if there is none. For example,
     * "ab12c3" sets start to 2, and the 'c' at 4 sets end, giving "12".
     */
    private String extractDigits(String string)
    {
        int start       = -1;
        int end         = -1;
        int stringIndex = 0;

        for (; stringIndex < string.length() && (start<0 || end<0); stringIndex++)
        {
            if (start < 0) {
                if (isDigit(string.charAt(stringIndex))) {
                    start = stringIndex;
                }
            } else {
                if (!isDigit(string.charAt(stringIndex))) {
                    end = stringIndex;
                }
            }
        }

        // A run that reaches the end of the string leaves end unset, so it is closed at the
        // length; for "x45" that gives "45". With no digits at all, both bounds become 0.
        if (start>=0 && end < 0) {
            end = stringIndex;
        } else if (start < 0) {
            start = 0;
            end = 0;
        }

        return string.substring(start, end);
    }

    // ASCII digits only
    private boolean isDigit(char c)
    {
        return c >= '0' && c <= '9';
    }




    /**
     * Changes only this object's flag; nothing here writes it back to the device.
     */
    void setChecked(boolean bChecked) {
        this.checked = bChecked;
    }





    public String getID(){
        return campaignId;
    }

    public String getReceivedDate(){
        return receivedDate;
    }

    public boolean isChecked(){
        return checked;
    }


    public String toString()
    {
        return manufacturer + " - %s\n\n" + component + "\n\n"+ summary + "\n\n" + conequence + consequence + "\n\n" + remedy;
    }


}
