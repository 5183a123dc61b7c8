/*
 * Snapshot of vehicle readings decoded from one JSON object: air temperature, battery voltage,
 * fuel, odometer, oil life, four tyre pressures and a time value. The constructor reads each key
 * in turn, and the getters return what was read. A key that is null or missing yields null rather
 * than the field's initial default, so callers must handle null from every getter.
 */
package galsavan.voyolibrary;

import org.json.JSONException;
import org.json.JSONObject;

import galsavan.voyolibrary.Helpers.MyLog;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class OBDDataInfo
{


    private static final String LOG_TAG                 = OBDDataInfo.class.getSimpleName();

    // These 0.0 and empty-string defaults survive only for fields after a failing read, since the
    // constructor overwrites each field in order.
    private Double ambient_air_temp                     = 0.0;
    private Double battery_voltage                      = 0.0;
    private String fuel_level                           = "";
    private String odometer                             = "";
    private String oil_life                             = "";
    private String lft_pressure                         = "";
    private String rft_pressure                         = "";
    private String lrt_pressure                         = "";
    private String rrt_pressure                         = "";
    private Long time;
    private VoyoDevice device;

    OBDDataInfo(JSONObject obj, VoyoDevice device)
    {

        try {
            MyLog.i(LOG_TAG, obj.toString());

            // A value present but not convertible by getDouble throws JSONException. The fields
            // after it then keep their defaults, and device stays unset.
            ambient_air_temp    = obj.isNull("ambient_air_temp") ?  null :  obj.getDouble("ambient_air_temp");

            battery_voltage     = obj.isNull("battery_voltage")  ?  null :  obj.getDouble("battery_voltage");
            fuel_level          = obj.isNull("fuel_level")       ?  null :  obj.getString("fuel_level");
            odometer            = obj.isNull("odometer")         ?  null :  obj.getString("odometer");
            oil_life            = obj.isNull("oil_life")         ?  null :  obj.getString("oil_life");
            lft_pressure        = obj.isNull("lft_pressure")     ?  null :  obj.getString("lft_pressure");
            rft_pressure        = obj.isNull("rft_pressure")     ?  null :  obj.getString("rft_pressure");
            lrt_pressure        = obj.isNull("lrt_pressure")     ?  null :  obj.getString("lrt_pressure");
            rrt_pressure        = obj.isNull("rrt_pressure")     ?  null :  obj.getString("rrt_pressure");
            // Held as a boxed Long so that a null or missing time can be stored as null.
            time                = obj.isNull("time")             ?  null :  obj.getLong("time");


            this.device         = device;

        } catch (JSONException e) {
            // Only the stack trace is printed; the object is still built with whatever was read
            // before the failure.
            e.printStackTrace();
        }

    }

    public Double           getAmbient_air_temp                 () { return ambient_air_temp;       }
    public Double           getBattery_voltage                  () { return battery_voltage;        }
    public String           getFuel_level                       () { return fuel_level;             }
    public String           getLft_pressure                     () { return lft_pressure;           }
    public String           getLrt_pressure                     () { return lrt_pressure;           }
    public String           getOdometer                         () { return odometer;               }
    public String           getOil_life                         () { return oil_life;               }
    public String           getRft_pressure                     () { return rft_pressure;           }
    public String           getRrt_pressure                     () { return rrt_pressure;           }
    public Long              getTime                            () { return time;                   }


}
