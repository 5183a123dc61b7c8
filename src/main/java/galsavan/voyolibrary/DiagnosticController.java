package galsavan.voyolibrary;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import galsavan.voyolibrary.Helpers.MyLog;

/**
 *
 * The DiagnosticController class is used to store individual Diagnostic Trouble Codes.
 */
public class DiagnosticController implements Comparable<DiagnosticController> {

    private String name;
    private int address;
    private int requestId;
    private ArrayList<DiagnosticInfo> dtcList;
    private String response;
    private String bus;
    private boolean show;

    /**
     *
     * @param address int address of the vehicle controller
     * @param request_id int request_id of the vehicle controller
     * @param name Name of the controller.
     * @param response String name of the server controller
     * @param bus String protocol bus the vehicle is on
     * @param show True if should show controller in menu.
     */
    DiagnosticController(int address, int request_id, String name, String response, String bus, boolean show){
        this.address = address;
        this.requestId = request_id;
        this.name = name;
        this.response = response;
        this.bus = bus;
        this.show = show;
        // Starts empty; addDtc appends without re-sorting.
        dtcList = new ArrayList<DiagnosticInfo>(0);
    }

    /**
     * Constructor initialized by JSON.
     * @param vehicleSystem JSONObject of DiagnosticController JSON.
     */
    DiagnosticController(JSONObject vehicleSystem){
        // A missing field stops the parse and leaves later fields at defaults and dtcList empty.
        this.dtcList = new ArrayList<DiagnosticInfo>(0);
        try {
            this.address = vehicleSystem.getInt("address");
            this.requestId = vehicleSystem.getInt("request_id");
            this.name = vehicleSystem.getString("name");
            this.response = vehicleSystem.getString("response");
            this.bus = vehicleSystem.getString("bus");
            this.show = vehicleSystem.getBoolean("show");

            MyLog.v("DiagnosticController", "New Diagnostic Controller " + this.name
                    + " created at address: " + this.address +" by request ID: "+this.requestId
                    + " w/ response: " + this.response);

            JSONArray dtcs = vehicleSystem.getJSONArray("dtcs");
            int dtcCount = dtcs.length();
            this.dtcList = new ArrayList<DiagnosticInfo>(dtcCount);

            // Add all the DTCS to list as DiagnosticInfo objects.
            for(int d=0; d < dtcCount; d++){
                DiagnosticInfo dtc_info = new DiagnosticInfo(dtcs.getJSONObject(d));
                this.dtcList.add(dtc_info);
            }

            // Sort The list so most recent currently active DTCS are first.
            Collections.sort(this.dtcList);

        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Adds a DiagnosticInfo to the controller's list of DTCs.
     * @param dtcInfo DiagnosticInfo (DTC)
     */
    void addDtc(DiagnosticInfo dtcInfo){
        this.dtcList.add(dtcInfo);
    }

    /**
     * Clears the list of DTCs.
     */
    public void clearDTCs(){
        this.dtcList.clear();
    }

    /**
     * Compare controllers by number of DTCs
     * @param other the other DiagnosticController to compare to
     * @return int 0 if the same, +1 if other has more DTCs, -1 if other has fewer DTCs.
     */
    @Override
    public int compareTo(DiagnosticController other){
        // Reversed order, so sorting puts controllers with more DTCs first.
        if(this.getNumberOfDTCs() < other.getNumberOfDTCs())
            return 1;
        if(this.getNumberOfDTCs() > other.getNumberOfDTCs())
            return -1;
        return 0;
    }

    // Getters.

    /**
     *
     * @return int address of the controller
     */
    public int getAddress() {return address;}

    /**
     *
     * @return String bus name the controller is on.
     */
    public String getBus() {return bus;}

    /**
     * List DiagnosticInfo objects (DTCs) that are currently associated with the controller
     * if list is empty, there are no current DTCs detected by the OBD and controller.
     * @return All DTCs detected by controller
     */
    public ArrayList<DiagnosticInfo> getDtcList() { return this.dtcList; }
    public String getName() {return name;}
    public int getNumberOfDTCs() {return this.dtcList.size(); }
    public int getRequest_id() {return requestId;}
    public String getResponse() {return response;}
    public boolean isShow() {return show;}

}
