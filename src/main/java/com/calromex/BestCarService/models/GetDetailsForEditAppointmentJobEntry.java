/*
 * Holds one job line of an appointment: its own key, the key of its appointment, a job type key
 * and name, a job name, and the creator id and creation date, each behind a plain getter and
 * setter.
 */
package com.calromex.BestCarService.models;

public class GetDetailsForEditAppointmentJobEntry {

    private int AppointmentJobSK;
    /**
     * This links the entry to GetDetailsForEditAppointment's key of the same name only by value;
     * no reference between the two objects is held.
     */
    private int AppointmentSK;
    private int JobTypeSK;
    private int UserCreated;
    private String JobType;
    private String DateCreated;
    private String JobName;
    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }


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
