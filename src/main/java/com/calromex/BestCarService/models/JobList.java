/*
 * One job entry: an int key that reads 0 until set, plus name, description and type as Strings
 * that start as null; each accessor reads or writes one field.
 */
package com.calromex.BestCarService.models;

public class JobList {
    private int JobSK;
    private String JobName;
    private String JobDesc;
    private String JobType;

    public int getJobSK() {
        return JobSK;
    }

    public void setJobSK(int jobSK) {
        JobSK = jobSK;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }

    public String getJobDesc() {
        return JobDesc;
    }

    public void setJobDesc(String jobDesc) {
        JobDesc = jobDesc;
    }

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

}
