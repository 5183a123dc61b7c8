package com.calromex.BestCarService.models;

/**
 * Same trip filter as ListBusinessTripTrackerByLicencePlateNoRequest, plus the address the report
 * is mailed to.
 */
public class SendMailRequest extends ListBusinessTripTrackerByLicencePlateNoRequest {
    public String EmailID;
}
