package com.calromex.BestCarService.models;

/**
 * A job or package offered for an appointment, with the user's selection.
 */
public class workDesc {
    private String Id;
    private String Name;
    private String JobType;
    private boolean Selceted;

    public String getId() { return Id; }

    public void setId(String id) { Id = id; }

    public String getName() { return Name; }

    public void setName(String name) { Name = name; }

    public String getJobType() { return JobType; }

    public void setJobType(String jobType) { JobType = jobType; }

    public boolean isSelceted() { return Selceted; }

    public void setSelceted(boolean selceted) { Selceted = selceted; }
}
