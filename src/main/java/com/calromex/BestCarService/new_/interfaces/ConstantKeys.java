/*
 * Groups fixed strings, ints and booleans into nested interfaces so callers can refer to them by
 * name: HTTP method names, server reply texts, status codes and intent extra keys. Every field
 * declared in an interface is implicitly public, static and final, and nested interfaces are
 * implicitly static. Each value is therefore a constant reached as ConstantKeys.Group.NAME.
 */
package com.calromex.BestCarService.new_.interfaces;

public interface ConstantKeys {

    interface UserType {
        String DOC = "DOC";
        String PAT = "PAT";
    }


    interface RegistrationStatus {
        String APPROVED = "APD";
        String REJECT = "RJD";
        String SUBMITTED = "SUB";
    }

    interface ShowSnackBar {
        boolean SHOW_WITH_OK = true;
        boolean SHOW_WITH_OUT_OK = false;
    }

    interface DialogKeys {
        String CAMERA = "Camera";
        String GALLERY = "Gallery";
        /**
         * CAMERA_ is 0 and GALLERY_ is 1, an int form kept alongside the two strings above.
         */
        int CAMERA_ = 0;
        int GALLERY_ = 1;
    }

    interface Users {
        String DOCTOR = "Doctor";
        String PATIENT = "Patient";
    }


    interface ActiveStatus {
        String YES = "Y";
        String NO = "N";
    }

    interface IntentKeys {
        String USER_ADDRESS="User_Address";
        String MESSAGE_SK="MessageSK";
        String MEMBER_TYPE_OF_WORK="Memebr_type";
        String FIRST_NAME="First_Name";
        String LAST_NAME="Last_Name";
        String MEMBER_ITEM="Member_Item";
        String TO_USER_SK="To_UserSK";
        String COMMON_TITLE_NAME="Toolbar_Title";
        String COMMON_BACK_FRAGMENT_NAME="Common_fragment_Key";
    }

    interface SwitchCaseKeys {
        /**
         * Each NO_n is simply n, for example NO_7 is 7; the names add no mapping of their own.
         */
        int NO_1=1;
        int NO_2=2;
        int NO_3=3;
        int NO_4=4;
        int NO_5=5;
        int NO_6=6;
        int NO_7=7;
        int NO_8=8;
        int NO_9=9;
        int NO_10=10;
        int NO_11=11;
        int NO_12=12;
        int NO_13=13;
        int NO_14=14;
        int NO_15=15;
    }

    interface ServerMsg {
        String FAILED = "FAILED";
        String SUCCESS = "SUCCESS";
        String LOGIN_ID_EXISTS = "LOGINID_EXISTS";
        String CANCELLED="CNLD";
        String OTP_REDIRECT="Redirect OTP Page";
    }

    interface ErrorKeys {
        /**
         * A negative value, so it never equals any of the positive NO_ numbers.
         */
        int EXCEPTION = -1;
    }

    interface NetworkMethod {
        public static final String GET = "GET";
        public static final String POST = "POST";
        public static final String PUT = "PUT";
        public static final String DELETE = "DELETE";
    }

}
