package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to GetListOfNotificationLogsLabel: the customer's past notifications.
 */
public class NotificationLog_Response {
    private ServerMsg ServerMsg;
    private ArrayList<ListOfNotificationLogs> ListOfNotificationLogs;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public ArrayList<ListOfNotificationLogs> getListOfNotificationLogs() { return ListOfNotificationLogs; }

    /**
     * One logged notification. ReplaceText fills the "XXXX" placeholder of Information.
     */
    public static class ListOfNotificationLogs {
        private String NotificationType;
        private String Title;
        private String Information;
        private String Description;
        private String ReplaceText;
        private String Color;
        private String UTCDate;

        public String getNotificationType() { return NotificationType; }

        public String getTitle() { return Title; }

        public String getInformation() { return Information; }

        public String getDescription() { return Description; }

        public String getReplaceText() { return ReplaceText; }

        public String getColor() { return Color; }

        public String getUTCDate() { return UTCDate; }
    }
}
