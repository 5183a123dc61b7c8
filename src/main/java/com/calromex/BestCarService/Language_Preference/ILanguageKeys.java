/*
 * Defines compile-time String constants, grouped into four nested interfaces, whose values serve
 * as identifiers to match against keyed text and settings. Nothing here computes anything or holds
 * changing state: each field is implicitly public, static and final, and each nested interface is
 * implicitly public and static. Callers write ILanguageKeys.Preference_Label_Keys.Save_Location,
 * or use the nested interface's simple name inside a class that implements ILanguageKeys. Most
 * values repeat their constant's name exactly, so stored keys and the constants that read them
 * must agree character for character, case and spaces included; values that differ from their
 * names are noted where they appear.
 */
package com.calromex.BestCarService.Language_Preference;

/**
 * Declares no methods, only member interfaces, which an implementing class inherits. Every field
 * below is a constant expression, so javac copies the string into each class that uses it rather
 * than reading it from here at run time. Changing a value therefore needs those classes recompiled
 * as well, or they keep matching the old text.
 */
public interface ILanguageKeys {


    /**
     * Groups one general-purpose constant, kept apart from the label keys so it can be referenced
     * without them.
     */
    interface Common {
        /**
         * The value is one space character, not an empty string: its length is 1 and isEmpty()
         * returns false on it, while trim() removes it entirely, so code that tests it with
         * isEmpty() will not treat it as blank.
         */
        String EMPTY = " ";
    }

    /**
     * Three keys kept apart from the per-label set; each value is identical to its constant's
     * name, so renaming a constant is a source-only change while editing a value changes what it
     * matches.
     */
    interface LanguageList {
        String LanguageLabels = "LanguageLabels";
        /**
         * Shares the LanguageLabels prefix but is a distinct key; only exact equality, as in a map
         * lookup or a string switch, keeps the two apart, and prefix matching would confuse them.
         */
        String LanguageLabelsString = "LanguageLabelsString";
        String Languagelist = "Languagelist";
    }


    /**
     * Constants are kept in code-point order of their names, so every uppercase-initial name
     * precedes every lowercase-initial one: You_already_registered_with_us comes before
     * accept_terms_privacy because 'Y' is 89 and 'a' is 97. A new key keeps that order only if
     * placed by the same rule, which also puts a near-duplicate beside its twin. Renaming a
     * constant changes only Java references, while editing its value changes what is matched,
     * because lookups use the value.
     */
    interface Preference_Label_Keys {
        /**
         * Short uppercase codes such as this one, BKD, CNLD, DLVD, PND, RFD, WFP, WFUA and WIP are
         * stored exactly as written; string matching is case-sensitive, so the same letters in
         * lowercase would be a different key.
         */
        String AMSD = "AMSD";
        String ARVD = "ARVD";
        String AWB = "AWB";
        String Active = "Active";
        String Add = "Add";
        String Add_Vehicle = "Add_Vehicle";
        String Add_fill_label = "Add_fill_label";
        String Add_fuel = "Add_fuel";
        String Add_photo = "Add_photo";
        String Additional_Notes = "Additional_Notes";
        String Alert = "Alert";
        String Animations = "Animations";
        String Answer = "Answer";
        String Apply = "Apply";
        String Apply_Offer = "Apply_Offer";
        /**
         * Appointment_History and Appointment_History_Data_Not_Found are independent keys; a
         * shared prefix gives no grouping here, so removing or changing one leaves the other
         * untouched.
         */
        String Appointment_Details = "Appointment_Details";
        String Appointment_History = "Appointment_History";
        String Appointment_History_Data_Not_Found = "Appointment_History_Data_Not_Found";
        String Appointment_dates_are_not_available = "Appointment_dates_are_not_available";
        String Appointment_status = "Appointment_status";
        String Appointments = "Appointments";
        String Approve = "Approve";
        String Approve_Desc = "Approve_Desc";
        /**
         * The twelve month names are separate keys, not an indexed list, and nothing in this
         * interface maps a month number to one of them. Their placement follows spelling rather
         * than the calendar, so April sits before August and December before February.
         */
        String April = "April";
        String Ask_My_Mechanic = "Ask_My_Mechanic";
        String Attachment = "Attachment";
        String Audio_nt_found = "Audio_nt_found";
        String August = "August";
        String BKD = "BKD";
        String BOOK_Appointment = "BOOK_Appointment";
        String Back = "Back";
        String BarCode = "BarCode";
        String Brake_Fluid_Type = "Brake_Fluid_Type";
        String Buffer_label = "Buffer_label";
        String Business_Miles_Tracker = "Business_Miles_Tracker";
        String By_Sms = "By_Sms";
        String By_Voicecall = "By_Voicecall";
        String CNLD = "CNLD";
        String Call = "Call";
        String Camera = "Camera";
        String Camera_Sacnner = "Camera_Sacnner";
        String Camera_permission_need = "Camera_permission_need";
        String Cancel = "Cancel";
        String Cancel_Apt_confir = "Cancel_Apt_confir";
        String Cancelled = "Cancelled";
        String Cancelled_Successfully = "Cancelled_Successfully";
        String Cant_play_video = "Cant_play_video";
        String Cant_retrieve_Cropimg = "Cant_retrieve_Cropimg";
        String Cant_retrieve_Selimg = "Cant_retrieve_Selimg";
        String Charecters = "Charecters";
        String Choose_Make = "Choose_Make";
        String Choose_Model = "Choose_Model";
        String Choose_Services = "Choose_Services";
        String Choose_gallery = "Choose_gallery";
        String Choose_year = "Choose_year";
        String Closed = "Closed";
        String Color = "Color";
        String Comment_empty = "Comment_empty";
        String Confirm = "Confirm";
        String Confirm_Password = "Confirm_Password";
        String Confirm_User_Details = "Confirm_User_Details";
        String Confirm_Vinno = "Confirm_Vinno";
        String Confirm_label = "Confirm_label";
        String Consequence = "Consequence";
        String Continue = "Continue";
        String Coolant_Type = "Coolant_Type";
        String Could_nt_settup = "Could_nt_settup";
        String Create_Password = "Create_Password";
        String Current_offers = "Current_offers";
        String DLVD = "DLVD";
        /**
         * The value is "Date", not the constant's name; an entry read through this constant must
         * be keyed Date, and searching stored data for the text Dates will not find it.
         */
        String Dates = "Date";
        String December = "December";
        String Delete = "Delete";
        String Delivered = "Delivered";
        String Didnt_get_code = "Didnt_get_code";
        /**
         * Java translates the Unicode escape before compiling, so the value holds the right single
         * quotation mark, not the ASCII apostrophe; a key typed with a keyboard apostrophe will
         * not equal it. Didnt_get_code is a separate key with no apostrophe at all.
         */
        String Didnt_get_the_code = "Didn\u2019t_get_the_code";
        String Distance = "Distance";
        String Done = "Done";
        String Edit = "Edit";
        String Edit_Appointment = "Edit_Appointment";
        String Edit_Vehicle = "Edit_Vehicle";
        String Email = "Email";
        String Email_mobile = "Email_mobile";
        String Email_not_registered = "Email_not_registered";
        String Email_to = "Email_to";
        String Empty_message = "Empty_message";
        String Engine_No = "Engine_No";
        String Enter_Email = "Enter_Email";
        String Enter_Email_mobile = "Enter_Email_mobile";
        String Enter_First_Name = "Enter_First_Name";
        String Enter_Fuel_Quantity = "Enter_Fuel_Quantity";
        String Enter_Last_Name = "Enter_Last_Name";
        String Enter_License_No = "Enter_License_No";
        String Enter_Message_Here = "Enter_Message_Here";
        String Enter_New_Password = "Enter_New_Password";
        String Enter_Odometer_Reading = "Enter_Odometer_Reading";
        String Enter_Password = "Enter_Password";
        String Enter_Username = "Enter_Username";
        String Enter_VIN_No = "Enter_VIN_No";
        String Enter_Valid_Odometer_Reading = "Enter_Valid_Odometer_Reading";
        String Enter_Your_Offer_Code = "Enter_Your_Offer_Code";
        String Enter_mobile = "Enter_mobile";
        String Enter_valid_email = "Enter_valid_email";
        String Enter_valid_mobile = "Enter_valid_mobile";
        String Enter_your_Confirm_Password = "Enter_your_Confirm_Password";
        String Enter_your_New_Password = "Enter_your_New_Password";
        String Enter_your_Old_Password = "Enter_your_Old_Password";
        String Error_Camera_access = "Error_Camera_access";
        String Exit_title = "Exit_title";
        String FAQ = "FAQ";
        String FAQ_Not_found = "FAQ_Not_found";
        String FLC = "FLC";
        String Failed_to_load = "Failed_to_load";
        String February = "February";
        String File_nt_found = "File_nt_found";
        String Filter = "Filter";
        String Find_My_Car = "Find_My_Car";
        String Finish_label = "Finish_label";
        String First_Name = "First_Name";
        /**
         * Forgot_Pass sorts before Forgot_Password because it is a prefix of it; the two are
         * distinct keys despite the shared start.
         */
        String Forgot_Pass = "Forgot_Pass";
        String Forgot_Password = "Forgot_Password";
        String Forgot_Username = "Forgot_Username";
        /**
         * The seven weekday names are also ordered by spelling, so Friday comes before Monday.
         * WeekFullName and weekShortName are further, separate keys, and nothing here links them
         * to these seven.
         */
        String Friday = "Friday";
        String From_label = "From_label";
        String Fuel = "Fuel";
        String Fuel_Tracker = "Fuel_Tracker";
        String Gallery = "Gallery";
        /**
         * Gallon and Liters, like KM_L and MPG, are plain keys; nothing in this interface converts
         * between units or ties a unit key to a number.
         */
        String Gallon = "Gallon";
        String Get_username = "Get_username";
        String Give_Your_Remarks = "Give_Your_Remarks";
        String Go = "Go";
        String Home = "Home";
        String Hours_Location = "Hours_Location";
        String How_get_otp = "How_get_otp";
        String INVITE_FRIENDS = "INVITE_FRIENDS";
        String IPG = "IPG";
        String Identify_Yourself = "Identify_Yourself";
        String Image_nt_found = "Image_nt_found";
        String Invalid_mobile = "Invalid_mobile";
        String Is_Active = "Is_Active";
        String Is_Trip_Completed = "Is_Trip_Completed";
        String January = "January";
        String Job = "Job";
        String Jobs = "Jobs";
        String Jobs_Packages = "Jobs_Packages";
        String July = "July";
        String June = "June";
        String KM_L = "KM_L";
        /**
         * The value ends with one space after the name, so it equals "LanguageDate" only after
         * trim(); an exact lookup must use a stored key carrying that same trailing space.
         */
        String LanguageDate = "LanguageDate ";
        String Last_Name = "Last_Name";
        String License_No = "License_No";
        String Line_Data = "Line_Data";
        String List = "List";
        String Liters = "Liters";
        String Loading_more = "Loading_more";
        String Locateme_label = "Locateme_label";
        String Logout = "Logout";
        String Loyality_not_found_for_this_User = "Loyality_not_found_for_this_User";
        String Loyalty = "Loyalty";
        String MPG = "MPG";
        String Mail_Send = "Mail_Send";
        String Make = "Make";
        String Make_Required = "Make_Required";
        String March = "March";
        String Markers = "Markers";
        String May = "May";
        String Mic_icon_record = "Mic_icon_record";
        String Mobile_Number = "Mobile_Number";
        String Mobile_not_registered = "Mobile_not_registered";
        String Model = "Model";
        String Model_Required = "Model_Required";
        String Modify_Appointment_label = "Modify_Appointment_label";
        String Monday = "Monday";
        String New_Appointment = "New_Appointment";
        String New_Password = "New_Password";
        String New_User_Registration = "New_User_Registration";
        String New_Vehicle = "New_Vehicle";
        String No_Chartdata = "No_Chartdata";
        String No_Chat_Messages_History_Found = "No_Chat_Messages_History_Found";
        String No_Internet = "No_Internet";
        String No_Jobs_Found = "No_Jobs_Found";
        String No_Services = "No_Services";
        String No_Trim_Available = "No_Trim_Available";
        String No_Vehicles_Available = "No_Vehicles_Available";
        String No_Videos = "No_Videos";
        String No_jobs = "No_jobs";
        String No_offers_available = "No_offers_available";
        String No_offers_found = "No_offers_found";
        String Notes = "Notes";
        String Notification_Logs = "Notification_Logs";
        String November = "November";
        String OTP_MAIL_MOBILE = "OTP_MAIL_MOBILE";
        String OTP_TO_MAIL = "OTP_TO_MAIL";
        String OTP_TO_Mobile = "OTP_TO_Mobile";
        String OTP_you_entered_incorrect = "OTP_you_entered_incorrect";
        String October = "October";
        String Odometer = "Odometer";
        String Offer = "Offer";
        String Oil_Capacity = "Oil_Capacity";
        String Oil_Specification = "Oil_Specification";
        String Ok = "Ok";
        String Old_Password = "Old_Password";
        String Opening_Hours = "Opening_Hours";
        String PND = "PND";
        String Package = "Package";
        String Package_Data_Not_Found = "Package_Data_Not_Found";
        String Packages = "Packages";
        String Password = "Password";
        /**
         * Password_Does_Not_Match and Password_mismatch are two distinct keys; neither falls back
         * to the other, so each must exist wherever it is looked up.
         */
        String Password_Does_Not_Match = "Password_Does_Not_Match";
        String Password_has_been_changed = "Password_has_been_changed";
        String Password_mismatch = "Password_mismatch";
        String Permission_ExternalStorage = "Permission_ExternalStorage";
        String Permission_Microphone = "Permission_Microphone";
        String Permission_deny = "Permission_deny";
        String Phone = "Phone";
        String Photos = "Photos";
        String Pick_camera = "Pick_camera";
        String Please = "Please";
        String Please_Enter_OTP = "Please_Enter_OTP";
        String Please_confirm_Password = "Please_confirm_Password";
        String Please_enter_new_Password = "Please_enter_new_Password";
        String Please_enter_the_verification_code_sent_to = "Please_enter_the_verification_code_sent_to";
        String Please_enter_valid_credentials = "Please_enter_valid_credentials";
        String Please_wait = "Please_wait";
        String Plz_Select_Service = "Plz_Select_Service";
        String Possible_Causes = "Possible_Causes";
        String Power_Steering_Fluid_Type = "Power_Steering_Fluid_Type";
        String Profile = "Profile";
        String RFD = "RFD";
        String Re_connect = "Re_connect";
        String Recalls = "Recalls";
        String Recalls_Data_Not_Found = "Recalls_Data_Not_Found";
        String Record_Audio = "Record_Audio";
        String Recording = "Recording";
        String Refer_friend = "Refer_friend";
        String Reg_invalid = "Reg_invalid";
        String Register = "Register";
        String Registration_details = "Registration_details";
        String Related_Animation = "Related_Animation";
        String Remarks = "Remarks";
        String Remedy = "Remedy";
        String Remove = "Remove";
        String Rescan = "Rescan";
        String Resend = "Resend";
        String Reset = "Reset";
        String SMS = "SMS";
        String Saturday = "Saturday";
        String Save_Location = "Save_Location";
        String Scan_Failed = "Scan_Failed";
        String Scan_label = "Scan_label";
        String Scanned_Barcode = "Scanned_Barcode";
        String Search = "Search";
        String Select_Appointment = "Select_Appointment";
        String Select_Avail_date = "Select_Avail_date";
        String Select_Date = "Select_Date";
        String Select_Fromdate = "Select_Fromdate";
        String Select_LicensePlate = "Select_LicensePlate";
        String Select_Make = "Select_Make";
        String Select_Marker = "Select_Marker";
        String Select_Model = "Select_Model";
        String Select_Services = "Select_Services";
        String Select_Shop = "Select_Shop";
        String Select_Todate = "Select_Todate";
        String Select_Trim = "Select_Trim";
        String Select_Vehicle = "Select_Vehicle";
        String Select_Year = "Select_Year";
        String Select_appint_Date = "Select_appint_Date";
        String Select_time = "Select_time";
        String Select_vehicleColor = "Select_vehicleColor";
        String Select_your_choice = "Select_your_choice";
        String Selected_Services = "Selected_Services";
        String Send = "Send";
        String Send_OTP_Confirmation = "Send_OTP_Confirmation";
        String Send_Referral = "Send_Referral";
        String Send_To = "Send_To";
        String Send_emailto = "Send_emailto";
        String September = "September";
        String Seq_NO = "Seq_NO";
        String Service_History = "Service_History";
        String Service_sel_label = "Service_sel_label";
        String Share_Invite = "Share_Invite";
        String Shop_Address = "Shop_Address";
        String Shop_is_Closed_on_this_Date = "Shop_is_Closed_on_this_Date";
        String Shoptime_Unavail = "Shoptime_Unavail";
        String Show_My_Car = "Show_My_Car";
        String Signin = "Signin";
        String Signup = "Signup";
        String Sorry = "Sorry";
        String Specification = "Specification";
        String Start = "Start";
        String Stop = "Stop";
        String Storage_Read_perm = "Storage_Read_perm";
        String Summary = "Summary";
        String Sunday = "Sunday";
        String Take_Me_There = "Take_Me_There";
        String Take_photo = "Take_photo";
        String Thursday = "Thursday";
        String Time = "Time";
        String Tools = "Tools";
        String Transmission_Fluid_Type = "Transmission_Fluid_Type";
        String Trim_not_avail = "Trim_not_avail";
        String Trip_Description = "Trip_Description";
        String Trip_Tracker = "Trip_Tracker";
        String Tuesday = "Tuesday";
        String Tyre_Pressure_Front = "Tyre_Pressure_Front";
        String Tyre_Pressure_Rear = "Tyre_Pressure_Rear";
        String Tyre_Pressure_Spare = "Tyre_Pressure_Spare";
        String Tyre_Size_Front = "Tyre_Size_Front";
        String Tyre_Size_Rear = "Tyre_Size_Rear";
        String Tyre_Size_Spare = "Tyre_Size_Spare";
        String Update_App = "Update_App";
        String Update_Appointment = "Update_Appointment";
        String Update_Vehicle = "Update_Vehicle";
        String Use = "Use";
        String Username = "Username";
        String Username_Available = "Username_Available";
        String Username_already_exists = "Username_already_exists";
        /**
         * VINORLIC sorts before VIN_No because the letter O (79) precedes the underscore (95) in
         * code-point order.
         */
        String VINORLIC = "VINORLIC";
        String VIN_No = "VIN_No";
        String Valid_from = "Valid_from";
        String Validate_Make = "Validate_Make";
        String Validate_Model = "Validate_Model";
        String Validate_Year = "Validate_Year";
        String Vehicle_Visuals = "Vehicle_Visuals";
        String Vehicle_specification_data_not_found = "Vehicle_specification_data_not_found";
        String Vehicles = "Vehicles";
        String Verification_Code = "Verification_Code";
        String Verify = "Verify";
        String Verify_Email = "Verify_Email";
        String Verify_Number = "Verify_Number";
        String Verify_Number_Email = "Verify_Number_Email";
        String Version = "Version";
        String Video_Not_Found = "Video_Not_Found";
        String View_Specification = "View_Specification";
        String Voice = "Voice";
        String WASH = "WASH";
        String WFP = "WFP";
        String WFUA = "WFUA";
        String WIP = "WIP";
        String Warning_Lights = "Warning_Lights";
        String Wednesday = "Wednesday";
        /**
         * WeekFullName begins with a capital W while weekShortName begins lowercase, which is why
         * the two sit far apart in this ordering.
         */
        String WeekFullName = "WeekFullName";
        String Will_Get_OTP = "Will_Get_OTP";
        String Wiper_Blade_Length_Left = "Wiper_Blade_Length_Left";
        String Wiper_Blade_Length_Rear = "Wiper_Blade_Length_Rear";
        String Wiper_Blade_Length_Right = "Wiper_Blade_Length_Right";
        String Year = "Year";
        String Year_Required = "Year_Required";
        String You_already_registered_with_us = "You_already_registered_with_us";
        String accept_terms_privacy = "accept_terms_privacy";
        String access_camera = "access_camera";
        String add_vehicle_to_appt = "add_vehicle_to_appt";
        String and_email = "and_email";
        String any_advisor = "any_advisor";
        String apmt_approve_waiting = "apmt_approve_waiting";
        String app_permission_camera = "app_permission_camera";
        /**
         * The value ends with two spaces after the name, so it is neither "app_update" nor
         * "app_update " with one space; only a key with both trailing spaces matches it exactly.
         */
        String app_update = "app_update  ";
        String appoinment_dtls = "appoinment_dtls";
        String appointment_already = "appointment_already";
        String appointment_cancel_failed = "appointment_cancel_failed";
        String appointment_cancel_no_permission = "appointment_cancel_no_permission";
        String appointment_update_failed = "appointment_update_failed";
        String appointmentfailure = "appointmentfailure";
        String apt_created_suss = "apt_created_suss";
        String apt_updated_suss = "apt_updated_suss";
        /**
         * The value carries one trailing space, so an exact match needs that space in the stored
         * key as well.
         */
        String back_title = "back_title ";
        String booked = "booked";
        String booksucess = "booksucess";
        String business_trip_tracker_added = "business_trip_tracker_added";
        String business_trip_tracker_added_failed = "business_trip_tracker_added_failed";
        String business_trip_tracker_update_failed = "business_trip_tracker_update_failed";
        String business_trip_tracker_updated = "business_trip_tracker_updated";
        /**
         * The value begins with a capital C although the constant's name is lowercase, so it does
         * not equal a lowercase cancel_appointment key. It is also distinct from Cancel and
         * Cancel_Apt_confir, which are separate constants, and its place in this list follows the
         * name, not the value.
         */
        String cancel_appointment = "Cancel_appointment";
        String cant_chage_vehicle = "cant_chage_vehicle";
        String cant_change_shop = "cant_change_shop";
        String cant_edit_appoint = "cant_edit_appoint";
        String cant_start_barcode = "cant_start_barcode";
        String capture_vin = "capture_vin";
        String change_language = "change_language";
        String change_password = "change_password";
        String char_of_count = "char_of_count";
        String chat_add_failed = "chat_add_failed";
        String choose = "choose";
        String choose_location = "choose_location";
        String choose_one_location = "choose_one_location";
        /**
         * The value carries one trailing space after the name; lookups without trimming must match
         * it with that space.
         */
        String comment_hint = "comment_hint ";
        String completed = "completed";
        String completed_trips = "completed_trips";
        String contact_3dshop = "contact_3dshop";
        String contact_shop = "contact_shop";
        /**
         * Unlike most of its neighbours, the value is an English phrase with spaces rather than
         * the constant's name. A map keyed by identifier-style names returns an entry for it only
         * if that whole phrase, spaces and capitals included, is present as a key.
         */
        String cust_status_approve_failed = "Customer status approve failed";
        String customer_add_failed = "customer_add_failed";
        String customer_added = "customer_added";
        String customer_approved = "customer_approved";
        String customer_not_found = "customer_not_found";
        String date_already_full = "date_already_full";
        String datenotavailable = "datenotavailable";
        String dont_know = "dont_know";
        String email_sent_failed = "email_sent_failed";
        String email_sent_success = "email_sent_success";
        String empty_mobile = "empty_mobile";
        String enter_Model = "enter_Model";
        String enter_correct_username = "enter_correct_username";
        String enter_make = "enter_make";
        String enter_remarks = "enter_remarks";
        String enter_trim = "enter_trim";
        String enter_valid_details = "enter_valid_details";
        String enter_year = "enter_year";
        String error_pin = "error_pin";
        String event_confirmation = "event_confirmation";
        String event_not_saved = "event_not_saved";
        String event_saved = "event_saved";
        String event_title_lpn = "event_title_lpn";
        String event_title_vin = "event_title_vin";
        String expires_on = "expires_on";
        String export_send = "export_send";
        String feedback = "feedback";
        String from_date = "from_date";
        String fuel_del_success = "fuel_del_success";
        String fuel_tracker_add_failed = "fuel_tracker_add_failed";
        String fuel_tracker_added = "fuel_tracker_added";
        String fuel_tracker_update_failed = "fuel_tracker_update_failed";
        String fuel_tracker_updated = "fuel_tracker_updated";
        String get_privacy_email = "get_privacy_email";
        String get_terms_email = "get_terms_email";
        String incorrect_login = "incorrect_login";
        String incorrect_pin = "incorrect_pin";
        String input_from_date = "input_from_date";
        String invalidates = "invalidates";
        String invites_book_service = "invites_book_service";
        String is_already_taken = "is_already_taken";
        String keep_appointment = "keep_appointment";
        String license_plate = "license_plate";
        String loading = "loading";
        String logout_stmt = "logout_stmt";
        String missed_appt = "missed_appt";
        String mobile_exists = "mobile_exists";
        String mobileno_valid = "mobileno_valid";
        String modify_fuel = "modify_fuel";
        /**
         * Like my_vin_length below, the value ends with one trailing space, while my_vin_less and
         * vin_char have none; each of these keys must be matched with its own exact spacing.
         */
        String my_vin_char = "my_vin_char ";
        String my_vin_length = "my_vin_length ";
        String my_vin_less = "my_vin_less";
        String need_reschedule = "need_reschedule";
        String new_cust_added_failed = "new_cust_added_failed";
        String new_cust_added_success = "new_cust_added_success";
        String new_version = "new_version";
        /**
         * no and yes are lowercase keys, while Ok is a separate capitalised one, so each answer
         * label needs its own entry under its exact case.
         */
        String no = "no";
        String no_appointment = "no_appointment";
        String no_data = "no_data";
        String noslotsdate = "noslotsdate";
        String not_Found = "not_Found";
        String notification_log_deleted = "notification_log_deleted";
        String notification_log_read = "notification_log_read";
        String notification_not_found = "notification_not_found";
        String offeralready = "offeralready";
        String one_time_pin_email = "one_time_pin_email";
        String one_time_pin_mobile = "one_time_pin_mobile";
        String other = "other";
        String otp_label = "otp_label";
        String otp_request = "otp_request";
        String otp_success = "otp_success";
        String otp_title = "otp_title";
        String password_minimum = "password_minimum";
        String password_updated = "password_updated";
        String passwordfailure = "passwordfailure";
        String passwordsuccess = "passwordsuccess";
        String passwrod_incorrect = "passwrod_incorrect";
        String pick_appint_time = "pick_appint_time";
        String pinch_stretch = "pinch_stretch";
        String please_select_vehicle = "please_select_vehicle";
        String powered_by = "powered_by";
        String preferred_location = "preferred_location";
        String preferred_location_failed = "preferred_location_failed";
        String preferred_location_success = "preferred_location_success";
        String privacy_policy = "privacy_policy";
        String profile_retrived_failed = "profile_retrived_failed";
        String profile_retrived_success = "profile_retrived_success";
        String profile_updated = "profile_updated";
        String promo_code = "promo_code";
        String promoempty = "promoempty";
        String provide_rating = "provide_rating";
        String pwd_send_to_you = "pwd_send_to_you";
        String rate_our_service = "rate_our_service";
        String rate_success = "rate_success";
        String rate_us = "rate_us";
        String read_accept_terms_privacy = "read_accept_terms_privacy";
        String recalls_load_failed = "recalls_load_failed";
        String receive_and_email = "receive_and_email";
        String receive_and_email_one = "receive_and_email_one";
        String receive_pass_email = "receive_pass_email";
        String receive_pass_email_one = "receive_pass_email_one";
        String receive_pass_mobile = "receive_pass_mobile";
        String refer_msg = "refer_msg";
        String referral_code = "referral_code";
        String referral_sent_Successfully = "referral_sent_Successfully";
        String register_mobile_email = "register_mobile_email";
        String register_mobile_number = "register_mobile_number";
        String register_new_user = "register_new_user";
        String remember_me = "remember_me";
        String save = "save";
        String save_changes = "save_changes";
        String scanner = "scanner";
        String searchby = "searchby";
        String select_advisor = "select_advisor";
        String select_date_first = "select_date_first";
        String select_one_shop = "select_one_shop";
        String select_package = "select_package";
        String select_preferred_location = "select_preferred_location";
        String send_otp = "send_otp";
        String service_not_required = "service_not_required";
        String servicedetail = "servicedetail";
        String set_as_preferred_location = "set_as_preferred_location";
        String share_with = "share_with";
        String shop_number_is_not_available = "shop_number_is_not_available";
        String shop_reg_mob_email = "shop_reg_mob_email";
        String shop_waiting = "shop_waiting";
        String some_went_wrong = "some_went_wrong";
        String sptg = "sptg";
        String stock_images = "stock_images";
        String submit = "submit";
        String tank_completely_filled = "tank_completely_filled";
        String term_use = "term_use";
        String thanks_bring = "thanks_bring";
        String to = "to";
        String to_date = "to_date";
        String try_again_register = "try_again_register";
        String update = "update";
        String update_playstore_version = "update_playstore_version";
        String update_preferred_location = "update_preferred_location";
        String upload_failed = "upload_failed";
        String username_exists = "username_exists";
        String valid_Email_Id = "valid_Email_Id";
        String validationfailed = "validationfailed";
        String veh_already_list_Licence = "veh_already_list_Licence";
        String veh_already_list_VIN = "veh_already_list_VIN";
        String veh_already_list_VIN_Licence = "veh_already_list_VIN_Licence";
        String veh_not_belong_to_cust = "veh_not_belong_to_cust";
        String vehicle_add_failed = "vehicle_add_failed";
        String vehicle_added = "vehicle_added";
        /**
         * The value is a phrase with spaces and capitals, not the constant's name, so stored data
         * must use "Vehicle Approve Error" as written for this constant to find it.
         */
        String vehicle_approve_err = "Vehicle Approve Error";
        String vehicle_deleted = "vehicle_deleted";
        String vehicle_list_data_not_found = "vehicle_list_data_not_found";
        String vehicle_not_own = "vehicle_not_own";
        String vehicle_update_failed = "vehicle_update_failed";
        String vehicle_updated = "vehicle_updated";
        String verifyint = "verifyint";
        String view_appointment = "view_appointment";
        String view_play_store = "view_play_store";
        String vin_char = "vin_char";
        String visit_details = "visit_details";
        String we_did_not_find_you = "we_did_not_find_you";
        String weekShortName = "weekShortName";
        String work_done = "work_done";
        String yes = "yes";
    }

    /**
     * A one-constant group; code reaches it as Selected_Language.Selected_language, where the
     * interface and field names differ only in letter case, which Java treats as different
     * identifiers.
     */
    interface Selected_Language {
        /**
         * The value differs from the constant's name in its final letter. Code that stores and
         * reads the chosen language through this constant agrees with itself, but a key typed from
         * the constant's name would not match.
         */
        String Selected_language = "Selected_languag";
    }




}
