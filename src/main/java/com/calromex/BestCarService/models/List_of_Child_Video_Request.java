package com.calromex.BestCarService.models;

/**
 * Body of ListOfChildVideo: the fields of VideoTaskInput plus the parent video.
 */
public class List_of_Child_Video_Request extends VideoTaskInput {
    private String ParentVideoSK;

    public void setParentVideoSK(String parentVideoSK) { ParentVideoSK = parentVideoSK; }
}
