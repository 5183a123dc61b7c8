/*
 * Holds one job line of an appointment opened for editing: keys for the entry, its appointment and
 * its job type, the job type and name, a description, and the creator's id, name and creation
 * date. Each field sits behind a plain getter and setter.
 */
package com.calromex.BestCarService.models;

public class GetEditAppoinmentJobEntry {
    private int AppointmentJobSK;
    private int AppointmentSK;
    private String JobType;
    private String JobName;
    private int JobTypeSK;
    private int UserCreated;
    /**
     * JobDesc and UserCreatedName are the two fields this entry has beyond
     * GetDetailsForEditAppointmentJobEntry; UserCreatedName is set on its own and is not derived
     * from UserCreated.
     */
    private String JobDesc;
    private String UserCreatedName;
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

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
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

    public String getJobDesc() {
        return JobDesc;
    }

    public void setJobDesc(String jobDesc) {
        JobDesc = jobDesc;
    }

    public String getUserCreatedName() {
        return UserCreatedName;
    }

    public void setUserCreatedName(String userCreatedName) {
        UserCreatedName = userCreatedName;
    }

    public String getDateCreated() {
        return DateCreated;
    }

    public void setDateCreated(String dateCreated) {
        DateCreated = dateCreated;
    }
}
