package com.calromex.BestCarService.models;

/**
 * Reply to ManageCustomers/CustNotifSoundUpdate; only the server message is mapped.
 */
public class NotificationSound_Response {
    public ServerMsg ServerMsg;
}
