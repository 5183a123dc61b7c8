/*
 * Declares the app's HTTP API as a Retrofit interface: Retrofit builds the implementation at
 * runtime, and each method binds one HTTP verb and relative path to a typed Call. @Body arguments
 * are serialized into the request body by the converter the Retrofit instance was built with, and
 * @Query arguments become URL query parameters whose wire names come from the annotation strings,
 * not the Java parameter names. A returned Call sends nothing until the caller runs execute() or
 * enqueue(), and one Call object can run only once, so a retry needs clone() or a fresh method
 * call. Several endpoints are declared more than once with different models or parameter sets.
 */
package com.calromex.BestCarService.inertfaces;

import com.calromex.BestCarService.Chat_Function.Get_Chat_Outputs;
import com.calromex.BestCarService.Chat_Function.Send_Chat_Inputs;
import com.calromex.BestCarService.Chat_Function.Send_Chat_Outputs;
import com.calromex.BestCarService.Language_Preference.ListLanguage_Response;
import com.calromex.BestCarService.Language_Preference.ListOfLanguage_Request;
import com.calromex.BestCarService.adapters.Approve_Request;
import com.calromex.BestCarService.models.AddBusinessTripResponse;
import com.calromex.BestCarService.models.AddCustVehicleRequest;
import com.calromex.BestCarService.models.AddFindmyCar;
import com.calromex.BestCarService.models.AddFuelTrackerRequest;
import com.calromex.BestCarService.models.App_Versions;
import com.calromex.BestCarService.models.Apply_Offer_Request;
import com.calromex.BestCarService.models.AppointDataResponse;
import com.calromex.BestCarService.models.AppointmentAdvisor_Request;
import com.calromex.BestCarService.models.AppointmentAdvisor_Response;
import com.calromex.BestCarService.models.AppointmentDates_Response;
import com.calromex.BestCarService.models.AppointmentListInput;
import com.calromex.BestCarService.models.ApproveVehicles;
import com.calromex.BestCarService.models.BodyTypeResponse;
import com.calromex.BestCarService.models.BookResponse;
import com.calromex.BestCarService.models.BusinessTripTracker;
import com.calromex.BestCarService.models.Cancel_Appointment_Request;
import com.calromex.BestCarService.models.ChangePasswordInput;
import com.calromex.BestCarService.models.Confirm_Otp_Output;
import com.calromex.BestCarService.models.Confirm_Otp_input;
import com.calromex.BestCarService.models.CustomerRegistartionInput;
import com.calromex.BestCarService.models.CustomerRegistrationOutput;
import com.calromex.BestCarService.models.CustomerStatusApprovReq;
import com.calromex.BestCarService.models.Customer_Final_reg_Input;
import com.calromex.BestCarService.models.Customer_Final_reg_Output;
import com.calromex.BestCarService.models.Delete_Vehicle_Request;
import com.calromex.BestCarService.models.FAQListOutput;
import com.calromex.BestCarService.models.Faq_Category_Response;
import com.calromex.BestCarService.models.ForgotPassword_Response;
import com.calromex.BestCarService.models.Forgotpassword_Request;
import com.calromex.BestCarService.models.Fuel_List_Output;
import com.calromex.BestCarService.models.GETLISTOFFUELINPUT;
import com.calromex.BestCarService.models.GetBusinessTripTrackerList;
import com.calromex.BestCarService.models.GetCustVehicleListOutput;
import com.calromex.BestCarService.models.GetCustomer_Vehicle_Request;
import com.calromex.BestCarService.models.GetListOfFindMyCar;
import com.calromex.BestCarService.models.GetProfileOption_Response;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryInput;
import com.calromex.BestCarService.models.GetVehicleListByCatagoryOutput;
import com.calromex.BestCarService.models.GetVehicleListOutput;
import com.calromex.BestCarService.models.GetvehicleStock_Response;
import com.calromex.BestCarService.models.JobListOutput;
import com.calromex.BestCarService.models.ListBusinessTripTrackerByLicencePlateNoRequest;
import com.calromex.BestCarService.models.ListOfAppoinmentOutput;
import com.calromex.BestCarService.models.ListOfChildVideoResponse;
import com.calromex.BestCarService.models.ListOfOffers_Request;
import com.calromex.BestCarService.models.ListOfOffers_Response;
import com.calromex.BestCarService.models.List_of_Appointments;
import com.calromex.BestCarService.models.List_of_Child_Video_Request;
import com.calromex.BestCarService.models.Logged_Response;
import com.calromex.BestCarService.models.LoginInput;
import com.calromex.BestCarService.models.LoginOutput;
import com.calromex.BestCarService.models.Modify_BookInput_model;
import com.calromex.BestCarService.models.NewUserResponse;
import com.calromex.BestCarService.models.NewUser_Request;
import com.calromex.BestCarService.models.NotificationCountResponse;
import com.calromex.BestCarService.models.NotificationLog_Response;
import com.calromex.BestCarService.models.NotificationSound_Response;
import com.calromex.BestCarService.models.NotifyLgContReq;
import com.calromex.BestCarService.models.Offer_Response;
import com.calromex.BestCarService.models.Offers_output;
import com.calromex.BestCarService.models.PaymentIntent_Request;
import com.calromex.BestCarService.models.PaymentIntent_Response;
import com.calromex.BestCarService.models.PaymentUpdate_Request;
import com.calromex.BestCarService.models.PreferredLocation_Request;
import com.calromex.BestCarService.models.PreferredLocation_Response;
import com.calromex.BestCarService.models.Profile_Options_Request;
import com.calromex.BestCarService.models.Profile_Upd_Request;
import com.calromex.BestCarService.models.Profile_Upd_Response;
import com.calromex.BestCarService.models.RatingRequest;
import com.calromex.BestCarService.models.RecallListOutput;
import com.calromex.BestCarService.models.RecallsInput;
import com.calromex.BestCarService.models.RemoveDeviceIdInput;
import com.calromex.BestCarService.models.SendApprovalJobs_Request;
import com.calromex.BestCarService.models.SendMailRequest;
import com.calromex.BestCarService.models.SendTermsCondition_Request;
import com.calromex.BestCarService.models.Send_Otp_Input;
import com.calromex.BestCarService.models.Send_Otp_Output;
import com.calromex.BestCarService.models.ServerMessage;
import com.calromex.BestCarService.models.Server_Message_Response;
import com.calromex.BestCarService.models.ShopListReferralRequest;
import com.calromex.BestCarService.models.ShopListReferralResponse;
import com.calromex.BestCarService.models.ShopOpeningTimeListOutput;
import com.calromex.BestCarService.models.Shopbranch;
import com.calromex.BestCarService.models.StripeCustomerCards_Response;
import com.calromex.BestCarService.models.TimeModel;
import com.calromex.BestCarService.models.VehicleSpecificationOutput;
import com.calromex.BestCarService.models.VehicleVideoListOutput;
import com.calromex.BestCarService.models.VideoTaskInput;
import com.calromex.BestCarService.models.VideoTrack_Request;
import com.calromex.BestCarService.models.VideoTrack_Response;
import com.calromex.BestCarService.models.Voyo_Register_Request;
import com.calromex.BestCarService.models.Voyo_UpdateRequest;
import com.calromex.BestCarService.models.WarningLightsres;
import com.calromex.BestCarService.models.bookInputModel;
import com.calromex.BestCarService.models.jobPackage;
import com.calromex.BestCarService.models.timeInputModel;
import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Every path lacks a leading slash, so Retrofit appends it to the base URL, including any path
 * segments the base URL already ends with.
 */
public interface RestManager {

    /**
     * Posts the NewUser_Request as the body; FinalRegisteration below targets
     * ManageCustomers/AddCustomer with its own input and output models.
     */
    @POST("ManageCustomers/AddNewCustomer")
    Call<NewUserResponse> GetNewUserRegistration(@Body NewUser_Request List_user_request);


    /**
     * Creates an appointment from bookInputModel; edits go through Modify_Appointment, which uses
     * PUT, a different model, and returns only a server message.
     */
    @POST("Appointments/AddAppointment")
    Call<BookResponse> book(@Body bookInputModel bookInput);

    @PUT("Appointments/ModifyAppointment")
    Call<Server_Message_Response> Modify_Appointment(@Body Modify_BookInput_model bookInput);

    @POST("Jobs/GetJobAndPackageData")
    Call<JobListOutput> getJobList(@Body jobPackage jobPackageData);

    /**
     * Sends timeInputModel in a POST body, so the selection criteria travel in the body rather
     * than the URL.
     */
    @POST("Appointments/GetAppointmentHoursList")
    Call<TimeModel> getTimeList(@Body timeInputModel timeInput);

    /**
     * AppointmentSK is a String query value; if the caller passes null, Retrofit omits the
     * parameter entirely rather than sending an empty one.
     */
    @GET("Appointments/GetAppointmentBySK")
    Call<AppointDataResponse> GetAppointmentData(@Query("AppointmentSK") String AppointmentSK);

    @POST("Appointments/AppointmentsOfACustomer")
    Call<List_of_Appointments> getAppoinments(@Body AppointmentListInput appointmentListInput);


    /**
     * Shares AddCustVehicleRequest with modifyCustVehicle, so one populated object can feed either
     * call; only the verb and path differ.
     */
    @POST("CustVehicles/AddCustVehicle")
    Call<Server_Message_Response> addCustVehicle(@Body AddCustVehicleRequest custVehicleRequest);

    @PUT("CustVehicles/ModifyCustVehicle")
    Call<Server_Message_Response> modifyCustVehicle(@Body AddCustVehicleRequest custVehicleRequest);

    /**
     * Same path and request model as getVehicleList below; only the response class differs, so one
     * server reply is parsed into two different model types.
     */
    @POST("CustVehicles/GetCustVehiclesByCustomerSK")
    Call<GetCustVehicleListOutput> getCustumerVehicleList(@Body GetCustomer_Vehicle_Request customerVehicleRequest);

    /**
     * Deletion is requested by POSTing a Delete_Vehicle_Request body, not by an HTTP DELETE.
     */
    @POST("CustVehicles/DeleteCustomerVehicleBySK")
    Call<Server_Message_Response> Delete_vehicle(@Body Delete_Vehicle_Request Delete_Request);

    @POST("CustVehicles/GetCustVehiclesByCustomerSK")
    Call<GetVehicleListOutput> getVehicleList(@Body GetCustomer_Vehicle_Request customerVehicleRequest);

    /**
     * Both query values are Strings; any that is null is dropped from the URL.
     */
    @GET("Locales/ListOfContentByLocale")
    Call<ListLanguage_Response> GetLanguageLabels(@Query("LocaleCode") String LocaleCode,
                                                  @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    @POST("Locales/ListOfLanguage")
    Call<ListLanguage_Response> ListOfLanguages(@Body ListOfLanguage_Request language_request);

    /**
     * CustomerSK is a primitive int, so it is always sent, even when it is 0. The two String
     * parameters are left out when null.
     */
    @GET("NotificationLogs/GetListOfNotificationLogsLabel")
    Call<NotificationLog_Response> getListOfNotification(@Query("CustomerSK") int CustomerSK,
                                                         @Query("NeedLangaugeLabel") String NeedLangaugeLabel,
                                                         @Query("DeviceType") String DeviceType);


    /**
     * Posts an Approve_Request and parses the reply as ApproveVehicles.
     */
    @POST("Customer/GetApprovalAppointmentsbyCustomerSK")
    Call<ApproveVehicles> Get_Approve_CSK(@Body Approve_Request Approve_Request);

    @POST("Appointments/CancelAppointment")
    Call<Server_Message_Response> Cancel_Appointment(@Body Cancel_Appointment_Request Cancel_Request);

    /**
     * Login goes to NewLoginValidation with the LoginInput body, and the reply is parsed into
     * LoginOutput.
     */
    @POST("Registration/NewLoginValidation")
    Call<LoginOutput> loginValidation(@Body LoginInput loginInput);

    @POST("Registration/RegistrationSearch")
    Call<CustomerRegistrationOutput> customerRegistration(@Body CustomerRegistartionInput customerRegistartionInput);

    @POST("ManageCustomers/AddCustomer")
    Call<Customer_Final_reg_Output> FinalRegisteration(@Body Customer_Final_reg_Input customer_Final_reg_Input);

    /**
     * Send_OTP and Send_Otp below declare the same verb, path, body type and response type, so
     * they produce identical requests.
     */
    @POST("Registration/SendOTP")
    Call<Send_Otp_Output> Send_OTP(@Body Send_Otp_Input send_Otp_Input);

    @POST("Registration/SendOTP")
    Call<Send_Otp_Output> Send_Otp(@Body Send_Otp_Input send_Otp_Input);


    /**
     * Confirms a code by posting Confirm_Otp_input and reading Confirm_Otp_Output.
     */
    @POST("Registration/ConfirmOTP")
    Call<Confirm_Otp_Output> Confirm_Otp(@Body Confirm_Otp_input Confirm_Otp_Input);

    @POST("Registration/ForgotPassword")
    Call<ForgotPassword_Response> GetForgotpassword(@Body Forgotpassword_Request forgotpassword_request);

    /**
     * Answers with the generic Server_Message_Response rather than a dedicated model.
     */
    @POST("Registration/ChangePassword")
    Call<Server_Message_Response> changePassword(@Body ChangePasswordInput changePasswordInput);

    /**
     * Fetches profile options by posting Profile_Options_Request.
     */
    @POST("Customer/GetProfilePageOptions")
    Call<GetProfileOption_Response> GetProfile_Options(@Body Profile_Options_Request profile_Options_Request);

    /**
     * Posts VideoTaskInput and parses VehicleVideoListOutput.
     */
    @POST("VehicleVisuals/GetVVSystemMobile")
    Call<VehicleVideoListOutput> getVehicleVideos(@Body VideoTaskInput videoTaskInput);

    /**
     * Posts RecallsInput and parses RecallListOutput.
     */
    @POST("Recalls/GetRecalls4VehicleSK")
    Call<RecallListOutput> getRecallList(@Body RecallsInput recallsInput);



    /**
     * Reuses ListOfLanguage_Request, the same body model as ListOfLanguages, for a different
     * endpoint.
     */
    @POST("VehicleVisualVideos/WarningLightVideos")
    Call<WarningLightsres> GetWarningLights(@Body ListOfLanguage_Request language_Request);

    @POST("Offers/GetOffers")
    Call<Offer_Response> getOffer(@Body Apply_Offer_Request Apply_Offer_Request);

    /**
     * Same query names as getFAQList below, but a different path spelling and a String shopSK that
     * is dropped when null; getFAQList takes a long that is always sent.
     */
    @GET("Faq/ListOfFaqByCategory")
    Call<Faq_Category_Response> Get_Faq_Category(@Query("ShopSK") String shopSK,
                                                 @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    @GET("FAQ/FAQListForShop")
    Call<FAQListOutput> getFAQList(@Query("ShopSK") long shopSK,
                                   @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    /**
     * BodyTypeGroupSK is a String query value, omitted when null.
     */
    @GET("Vehicles/ListOfBodyTypes")
    Call<BodyTypeResponse> GetBodyType(@Query("BodyTypeGroupSK") String BodyTypeGroupSK);

    /**
     * Posts RemoveDeviceIdInput and returns the generic server message.
     */
    @POST("ManageCustomers/RemoveCustomerDeviceData")
    Call<Server_Message_Response> removeDevice(@Body RemoveDeviceIdInput removeDeviceIdInput);

    /**
     * Returns ServerMessage, a different model from the Server_Message_Response most write calls
     * use, so callers read results from different classes.
     */
    @POST("Customer/AppRating")
    Call<ServerMessage> RatingServices(@Body RatingRequest ratingRequest);

    @POST("ManageCustomers/PreferredLocation")
    Call<Server_Message_Response> SetPreferred_Location(@Body PreferredLocation_Request Location_request);

    /**
     * GetAppointmentAdvisors and GetAppointmentDates both take AppointmentAdvisor_Request, so one
     * built request can query both advisors and dates.
     */
    @POST("Appointments/GetServiceAdvisorAvailability")
    Call<AppointmentAdvisor_Response> GetAppointmentAdvisors(@Body AppointmentAdvisor_Request Location_request);

    @POST("Appointments/GetAppointmentDatesList")
    Call<AppointmentDates_Response> GetAppointmentDates(@Body AppointmentAdvisor_Request Location_request);

    /**
     * Same path as GET_UniqueCustomerID below; this form sends only NewCustomerID and
     * NeedLangaugeLabel, while that one adds ShopSK and DeviceType.
     */
    @GET("ManageCustomers/IsUniqueCustomerID")
    Call<Server_Message_Response> IsuniqueCustomer(@Query("NewCustomerID") String NewCustomerID,
                                                   @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    /**
     * Same path and request model as GetListOfOffers below; only the response class differs.
     */
    @POST("Offers/ListOfOffers")
    Call<Offers_output> Get_offers_List(@Body ListOfOffers_Request Offers_Request);

    /**
     * Same path as mGet_All_Shops below; this form sends ShopSK, CustomerSK and NeedLangaugeLabel
     * but no VehicleType, and parses into PreferredLocation_Response instead of Shopbranch.
     */
    @GET("ManageShops/ListOfShopAndBranches")
    Call<PreferredLocation_Response> Getpreferred_Location(@Query("ShopSK") String ShopSK,
                                                           @Query("CustomerSK") String CustomerSK,
                                                           @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    @GET("ManageCustomers/IsUniqueCustomerID")
    Call<Server_Message_Response> GET_UniqueCustomerID(@Query("NewCustomerID") String NewCustomerID,
                                                       @Query("ShopSK") String ShopSK,
                                                       @Query("NeedLangaugeLabel") String NeedLangaugeLabel,
                                                       @Query("DeviceType") String DeviceType);

    /**
     * The wire names come from the annotations, so Java parameter order has no effect on which
     * value lands in which query name.
     */
    @GET("ManageShops/ListOfShopAndBranches")
    Call<Shopbranch> mGet_All_Shops(@Query("ShopSK") String ShopSK,
                                    @Query("NeedLangaugeLabel") String NeedLangaugeLabel,
                                    @Query("CustomerSK") String CustomerSK,
                                    @Query("VehicleType") String VehicleType);

    /**
     * Posts PaymentUpdate_Request to the appointments area, not the customer area where
     * CreatePaymentIntent lives.
     */
    @POST("Appointments/UpdatePaymentStatus")
    Call<Server_Message_Response> PaymentUpdateStatus(@Body PaymentUpdate_Request Updatepayment);

    /**
     * PaymentIntent_Request is also the body of CustomerCards below, so one request object can
     * serve both calls.
     */
    @POST("ManageCustomers/CreatePaymentIntent")
    Call<PaymentIntent_Response> CreatePaymentIntent(@Body PaymentIntent_Request paymentIntent_request);


    /**
     * GetStockImages below takes the same GetVehicleListByCatagoryInput, so one input object can
     * drive both the list and the images.
     */
    @POST("Vehicles/ListOfVehicles")
    Call<GetVehicleListByCatagoryOutput> getVehicleListByCatagory(@Body GetVehicleListByCatagoryInput vehicleListByCatagoryInput);

    @POST("Vehicles/GetVehicleStockImages")
    Call<GetvehicleStock_Response> GetStockImages(@Body GetVehicleListByCatagoryInput vehicleListByCatagoryInput);





    /**
     * VehicleSK is a primitive int and is always present in the query.
     */
    @GET("VehicleSpecifications/ListOfVehicleSpecifications")
    Call<VehicleSpecificationOutput> getVehicleSpecifications(@Query("VehicleSK") int VehicleSK,
                                                              @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    /**
     * Posts VideoTrack_Request and parses VideoTrack_Response.
     */
    @POST("VehicleVisuals/TrackVideoByPartID")
    Call<VideoTrack_Response> Track_VehicleVideos(@Body VideoTrack_Request videoTrack_request);

    /**
     * All four query values are Strings, so any null one is left out of the URL.
     */
    @GET("Registration/LoginReturn")
    Call<Logged_Response> Already_LoggedUser(@Query("CustomerSK") String CustomerSK,
                                             @Query("NeedLangaugeLabel") String NeedLangaugeLabel,
                                             @Query("DeviceType") String DeviceType,
                                             @Query("ShopSK") String ShopSK);

    /**
     * ListBusinessTripTrackerByLicencePlateNo and GetListBusinessTripTracker both parse into
     * GetBusinessTripTrackerList; one filters through a POST body, the other by int CustomerSK in
     * the query.
     */
    @POST("BusinessTripTracker/ListBusinessTripTrackerByLicencePlateNo")
    Call<GetBusinessTripTrackerList> ListBusinessTripTrackerByLicencePlateNo(@Body ListBusinessTripTrackerByLicencePlateNoRequest listBusinessTripTrackerByLicencePlateNoRequest);

    /**
     * AddBusinessTripTracker and ModifyBusinessTripTracker share the BusinessTripTracker body; add
     * is a POST that returns AddBusinessTripResponse, modify is a PUT that returns a server
     * message.
     */
    @POST("BusinessTripTracker/AddBusinessTripTracker")
    Call<AddBusinessTripResponse> AddBusinessTripTracker(@Body BusinessTripTracker addBusinessTripResponse);

    @PUT("BusinessTripTracker/ModifyBusinessTripTracker")
    Call<Server_Message_Response> ModifyBusinessTripTracker(@Body BusinessTripTracker addBusinessTripResponse);

    @GET("BusinessTripTracker/GetListBusinessTripTracker")
    Call<GetBusinessTripTrackerList> GetListBusinessTripTracker(@Query("CustomerSK") int CustomerSK,
                                                                @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    /**
     * Deletion is a GET carrying a long BusinessTripTrackerSK in the query, so the key is always
     * sent, even when it is 0.
     */
    @GET("BusinessTripTracker/DeleteBusinessTripTracker")
    Call<Server_Message_Response> DeleteBusinessTripTracker(@Query("BusinessTripTrackerSK") long BusinessTripTrackerSK,
                                                            @Query("NeedLangaugeLabel") String NeedLangaugeLabel);


    /**
     * Posts SendMailRequest under the BusinessTripTracker path.
     */
    @POST("BusinessTripTracker/SendMail")
    Call<Server_Message_Response> SendMail(@Body SendMailRequest sendMailRequest);


    /**
     * The notification-sound update sends a SendApprovalJobs_Request body and parses
     * NotificationSound_Response.
     */
    @POST("ManageCustomers/CustNotifSoundUpdate")
    Call<NotificationSound_Response> ManageNotificationSounds(@Body SendApprovalJobs_Request ProfileListrequest);

    /**
     * Posts NotifyLgContReq and parses the reply as NotificationCountResponse.
     */
    @POST("NotificationLogs/GetNotificationLogCount")
    Call<NotificationCountResponse> getNotificationLogCount(@Body NotifyLgContReq notifyLogContReq);

    /**
     * Add posts and ModifyFuelTracker puts the same AddFuelTrackerRequest model.
     */
    @POST("FuelTracker/AddFuelTracker")
    Call<Server_Message_Response> AddFuelTracker(@Body AddFuelTrackerRequest addFuelTrackerRequest);

    /**
     * The listing request model is named GETLISTOFFUELINPUT, and its parameter is called
     * FuelTrackerSk.
     */
    @POST("FuelTracker/GetListOfFuelTracker")
    Call<Fuel_List_Output> Get_Fuel_list(@Body GETLISTOFFUELINPUT FuelTrackerSk);

    @PUT("FuelTracker/ModifyFuelTracker")
    Call<Server_Message_Response> ModifyFuelTracker(@Body AddFuelTrackerRequest addFuelTrackerRequest);

    /**
     * FuelTrackerSK is a String here, so a null key drops the parameter; the trip tracker delete
     * uses a long instead.
     */
    @GET("FuelTracker/DeleteFuelTracker")
    Call<Server_Message_Response> DeleteFuelTracker(@Query("FuelTrackerSK") String FuelTrackerSK,
                                                    @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    /**
     * Posts an AddFindmyCar body and returns the generic server message.
     */
    @POST("FindMyCar/AddFindMyCar")
    Call<Server_Message_Response> AddFindMyCar(@Body AddFindmyCar vehicleModel);

    /**
     * Java names custo, Notify and Device map to the CustomerSK, NeedLangaugeLabel and DeviceType
     * query names; CustomerSK is an int and always sent.
     */
    @GET("FindMyCar/GetListOfFindMyCar")
    Call<GetListOfFindMyCar> GetListOfFindMyCar(@Query("CustomerSK") int custo,
                                                @Query("NeedLangaugeLabel") String Notify,
                                                @Query("DeviceType") String Device);

    /**
     * Returns ServerMessage and sends FindMyCarSK as an int that is always present.
     */
    @GET("FindMyCar/DeleteFindMyCar")
    Call<ServerMessage> DeleteFindMyCar(@Query("FindMyCarSK") int SK ,
                                        @Query("NeedLangaugeLabel") String Notify);

    /**
     * Returns an untyped Gson JsonElement, so the caller walks the JSON tree itself. The boolean
     * parameters are written into the URL as "true" or "false".
     */
    @GET("maps/api/directions/json")
    Call<JsonElement> googleJSON(@Query("origin") String origin,
                                 @Query("destination") String destination,
                                 @Query("mode") String mode,
                                 @Query("sensor") boolean sensor,
                                 @Query("alternatives") boolean alternatives,
                                 @Query("units") String units,
                                 @Query("NeedLangaugeLabel") String needLanguageLabel);

    /**
     * Posts List_of_Child_Video_Request and parses ListOfChildVideoResponse.
     */
    @POST("VehicleVisualVideos/ListOfChildVideo")
    Call<ListOfChildVideoResponse> getListOfChildVideo(@Body List_of_Child_Video_Request List_Child_video);

    /**
     * The parameter named ShopSK is sent under the query name "Name".
     */
    @GET("app/version")
    Call<App_Versions> Get_AppVersion(@Query("Name") String ShopSK,
                                      @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    /**
     * Posts CustomerStatusApprovReq and reads the generic ServerMessage reply.
     */
    @POST("Customer/CustomerStatusApproval")
    Call<ServerMessage> customerStatusApprove(@Body CustomerStatusApprovReq customerStatusApprovReq);

    /**
     * Posts Voyo_UpdateRequest and reads ServerMessage.
     */
    @POST("Customer/UpdateVoyoPermissions")
    Call<ServerMessage> Update_Voyopermission(@Body Voyo_UpdateRequest Location_request);

    /**
     * Posts Profile_Upd_Request to UpdateImage and parses Profile_Upd_Response.
     */
    @POST("ManageCustomers/UpdateImage")
    Call<Profile_Upd_Response> Update_Profile(@Body Profile_Upd_Request Location_request);

    /**
     * ShopSK is an int here but a String in the shop-list calls, so zero is sent rather than
     * omitted.
     */
    @GET("ShopOpeningHours/GetShopOpenHoursWithAddress")
    Call<ShopOpeningTimeListOutput> getShopOpeningTime(@Query("ShopSK") int ShopSK,
                                                       @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

    /**
     * The three String query values are each omitted when null.
     */
    @GET("ChatMessages/GetMessages")
    Call<Get_Chat_Outputs> Get_Chat_Messages(@Query("CustomerSK") String CustomerSK,
                                             @Query("NeedLangaugeLabel") String NeedLangaugeLabel,
                                             @Query("ShopSK") String ShopSK);

    /**
     * Posts Send_Chat_Inputs and parses Send_Chat_Outputs.
     */
    @POST("ChatMessages/AddChatMessage")
    Call<Send_Chat_Outputs> Send_Chat_message(@Body Send_Chat_Inputs Chat_Send);

    /**
     * Posts Voyo_Register_Request and returns the generic server message.
     */
    @POST("Customer/VoyoDetails")
    Call<Server_Message_Response> Register_Voyo_User(@Body Voyo_Register_Request voyo_register_request);

    @POST("Offers/ListOfOffers")
    Call<ListOfOffers_Response> GetListOfOffers(@Body ListOfOffers_Request offers_request);

    /**
     * Posts SendTermsCondition_Request and returns the generic server message.
     */
    @POST("ManageCustomers/SendTermsPrivacyEmail")
    Call<Server_Message_Response> Sendterms_Condition(@Body SendTermsCondition_Request offers_request);

    /**
     * Uses the payment-intent request model to fetch StripeCustomerCards_Response.
     */
    @POST("ManageCustomers/StripeCards")
    Call<StripeCustomerCards_Response> CustomerCards(@Body PaymentIntent_Request offers_request);

    /**
     * Posts ShopListReferralRequest and parses ShopListReferralResponse.
     */
    @POST("Shop/ShopListbyRefferalCode")
    Call<ShopListReferralResponse> GetShopReferral(@Body ShopListReferralRequest offers_request);

    /**
     * CustomerVehicleSK is a long that is always sent, and the history comes back as
     * ListOfAppoinmentOutput.
     */
    @GET("Appointments/AppointmentForVehicle")
    Call<ListOfAppoinmentOutput> get_SERVICEHISTORY(@Query("CustomerVehicleSK") long CustomerVehicleSK,
                                                    @Query("NeedLangaugeLabel") String NeedLangaugeLabel);

}
