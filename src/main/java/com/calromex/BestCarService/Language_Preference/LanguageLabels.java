package com.calromex.BestCarService.Language_Preference;

/**
 * The labels of one language as the server sends them. Each field is named after its JSON key, so
 * Gson fills it by name, and a key with no field here is dropped when the labels are stored.
 */
public class LanguageLabels {

    private String app_update, save_changes, update, new_version, view_play_store, update_playstore_version;
    private String PND, BKD, ARVD, IPG, WFUA, WFP, WIP, FLC, WASH, AWB, RFD, DLVD, CNLD, AMSD;
    private String preferred_location, Ask_My_Mechanic, Appointments, Identify_Yourself, incorrect_login;
    private String pinch_stretch, access_camera, cant_start_barcode, stock_images, veh_already_list_Licence;
    private String read_accept_terms_privacy, term_use, privacy_policy, get_terms_email, get_privacy_email;
    private String email_sent_success, email_sent_failed, LanguageDate, loading, Enter_License_No;
    private String Enter_VIN_No, License_No, searchby, VIN_No, Last_Name, Search, Enter_Last_Name;
    private String license_plate, view_appointment, appoinment_dtls, back_title, Apply, Offer, Time, Date;
    private String Package, Job, select_date_first, offeralready, BOOK_Appointment, New_Appointment;
    private String No_offers_found, Current_offers, Back, No_offers_available, Choose_Services;
    private String vehicle_list_data_not_found, Loyalty, Done, Cancel, Remarks, promo_code, Add, New_Vehicle;
    private String please_select_vehicle, Loyality_not_found_for_this_User, Shop_is_Closed_on_this_Date;
    private String Enter_Your_Offer_Code, Appointment_dates_are_not_available, booksucess, sptg;
    private String validationfailed, verifyint, No_Vehicles_Available, FAQ, FAQ_Not_found, Answer, Ok, choose;
    private String Package_Data_Not_Found, Jobs, Packages, Jobs_Packages, select_package, cant_edit_appoint;
    private String select_advisor, any_advisor, password_minimum, Cancel_Apt_confir, add_vehicle_to_appt;
    private String apt_updated_suss, apt_created_suss, cant_chage_vehicle, Cancel_appointment, Hours_Location;
    private String Business_Miles_Tracker, Warning_Lights, Fuel_Tracker, Find_My_Car, Vehicle_Visuals;
    private String Recalls, Make, Year, Model, Color, Select_your_choice, View_Specification, Edit;
    private String Edit_Vehicle, Update_Vehicle, Select_Date, Distance, Fuel, change_password, Logout;
    private String logout_stmt, yes, no, Additional_Notes, share_with, invites_book_service, passwordfailure;
    private String passwordsuccess, Select_Services, Selected_Services, Apply_Offer;
    private String Vehicle_specification_data_not_found, Specification, Appointment_History;
    private String Appointment_History_Data_Not_Found, Animations, Old_Password, New_Password;
    private String Confirm_Password, Password_has_been_changed, Please_enter_valid_credentials;
    private String Password_Does_Not_Match, Enter_your_Confirm_Password, Enter_your_New_Password;
    private String Enter_your_Old_Password, Add_Vehicle, Engine_No, No_Trim_Available, Select_Year;
    private String Select_Trim, Select_Model, Select_Make, submit, scanner, Camera, Camera_Sacnner, Gallery;
    private String Remove, Select_Vehicle, Email_to, BarCode, Enter_Message_Here;
    private String No_Chat_Messages_History_Found, Loading_more, Photos, Send, Attachment, Record_Audio;
    private String Recording, WeekFullName, Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday;
    private String weekShortName, Opening_Hours, Shop_Address, Call, Take_Me_There, Phone, Email;
    private String shop_number_is_not_available, to, Closed, Appointment_Details, No_Jobs_Found;
    private String Edit_Appointment, Update_Appointment, Give_Your_Remarks, Save_Location, Go, Delete;
    private String enter_remarks, Show_My_Car, no_data, Seq_NO, KM_L, MPG, List, Line_Data;
    private String Enter_Valid_Odometer_Reading, Enter_Fuel_Quantity, Enter_Odometer_Reading, Add_fuel;
    private String Odometer, Gallon, tank_completely_filled, Liters, Trip_Tracker, Start, Stop, Alert;
    private String Is_Trip_Completed, Trip_Description, from_date, to_date, export_send, completed_trips;
    private String input_from_date, valid_Email_Id, Mail_Send, notification_not_found, Notification_Logs;
    private String Possible_Causes, Related_Animation, not_Found, Video_Not_Found, Filter;
    private String Recalls_Data_Not_Found, Home, Tools, Vehicles, Profile, Verification_Code, Confirm;
    private String Please_enter_the_verification_code_sent_to, Resend, You_already_registered_with_us;
    private String Please_Enter_OTP, we_did_not_find_you, OTP_you_entered_incorrect, Please, Active;
    private String Delivered, Cancelled, Select_Appointment, servicedetail, datenotavailable;
    private String appointmentfailure, promoempty, noslotsdate, invalidates, Create_Password;
    private String Enter_New_Password, Please_confirm_Password, Please_enter_new_Password, Valid_from;
    private String expires_on, Rescan, Scanned_Barcode, app_permission_camera, Registration_details;
    private String First_Name, Mobile_Number, Select_Shop, Username, Password, Register, Username_Available;
    private String Sorry, is_already_taken, Username_already_exists, Password_mismatch, Enter_Password;
    private String Enter_Username, select_one_shop, Enter_valid_email, Enter_valid_mobile, Enter_First_Name;
    private String some_went_wrong, Markers, Select_Marker, Signin, Signup, remember_me, Forgot_Username;
    private String Forgot_Password, Forgot_Pass, How_get_otp, SMS, Voice, Continue, Enter_Email, Get_username;
    private String enter_valid_details, Enter_mobile, enter_correct_username, Reset, Use, powered_by, Summary;
    private String Remedy, Notes, Oil_Specification, Coolant_Type, Power_Steering_Fluid_Type;
    private String Brake_Fluid_Type, Transmission_Fluid_Type, Tyre_Pressure_Front, Tyre_Pressure_Rear;
    private String Tyre_Pressure_Spare, Oil_Capacity, Wiper_Blade_Length_Left, Wiper_Blade_Length_Right;
    private String Wiper_Blade_Length_Rear, Tyre_Size_Front, Tyre_Size_Rear, Tyre_Size_Spare, Is_Active;
    private String Confirm_User_Details, Refer_friend, Send_Referral, Share_Invite, INVITE_FRIENDS;
    private String referral_sent_Successfully, refer_msg, send_otp, Year_Required, Make_Required;
    private String Model_Required, Choose_year, Choose_Make, Choose_Model, Trim_not_avail;
    private String New_User_Registration, enter_year, enter_make, enter_Model, enter_trim, Invalid_mobile;
    private String Will_Get_OTP, Verify_Number_Email, Verify_Number, Verify_Email, OTP_TO_MAIL, OTP_TO_Mobile;
    private String contact_shop, register_mobile_number, register_mobile_email, OTP_MAIL_MOBILE;
    private String Send_OTP_Confirmation, Select_appint_Date, pick_appint_time, date_already_full, Version;
    private String upload_failed, Cancelled_Successfully, Service_History, VINORLIC, January, February, March;
    private String April, May, June, July, August, September, October, November, December, Charecters;
    private String Enter_Email_mobile, Email_not_registered, Mobile_not_registered, By_Sms, By_Voicecall;
    private String Reg_invalid, Didnt_get_code, Select_time, Plz_Select_Service, Email_mobile, No_Services;
    private String Confirm_label, Appointment_status, Please_wait, Buffer_label, Cant_play_video;
    private String Image_nt_found, File_nt_found, Empty_message, Error_Camera_access, Choose_gallery;
    private String Permission_deny, Storage_Read_perm, Take_photo, Add_photo, Cant_retrieve_Selimg;
    private String Scan_Failed, Could_nt_settup, Failed_to_load, Cant_retrieve_Cropimg, Validate_Year;
    private String Validate_Make, Validate_Model, Send_To, From_label, Mic_icon_record, Exit_title;
    private String No_Chartdata, Scan_label, Permission_Microphone, Permission_ExternalStorage;
    private String Camera_permission_need, Audio_nt_found, No_Videos, No_Internet, Re_connect, Finish_label;
    private String Shoptime_Unavail, Locateme_label, Add_fill_label, Service_sel_label, No_jobs, Approve_Desc;
    private String Select_vehicleColor, Pick_camera, Comment_empty, Confirm_Vinno, Update_App;
    private String Select_LicensePlate, Select_Todate, Select_Fromdate, Send_emailto;
    private String Modify_Appointment_label, Select_Avail_date, customer_not_found, password_updated;
    private String passwrod_incorrect, otp_success, mobile_exists, incorrect_pin, error_pin;
    private String try_again_register, profile_updated, vehicle_added, vehicle_add_failed, vehicle_updated;
    private String vehicle_update_failed, vehicle_deleted, appointment_already, appointment_update_failed;
    private String appointment_cancel_no_permission, appointment_cancel_failed, no_appointment;
    private String customer_added, customer_add_failed, customer_approved, profile_retrived_success;
    private String profile_retrived_failed, username_exists, new_cust_added_success, chat_add_failed;
    private String notification_log_read, notification_log_deleted, business_trip_tracker_added;
    private String business_trip_tracker_added_failed, business_trip_tracker_updated;
    private String business_trip_tracker_update_failed, fuel_tracker_added, fuel_tracker_add_failed;
    private String fuel_tracker_updated, fuel_tracker_update_failed, recalls_load_failed, missed_appt;
    private String empty_mobile, shop_reg_mob_email, one_time_pin_mobile, and_email, one_time_pin_email;
    private String receive_pass_email, receive_and_email, receive_pass_mobile, char_of_count, capture_vin;
    private String modify_fuel, otp_title, contact_3dshop, event_title_vin, event_title_lpn;
    private String event_confirmation, event_saved, event_not_saved, shop_waiting, Approve, Verify;
    private String otp_request, veh_already_list_VIN_Licence, veh_already_list_VIN, veh_not_belong_to_cust;
    private String pwd_send_to_you, comment_hint, otp_label, fuel_del_success, receive_pass_email_one;
    private String receive_and_email_one, mobileno_valid, accept_terms_privacy, change_language;
    private String preferred_location_success, preferred_location_failed, choose_one_location;
    private String set_as_preferred_location, cant_change_shop, register_new_user, referral_code;
    private String choose_location, update_preferred_location, select_preferred_location;
    private String cust_status_approve_failed, my_vin_less, my_vin_char, my_vin_length, apmt_approve_waiting;
    private String new_cust_added_failed, vin_char, dont_know, rate_success, completed, booked, thanks_bring;
    private String rate_our_service, feedback, rate_us, provide_rating, visit_details, need_reschedule;
    private String service_not_required, vehicle_not_own, work_done, other, keep_appointment, save;

    public String getApp_update() { return app_update; }
    public String getSave_changes() { return save_changes; }
    public String getUpdate() { return update; }
    public String getNew_version() { return new_version; }
    public String getView_play_store() { return view_play_store; }
    public String getUpdate_playstore_version() { return update_playstore_version; }
    public String getPND() { return PND; }
    public String getBKD() { return BKD; }
    public String getARVD() { return ARVD; }
    public String getIPG() { return IPG; }
    public String getWFUA() { return WFUA; }
    public String getWFP() { return WFP; }
    public String getWIP() { return WIP; }
    public String getFLC() { return FLC; }
    public String getWASH() { return WASH; }
    public String getAWB() { return AWB; }
    public String getRFD() { return RFD; }
    public String getDLVD() { return DLVD; }
    public String getCNLD() { return CNLD; }
    public String getAMSD() { return AMSD; }
    public String getPreferred_location() { return preferred_location; }
    public String getAsk_My_Mechanic() { return Ask_My_Mechanic; }
    public String getAppointments() { return Appointments; }
    public String getIdentify_Yourself() { return Identify_Yourself; }
    public String getIncorrect_login() { return incorrect_login; }
    public String getPinch_stretch() { return pinch_stretch; }
    public String getAccess_camera() { return access_camera; }
    public String getCant_start_barcode() { return cant_start_barcode; }
    public String getStock_images() { return stock_images; }
    public String getVeh_already_list_Licence() { return veh_already_list_Licence; }
    public String getRead_accept_terms_privacy() { return read_accept_terms_privacy; }
    public String getTerm_use() { return term_use; }
    public String getPrivacy_policy() { return privacy_policy; }
    public String getGet_terms_email() { return get_terms_email; }
    public String getGet_privacy_email() { return get_privacy_email; }
    public String getEmail_sent_success() { return email_sent_success; }
    public String getEmail_sent_failed() { return email_sent_failed; }
    public String getLanguageDate() { return LanguageDate; }
    public String getLoading() { return loading; }
    public String getEnter_License_No() { return Enter_License_No; }
    public String getEnter_VIN_No() { return Enter_VIN_No; }
    public String getLicense_No() { return License_No; }
    public String getSearchby() { return searchby; }
    public String getVIN_No() { return VIN_No; }
    public String getLast_Name() { return Last_Name; }
    public String getSearch() { return Search; }
    public String getEnter_Last_Name() { return Enter_Last_Name; }
    public String getLicense_plate() { return license_plate; }
    public String getView_appointment() { return view_appointment; }
    public String getAppoinment_dtls() { return appoinment_dtls; }
    public String getBack_title() { return back_title; }
    public String getApply() { return Apply; }
    public String getOffer() { return Offer; }
    public String getTime() { return Time; }
    public String getDate() { return Date; }
    public String getPackage() { return Package; }
    public String getJob() { return Job; }
    public String getSelect_date_first() { return select_date_first; }
    public String getOfferalready() { return offeralready; }
    public String getBOOK_Appointment() { return BOOK_Appointment; }
    public String getNew_Appointment() { return New_Appointment; }
    public String getNo_offers_found() { return No_offers_found; }
    public String getCurrent_offers() { return Current_offers; }
    public String getBack() { return Back; }
    public String getNo_offers_available() { return No_offers_available; }
    public String getChoose_Services() { return Choose_Services; }
    public String getVehicle_list_data_not_found() { return vehicle_list_data_not_found; }
    public String getLoyalty() { return Loyalty; }
    public String getDone() { return Done; }
    public String getCancel() { return Cancel; }
    public String getRemarks() { return Remarks; }
    public String getPromo_code() { return promo_code; }
    public String getAdd() { return Add; }
    public String getNew_Vehicle() { return New_Vehicle; }
    public String getPlease_select_vehicle() { return please_select_vehicle; }
    public String getLoyality_not_found_for_this_User() { return Loyality_not_found_for_this_User; }
    public String getShop_is_Closed_on_this_Date() { return Shop_is_Closed_on_this_Date; }
    public String getEnter_Your_Offer_Code() { return Enter_Your_Offer_Code; }
    public String getAppointment_dates_are_not_available() { return Appointment_dates_are_not_available; }
    public String getBooksucess() { return booksucess; }
    public String getSptg() { return sptg; }
    public String getValidationfailed() { return validationfailed; }
    public String getVerifyint() { return verifyint; }
    public String getNo_Vehicles_Available() { return No_Vehicles_Available; }
    public String getFAQ() { return FAQ; }
    public String getFAQ_Not_found() { return FAQ_Not_found; }
    public String getAnswer() { return Answer; }
    public String getOk() { return Ok; }
    public String getChoose() { return choose; }
    public String getPackage_Data_Not_Found() { return Package_Data_Not_Found; }
    public String getJobs() { return Jobs; }
    public String getPackages() { return Packages; }
    public String getJobs_Packages() { return Jobs_Packages; }
    public String getSelect_package() { return select_package; }
    public String getCant_edit_appoint() { return cant_edit_appoint; }
    public String getSelect_advisor() { return select_advisor; }
    public String getAny_advisor() { return any_advisor; }
    public String getPassword_minimum() { return password_minimum; }
    public String getCancel_Apt_confir() { return Cancel_Apt_confir; }
    public String getAdd_vehicle_to_appt() { return add_vehicle_to_appt; }
    public String getApt_updated_suss() { return apt_updated_suss; }
    public String getApt_created_suss() { return apt_created_suss; }
    public String getCant_chage_vehicle() { return cant_chage_vehicle; }
    public String getCancel_appointment() { return Cancel_appointment; }
    public String getHours_Location() { return Hours_Location; }
    public String getBusiness_Miles_Tracker() { return Business_Miles_Tracker; }
    public String getWarning_Lights() { return Warning_Lights; }
    public String getFuel_Tracker() { return Fuel_Tracker; }
    public String getFind_My_Car() { return Find_My_Car; }
    public String getVehicle_Visuals() { return Vehicle_Visuals; }
    public String getRecalls() { return Recalls; }
    public String getMake() { return Make; }
    public String getYear() { return Year; }
    public String getModel() { return Model; }
    public String getColor() { return Color; }
    public String getSelect_your_choice() { return Select_your_choice; }
    public String getView_Specification() { return View_Specification; }
    public String getEdit() { return Edit; }
    public String getEdit_Vehicle() { return Edit_Vehicle; }
    public String getUpdate_Vehicle() { return Update_Vehicle; }
    public String getSelect_Date() { return Select_Date; }
    public String getDistance() { return Distance; }
    public String getFuel() { return Fuel; }
    public String getChange_password() { return change_password; }
    public String getLogout() { return Logout; }
    public String getLogout_stmt() { return logout_stmt; }
    public String getYes() { return yes; }
    public String getNo() { return no; }
    public String getAdditional_Notes() { return Additional_Notes; }
    public String getShare_with() { return share_with; }
    public String getInvites_book_service() { return invites_book_service; }
    public String getPasswordfailure() { return passwordfailure; }
    public String getPasswordsuccess() { return passwordsuccess; }
    public String getSelect_Services() { return Select_Services; }
    public String getSelected_Services() { return Selected_Services; }
    public String getApply_Offer() { return Apply_Offer; }
    public String getVehicle_specification_data_not_found() { return Vehicle_specification_data_not_found; }
    public String getSpecification() { return Specification; }
    public String getAppointment_History() { return Appointment_History; }
    public String getAppointment_History_Data_Not_Found() { return Appointment_History_Data_Not_Found; }
    public String getAnimations() { return Animations; }
    public String getOld_Password() { return Old_Password; }
    public String getNew_Password() { return New_Password; }
    public String getConfirm_Password() { return Confirm_Password; }
    public String getPassword_has_been_changed() { return Password_has_been_changed; }
    public String getPlease_enter_valid_credentials() { return Please_enter_valid_credentials; }
    public String getPassword_Does_Not_Match() { return Password_Does_Not_Match; }
    public String getEnter_your_Confirm_Password() { return Enter_your_Confirm_Password; }
    public String getEnter_your_New_Password() { return Enter_your_New_Password; }
    public String getEnter_your_Old_Password() { return Enter_your_Old_Password; }
    public String getAdd_Vehicle() { return Add_Vehicle; }
    public String getEngine_No() { return Engine_No; }
    public String getNo_Trim_Available() { return No_Trim_Available; }
    public String getSelect_Year() { return Select_Year; }
    public String getSelect_Trim() { return Select_Trim; }
    public String getSelect_Model() { return Select_Model; }
    public String getSelect_Make() { return Select_Make; }
    public String getSubmit() { return submit; }
    public String getScanner() { return scanner; }
    public String getCamera() { return Camera; }
    public String getCamera_Sacnner() { return Camera_Sacnner; }
    public String getGallery() { return Gallery; }
    public String getRemove() { return Remove; }
    public String getSelect_Vehicle() { return Select_Vehicle; }
    public String getEmail_to() { return Email_to; }
    public String getBarCode() { return BarCode; }
    public String getEnter_Message_Here() { return Enter_Message_Here; }
    public String getNo_Chat_Messages_History_Found() { return No_Chat_Messages_History_Found; }
    public String getLoading_more() { return Loading_more; }
    public String getPhotos() { return Photos; }
    public String getSend() { return Send; }
    public String getAttachment() { return Attachment; }
    public String getRecord_Audio() { return Record_Audio; }
    public String getRecording() { return Recording; }
    public String getWeekFullName() { return WeekFullName; }
    public String getSunday() { return Sunday; }
    public String getMonday() { return Monday; }
    public String getTuesday() { return Tuesday; }
    public String getWednesday() { return Wednesday; }
    public String getThursday() { return Thursday; }
    public String getFriday() { return Friday; }
    public String getSaturday() { return Saturday; }
    public String getWeekShortName() { return weekShortName; }
    public String getOpening_Hours() { return Opening_Hours; }
    public String getShop_Address() { return Shop_Address; }
    public String getCall() { return Call; }
    public String getTake_Me_There() { return Take_Me_There; }
    public String getPhone() { return Phone; }
    public String getEmail() { return Email; }
    public String getShop_number_is_not_available() { return shop_number_is_not_available; }
    public String getTo() { return to; }
    public String getClosed() { return Closed; }
    public String getAppointment_Details() { return Appointment_Details; }
    public String getNo_Jobs_Found() { return No_Jobs_Found; }
    public String getEdit_Appointment() { return Edit_Appointment; }
    public String getUpdate_Appointment() { return Update_Appointment; }
    public String getGive_Your_Remarks() { return Give_Your_Remarks; }
    public String getSave_Location() { return Save_Location; }
    public String getGo() { return Go; }
    public String getDelete() { return Delete; }
    public String getEnter_remarks() { return enter_remarks; }
    public String getShow_My_Car() { return Show_My_Car; }
    public String getNo_data() { return no_data; }
    public String getSeq_NO() { return Seq_NO; }
    public String getKM_L() { return KM_L; }
    public String getMPG() { return MPG; }
    public String getList() { return List; }
    public String getLine_Data() { return Line_Data; }
    public String getEnter_Valid_Odometer_Reading() { return Enter_Valid_Odometer_Reading; }
    public String getEnter_Fuel_Quantity() { return Enter_Fuel_Quantity; }
    public String getEnter_Odometer_Reading() { return Enter_Odometer_Reading; }
    public String getAdd_fuel() { return Add_fuel; }
    public String getOdometer() { return Odometer; }
    public String getGallon() { return Gallon; }
    public String getTank_completely_filled() { return tank_completely_filled; }
    public String getLiters() { return Liters; }
    public String getTrip_Tracker() { return Trip_Tracker; }
    public String getStart() { return Start; }
    public String getStop() { return Stop; }
    public String getAlert() { return Alert; }
    public String getIs_Trip_Completed() { return Is_Trip_Completed; }
    public String getTrip_Description() { return Trip_Description; }
    public String getFrom_date() { return from_date; }
    public String getTo_date() { return to_date; }
    public String getExport_send() { return export_send; }
    public String getCompleted_trips() { return completed_trips; }
    public String getInput_from_date() { return input_from_date; }
    public String getValid_Email_Id() { return valid_Email_Id; }
    public String getMail_Send() { return Mail_Send; }
    public String getNotification_not_found() { return notification_not_found; }
    public String getNotification_Logs() { return Notification_Logs; }
    public String getPossible_Causes() { return Possible_Causes; }
    public String getRelated_Animation() { return Related_Animation; }
    public String getNot_Found() { return not_Found; }
    public String getVideo_Not_Found() { return Video_Not_Found; }
    public String getFilter() { return Filter; }
    public String getRecalls_Data_Not_Found() { return Recalls_Data_Not_Found; }
    public String getHome() { return Home; }
    public String getTools() { return Tools; }
    public String getVehicles() { return Vehicles; }
    public String getProfile() { return Profile; }
    public String getVerification_Code() { return Verification_Code; }
    public String getConfirm() { return Confirm; }
    public String getPlease_enter_the_verification_code_sent_to() { return Please_enter_the_verification_code_sent_to; }
    public String getResend() { return Resend; }
    public String getYou_already_registered_with_us() { return You_already_registered_with_us; }
    public String getPlease_Enter_OTP() { return Please_Enter_OTP; }
    public String getWe_did_not_find_you() { return we_did_not_find_you; }
    public String getOTP_you_entered_incorrect() { return OTP_you_entered_incorrect; }
    public String getPlease() { return Please; }
    public String getActive() { return Active; }
    public String getDelivered() { return Delivered; }
    public String getCancelled() { return Cancelled; }
    public String getSelect_Appointment() { return Select_Appointment; }
    public String getServicedetail() { return servicedetail; }
    public String getDatenotavailable() { return datenotavailable; }
    public String getAppointmentfailure() { return appointmentfailure; }
    public String getPromoempty() { return promoempty; }
    public String getNoslotsdate() { return noslotsdate; }
    public String getInvalidates() { return invalidates; }
    public String getCreate_Password() { return Create_Password; }
    public String getEnter_New_Password() { return Enter_New_Password; }
    public String getPlease_confirm_Password() { return Please_confirm_Password; }
    public String getPlease_enter_new_Password() { return Please_enter_new_Password; }
    public String getValid_from() { return Valid_from; }
    public String getExpires_on() { return expires_on; }
    public String getRescan() { return Rescan; }
    public String getScanned_Barcode() { return Scanned_Barcode; }
    public String getApp_permission_camera() { return app_permission_camera; }
    public String getRegistration_details() { return Registration_details; }
    public String getFirst_Name() { return First_Name; }
    public String getMobile_Number() { return Mobile_Number; }
    public String getSelect_Shop() { return Select_Shop; }
    public String getUsername() { return Username; }
    public String getPassword() { return Password; }
    public String getRegister() { return Register; }
    public String getUsername_Available() { return Username_Available; }
    public String getSorry() { return Sorry; }
    public String getIs_already_taken() { return is_already_taken; }
    public String getUsername_already_exists() { return Username_already_exists; }
    public String getPassword_mismatch() { return Password_mismatch; }
    public String getEnter_Password() { return Enter_Password; }
    public String getEnter_Username() { return Enter_Username; }
    public String getSelect_one_shop() { return select_one_shop; }
    public String getEnter_valid_email() { return Enter_valid_email; }
    public String getEnter_valid_mobile() { return Enter_valid_mobile; }
    public String getEnter_First_Name() { return Enter_First_Name; }
    public String getSome_went_wrong() { return some_went_wrong; }
    public String getMarkers() { return Markers; }
    public String getSelect_Marker() { return Select_Marker; }
    public String getSignin() { return Signin; }
    public String getSignup() { return Signup; }
    public String getRemember_me() { return remember_me; }
    public String getForgot_Username() { return Forgot_Username; }
    public String getForgot_Password() { return Forgot_Password; }
    public String getForgot_Pass() { return Forgot_Pass; }
    public String getHow_get_otp() { return How_get_otp; }
    public String getSMS() { return SMS; }
    public String getVoice() { return Voice; }
    public String getContinue() { return Continue; }
    public String getEnter_Email() { return Enter_Email; }
    public String getGet_username() { return Get_username; }
    public String getEnter_valid_details() { return enter_valid_details; }
    public String getEnter_mobile() { return Enter_mobile; }
    public String getEnter_correct_username() { return enter_correct_username; }
    public String getReset() { return Reset; }
    public String getUse() { return Use; }
    public String getPowered_by() { return powered_by; }
    public String getSummary() { return Summary; }
    public String getRemedy() { return Remedy; }
    public String getNotes() { return Notes; }
    public String getOil_Specification() { return Oil_Specification; }
    public String getCoolant_Type() { return Coolant_Type; }
    public String getPower_Steering_Fluid_Type() { return Power_Steering_Fluid_Type; }
    public String getBrake_Fluid_Type() { return Brake_Fluid_Type; }
    public String getTransmission_Fluid_Type() { return Transmission_Fluid_Type; }
    public String getTyre_Pressure_Front() { return Tyre_Pressure_Front; }
    public String getTyre_Pressure_Rear() { return Tyre_Pressure_Rear; }
    public String getTyre_Pressure_Spare() { return Tyre_Pressure_Spare; }
    public String getOil_Capacity() { return Oil_Capacity; }
    public String getWiper_Blade_Length_Left() { return Wiper_Blade_Length_Left; }
    public String getWiper_Blade_Length_Right() { return Wiper_Blade_Length_Right; }
    public String getWiper_Blade_Length_Rear() { return Wiper_Blade_Length_Rear; }
    public String getTyre_Size_Front() { return Tyre_Size_Front; }
    public String getTyre_Size_Rear() { return Tyre_Size_Rear; }
    public String getTyre_Size_Spare() { return Tyre_Size_Spare; }
    public String getIs_Active() { return Is_Active; }
    public String getConfirm_User_Details() { return Confirm_User_Details; }
    public String getRefer_friend() { return Refer_friend; }
    public String getSend_Referral() { return Send_Referral; }
    public String getShare_Invite() { return Share_Invite; }
    public String getINVITE_FRIENDS() { return INVITE_FRIENDS; }
    public String getReferral_sent_Successfully() { return referral_sent_Successfully; }
    public String getRefer_msg() { return refer_msg; }
    public String getSend_otp() { return send_otp; }
    public String getYear_Required() { return Year_Required; }
    public String getMake_Required() { return Make_Required; }
    public String getModel_Required() { return Model_Required; }
    public String getChoose_year() { return Choose_year; }
    public String getChoose_Make() { return Choose_Make; }
    public String getChoose_Model() { return Choose_Model; }
    public String getTrim_not_avail() { return Trim_not_avail; }
    public String getNew_User_Registration() { return New_User_Registration; }
    public String getEnter_year() { return enter_year; }
    public String getEnter_make() { return enter_make; }
    public String getEnter_Model() { return enter_Model; }
    public String getEnter_trim() { return enter_trim; }
    public String getInvalid_mobile() { return Invalid_mobile; }
    public String getWill_Get_OTP() { return Will_Get_OTP; }
    public String getVerify_Number_Email() { return Verify_Number_Email; }
    public String getVerify_Number() { return Verify_Number; }
    public String getVerify_Email() { return Verify_Email; }
    public String getOTP_TO_MAIL() { return OTP_TO_MAIL; }
    public String getOTP_TO_Mobile() { return OTP_TO_Mobile; }
    public String getContact_shop() { return contact_shop; }
    public String getRegister_mobile_number() { return register_mobile_number; }
    public String getRegister_mobile_email() { return register_mobile_email; }
    public String getOTP_MAIL_MOBILE() { return OTP_MAIL_MOBILE; }
    public String getSend_OTP_Confirmation() { return Send_OTP_Confirmation; }
    public String getSelect_appint_Date() { return Select_appint_Date; }
    public String getPick_appint_time() { return pick_appint_time; }
    public String getDate_already_full() { return date_already_full; }
    public String getVersion() { return Version; }
    public String getUpload_failed() { return upload_failed; }
    public String getCancelled_Successfully() { return Cancelled_Successfully; }
    public String getService_History() { return Service_History; }
    public String getVINORLIC() { return VINORLIC; }
    public String getJanuary() { return January; }
    public String getFebruary() { return February; }
    public String getMarch() { return March; }
    public String getApril() { return April; }
    public String getMay() { return May; }
    public String getJune() { return June; }
    public String getJuly() { return July; }
    public String getAugust() { return August; }
    public String getSeptember() { return September; }
    public String getOctober() { return October; }
    public String getNovember() { return November; }
    public String getDecember() { return December; }
    public String getCharecters() { return Charecters; }
    public String getEnter_Email_mobile() { return Enter_Email_mobile; }
    public String getEmail_not_registered() { return Email_not_registered; }
    public String getMobile_not_registered() { return Mobile_not_registered; }
    public String getBy_Sms() { return By_Sms; }
    public String getBy_Voicecall() { return By_Voicecall; }
    public String getReg_invalid() { return Reg_invalid; }
    public String getDidnt_get_code() { return Didnt_get_code; }
    public String getSelect_time() { return Select_time; }
    public String getPlz_Select_Service() { return Plz_Select_Service; }
    public String getEmail_mobile() { return Email_mobile; }
    public String getNo_Services() { return No_Services; }
    public String getConfirm_label() { return Confirm_label; }
    public String getAppointment_status() { return Appointment_status; }
    public String getPlease_wait() { return Please_wait; }
    public String getBuffer_label() { return Buffer_label; }
    public String getCant_play_video() { return Cant_play_video; }
    public String getImage_nt_found() { return Image_nt_found; }
    public String getFile_nt_found() { return File_nt_found; }
    public String getEmpty_message() { return Empty_message; }
    public String getError_Camera_access() { return Error_Camera_access; }
    public String getChoose_gallery() { return Choose_gallery; }
    public String getPermission_deny() { return Permission_deny; }
    public String getStorage_Read_perm() { return Storage_Read_perm; }
    public String getTake_photo() { return Take_photo; }
    public String getAdd_photo() { return Add_photo; }
    public String getCant_retrieve_Selimg() { return Cant_retrieve_Selimg; }
    public String getScan_Failed() { return Scan_Failed; }
    public String getCould_nt_settup() { return Could_nt_settup; }
    public String getFailed_to_load() { return Failed_to_load; }
    public String getCant_retrieve_Cropimg() { return Cant_retrieve_Cropimg; }
    public String getValidate_Year() { return Validate_Year; }
    public String getValidate_Make() { return Validate_Make; }
    public String getValidate_Model() { return Validate_Model; }
    public String getSend_To() { return Send_To; }
    public String getFrom_label() { return From_label; }
    public String getMic_icon_record() { return Mic_icon_record; }
    public String getExit_title() { return Exit_title; }
    public String getNo_Chartdata() { return No_Chartdata; }
    public String getScan_label() { return Scan_label; }
    public String getPermission_Microphone() { return Permission_Microphone; }
    public String getPermission_ExternalStorage() { return Permission_ExternalStorage; }
    public String getCamera_permission_need() { return Camera_permission_need; }
    public String getAudio_nt_found() { return Audio_nt_found; }
    public String getNo_Videos() { return No_Videos; }
    public String getNo_Internet() { return No_Internet; }
    public String getRe_connect() { return Re_connect; }
    public String getFinish_label() { return Finish_label; }
    public String getShoptime_Unavail() { return Shoptime_Unavail; }
    public String getLocateme_label() { return Locateme_label; }
    public String getAdd_fill_label() { return Add_fill_label; }
    public String getService_sel_label() { return Service_sel_label; }
    public String getNo_jobs() { return No_jobs; }
    public String getApprove_Desc() { return Approve_Desc; }
    public String getSelect_vehicleColor() { return Select_vehicleColor; }
    public String getPick_camera() { return Pick_camera; }
    public String getComment_empty() { return Comment_empty; }
    public String getConfirm_Vinno() { return Confirm_Vinno; }
    public String getUpdate_App() { return Update_App; }
    public String getSelect_LicensePlate() { return Select_LicensePlate; }
    public String getSelect_Todate() { return Select_Todate; }
    public String getSelect_Fromdate() { return Select_Fromdate; }
    public String getSend_emailto() { return Send_emailto; }
    public String getModify_Appointment_label() { return Modify_Appointment_label; }
    public String getSelect_Avail_date() { return Select_Avail_date; }
    public String getCustomer_not_found() { return customer_not_found; }
    public String getPassword_updated() { return password_updated; }
    public String getPasswrod_incorrect() { return passwrod_incorrect; }
    public String getOtp_success() { return otp_success; }
    public String getMobile_exists() { return mobile_exists; }
    public String getIncorrect_pin() { return incorrect_pin; }
    public String getError_pin() { return error_pin; }
    public String getTry_again_register() { return try_again_register; }
    public String getProfile_updated() { return profile_updated; }
    public String getVehicle_added() { return vehicle_added; }
    public String getVehicle_add_failed() { return vehicle_add_failed; }
    public String getVehicle_updated() { return vehicle_updated; }
    public String getVehicle_update_failed() { return vehicle_update_failed; }
    public String getVehicle_deleted() { return vehicle_deleted; }
    public String getAppointment_already() { return appointment_already; }
    public String getAppointment_update_failed() { return appointment_update_failed; }
    public String getAppointment_cancel_no_permission() { return appointment_cancel_no_permission; }
    public String getAppointment_cancel_failed() { return appointment_cancel_failed; }
    public String getNo_appointment() { return no_appointment; }
    public String getCustomer_added() { return customer_added; }
    public String getCustomer_add_failed() { return customer_add_failed; }
    public String getCustomer_approved() { return customer_approved; }
    public String getProfile_retrived_success() { return profile_retrived_success; }
    public String getProfile_retrived_failed() { return profile_retrived_failed; }
    public String getUsername_exists() { return username_exists; }
    public String getNew_cust_added_success() { return new_cust_added_success; }
    public String getChat_add_failed() { return chat_add_failed; }
    public String getNotification_log_read() { return notification_log_read; }
    public String getNotification_log_deleted() { return notification_log_deleted; }
    public String getBusiness_trip_tracker_added() { return business_trip_tracker_added; }
    public String getBusiness_trip_tracker_added_failed() { return business_trip_tracker_added_failed; }
    public String getBusiness_trip_tracker_updated() { return business_trip_tracker_updated; }
    public String getBusiness_trip_tracker_update_failed() { return business_trip_tracker_update_failed; }
    public String getFuel_tracker_added() { return fuel_tracker_added; }
    public String getFuel_tracker_add_failed() { return fuel_tracker_add_failed; }
    public String getFuel_tracker_updated() { return fuel_tracker_updated; }
    public String getFuel_tracker_update_failed() { return fuel_tracker_update_failed; }
    public String getRecalls_load_failed() { return recalls_load_failed; }
    public String getMissed_appt() { return missed_appt; }
    public String getEmpty_mobile() { return empty_mobile; }
    public String getShop_reg_mob_email() { return shop_reg_mob_email; }
    public String getOne_time_pin_mobile() { return one_time_pin_mobile; }
    public String getAnd_email() { return and_email; }
    public String getOne_time_pin_email() { return one_time_pin_email; }
    public String getReceive_pass_email() { return receive_pass_email; }
    public String getReceive_and_email() { return receive_and_email; }
    public String getReceive_pass_mobile() { return receive_pass_mobile; }
    public String getChar_of_count() { return char_of_count; }
    public String getCapture_vin() { return capture_vin; }
    public String getModify_fuel() { return modify_fuel; }
    public String getOtp_title() { return otp_title; }
    public String getContact_3dshop() { return contact_3dshop; }
    public String getEvent_title_vin() { return event_title_vin; }
    public String getEvent_title_lpn() { return event_title_lpn; }
    public String getEvent_confirmation() { return event_confirmation; }
    public String getEvent_saved() { return event_saved; }
    public String getEvent_not_saved() { return event_not_saved; }
    public String getShop_waiting() { return shop_waiting; }
    public String getApprove() { return Approve; }
    public String getVerify() { return Verify; }
    public String getOtp_request() { return otp_request; }
    public String getVeh_already_list_VIN_Licence() { return veh_already_list_VIN_Licence; }
    public String getVeh_already_list_VIN() { return veh_already_list_VIN; }
    public String getVeh_not_belong_to_cust() { return veh_not_belong_to_cust; }
    public String getPwd_send_to_you() { return pwd_send_to_you; }
    public String getComment_hint() { return comment_hint; }
    public String getOtp_label() { return otp_label; }
    public String getFuel_del_success() { return fuel_del_success; }
    public String getReceive_pass_email_one() { return receive_pass_email_one; }
    public String getReceive_and_email_one() { return receive_and_email_one; }
    public String getMobileno_valid() { return mobileno_valid; }
    public String getAccept_terms_privacy() { return accept_terms_privacy; }
    public String getChange_language() { return change_language; }
    public String getPreferred_location_success() { return preferred_location_success; }
    public String getPreferred_location_failed() { return preferred_location_failed; }
    public String getChoose_one_location() { return choose_one_location; }
    public String getSet_as_preferred_location() { return set_as_preferred_location; }
    public String getCant_change_shop() { return cant_change_shop; }
    public String getRegister_new_user() { return register_new_user; }
    public String getReferral_code() { return referral_code; }
    public String getChoose_location() { return choose_location; }
    public String getUpdate_preferred_location() { return update_preferred_location; }
    public String getSelect_preferred_location() { return select_preferred_location; }
    public String getCust_status_approve_failed() { return cust_status_approve_failed; }
    public String getMy_vin_less() { return my_vin_less; }
    public String getMy_vin_char() { return my_vin_char; }
    public String getMy_vin_length() { return my_vin_length; }
    public String getApmt_approve_waiting() { return apmt_approve_waiting; }
    public String getNew_cust_added_failed() { return new_cust_added_failed; }
    public String getVin_char() { return vin_char; }
    public String getDont_know() { return dont_know; }
    public String getRate_success() { return rate_success; }
    public String getCompleted() { return completed; }
    public String getBooked() { return booked; }
    public String getThanks_bring() { return thanks_bring; }
    public String getRate_our_service() { return rate_our_service; }
    public String getFeedback() { return feedback; }
    public String getRate_us() { return rate_us; }
    public String getProvide_rating() { return provide_rating; }
    public String getVisit_details() { return visit_details; }
    public String getNeed_reschedule() { return need_reschedule; }
    public String getService_not_required() { return service_not_required; }
    public String getVehicle_not_own() { return vehicle_not_own; }
    public String getWork_done() { return work_done; }
    public String getOther() { return other; }
    public String getKeep_appointment() { return keep_appointment; }
    public String getSave() { return save; }
}
