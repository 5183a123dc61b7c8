/*
 * Holds the latest decoded parameters for one OBD device, indexed both by parameter ID and by
 * group name. connect records the device's serial and VIN and empties both maps. update stores a
 * group under its name and indexes each of its parameters by ID, so a parameter in a later group
 * replaces the earlier one.
 */
package galsavan.voyolibrary.Bluetooth;

import java.util.HashMap;

import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.VehicleParameter;
import galsavan.voyolibrary.VehicleParameterGroup;

public class Vehicle
{
    private String vin;
    private int obdSerial;

    private HashMap<VehicleParamID, VehicleParameter> parameters = new HashMap<>();
    private HashMap<String, VehicleParameterGroup> groups = new HashMap<>();

    public Vehicle(OBDDevice dev)
    {
        connect(dev);
    }

    public void connect(OBDDevice dev)
    {
        this.obdSerial = dev.getSerial();
        this.vin = dev.getVIN();

        parameters.clear();
        groups.clear();
    }

    public int getOBDSerial() { return obdSerial; }

    public VehicleParameter getParam(VehicleParamID paramId)
    {
        // Returns null until a group containing this ID has been passed to update since the last
        // connect.
        return parameters.get(paramId);
    }

    public VehicleParameterGroup getParamGroup(String name)
    {
        return groups.get(name);
    }

    public String getVIN() { return vin; }

    public void update(VehicleParameterGroup groupUpdated)
    {
        groups.put(groupUpdated.getName(), groupUpdated);

        for (VehicleParameter param : groupUpdated)
        {
            parameters.put(param.getID(), param);
        }
    }
}
