package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import galsavan.voyolibrary.Enumerations.AlertSeverity;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.Server.ParseHelper;

/**
 *
 * DiagnosticInfo stores information for an individual Diagnostic Trouble Code as well as a variety of methods to parse server responses and compare DTCs.
 */
public class DiagnosticInfo implements Comparable<DiagnosticInfo> {

    private static final String TAG = DiagnosticInfo.class.getSimpleName();

    private int id;
    private long startTime;
    private long endTime;
    private AlertSeverity severity;
    private int source; // module address
    private int busId; // bus ID
    private String dtcName;
    private int dtcNumber;
    private int symptom;
    private boolean active; // true for active DTCs, false for DTC history
    private String shortDescription;
    private String longDescription;
    private boolean light;
    private String response;
    private boolean pending;
    private boolean history;

    private int obdSerial;

    /**
     * Used before parseFrom fills the fields.
     */
    DiagnosticInfo(){}

    /**
     * Constructor used to get DiagnosticInfo from a database
     *
     * @param id the server id associated with the DiagnosticInfo object
     * @param startTime time the DiagnosticInfo was created
     * @param endTime time the DiagnosticInfo was last reported
     * @param number the DTC number
     * @param symptom the symptom of the DTC
     * @param response the name of the module that reported the DTC
     * @param active <b>true</b> if DTC is currently active; <b>false</b> if DTC is in history
     * @param pending <b>true</b> if DTC is pending
     * @param history <b>true</b> if DTC is in history
     * @param light <b>true</b> if DTC is associated with a DTC light; <b>false</b> otherwise
     * @param name the name of the DTC
     * @param shortDesc short description of the DTC
     * @param longDesc long description of the DTC
     * @param severity the severity of the DTC
     */
    DiagnosticInfo(int id, long startTime, long endTime, int number, int symptom, String response, boolean active, boolean pending, boolean history, boolean light, String name, String shortDesc, String longDesc, int severity){
        // The database keeps no source, so it stays 0 and equals tells such DTCs apart by number.
        this.id = id;
        this.dtcNumber = number;
        this.symptom = symptom;
        this.startTime = startTime;
        this.endTime = endTime;
        this.active = active;
        this.severity = AlertSeverity.convertInt(severity);
        this.dtcName = name;
        this.shortDescription = shortDesc;
        this.longDescription = longDesc;
        this.light = light;
        this.response = response;
        this.pending = pending;
        this.history = history;
    }


    /**
     * Constructor that builds from a JSON
     * <table cellspacing="1" cellpadding="4" border="1">
     *     <tr>
     *         <th colspan=4>JSON FORMAT:</th>
     *     <tr><th>Object</th><th>Type</th><th>Notes</th></tr>
     *     <tr><td>"id"</td><td>int</td><td>DTC id</td></tr>
     *     <tr><td>"first_reported"</td><td>long</td><td>The time it was first reported, (in seconds)</td></tr>
     *     <tr><td>"last_reported"</td><td>long</td><td>The time it was last reported, (in seconds)</td></tr>
     *     <tr><td>"raw_code"</td><td>int</td><td>DTC number</td></tr>
     *     <tr><td>"name"</td><td>String</td><td>Name of the DTC</td></tr>
     *     <tr><td>"symptom"</td><td>int</td><td>Symptom of the DTC</td></tr>
     *     <tr><td>"short"</td><td>String</td><td>Short description for the DTC</td></tr>
     *     <tr><td>"long"</td><td>String</td><td>Long description for the DTC</td></tr>
     *     <tr><td>"response"</td><td>String</td><td>Response name</td></tr>
     *     <tr><td>"active"</td><td>boolean</td><td>Whether the DTC is active</td></tr>
     *     <tr><td>"history"</td><td>boolean</td><td>Whether the DTC is in history</td></tr>
     *     <tr><td>"pending"</td><td>boolean</td><td>Whether code is pending</td></tr>
     *     <tr><td>"light"</td><td>boolean</td><td>Whether the DTC is associated with a DTC light</td></tr>
     *     <tr><td>"severity"</td><td>int</td><td>DTC severity.</td></tr>
     * </table>
     * @param jsonObject jsonObject formed from server data
     */
    DiagnosticInfo(JSONObject jsonObject){
        // On a missing field the remaining fields keep their defaults and the error is only
        // printed.
        try {
            this.id = jsonObject.getInt("id");
            this.startTime = jsonObject.getLong("first_reported");
            this.endTime = jsonObject.getLong("last_reported");
            this.dtcNumber = jsonObject.getInt("raw_code");
            this.symptom = jsonObject.getInt("symptom");
            this.response = jsonObject.getString("response");
            this.active = jsonObject.getBoolean("active");
            this.pending = jsonObject.getBoolean("pending");
            this.history = jsonObject.getBoolean("history");
            this.light = jsonObject.getBoolean("light");
            this.dtcName = jsonObject.getString("name");
            this.shortDescription = jsonObject.getString("short");
            this.longDescription = jsonObject.getString("long");
            this.severity = AlertSeverity.convertInt(jsonObject.getInt("severity"));
            MyLog.v(TAG, "DTC " + this.dtcName + " aka " + this.dtcNumber + " created at " + this.startTime);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    long getEndTimeAsLong() {
        return this.endTime;
    }

    /**
     * Parses a DTC record received from the device.
     * <p>
     * The first value holds the position at which the name, short description and long
     * description start; the fixed fields follow from position 1.
     *
     * @param ints all of the data of the record.
     */
    void parseFrom(ArrayList<Integer>ints){

        // Each element holds one byte. Fixed offsets: serial 1-4, id 5-8, bus 9, source 10-13,
        // code 14-15, symptom 16, start 17-24, end 25-32, active 33, severity 34, and lengths at
        // 35, 36 and 37-38.
        int dataStart = ints.get(0);
        int currentPosition = 1;

        //Get values.
        this.obdSerial = ParseHelper.multInt(currentPosition, 4, ints); currentPosition +=4;
        this.id = ParseHelper.multInt(currentPosition, 4, ints);

        currentPosition=9;
        this.busId = ints.get(currentPosition);

        currentPosition=10;
        this.source= ParseHelper.multInt(currentPosition, 4, ints);

        currentPosition=14;
        this.dtcNumber = ParseHelper.multInt(currentPosition,2, ints);

        currentPosition=16;
        this.symptom = ints.get(currentPosition);

        currentPosition=17;
        this.startTime = ParseHelper.multLong(currentPosition, 8,ints);

        currentPosition=25;
        this.endTime = ParseHelper.multLong(currentPosition, 8,ints);

        currentPosition = 33;
        this.active = ints.get(currentPosition) == 1 ? true : false;

        currentPosition = 34; this.severity = AlertSeverity.convertInt(ints.get(currentPosition));
        currentPosition = 35; int namelength = ints.get(currentPosition);
        currentPosition = 36; int shortdescriptionlength =  ints.get(currentPosition);

        // the long description length is 2 bytes long
        currentPosition =37; int longdescriptionlength = ParseHelper.multInt(currentPosition, 2, ints);

        // the strings start at the position given by the first value
        currentPosition = dataStart;
        this.dtcName = ParseHelper.multChar( currentPosition ,namelength, ints);
        currentPosition+=namelength;

        this.shortDescription = ParseHelper.multChar(currentPosition, shortdescriptionlength, ints);
        currentPosition+=shortdescriptionlength;

        this.longDescription = ParseHelper.multChar(currentPosition, longdescriptionlength, ints);

    }


    /**
     * Orders DTCs with active first, then pending, then history, then by most recent start time.
     * @param another Another DiagnosticInfo object for the comparison.
     * @return Integer based upon the comparison.
     * @see Comparable#compareTo(Object)
     */
    @Override
    public int compareTo(DiagnosticInfo another){

        // if this is active and another is not
        if(this.active && !another.isActive()) {
            return -1;
        }

        // if another is active and this is not
        else if(!this.active && another.isActive()) {
            return 1;
        }

        // if this is pending and another is not
        if(this.pending && !another.isActive() && !another.isPending()) {
            return -1;
        }

        // if this is not pending but another is
        else if(!this.pending && (another.isActive() || another.isPending())) {
            // Returns 1 when both are pending but not active; so does the mirrored case below,
            // which breaks symmetry for two non-active pending DTCs.
            return 1;
        }

        // if this is in history but another is not
        if(this.history && !another.isActive() && !another.isPending() && !another.isHistory()) {
            return -1;
        }

        // if this is not in history but another is
        else if(!this.history && (another.isActive() || another.isPending() || another.isHistory())) {
            return 1;
        }

        // otherwise the more recent start time comes first
        return (another.getStartTimeAsLong() >= this.startTime) ? (another.getStartTimeAsLong() == this.startTime ? 0 : 1) : -1;
    }

    /**
     * Tests to see if current DiagnosticInfo is the same as another DiagnosticInfo.<br/><br/>
     * <b>Note:</b> Test is based off of the DTC Number and the source.
     * @param o Object being compared to.
     * @return true if objects have the same dtc number and source, false if they do not, or it's not a DiagnosticInfo that has been passed.
     */
    @Override
    public boolean equals(Object o){
        // hashCode uses the same fields, so hash-based collections honor this equality.
        if(!(o instanceof DiagnosticInfo)){
            return false;
        }

        DiagnosticInfo anotherDTC = (DiagnosticInfo)o;
        return (anotherDTC.getDtc_number() == this.dtcNumber && anotherDTC.source == this.source);
    }

    @Override
    public int hashCode(){
        return 31 * this.dtcNumber + this.source;
    }

    // Getters.

    public int getBus_id(){return this.busId;}
    public String getDtc_name(){ return this.dtcName; }

    /**
     * @return DTC Number
     */
    public int getDtc_number(){return this.dtcNumber;}

    /**
     * The stored time is in seconds; multiplying by 1000 gives the milliseconds Date expects.
     */
    public Date getEndTime(){ return new Date(endTime * 1000); }
    public int getId(){return this.id;}
    public String getLong_description(){return this.longDescription;}
    public int getObd_serial(){return this.obdSerial;}
    public String getResponse(){return this.response;}
    public AlertSeverity getSeverity(){return this.severity;}
    public String getShort_description(){return this.shortDescription;}
    public int getSource(){ return this.source; }

    public Date getStartTime() {return new Date(startTime * 1000);}
    public long getStartTimeAsLong(){return this.startTime;}

    public int getSymptom(){return this.symptom;}

    public boolean isActive(){return this.active;}
    public boolean isHistory() {return this.history;}
    public boolean isLight(){return this.light;}
    public boolean isPending() {return this.pending;}

    @Override public String toString(){
        return "DiagnosticInfo {" + "id=" + id + ", start_time=" + getStartTime() + ", name=" + dtcName + ", active=" + active + "}";
    }
}
