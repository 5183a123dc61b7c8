/*
 * Describes one job on an appointment: its own key, the appointment key, a job type key and
 * creator as ints, plus a job type text and creation date as strings.
 */
package com.calromex.BestCarService.models;

public class SaveEditAppoinmentJob {
    private int AppointmentJobSK;
    private int AppointmentSK;
    private int JobTypeSK;
    /**
     * An int while DateCreated is a String, so an unset creator reads 0 but an unset date reads
     * null.
     */
    private int UserCreated;
    /**
     * Stored separately from JobTypeSK; setting one does not update the other.
     */
    private String JobType;
    private String DateCreated;

    public int getAppointmentJobSK() {
        return AppointmentJobSK;
    }

    public void setAppointmentJobSK(int appointmentJobSK) {
        AppointmentJobSK = appointmentJobSK;
    }

    public int getAppointmentSK() {
        return AppointmentSK;
    }

    public void setAppointmentSK(int appointmentSK) {
        AppointmentSK = appointmentSK;
    }

    public int getJobTypeSK() {
        return JobTypeSK;
    }

    public void setJobTypeSK(int jobTypeSK) {
        JobTypeSK = jobTypeSK;
    }

    public int getUserCreated() {
        return UserCreated;
    }

    public void setUserCreated(int userCreated) {
        UserCreated = userCreated;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }
}
