package com.calromex.BestCarService.models;

/**
 * Holds the notification row type.
 */
public class GetNotificationList {

    public static class Notification_List {
        public String Message;
        public String DateCreated;
    }
}
