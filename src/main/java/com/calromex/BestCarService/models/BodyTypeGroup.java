/*
 * Carries one body-type group record as four strings (its name, key, image reference and status),
 * each read and written through plain accessors with no checks.
 */
package com.calromex.BestCarService.models;

public class BodyTypeGroup {


    private String BTGroupName;
    private String BTGroupSK;
    private String BTGroupImage;
    /**
     * Status is free text; nothing here limits it to particular values, and it starts null.
     */
    private String Status;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getBTGroupName() {
        return BTGroupName;
    }

    public void setBTGroupName(String bTGroupName) {
        BTGroupName = bTGroupName;
    }

    public String getBTGroupSK() {
        return BTGroupSK;
    }

    public void setBTGroupSK(String bTGroupSK) {
        BTGroupSK = bTGroupSK;
    }

    public String getBTGroupImage() {
        return BTGroupImage;
    }

    public void setBTGroupImage(String bTGroupImage) {
        BTGroupImage = bTGroupImage;
    }
}
