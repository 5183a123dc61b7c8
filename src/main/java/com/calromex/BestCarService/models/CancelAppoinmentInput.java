/*
 * Carries the data for a status change on an appointment: numeric appointment, creator and tracker
 * keys, a status code, the creator type, remarks and a creation date.
 */
package com.calromex.BestCarService.models;

public class CancelAppoinmentInput {
    /**
     * The three keys are int, so an unset key reads as 0 rather than null, and a caller cannot
     * tell 0 from never set.
     */
    private int AppointmentSK;

    private int UserCreated;

    private String StatusCode;

    private int StatusTrackerSK;

    public String getUserCreatedType() {
        return UserCreatedType;
    }

    public void setUserCreatedType(String userCreatedType) {
        UserCreatedType = userCreatedType;
    }

    /**
     * Fields declared after the methods that use them, as Java allows; all String fields start
     * null.
     */
    private String UserCreatedType;

    public int getStatusTrackerSK()
    {
        return StatusTrackerSK;
    }

    public void setStatusTrackerSK(int statusTrackerSK)
    {
        StatusTrackerSK = statusTrackerSK;
    }

    public int getAppointmentSK()
    {
        return AppointmentSK;
    }

    public void setAppointmentSK(int appointmentSK)
    {
        AppointmentSK = appointmentSK;
    }

    public String getStatusCode()
    {
        return StatusCode;
    }

    public void setStatusCode(String statusCode)
    {
        StatusCode = statusCode;
    }

    public String getRemarks()
    {
        return Remarks;
    }

    public void setRemarks(String remarks)
    {
        Remarks = remarks;
    }

    public int getUserCreated()
    {
        return UserCreated;
    }

    public void setUserCreated(int userCreated)
    {
        UserCreated = userCreated;
    }

    public String getDateCreated()
    {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated)
    {
        DateCreated = dateCreated;
    }

    private String Remarks;

    private String DateCreated;
}
