/*
 * Job-list reply: a flag for allowing several jobs, the list of JobList entries, and a
 * ServerMessage status. The fields are declared after their accessors, which Java allows;
 * AllowMultipleJobs reads false and the others null until set.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class JobListOutput {

    private boolean AllowMultipleJobs;

    public boolean isAllowMultipleJobs() {
        return AllowMultipleJobs;
    }

    public void setAllowMultipleJobs(boolean allowMultipleJobs) {
        AllowMultipleJobs = allowMultipleJobs;
    }

    public ArrayList<JobList> getJobAndPackDetails() {
        return JobAndPackDetails;
    }

    public void setJobAndPackDetails(ArrayList<JobList> jobAndPackDetails) {
        JobAndPackDetails = jobAndPackDetails;
    }

    public ServerMessage getServerMsg() {
        return ServerMsg;
    }

    public void setServerMsg(ServerMessage serverMsg) {
        ServerMsg = serverMsg;
    }

    private ArrayList<JobList> JobAndPackDetails;
    private ServerMessage ServerMsg;
}
