/*
 * Wraps a CancelAppoinmentInput under the name VehicleStatusTracker, together with a message and
 * two date strings, all passed through plain accessors.
 */
package com.calromex.BestCarService.models;

public class CancelAppointmenyPOJO
{
    /**
     * Stored and returned by reference, so editing the object obtained from the getter edits this
     * one; null until set.
     */
    private CancelAppoinmentInput VehicleStatusTracker;

    private String Message;

    /**
     * Both dates are kept as text with no format enforced.
     */
    private String AnnualInspectionDate;

    private String NextServiceDate;

    public CancelAppoinmentInput getVehicleStatusTracker ()
    {
        return VehicleStatusTracker;
    }

    public void setVehicleStatusTracker (CancelAppoinmentInput VehicleStatusTracker)
    {
        this.VehicleStatusTracker = VehicleStatusTracker;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    public String getAnnualInspectionDate ()
    {
        return AnnualInspectionDate;
    }

    public void setAnnualInspectionDate (String AnnualInspectionDate)
    {
        this.AnnualInspectionDate = AnnualInspectionDate;
    }

    public String getNextServiceDate ()
    {
        return NextServiceDate;
    }

    public void setNextServiceDate (String NextServiceDate)
    {
        this.NextServiceDate = NextServiceDate;
    }
}
