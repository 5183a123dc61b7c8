/*
 * Notifier for one vehicle parameter, identified by its VehicleParamID, carrying two rate values
 * that are stored as given by the constructor or by setRates.
 */
package galsavan.voyolibrary;

import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.Helpers.MyLog;

public class LocalParameterRequest extends VoyoNotifier<VehicleParameter, VoyoDevice>
{
    private static final String LOG_TAG         = LocalParameterRequest.class.getSimpleName();


    private final VehicleParamID paramID;
    private int maxRate;
    private int period;


    LocalParameterRequest(VehicleParamID type, int rate, int maxRate)
    {
        // The first rate argument goes into maxRate and the second into period; setRates assigns
        // them the same way.
        this.maxRate = rate;
        this.period = maxRate;
        paramID = type;
    }



    /**
     * Returns the local id that VehicleParamID holds for this parameter.
     */
    int localId()
    {
        return paramID.getLocalID();
    }


    void setRates(int rate, int maxRate)
    {
        this.maxRate = rate;
        this.period = maxRate;
    }


    @Override
    protected void callbackAdded(VoyoCallback<VehicleParameter, VoyoDevice> callback) {
        MyLog.d(LOG_TAG, "Callback added");
    }

    /**
     * Equality depends only on paramID, so two requests for the same parameter match whatever
     * their rates.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof LocalParameterRequest && ((LocalParameterRequest) other).paramID == paramID;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public VehicleParamID getParamID() {
        return paramID;
    }

    public int getPeriod() {
        return period;
    }
}
