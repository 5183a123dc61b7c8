package com.calromex.BestCarService.models;

/**
 * One selected job or package sent with a booking.
 */
public class WorkdescriptionInput {
    private String Id;
    private String Description;
    private String JobType;

    public void setId(String id) { Id = id; }

    public void setDescription(String description) { Description = description; }

    public void setJobType(String jobType) { JobType = jobType; }
}
