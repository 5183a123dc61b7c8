package com.calromex.BestCarService.models;

import java.util.ArrayList;

/**
 * Reply to ForgotPassword. When the user name matches several customers, CustomerList holds them
 * so the user can pick one.
 */
public class ForgotPassword_Response {
    private ServerMsg ServerMsg;
    private ForgotPassword ForgotPassword;

    public ServerMsg getServerMsg() { return ServerMsg; }

    public ForgotPassword getForgotPassword() { return ForgotPassword; }

    public static class ForgotPassword {
        private String CustomerCount;
        private String Status;
        private ArrayList<CustomerList> CustomerList;

        public String getCustomerCount() { return CustomerCount; }

        public String getStatus() { return Status; }

        public ArrayList<CustomerList> getCustomerList() { return CustomerList; }
    }

    public static class CustomerList {
        private String CustomerSK;
        private String CustomerName;
        private String ShopName;
        private String MobileNo;
        private String EmailID;
        private String AllowSMS;

        public String getCustomerSK() { return CustomerSK; }

        public String getCustomerName() { return CustomerName; }

        public String getShopName() { return ShopName; }

        public String getMobileNo() { return MobileNo; }

        public String getEmailID() { return EmailID; }

        public String getAllowSMS() { return AllowSMS; }
    }
}
