/*
 * Holds one vehicle scan (VIN, make, model, year, odometer, code and controller counts, and a list
 * of DiagnosticController entries) and ties it to a VoyoDevice. It can be built in two ways. From
 * plain values, the device is found or created by OBD serial and the controller list starts empty,
 * to be filled through addController. From a JSON object with a given device, the controllers are
 * parsed and the scan is queued for storage through the database's visitor queue. Both paths
 * attach the scan to its device via setVoyoScanPro.
 */
package galsavan.voyolibrary;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoyoScanPro {

    private final String TAG = VoyoScanPro.class.getSimpleName();
    private String vin;
    private int obdSerial;
    private String make;
    private String model;
    private String year;
    private double odometer;
    private int totalCodes;
    private VoyoDevice device;
    private int totalControllers;
    private ArrayList <DiagnosticController> controllerList;

    /**
     * Queued by register(). When the database runs it, the scan is stored under the active user
     * id, and the value storeVoyoScanPro returns is passed to the device's addDate.
     */
    private Visitable registrationCallback = new Visitable() {
        @Override
        public void accept(VoyoDatabase vdb) {
            device.addDate(vdb.storeVoyoScanPro(VoyoScanPro.this, VoyoAPI.getInstance().getActiveUserId()));
        }

        @Override
        public String toString() {
            return "voyoscanpro tostring";
        }
    };

    /**
     * Does not call register(), so a scan built this way is not queued for storage here. The
     * Double odometer is unboxed on assignment, so a null argument throws NullPointerException.
     */
    VoyoScanPro (int obdSerial, String vin, String make, String model, String year,
                        Double odometer, int totalCodes, int totalControllers)
    {
        this.obdSerial = obdSerial;
        this.vin = vin;
        this.make = make;
        this.model = model;
        this.year = year;
        this.odometer = odometer;
        this.totalCodes = totalCodes;
        this.totalControllers = totalControllers;
        // Starts empty and is filled by addController; totalControllers is kept as passed and is
        // not derived from this list's size.
        this.controllerList = new ArrayList<>(0);
        this.device = VoyoDevice.getOrCreate(this.obdSerial);
        device.setVoyoScanPro(this);
    }

    VoyoScanPro (JSONObject meta, VoyoDevice dev) {

        try {
            this.obdSerial = meta.getInt("obd_serial");
            this.vin = meta.isNull("vin") ? null :meta.getString("vin");
            this.make = meta.isNull("vin") ? null :meta.getString("make");
            this.model = meta.isNull("vin") ? null :meta.getString("model");
            this.year = meta.isNull("vin") ? null :meta.getString("year");
            // isNull is true for a missing key as well as a JSON null, and either case stores -1
            // as the odometer.
            this.odometer = meta.isNull("odometer") ? -1 : meta.getDouble("odometer");
            this.totalCodes = meta.getInt("total_codes");
            JSONArray controllers = meta.getJSONArray("controllers");
            // Taken from the array length rather than a JSON field, so after successful parsing it
            // equals the number of entries in controllerList.
            this.totalControllers = controllers.length();
            this.controllerList = new ArrayList<> (this.totalControllers);
            for (int i=0; i < this.totalControllers; i++){
                JSONObject controllerJson = controllers.getJSONObject(i);
                this.controllerList.add(new DiagnosticController(controllerJson));
            }
            this.device = dev;
            this.device.setVoyoScanPro(this);
            // Runs last, after every field and the device link are set, because the queued
            // callback reads this object and its device.
            this.register();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    void register() {
        VoyoDatabase.getInstance().enqueue(registrationCallback);
    }

    void addController(DiagnosticController controller) {
        this.controllerList.add(controller);
    }

    public ArrayList<DiagnosticController> getControllerList() {
        // Returns a shallow copy, so callers cannot add to or remove from the stored list, but the
        // controller objects themselves are shared.
        return new ArrayList<>(this.controllerList);
    }

    public String getMake() {
        return make;
    }

    /**
     * Returns null unless all three parts are set. For example, year "Y", make "M" and model "N"
     * give "Y M N".
     */
    public String getMakeModelYear() {
        if(make == null || model == null || year == null) return null;

        StringBuilder strB = new StringBuilder();
        strB.append(year);
        strB.append(" ");
        strB.append(make);
        strB.append(" ");
        strB.append(model);
        return strB.toString();
    }

    public String getModel() {
        return model;
    }

    public int getObd_serial() {
        return obdSerial;
    }

    public double getOdometer() {
        return odometer;
    }

    public int getTotal_codes() {
        return totalCodes;
    }

    public int getTotal_controllers() {
        return totalControllers;
    }

    public String getVin() {
        return vin;
    }

    public String getYear() {
        return year;
    }

}
