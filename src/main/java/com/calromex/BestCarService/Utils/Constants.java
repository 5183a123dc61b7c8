package com.calromex.BestCarService.Utils;

import com.calromex.BestCarService.models.Offer_Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Process-wide state shared between screens. Every field is static and mutable, so a value set by
 * one screen stays until another overwrites it or the process dies.
 */
public class Constants {

    // Keys and fixed values
    public static String LOGIN = "Login";
    public static String ACTIVITY = "activity";
    public static String SUCCESS = "Success";

    // Tab and screen flow
    public static int mTab_Loading;
    public static boolean mTab_Click;
    public static boolean mMainactivity_onResume;
    public static int mChat_notify;
    public static int mChannelId;
    public static boolean mNotification_Receive;
    public static String mClickednotificationType = "";
    public static String notifyToken = "";
    public static boolean mApprove_vehicle;
    public static boolean IsLoadfromAppointment;
    public static String mBackground_Source;
    public static int mShowSignupTab;
    public static int mShowRegisterUserButton;
    public static int mSkipLogin;
    public static String mRefCode;
    public static String Customer_Reg_Final_Dmsg;
    public static String mChat_Msg;
    public static String mBottom_Sheet_App_list;
    public static String mJob_Package_list;

    // Vehicles
    public static int mAdd_vehicles_stat;
    public static int mAppVehType;
    public static int Modify_Vehicle;
    public static int Modify_Vehicle_Position;
    public static int mCustomerVehicleSk;
    public static int mDeleteVehicle;
    public static boolean isFromVehiclespecs;
    public static boolean IsRegistered;
    public static String mSelectedVTSK;
    public static String mVehicleTypeSK = "";
    public static String Camera_Type = "";

    // Preferred location
    public static int aPosition_PrefLoc;
    public static boolean mPreferred_ShopSelection;
    public static int mPreferred_ShopSk;
    public static boolean mIspreferredaskmymechanic;

    // Appointments and offers
    public static boolean Book_Appoint;
    public static boolean IsClicked_AddAppoint;
    public static boolean mAppointment_Click;
    public static boolean mEdit_Appointment;
    public static boolean mFirst_Appointment;
    public static boolean mResume_Appointment;
    public static boolean Autoselect;
    public static boolean isOfferclick;
    public static boolean promode_status;
    public static int mOffers_Clickedpos;
    public static String promocode;
    public static String offersk;
    public static String Shopname;
    public static String SHOP_SK;
    public static String mVehicleInfo;
    public static String mMakeJobs;
    public static String mCustomerVehicleMake;
    public static String mCustomer_ModifyVSk;
    public static String AppointmentVehicle;
    public static String AppointmentSK;
    public static String CustomerVehicleSK;
    public static String vehiclesk;
    public static String customerSk;
    public static String shopSk;
    public static String mShopSk;
    public static String statusCode;
    public static String InvoiceURL;
    public static String SendLink;
    public static String PaymentAmount;
    public static String CurrencyCode;
    public static String CurrencySymbol;
    public static String StripePublishableKey;
    /** Job type SK to "JobType#true" for the jobs ticked on the appointment form. */
    public static HashMap<Integer, String> mChecked_Position = new HashMap<>();
    /** At most one entry: the chosen vehicle's "custvehsk", "make", "vehicleinfo" and "pos". */
    public static List<HashMap<String, String>> mList_hash = new ArrayList<>();
    public static ArrayList<Offer_Response.OffersList> offerList = new ArrayList<>();
}
