/*
 * Mutable holder for one job line: a type, a key and a name, all kept as strings with no checks.
 * The fields are public, so callers can bypass the setters.
 */
package com.calromex.BestCarService.models;

public class AppJobEntry {
    public String JobType;
    public String JobSK;
    public String JobName;

    public String getJobType() {
        return JobType;
    }

    public void setJobType(String jobType) {
        JobType = jobType;
    }

    public String getJobSK() {
        return JobSK;
    }

    public void setJobSK(String jobSK) {
        JobSK = jobSK;
    }

    public String getJobName() {
        return JobName;
    }

    public void setJobName(String jobName) {
        JobName = jobName;
    }
}
