/*
 * Holds a service advisor's String identifiers, name and a list of Hour entries behind plain
 * accessors.
 */
package com.calromex.BestCarService.models;

import java.util.ArrayList;

public class ServiceAdvisor {

    private String RecId;

    private String ReceiverCode;

    /**
     * The list is stored and returned by reference, so changes a caller makes to it after setHour
     * or getHour show up in this object; it is null until set.
     */
    private  ArrayList<Hour> hour;

    private String ReceivingName;

    public String getReceivingName() {
        return ReceivingName;
    }

    public void setReceivingName(String receivingName) {
        ReceivingName = receivingName;
    }

    public ArrayList<Hour> getHour() {
        return hour;
    }

    public void setHour(ArrayList<Hour> hour) {
        this.hour = hour;
    }

    public String getRecId() {
        return RecId;
    }

    public void setRecId(String recId) {
        RecId = recId;
    }

    public String getReceiverCode() {
        return ReceiverCode;
    }

    public void setReceiverCode(String receiverCode) {
        ReceiverCode = receiverCode;
    }


}
