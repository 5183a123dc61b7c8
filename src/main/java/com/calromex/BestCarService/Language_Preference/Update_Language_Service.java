/*
 * Copies translated interface labels from a cached language response into the preference
 * singleton, one entry per label, on a background worker. onHandleIntent takes the response from
 * Preference_Lang and lets Gson turn it into a LanguageLabels object. It then walks a fixed
 * sequence of getters and writes each non-empty value through PreferenceManager.setString under a
 * literal key. The singleton is the only shared state the service touches, and nothing is returned
 * or broadcast. Each label block reads one getter and makes at most one write, so the blocks do
 * not depend on one another.
 */
package com.calromex.BestCarService.Language_Preference;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.calromex.BestCarService.new_.singleton.PreferenceManager;
import com.google.gson.Gson;

/**
 * IntentService queues each start request and hands it to onHandleIntent on a single worker
 * thread, one request at a time. It stops itself once the queue is empty, so two label refreshes
 * started through this service never run their writes concurrently.
 */
public class Update_Language_Service extends IntentService {

    /**
     * The system creates services through a public no-argument constructor, so the worker-thread
     * name is passed to the superclass here and cannot be supplied by a caller.
     */
    public Update_Language_Service() {
        super("");
    }

    /**
     * Adds nothing beyond the superclass. Any setup added here runs once per service instance,
     * before the first queued intent reaches onHandleIntent.
     */
    @Override
    public void onCreate() {
        // IntentService.onCreate starts the background thread and handler that deliver intents to
        // onHandleIntent. If this super call is removed, the service has no worker and no label is
        // ever written.
        super.onCreate();
    }

    /**
     * Runs on the worker thread, so parsing the response and the long run of preference writes
     * below stay off the main thread. The method returns only after the last label block has run,
     * or earlier if an exception escapes.
     */
    @Override
    protected void onHandleIntent(Intent i) {
        // One singleton instance receives every write in this request. It is fetched once here and
        // not once per label.
        PreferenceManager mPrefference = PreferenceManager.getInstance();

//    LanguageLabels.class    This Class Contains All Labels name
        Gson gson = new Gson();
        // Gson fills LanguageLabels fields from the JSON, and a label absent from the JSON leaves
        // its field null. Gson returns null when its input is null or empty, which is the case the
        // following null check guards. Malformed JSON makes fromJson throw JsonSyntaxException,
        // which leaves onHandleIntent before any label is written.
        LanguageLabels languageLabels = gson.fromJson(Preference_Lang.GetLanguageLabelsResponse(), LanguageLabels.class);
        // Each label is stored only when it is non-empty, so missing labels keep their earlier value
        if (languageLabels != null) {
            // The surrounding null check must enclose every getter call; without it, a null parse
            // result would throw NullPointerException at this first getter. TextUtils.isEmpty is
            // true for both null and a zero-length string, so a field Gson left null and a field
            // sent as an empty string are both skipped.
            if (!TextUtils.isEmpty(languageLabels.getApp_update())) {
                mPrefference.setString("app_update  ", languageLabels.getApp_update());
            }


            // isEmpty does not trim. A value of a single space has length 1 and is written. Only
            // null or zero-length values are filtered out.
            if (!TextUtils.isEmpty(languageLabels.getSave_changes())) {
                mPrefference.setString("save_changes", languageLabels.getSave_changes());
            }


            // Worked case: if the parsed update field is "Update", isEmpty returns false and
            // setString receives key update with that text. If the field is null, the block makes
            // no setString call at all.
            if (!TextUtils.isEmpty(languageLabels.getUpdate())) {
                mPrefference.setString("update", languageLabels.getUpdate());
            }


            // The getter is called twice, once for the test and once for the write. Nothing
            // between the two calls modifies languageLabels.
            if (!TextUtils.isEmpty(languageLabels.getNew_version())) {
                mPrefference.setString("new_version", languageLabels.getNew_version());
            }


            // The getter capitalises the first letter after get, and the key keeps it lowercase:
            // getView_play_store writes view_play_store. Apart from that first letter, key and
            // getter suffix match character for character.
            if (!TextUtils.isEmpty(languageLabels.getView_play_store())) {
                mPrefference.setString("view_play_store", languageLabels.getView_play_store());
            }


            // The value passes to setString unchanged. No trimming, formatting or length limit is
            // applied, so the stored text is exactly the parsed field.
            if (!TextUtils.isEmpty(languageLabels.getUpdate_playstore_version())) {
                mPrefference.setString("update_playstore_version", languageLabels.getUpdate_playstore_version());
            }


            // PND through AMSD are short uppercase keys written exactly as their getter suffixes.
            // Their case is kept because setString receives the literal as typed.
            if (!TextUtils.isEmpty(languageLabels.getPND())) {
                mPrefference.setString("PND", languageLabels.getPND());
            }


            // The blocks share no local state besides mPrefference and languageLabels. This block
            // could be moved or deleted without changing whether any other block runs.
            if (!TextUtils.isEmpty(languageLabels.getBKD())) {
                mPrefference.setString("BKD", languageLabels.getBKD());
            }


            // Worked case for an uppercase key: a parsed ARVD value of "abc" has length 3, passes
            // the test, and is written under ARVD. A null ARVD field skips only this block.
            if (!TextUtils.isEmpty(languageLabels.getARVD())) {
                mPrefference.setString("ARVD", languageLabels.getARVD());
            }


            // No lookup table drives these writes: each key literal sits beside its getter.
            // Renaming a getter or a key means editing this block by hand.
            if (!TextUtils.isEmpty(languageLabels.getIPG())) {
                mPrefference.setString("IPG", languageLabels.getIPG());
            }


            // If setString throws for any label, the exception leaves onHandleIntent at that point
            // and none of the later blocks run. Blocks above it have already made their writes.
            if (!TextUtils.isEmpty(languageLabels.getWFUA())) {
                mPrefference.setString("WFUA", languageLabels.getWFUA());
            }


            // The key is passed as the literal WFP. Nothing here normalises case, so it reaches
            // setString exactly as typed.
            if (!TextUtils.isEmpty(languageLabels.getWFP())) {
                mPrefference.setString("WFP", languageLabels.getWFP());
            }


            // Every block costs two getter calls and at most one write, so the method's work grows
            // linearly with the number of label blocks.
            if (!TextUtils.isEmpty(languageLabels.getWIP())) {
                mPrefference.setString("WIP", languageLabels.getWIP());
            }


            if (!TextUtils.isEmpty(languageLabels.getFLC())) {
                mPrefference.setString("FLC", languageLabels.getFLC());
            }


            if (!TextUtils.isEmpty(languageLabels.getWASH())) {
                mPrefference.setString("WASH", languageLabels.getWASH());
            }


            // When the response has no AWB entry, Gson leaves the field at its default of null.
            // isEmpty(null) is true, so this block writes nothing.
            if (!TextUtils.isEmpty(languageLabels.getAWB())) {
                mPrefference.setString("AWB", languageLabels.getAWB());
            }


            if (!TextUtils.isEmpty(languageLabels.getRFD())) {
                mPrefference.setString("RFD", languageLabels.getRFD());
            }


            if (!TextUtils.isEmpty(languageLabels.getDLVD())) {
                mPrefference.setString("DLVD", languageLabels.getDLVD());
            }


            // CNLD and AMSD close the run of short uppercase keys. The blocks after them use
            // longer mixed-case keys, but the test-then-write logic is the same.
            if (!TextUtils.isEmpty(languageLabels.getCNLD())) {
                mPrefference.setString("CNLD", languageLabels.getCNLD());
            }


            if (!TextUtils.isEmpty(languageLabels.getAMSD())) {
                mPrefference.setString("AMSD", languageLabels.getAMSD());
            }


            // getPreferred_location writes preferred_location: the getter's capital P after get
            // becomes lowercase in the key.
            if (!TextUtils.isEmpty(languageLabels.getPreferred_location())) {
                mPrefference.setString("preferred_location", languageLabels.getPreferred_location());
            }


            // Here the key keeps every capital of the getter suffix, Ask_My_Mechanic. No single
            // case rule covers all keys, so each literal must be copied from its own block.
            if (!TextUtils.isEmpty(languageLabels.getAsk_My_Mechanic())) {
                mPrefference.setString("Ask_My_Mechanic", languageLabels.getAsk_My_Mechanic());
            }


            if (!TextUtils.isEmpty(languageLabels.getAppointments())) {
                mPrefference.setString("Appointments", languageLabels.getAppointments());
            }


            if (!TextUtils.isEmpty(languageLabels.getIdentify_Yourself())) {
                mPrefference.setString("Identify_Yourself", languageLabels.getIdentify_Yourself());
            }


            if (!TextUtils.isEmpty(languageLabels.getIncorrect_login())) {
                mPrefference.setString("incorrect_login", languageLabels.getIncorrect_login());
            }


            // An empty-string value has length 0, so a response cannot blank this label through
            // this path. Only a value with at least one character reaches setString.
            if (!TextUtils.isEmpty(languageLabels.getPinch_stretch())) {
                mPrefference.setString("pinch_stretch", languageLabels.getPinch_stretch());
            }


            if (!TextUtils.isEmpty(languageLabels.getAccess_camera())) {
                mPrefference.setString("access_camera", languageLabels.getAccess_camera());
            }


            if (!TextUtils.isEmpty(languageLabels.getCant_start_barcode())) {
                mPrefference.setString("cant_start_barcode", languageLabels.getCant_start_barcode());
            }


            if (!TextUtils.isEmpty(languageLabels.getStock_images())) {
                mPrefference.setString("stock_images", languageLabels.getStock_images());
            }


            // Only the first letter is lowercased relative to the getter. The capital L later in
            // veh_already_list_Licence is kept as in the getter suffix.
            if (!TextUtils.isEmpty(languageLabels.getVeh_already_list_Licence())) {
                mPrefference.setString("veh_already_list_Licence", languageLabels.getVeh_already_list_Licence());
            }


            if (!TextUtils.isEmpty(languageLabels.getRead_accept_terms_privacy())) {
                mPrefference.setString("read_accept_terms_privacy", languageLabels.getRead_accept_terms_privacy());
            }


            if (!TextUtils.isEmpty(languageLabels.getTerm_use())) {
                mPrefference.setString("term_use", languageLabels.getTerm_use());
            }


            if (!TextUtils.isEmpty(languageLabels.getPrivacy_policy())) {
                mPrefference.setString("privacy_policy", languageLabels.getPrivacy_policy());
            }


            // getGet_terms_email puts the get prefix in front of a key that itself starts with
            // get. The key is the part after the first get, with its initial letter lowercased.
            if (!TextUtils.isEmpty(languageLabels.getGet_terms_email())) {
                mPrefference.setString("get_terms_email", languageLabels.getGet_terms_email());
            }


            if (!TextUtils.isEmpty(languageLabels.getGet_privacy_email())) {
                mPrefference.setString("get_privacy_email", languageLabels.getGet_privacy_email());
            }


            if (!TextUtils.isEmpty(languageLabels.getEmail_sent_success())) {
                mPrefference.setString("email_sent_success", languageLabels.getEmail_sent_success());
            }


            if (!TextUtils.isEmpty(languageLabels.getEmail_sent_failed())) {
                mPrefference.setString("email_sent_failed", languageLabels.getEmail_sent_failed());
            }


            if (!TextUtils.isEmpty(languageLabels.getLanguageDate())) {
                mPrefference.setString("LanguageDate ", languageLabels.getLanguageDate());
            }


            // loading and Loading_more further down are separate keys read from separate getters.
            // Filling one does not fill the other.
            if (!TextUtils.isEmpty(languageLabels.getLoading())) {
                mPrefference.setString("loading", languageLabels.getLoading());
            }


            if (!TextUtils.isEmpty(languageLabels.getEnter_License_No())) {
                mPrefference.setString("Enter_License_No", languageLabels.getEnter_License_No());
            }


            if (!TextUtils.isEmpty(languageLabels.getEnter_VIN_No())) {
                mPrefference.setString("Enter_VIN_No", languageLabels.getEnter_VIN_No());
            }


            if (!TextUtils.isEmpty(languageLabels.getLicense_No())) {
                mPrefference.setString("License_No", languageLabels.getLicense_No());
            }


            // getSearchby maps to the all-lowercase searchby, whereas getSearch just below maps to
            // Search with a capital S.
            if (!TextUtils.isEmpty(languageLabels.getSearchby())) {
                mPrefference.setString("searchby", languageLabels.getSearchby());
            }


            if (!TextUtils.isEmpty(languageLabels.getVIN_No())) {
                mPrefference.setString("VIN_No", languageLabels.getVIN_No());
            }


            if (!TextUtils.isEmpty(languageLabels.getLast_Name())) {
                mPrefference.setString("Last_Name", languageLabels.getLast_Name());
            }


            if (!TextUtils.isEmpty(languageLabels.getSearch())) {
                mPrefference.setString("Search", languageLabels.getSearch());
            }


            if (!TextUtils.isEmpty(languageLabels.getEnter_Last_Name())) {
                mPrefference.setString("Enter_Last_Name", languageLabels.getEnter_Last_Name());
            }


            // getLicense_plate writes license_plate with a lowercase l. The words are joined by an
            // underscore exactly as in the getter.
            if (!TextUtils.isEmpty(languageLabels.getLicense_plate())) {
                mPrefference.setString("license_plate", languageLabels.getLicense_plate());
            }


            if (!TextUtils.isEmpty(languageLabels.getView_appointment())) {
                mPrefference.setString("view_appointment", languageLabels.getView_appointment());
            }


            if (!TextUtils.isEmpty(languageLabels.getAppoinment_dtls())) {
                mPrefference.setString("appoinment_dtls", languageLabels.getAppoinment_dtls());
            }


            if (!TextUtils.isEmpty(languageLabels.getBack_title())) {
                mPrefference.setString("back_title ", languageLabels.getBack_title());
            }


            // Apply here and Apply_Offer further down are distinct keys. A value written under one
            // is never copied to the other.
            if (!TextUtils.isEmpty(languageLabels.getApply())) {
                mPrefference.setString("Apply", languageLabels.getApply());
            }


            if (!TextUtils.isEmpty(languageLabels.getOffer())) {
                mPrefference.setString("Offer", languageLabels.getOffer());
            }


            // Time, and Date in the next block, are label text only. Nothing here parses or
            // formats them as times or dates; they reach setString as plain strings.
            if (!TextUtils.isEmpty(languageLabels.getTime())) {
                mPrefference.setString("Time", languageLabels.getTime());
            }


            if (!TextUtils.isEmpty(languageLabels.getDate())) {
                mPrefference.setString("Date", languageLabels.getDate());
            }


            if (!TextUtils.isEmpty(languageLabels.getPackage())) {
                mPrefference.setString("Package", languageLabels.getPackage());
            }


            // Job here and Jobs and Jobs_Packages below are three independent entries, each
            // written from its own getter.
            if (!TextUtils.isEmpty(languageLabels.getJob())) {
                mPrefference.setString("Job", languageLabels.getJob());
            }


            if (!TextUtils.isEmpty(languageLabels.getSelect_date_first())) {
                mPrefference.setString("select_date_first", languageLabels.getSelect_date_first());
            }


            // In offeralready both the getter suffix and the key run the words together in
            // lowercase, so the key has no underscore.
            if (!TextUtils.isEmpty(languageLabels.getOfferalready())) {
                mPrefference.setString("offeralready", languageLabels.getOfferalready());
            }


            // BOOK_Appointment keeps its mixed case, with the first word in capitals, exactly as
            // in the getter suffix.
            if (!TextUtils.isEmpty(languageLabels.getBOOK_Appointment())) {
                mPrefference.setString("BOOK_Appointment", languageLabels.getBOOK_Appointment());
            }


            if (!TextUtils.isEmpty(languageLabels.getNew_Appointment())) {
                mPrefference.setString("New_Appointment", languageLabels.getNew_Appointment());
            }


            // No_offers_found and No_offers_available, three blocks later, are separate labels.
            // Each is tested and written on its own.
            if (!TextUtils.isEmpty(languageLabels.getNo_offers_found())) {
                mPrefference.setString("No_offers_found", languageLabels.getNo_offers_found());
            }


            if (!TextUtils.isEmpty(languageLabels.getCurrent_offers())) {
                mPrefference.setString("Current_offers", languageLabels.getCurrent_offers());
            }


            if (!TextUtils.isEmpty(languageLabels.getBack())) {
                mPrefference.setString("Back", languageLabels.getBack());
            }


            if (!TextUtils.isEmpty(languageLabels.getNo_offers_available())) {
                mPrefference.setString("No_offers_available", languageLabels.getNo_offers_available());
            }


            // Choose_Services keeps its capital C, while getChoose further down writes the
            // lowercase key choose. The two never share a value.
            if (!TextUtils.isEmpty(languageLabels.getChoose_Services())) {
                mPrefference.setString("Choose_Services", languageLabels.getChoose_Services());
            }


            // getVehicle_list_data_not_found writes vehicle_list_data_not_found. Only the leading
            // v differs in case from the getter.
            if (!TextUtils.isEmpty(languageLabels.getVehicle_list_data_not_found())) {
                mPrefference.setString("vehicle_list_data_not_found", languageLabels.getVehicle_list_data_not_found());
            }


            if (!TextUtils.isEmpty(languageLabels.getLoyalty())) {
                mPrefference.setString("Loyalty", languageLabels.getLoyalty());
            }


            if (!TextUtils.isEmpty(languageLabels.getDone())) {
                mPrefference.setString("Done", languageLabels.getDone());
            }


            if (!TextUtils.isEmpty(languageLabels.getCancel())) {
                mPrefference.setString("Cancel", languageLabels.getCancel());
            }


            if (!TextUtils.isEmpty(languageLabels.getRemarks())) {
                mPrefference.setString("Remarks", languageLabels.getRemarks());
            }


            // getPromo_code writes promo_code with a lowercase p.
            if (!TextUtils.isEmpty(languageLabels.getPromo_code())) {
                mPrefference.setString("promo_code", languageLabels.getPromo_code());
            }


            if (!TextUtils.isEmpty(languageLabels.getAdd())) {
                mPrefference.setString("Add", languageLabels.getAdd());
            }


            if (!TextUtils.isEmpty(languageLabels.getNew_Vehicle())) {
                mPrefference.setString("New_Vehicle", languageLabels.getNew_Vehicle());
            }


            // getPlease_select_vehicle writes please_select_vehicle with a lowercase first letter.
            // Please_wait and Please_enter_valid_credentials, elsewhere in the method, keep their
            // capital P.
            if (!TextUtils.isEmpty(languageLabels.getPlease_select_vehicle())) {
                mPrefference.setString("please_select_vehicle", languageLabels.getPlease_select_vehicle());
            }


            if (!TextUtils.isEmpty(languageLabels.getLoyality_not_found_for_this_User())) {
                mPrefference.setString("Loyality_not_found_for_this_User", languageLabels.getLoyality_not_found_for_this_User());
            }


            if (!TextUtils.isEmpty(languageLabels.getShop_is_Closed_on_this_Date())) {
                mPrefference.setString("Shop_is_Closed_on_this_Date", languageLabels.getShop_is_Closed_on_this_Date());
            }


            if (!TextUtils.isEmpty(languageLabels.getEnter_Your_Offer_Code())) {
                mPrefference.setString("Enter_Your_Offer_Code", languageLabels.getEnter_Your_Offer_Code());
            }


            if (!TextUtils.isEmpty(languageLabels.getAppointment_dates_are_not_available())) {
                mPrefference.setString("Appointment_dates_are_not_available", languageLabels.getAppointment_dates_are_not_available());
            }


            if (!TextUtils.isEmpty(languageLabels.getSearch())) {
                mPrefference.setString("Search", languageLabels.getSearch());
            }


            if (!TextUtils.isEmpty(languageLabels.getSearch())) {
                mPrefference.setString("Search", languageLabels.getSearch());
            }


            if (!TextUtils.isEmpty(languageLabels.getBooksucess())) {
                mPrefference.setString("booksucess", languageLabels.getBooksucess());
            }


            // sptg is a short all-lowercase key taken from the getter suffix with its first letter
            // lowercased.
            if (!TextUtils.isEmpty(languageLabels.getSptg())) {
                mPrefference.setString("sptg", languageLabels.getSptg());
            }


            if (!TextUtils.isEmpty(languageLabels.getValidationfailed())) {
                mPrefference.setString("validationfailed", languageLabels.getValidationfailed());
            }


            if (!TextUtils.isEmpty(languageLabels.getVerifyint())) {
                mPrefference.setString("verifyint", languageLabels.getVerifyint());
            }


            if (!TextUtils.isEmpty(languageLabels.getNo_Vehicles_Available())) {
                mPrefference.setString("No_Vehicles_Available", languageLabels.getNo_Vehicles_Available());
            }


            // FAQ and FAQ_Not_found are independent. An empty FAQ value does not stop
            // FAQ_Not_found from being written.
            if (!TextUtils.isEmpty(languageLabels.getFAQ())) {
                mPrefference.setString("FAQ", languageLabels.getFAQ());
            }


            if (!TextUtils.isEmpty(languageLabels.getFAQ_Not_found())) {
                mPrefference.setString("FAQ_Not_found", languageLabels.getFAQ_Not_found());
            }


            if (!TextUtils.isEmpty(languageLabels.getAnswer())) {
                mPrefference.setString("Answer", languageLabels.getAnswer());
            }


            // getOk writes Ok and keeps the capital O, unlike getYes and getNo further down, which
            // write lowercase yes and no.
            if (!TextUtils.isEmpty(languageLabels.getOk())) {
                mPrefference.setString("Ok", languageLabels.getOk());
            }


            // getChoose writes lowercase choose, which is distinct from Choose_Services,
            // Choose_year and the other capitalised Choose keys.
            if (!TextUtils.isEmpty(languageLabels.getChoose())) {
                mPrefference.setString("choose", languageLabels.getChoose());
            }


            if (!TextUtils.isEmpty(languageLabels.getPackage_Data_Not_Found())) {
                mPrefference.setString("Package_Data_Not_Found", languageLabels.getPackage_Data_Not_Found());
            }


            if (!TextUtils.isEmpty(languageLabels.getJobs())) {
                mPrefference.setString("Jobs", languageLabels.getJobs());
            }


            if (!TextUtils.isEmpty(languageLabels.getPackages())) {
                mPrefference.setString("Packages", languageLabels.getPackages());
            }


            if (!TextUtils.isEmpty(languageLabels.getJobs_Packages())) {
                mPrefference.setString("Jobs_Packages", languageLabels.getJobs_Packages());
            }


            // getSelect_package writes select_package, while most other Select keys in the method
            // keep their capital S.
            if (!TextUtils.isEmpty(languageLabels.getSelect_package())) {
                mPrefference.setString("select_package", languageLabels.getSelect_package());
            }



            if (!TextUtils.isEmpty(languageLabels.getCant_edit_appoint())) {
                mPrefference.setString("cant_edit_appoint", languageLabels.getCant_edit_appoint());
            }


            // select_advisor and any_advisor are adjacent but independent. A response may fill
            // either, both or neither, and each block acts on its own field.
            if (!TextUtils.isEmpty(languageLabels.getSelect_advisor())) {
                mPrefference.setString("select_advisor", languageLabels.getSelect_advisor());
            }

            if (!TextUtils.isEmpty(languageLabels.getAny_advisor())) {
                mPrefference.setString("any_advisor", languageLabels.getAny_advisor());
            }



            if (!TextUtils.isEmpty(languageLabels.getPassword_minimum())) {
                mPrefference.setString("password_minimum", languageLabels.getPassword_minimum());
            }

            if (!TextUtils.isEmpty(languageLabels.getCancel_Apt_confir())) {
                mPrefference.setString("Cancel_Apt_confir", languageLabels.getCancel_Apt_confir());
            }

            // add_vehicle_to_appt and Add_Vehicle, written later, differ in case and suffix and
            // are separate entries.
            if (!TextUtils.isEmpty(languageLabels.getAdd_vehicle_to_appt())) {
                mPrefference.setString("add_vehicle_to_appt", languageLabels.getAdd_vehicle_to_appt());
            }

            if (!TextUtils.isEmpty(languageLabels.getApt_updated_suss())) {
                mPrefference.setString("apt_updated_suss", languageLabels.getApt_updated_suss());
            }

            if (!TextUtils.isEmpty(languageLabels.getApt_created_suss())) {
                mPrefference.setString("apt_created_suss", languageLabels.getApt_created_suss());
            }

            if (!TextUtils.isEmpty(languageLabels.getCant_chage_vehicle())) {
                mPrefference.setString("cant_chage_vehicle", languageLabels.getCant_chage_vehicle());
            }

            // Cancel_appointment with a capital C is a separate key from Cancel_Apt_confir above
            // and from Cancel further up.
            if (!TextUtils.isEmpty(languageLabels.getCancel_appointment())) {
                mPrefference.setString("Cancel_appointment", languageLabels.getCancel_appointment());
            }



            // From Hours_Location through Recalls the keys are mixed-case and copied exactly from
            // their getter suffixes.
            if (!TextUtils.isEmpty(languageLabels.getHours_Location())) {
                mPrefference.setString("Hours_Location", languageLabels.getHours_Location());
            }


            if (!TextUtils.isEmpty(languageLabels.getBusiness_Miles_Tracker())) {
                mPrefference.setString("Business_Miles_Tracker", languageLabels.getBusiness_Miles_Tracker());
            }


            if (!TextUtils.isEmpty(languageLabels.getWarning_Lights())) {
                mPrefference.setString("Warning_Lights", languageLabels.getWarning_Lights());
            }


            if (!TextUtils.isEmpty(languageLabels.getFuel_Tracker())) {
                mPrefference.setString("Fuel_Tracker", languageLabels.getFuel_Tracker());
            }


            if (!TextUtils.isEmpty(languageLabels.getFind_My_Car())) {
                mPrefference.setString("Find_My_Car", languageLabels.getFind_My_Car());
            }


            if (!TextUtils.isEmpty(languageLabels.getVehicle_Visuals())) {
                mPrefference.setString("Vehicle_Visuals", languageLabels.getVehicle_Visuals());
            }


            if (!TextUtils.isEmpty(languageLabels.getRecalls())) {
                mPrefference.setString("Recalls", languageLabels.getRecalls());
            }


            // Make, Year, Model and Color are each stored as label text. None of these blocks
            // validates or converts the value.
            if (!TextUtils.isEmpty(languageLabels.getMake())) {
                mPrefference.setString("Make", languageLabels.getMake());
            }


            if (!TextUtils.isEmpty(languageLabels.getYear())) {
                mPrefference.setString("Year", languageLabels.getYear());
            }


            if (!TextUtils.isEmpty(languageLabels.getModel())) {
                mPrefference.setString("Model", languageLabels.getModel());
            }


            if (!TextUtils.isEmpty(languageLabels.getColor())) {
                mPrefference.setString("Color", languageLabels.getColor());
            }


            // Select_your_choice keeps the capital S but lowercases the remaining words, exactly
            // as the getter suffix does.
            if (!TextUtils.isEmpty(languageLabels.getSelect_your_choice())) {
                mPrefference.setString("Select_your_choice", languageLabels.getSelect_your_choice());
            }


            if (!TextUtils.isEmpty(languageLabels.getView_Specification())) {
                mPrefference.setString("View_Specification", languageLabels.getView_Specification());
            }


            // Edit, Edit_Vehicle and Edit_Appointment, the last much later, are three keys. Only
            // the exact string passed to setString tells them apart.
            if (!TextUtils.isEmpty(languageLabels.getEdit())) {
                mPrefference.setString("Edit", languageLabels.getEdit());
            }


            if (!TextUtils.isEmpty(languageLabels.getEdit_Vehicle())) {
                mPrefference.setString("Edit_Vehicle", languageLabels.getEdit_Vehicle());
            }


            if (!TextUtils.isEmpty(languageLabels.getUpdate_Vehicle())) {
                mPrefference.setString("Update_Vehicle", languageLabels.getUpdate_Vehicle());
            }


            if (!TextUtils.isEmpty(languageLabels.getSelect_Date())) {
                mPrefference.setString("Select_Date", languageLabels.getSelect_Date());
            }


            // Distance and Fuel are label strings, not measurements. Nothing here reads units or
            // numbers from them.
            if (!TextUtils.isEmpty(languageLabels.getDistance())) {
                mPrefference.setString("Distance", languageLabels.getDistance());
            }


            if (!TextUtils.isEmpty(languageLabels.getFuel())) {
                mPrefference.setString("Fuel", languageLabels.getFuel());
            }


            // getChange_password writes change_password with a lowercase c. It is separate from
            // Password, Old_Password and the other password keys.
            if (!TextUtils.isEmpty(languageLabels.getChange_password())) {
                mPrefference.setString("change_password", languageLabels.getChange_password());
            }


            if (!TextUtils.isEmpty(languageLabels.getLogout())) {
                mPrefference.setString("Logout", languageLabels.getLogout());
            }


            // getLogout_stmt writes logout_stmt in lowercase, while the Logout block just above
            // keeps its capital L.
            if (!TextUtils.isEmpty(languageLabels.getLogout_stmt())) {
                mPrefference.setString("logout_stmt", languageLabels.getLogout_stmt());
            }


            // yes and, in the next block, no are written in lowercase, although their getters are
            // getYes and getNo.
            if (!TextUtils.isEmpty(languageLabels.getYes())) {
                mPrefference.setString("yes", languageLabels.getYes());
            }


            if (!TextUtils.isEmpty(languageLabels.getNo())) {
                mPrefference.setString("no", languageLabels.getNo());
            }


            if (!TextUtils.isEmpty(languageLabels.getAdditional_Notes())) {
                mPrefference.setString("Additional_Notes", languageLabels.getAdditional_Notes());
            }


            // getShare_with writes share_with, and the next block writes invites_book_service.
            // Both have lowercase first letters.
            if (!TextUtils.isEmpty(languageLabels.getShare_with())) {
                mPrefference.setString("share_with", languageLabels.getShare_with());
            }


            if (!TextUtils.isEmpty(languageLabels.getInvites_book_service())) {
                mPrefference.setString("invites_book_service", languageLabels.getInvites_book_service());
            }


            // passwordfailure and passwordsuccess are single-word lowercase keys with no
            // underscore, matching their getters apart from the first letter.
            if (!TextUtils.isEmpty(languageLabels.getPasswordfailure())) {
                mPrefference.setString("passwordfailure", languageLabels.getPasswordfailure());
            }


            if (!TextUtils.isEmpty(languageLabels.getPasswordsuccess())) {
                mPrefference.setString("passwordsuccess", languageLabels.getPasswordsuccess());
            }


            // Select_Services and Selected_Services differ by only a few letters. Each is written
            // from its own getter, so the two literals must not be swapped.
            if (!TextUtils.isEmpty(languageLabels.getSelect_Services())) {
                mPrefference.setString("Select_Services", languageLabels.getSelect_Services());
            }


            if (!TextUtils.isEmpty(languageLabels.getSelected_Services())) {
                mPrefference.setString("Selected_Services", languageLabels.getSelected_Services());
            }


            if (!TextUtils.isEmpty(languageLabels.getApply_Offer())) {
                mPrefference.setString("Apply_Offer", languageLabels.getApply_Offer());
            }


            if (!TextUtils.isEmpty(languageLabels.getVehicle_specification_data_not_found())) {
                mPrefference.setString("Vehicle_specification_data_not_found", languageLabels.getVehicle_specification_data_not_found());
            }


            if (!TextUtils.isEmpty(languageLabels.getSpecification())) {
                mPrefference.setString("Specification", languageLabels.getSpecification());
            }


            // Appointment_History and Appointment_History_Data_Not_Found are separate writes. The
            // longer key is not derived from the shorter one.
            if (!TextUtils.isEmpty(languageLabels.getAppointment_History())) {
                mPrefference.setString("Appointment_History", languageLabels.getAppointment_History());
            }


            if (!TextUtils.isEmpty(languageLabels.getAppointment_History_Data_Not_Found())) {
                mPrefference.setString("Appointment_History_Data_Not_Found", languageLabels.getAppointment_History_Data_Not_Found());
            }


            if (!TextUtils.isEmpty(languageLabels.getAnimations())) {
                mPrefference.setString("Animations", languageLabels.getAnimations());
            }


            // Old_Password, New_Password and Confirm_Password are three consecutive writes. A
            // response that fills only New_Password changes that key alone.
            if (!TextUtils.isEmpty(languageLabels.getOld_Password())) {
                mPrefference.setString("Old_Password", languageLabels.getOld_Password());
            }


            if (!TextUtils.isEmpty(languageLabels.getNew_Password())) {
                mPrefference.setString("New_Password", languageLabels.getNew_Password());
            }


            if (!TextUtils.isEmpty(languageLabels.getConfirm_Password())) {
                mPrefference.setString("Confirm_Password", languageLabels.getConfirm_Password());
            }


            if (!TextUtils.isEmpty(languageLabels.getPassword_has_been_changed())) {
                mPrefference.setString("Password_has_been_changed", languageLabels.getPassword_has_been_changed());
            }


            if (!TextUtils.isEmpty(languageLabels.getPlease_enter_valid_credentials())) {
                mPrefference.setString("Please_enter_valid_credentials", languageLabels.getPlease_enter_valid_credentials());
            }


            if (!TextUtils.isEmpty(languageLabels.getPassword_Does_Not_Match())) {
                mPrefference.setString("Password_Does_Not_Match", languageLabels.getPassword_Does_Not_Match());
            }


            // The Enter_your prompts come in reverse order of the field labels above (Confirm,
            // New, Old). Order has no effect because each block writes only its own key.
            if (!TextUtils.isEmpty(languageLabels.getEnter_your_Confirm_Password())) {
                mPrefference.setString("Enter_your_Confirm_Password", languageLabels.getEnter_your_Confirm_Password());
            }


            if (!TextUtils.isEmpty(languageLabels.getEnter_your_New_Password())) {
                mPrefference.setString("Enter_your_New_Password", languageLabels.getEnter_your_New_Password());
            }


            if (!TextUtils.isEmpty(languageLabels.getEnter_your_Old_Password())) {
                mPrefference.setString("Enter_your_Old_Password", languageLabels.getEnter_your_Old_Password());
            }


            if (!TextUtils.isEmpty(languageLabels.getAdd_Vehicle())) {
                mPrefference.setString("Add_Vehicle", languageLabels.getAdd_Vehicle());
            }


            if (!TextUtils.isEmpty(languageLabels.getEngine_No())) {
                mPrefference.setString("Engine_No", languageLabels.getEngine_No());
            }


            // No_Trim_Available here and Trim_not_avail later are different keys with different
            // getters.
            if (!TextUtils.isEmpty(languageLabels.getNo_Trim_Available())) {
                mPrefference.setString("No_Trim_Available", languageLabels.getNo_Trim_Available());
            }


            // Select_Year, Select_Trim, Select_Model and Select_Make are written in that order.
            // None depends on another, so reordering them changes nothing that is stored.
            if (!TextUtils.isEmpty(languageLabels.getSelect_Year())) {
                mPrefference.setString("Select_Year", languageLabels.getSelect_Year());
            }


            if (!TextUtils.isEmpty(languageLabels.getSelect_Trim())) {
                mPrefference.setString("Select_Trim", languageLabels.getSelect_Trim());
            }


            if (!TextUtils.isEmpty(languageLabels.getSelect_Model())) {
                mPrefference.setString("Select_Model", languageLabels.getSelect_Model());
            }


            if (!TextUtils.isEmpty(languageLabels.getSelect_Make())) {
                mPrefference.setString("Select_Make", languageLabels.getSelect_Make());
            }


            // getSubmit writes submit, and getScanner in the next block writes scanner. Both are
            // lowercase although the getters capitalise them.
            if (!TextUtils.isEmpty(languageLabels.getSubmit())) {
                mPrefference.setString("submit", languageLabels.getSubmit());
            }


            if (!TextUtils.isEmpty(languageLabels.getScanner())) {
                mPrefference.setString("scanner", languageLabels.getScanner());
            }


            // Camera and the Camera-prefixed key in the next block are independent entries. Each
            // is tested against its own getter.
            if (!TextUtils.isEmpty(languageLabels.getCamera())) {
                mPrefference.setString("Camera", languageLabels.getCamera());
            }


            if (!TextUtils.isEmpty(languageLabels.getCamera_Sacnner())) {
                mPrefference.setString("Camera_Sacnner", languageLabels.getCamera_Sacnner());
            }


            if (!TextUtils.isEmpty(languageLabels.getGallery())) {
                mPrefference.setString("Gallery", languageLabels.getGallery());
            }


            if (!TextUtils.isEmpty(languageLabels.getRemove())) {
                mPrefference.setString("Remove", languageLabels.getRemove());
            }


            if (!TextUtils.isEmpty(languageLabels.getSelect_Vehicle())) {
                mPrefference.setString("Select_Vehicle", languageLabels.getSelect_Vehicle());
            }


            // Email_to here, Send_To and Send_emailto later are three distinct keys with three
            // getters.
            if (!TextUtils.isEmpty(languageLabels.getEmail_to())) {
                mPrefference.setString("Email_to", languageLabels.getEmail_to());
            }


            if (!TextUtils.isEmpty(languageLabels.getBarCode())) {
                mPrefference.setString("BarCode", languageLabels.getBarCode());
            }


            if (!TextUtils.isEmpty(languageLabels.getEnter_Message_Here())) {
                mPrefference.setString("Enter_Message_Here", languageLabels.getEnter_Message_Here());
            }


            if (!TextUtils.isEmpty(languageLabels.getNo_Chat_Messages_History_Found())) {
                mPrefference.setString("No_Chat_Messages_History_Found", languageLabels.getNo_Chat_Messages_History_Found());
            }


            // Loading_more has a capital L, unlike the lowercase loading key near the top.
            if (!TextUtils.isEmpty(languageLabels.getLoading_more())) {
                mPrefference.setString("Loading_more", languageLabels.getLoading_more());
            }


            if (!TextUtils.isEmpty(languageLabels.getPhotos())) {
                mPrefference.setString("Photos", languageLabels.getPhotos());
            }


            if (!TextUtils.isEmpty(languageLabels.getSend())) {
                mPrefference.setString("Send", languageLabels.getSend());
            }


            if (!TextUtils.isEmpty(languageLabels.getAttachment())) {
                mPrefference.setString("Attachment", languageLabels.getAttachment());
            }


            // Record_Audio and Recording are separate labels. The longer key name does not make
            // either one depend on the other.
            if (!TextUtils.isEmpty(languageLabels.getRecord_Audio())) {
                mPrefference.setString("Record_Audio", languageLabels.getRecord_Audio());
            }


            if (!TextUtils.isEmpty(languageLabels.getRecording())) {
                mPrefference.setString("Recording", languageLabels.getRecording());
            }


            // WeekFullName is written as one string like any other label. The individual weekday
            // names follow as seven separate keys, Sunday first.
            if (!TextUtils.isEmpty(languageLabels.getWeekFullName())) {
                mPrefference.setString("WeekFullName", languageLabels.getWeekFullName());
            }


            // Sunday through Saturday each need their own non-empty value. A response that fills
            // only some weekdays writes only those keys.
            if (!TextUtils.isEmpty(languageLabels.getSunday())) {
                mPrefference.setString("Sunday", languageLabels.getSunday());
            }


            if (!TextUtils.isEmpty(languageLabels.getMonday())) {
                mPrefference.setString("Monday", languageLabels.getMonday());
            }


            if (!TextUtils.isEmpty(languageLabels.getTuesday())) {
                mPrefference.setString("Tuesday", languageLabels.getTuesday());
            }


            if (!TextUtils.isEmpty(languageLabels.getWednesday())) {
                mPrefference.setString("Wednesday", languageLabels.getWednesday());
            }


            if (!TextUtils.isEmpty(languageLabels.getThursday())) {
                mPrefference.setString("Thursday", languageLabels.getThursday());
            }


            if (!TextUtils.isEmpty(languageLabels.getFriday())) {
                mPrefference.setString("Friday", languageLabels.getFriday());
            }


            if (!TextUtils.isEmpty(languageLabels.getSaturday())) {
                mPrefference.setString("Saturday", languageLabels.getSaturday());
            }


            // weekShortName begins lowercase while WeekFullName begins uppercase. Each literal is
            // passed to setString exactly as shown.
            if (!TextUtils.isEmpty(languageLabels.getWeekShortName())) {
                mPrefference.setString("weekShortName", languageLabels.getWeekShortName());
            }


            if (!TextUtils.isEmpty(languageLabels.getOpening_Hours())) {
                mPrefference.setString("Opening_Hours", languageLabels.getOpening_Hours());
            }


            if (!TextUtils.isEmpty(languageLabels.getShop_Address())) {
                mPrefference.setString("Shop_Address", languageLabels.getShop_Address());
            }


            if (!TextUtils.isEmpty(languageLabels.getCall())) {
                mPrefference.setString("Call", languageLabels.getCall());
            }


            if (!TextUtils.isEmpty(languageLabels.getTake_Me_There())) {
                mPrefference.setString("Take_Me_There", languageLabels.getTake_Me_There());
            }


            // Phone and Email are label text for the same kind of screen field. The values are
            // stored as given, with no format check.
            if (!TextUtils.isEmpty(languageLabels.getPhone())) {
                mPrefference.setString("Phone", languageLabels.getPhone());
            }


            if (!TextUtils.isEmpty(languageLabels.getEmail())) {
                mPrefference.setString("Email", languageLabels.getEmail());
            }


            // getShop_number_is_not_available writes shop_number_is_not_available with a lowercase
            // s.
            if (!TextUtils.isEmpty(languageLabels.getShop_number_is_not_available())) {
                mPrefference.setString("shop_number_is_not_available", languageLabels.getShop_number_is_not_available());
            }


            // getTo writes the lowercase key to. to_date and Send_To, written later, are different
            // keys.
            if (!TextUtils.isEmpty(languageLabels.getTo())) {
                mPrefference.setString("to", languageLabels.getTo());
            }


            if (!TextUtils.isEmpty(languageLabels.getClosed())) {
                mPrefference.setString("Closed", languageLabels.getClosed());
            }


            if (!TextUtils.isEmpty(languageLabels.getAppointment_Details())) {
                mPrefference.setString("Appointment_Details", languageLabels.getAppointment_Details());
            }


            // No_Jobs_Found here and No_jobs later differ in wording and case, and each has its
            // own getter and write.
            if (!TextUtils.isEmpty(languageLabels.getNo_Jobs_Found())) {
                mPrefference.setString("No_Jobs_Found", languageLabels.getNo_Jobs_Found());
            }


            if (!TextUtils.isEmpty(languageLabels.getEdit_Appointment())) {
                mPrefference.setString("Edit_Appointment", languageLabels.getEdit_Appointment());
            }


            if (!TextUtils.isEmpty(languageLabels.getUpdate_Appointment())) {
                mPrefference.setString("Update_Appointment", languageLabels.getUpdate_Appointment());
            }


            if (!TextUtils.isEmpty(languageLabels.getGive_Your_Remarks())) {
                mPrefference.setString("Give_Your_Remarks", languageLabels.getGive_Your_Remarks());
            }


            if (!TextUtils.isEmpty(languageLabels.getSave_Location())) {
                mPrefference.setString("Save_Location", languageLabels.getSave_Location());
            }


            // Go and Delete are short keys but follow the same test. A one-character value such as
            // "G" has length 1 and is written.
            if (!TextUtils.isEmpty(languageLabels.getGo())) {
                mPrefference.setString("Go", languageLabels.getGo());
            }


            if (!TextUtils.isEmpty(languageLabels.getDelete())) {
                mPrefference.setString("Delete", languageLabels.getDelete());
            }


            // getEnter_remarks writes the lowercase enter_remarks. It is separate from
            // Give_Your_Remarks and Remarks.
            if (!TextUtils.isEmpty(languageLabels.getEnter_remarks())) {
                mPrefference.setString("enter_remarks", languageLabels.getEnter_remarks());
            }


            if (!TextUtils.isEmpty(languageLabels.getShow_My_Car())) {
                mPrefference.setString("Show_My_Car", languageLabels.getShow_My_Car());
            }


            // getNo_data writes no_data in lowercase, while the other No-prefixed keys in the
            // method keep their capital N.
            if (!TextUtils.isEmpty(languageLabels.getNo_data())) {
                mPrefference.setString("no_data", languageLabels.getNo_data());
            }


            if (!TextUtils.isEmpty(languageLabels.getSeq_NO())) {
                mPrefference.setString("Seq_NO", languageLabels.getSeq_NO());
            }

            // KM_L and MPG are separate unit labels, and both blocks run on every request. Nothing
            // here chooses between them.
            if (!TextUtils.isEmpty(languageLabels.getKM_L())) {
                mPrefference.setString("KM_L", languageLabels.getKM_L());
            }

            if (!TextUtils.isEmpty(languageLabels.getMPG())) {
                mPrefference.setString("MPG", languageLabels.getMPG());
            }

            if (!TextUtils.isEmpty(languageLabels.getList())) {
                mPrefference.setString("List", languageLabels.getList());
            }

            if (!TextUtils.isEmpty(languageLabels.getLine_Data())) {
                mPrefference.setString("Line_Data", languageLabels.getLine_Data());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_Valid_Odometer_Reading())) {
                mPrefference.setString("Enter_Valid_Odometer_Reading", languageLabels.getEnter_Valid_Odometer_Reading());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_Fuel_Quantity())) {
                mPrefference.setString("Enter_Fuel_Quantity", languageLabels.getEnter_Fuel_Quantity());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_Odometer_Reading())) {
                mPrefference.setString("Enter_Odometer_Reading", languageLabels.getEnter_Odometer_Reading());
            }

            // Add_fuel here and Add_fill_label later are unrelated keys. A value for one never
            // reaches the other.
            if (!TextUtils.isEmpty(languageLabels.getAdd_fuel())) {
                mPrefference.setString("Add_fuel", languageLabels.getAdd_fuel());
            }

            if (!TextUtils.isEmpty(languageLabels.getOdometer())) {
                mPrefference.setString("Odometer", languageLabels.getOdometer());
            }

            // Gallon and Liters are both written when present. The choice between them is not made
            // in this method.
            if (!TextUtils.isEmpty(languageLabels.getGallon())) {
                mPrefference.setString("Gallon", languageLabels.getGallon());
            }

            // getTank_completely_filled writes tank_completely_filled with a lowercase t.
            if (!TextUtils.isEmpty(languageLabels.getTank_completely_filled())) {
                mPrefference.setString("tank_completely_filled", languageLabels.getTank_completely_filled());
            }

            if (!TextUtils.isEmpty(languageLabels.getLiters())) {
                mPrefference.setString("Liters", languageLabels.getLiters());
            }

            if (!TextUtils.isEmpty(languageLabels.getTrip_Tracker())) {
                mPrefference.setString("Trip_Tracker", languageLabels.getTrip_Tracker());
            }

            if (!TextUtils.isEmpty(languageLabels.getStart())) {
                mPrefference.setString("Start", languageLabels.getStart());
            }

            if (!TextUtils.isEmpty(languageLabels.getStop())) {
                mPrefference.setString("Stop", languageLabels.getStop());
            }

            if (!TextUtils.isEmpty(languageLabels.getAlert())) {
                mPrefference.setString("Alert", languageLabels.getAlert());
            }

            if (!TextUtils.isEmpty(languageLabels.getIs_Trip_Completed())) {
                mPrefference.setString("Is_Trip_Completed", languageLabels.getIs_Trip_Completed());
            }

            if (!TextUtils.isEmpty(languageLabels.getTrip_Description())) {
                mPrefference.setString("Trip_Description", languageLabels.getTrip_Description());
            }

            // from_date and to_date are lowercase keys. Select_Fromdate and Select_Todate near the
            // end are different entries.
            if (!TextUtils.isEmpty(languageLabels.getFrom_date())) {
                mPrefference.setString("from_date", languageLabels.getFrom_date());
            }

            if (!TextUtils.isEmpty(languageLabels.getTo_date())) {
                mPrefference.setString("to_date", languageLabels.getTo_date());
            }

            if (!TextUtils.isEmpty(languageLabels.getExport_send())) {
                mPrefference.setString("export_send", languageLabels.getExport_send());
            }

            if (!TextUtils.isEmpty(languageLabels.getCompleted_trips())) {
                mPrefference.setString("completed_trips", languageLabels.getCompleted_trips());
            }

            // input_from_date is written from its own getter. It does not reuse the from_date
            // value from the block above.
            if (!TextUtils.isEmpty(languageLabels.getInput_from_date())) {
                mPrefference.setString("input_from_date", languageLabels.getInput_from_date());
            }

            // getValid_Email_Id writes valid_Email_Id: only the leading v is lowercased, and Email
            // and Id keep their capitals.
            if (!TextUtils.isEmpty(languageLabels.getValid_Email_Id())) {
                mPrefference.setString("valid_Email_Id", languageLabels.getValid_Email_Id());
            }

            if (!TextUtils.isEmpty(languageLabels.getMail_Send())) {
                mPrefference.setString("Mail_Send", languageLabels.getMail_Send());
            }

            // notification_not_found begins lowercase, while Notification_Logs in the next block
            // begins uppercase.
            if (!TextUtils.isEmpty(languageLabels.getNotification_not_found())) {
                mPrefference.setString("notification_not_found", languageLabels.getNotification_not_found());
            }

            if (!TextUtils.isEmpty(languageLabels.getNotification_Logs())) {
                mPrefference.setString("Notification_Logs", languageLabels.getNotification_Logs());
            }

            if (!TextUtils.isEmpty(languageLabels.getPossible_Causes())) {
                mPrefference.setString("Possible_Causes", languageLabels.getPossible_Causes());
            }

            if (!TextUtils.isEmpty(languageLabels.getRelated_Animation())) {
                mPrefference.setString("Related_Animation", languageLabels.getRelated_Animation());
            }

            // getNot_Found writes not_Found, with a lowercase n and a capital F.
            if (!TextUtils.isEmpty(languageLabels.getNot_Found())) {
                mPrefference.setString("not_Found", languageLabels.getNot_Found());
            }

            if (!TextUtils.isEmpty(languageLabels.getVideo_Not_Found())) {
                mPrefference.setString("Video_Not_Found", languageLabels.getVideo_Not_Found());
            }

            if (!TextUtils.isEmpty(languageLabels.getFilter())) {
                mPrefference.setString("Filter", languageLabels.getFilter());
            }

            if (!TextUtils.isEmpty(languageLabels.getRecalls_Data_Not_Found())) {
                mPrefference.setString("Recalls_Data_Not_Found", languageLabels.getRecalls_Data_Not_Found());
            }

            // Home, Tools, Vehicles and Profile are four consecutive writes. Their capitalised
            // keys match the getter suffixes.
            if (!TextUtils.isEmpty(languageLabels.getHome())) {
                mPrefference.setString("Home", languageLabels.getHome());
            }

            if (!TextUtils.isEmpty(languageLabels.getTools())) {
                mPrefference.setString("Tools", languageLabels.getTools());
            }

            if (!TextUtils.isEmpty(languageLabels.getVehicles())) {
                mPrefference.setString("Vehicles", languageLabels.getVehicles());
            }

            if (!TextUtils.isEmpty(languageLabels.getProfile())) {
                mPrefference.setString("Profile", languageLabels.getProfile());
            }

            if (!TextUtils.isEmpty(languageLabels.getVerification_Code())) {
                mPrefference.setString("Verification_Code", languageLabels.getVerification_Code());
            }

            if (!TextUtils.isEmpty(languageLabels.getConfirm())) {
                mPrefference.setString("Confirm", languageLabels.getConfirm());
            }

            if (!TextUtils.isEmpty(languageLabels.getPlease_enter_the_verification_code_sent_to())) {
                mPrefference.setString("Please_enter_the_verification_code_sent_to", languageLabels.getPlease_enter_the_verification_code_sent_to());
            }

            if (!TextUtils.isEmpty(languageLabels.getResend())) {
                mPrefference.setString("Resend", languageLabels.getResend());
            }

            if (!TextUtils.isEmpty(languageLabels.getYou_already_registered_with_us())) {
                mPrefference.setString("You_already_registered_with_us", languageLabels.getYou_already_registered_with_us());
            }

            if (!TextUtils.isEmpty(languageLabels.getPlease_Enter_OTP())) {
                mPrefference.setString("Please_Enter_OTP", languageLabels.getPlease_Enter_OTP());
            }

            // getWe_did_not_find_you writes we_did_not_find_you with a lowercase w.
            if (!TextUtils.isEmpty(languageLabels.getWe_did_not_find_you())) {
                mPrefference.setString("we_did_not_find_you", languageLabels.getWe_did_not_find_you());
            }

            if (!TextUtils.isEmpty(languageLabels.getOTP_you_entered_incorrect())) {
                mPrefference.setString("OTP_you_entered_incorrect", languageLabels.getOTP_you_entered_incorrect());
            }

            if (!TextUtils.isEmpty(languageLabels.getPlease())) {
                mPrefference.setString("Please", languageLabels.getPlease());
            }

            // Active, Delivered and Cancelled are stored as plain strings. Active is also separate
            // from Is_Active, written later.
            if (!TextUtils.isEmpty(languageLabels.getActive())) {
                mPrefference.setString("Active", languageLabels.getActive());
            }

            if (!TextUtils.isEmpty(languageLabels.getDelivered())) {
                mPrefference.setString("Delivered", languageLabels.getDelivered());
            }

            if (!TextUtils.isEmpty(languageLabels.getCancelled())) {
                mPrefference.setString("Cancelled", languageLabels.getCancelled());
            }

            if (!TextUtils.isEmpty(languageLabels.getSelect_Appointment())) {
                mPrefference.setString("Select_Appointment", languageLabels.getSelect_Appointment());
            }

            // servicedetail, datenotavailable, appointmentfailure, promoempty, noslotsdate and
            // invalidates are all single-word lowercase keys, each written only when its own
            // getter returns text.
            if (!TextUtils.isEmpty(languageLabels.getServicedetail())) {
                mPrefference.setString("servicedetail", languageLabels.getServicedetail());
            }

            if (!TextUtils.isEmpty(languageLabels.getDatenotavailable())) {
                mPrefference.setString("datenotavailable", languageLabels.getDatenotavailable());
            }

            if (!TextUtils.isEmpty(languageLabels.getAppointmentfailure())) {
                mPrefference.setString("appointmentfailure", languageLabels.getAppointmentfailure());
            }

            if (!TextUtils.isEmpty(languageLabels.getPromoempty())) {
                mPrefference.setString("promoempty", languageLabels.getPromoempty());
            }

            if (!TextUtils.isEmpty(languageLabels.getNoslotsdate())) {
                mPrefference.setString("noslotsdate", languageLabels.getNoslotsdate());
            }

            if (!TextUtils.isEmpty(languageLabels.getInvalidates())) {
                mPrefference.setString("invalidates", languageLabels.getInvalidates());
            }

            if (!TextUtils.isEmpty(languageLabels.getCreate_Password())) {
                mPrefference.setString("Create_Password", languageLabels.getCreate_Password());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_New_Password())) {
                mPrefference.setString("Enter_New_Password", languageLabels.getEnter_New_Password());
            }

            if (!TextUtils.isEmpty(languageLabels.getPlease_confirm_Password())) {
                mPrefference.setString("Please_confirm_Password", languageLabels.getPlease_confirm_Password());
            }

            if (!TextUtils.isEmpty(languageLabels.getPlease_enter_new_Password())) {
                mPrefference.setString("Please_enter_new_Password", languageLabels.getPlease_enter_new_Password());
            }

            if (!TextUtils.isEmpty(languageLabels.getValid_from())) {
                mPrefference.setString("Valid_from", languageLabels.getValid_from());
            }

            if (!TextUtils.isEmpty(languageLabels.getExpires_on())) {
                mPrefference.setString("expires_on", languageLabels.getExpires_on());
            }

            if (!TextUtils.isEmpty(languageLabels.getRescan())) {
                mPrefference.setString("Rescan", languageLabels.getRescan());
            }

            if (!TextUtils.isEmpty(languageLabels.getScanned_Barcode())) {
                mPrefference.setString("Scanned_Barcode", languageLabels.getScanned_Barcode());
            }

            // getApp_permission_camera writes app_permission_camera with a lowercase a.
            if (!TextUtils.isEmpty(languageLabels.getApp_permission_camera())) {
                mPrefference.setString("app_permission_camera", languageLabels.getApp_permission_camera());
            }

            if (!TextUtils.isEmpty(languageLabels.getRegistration_details())) {
                mPrefference.setString("Registration_details", languageLabels.getRegistration_details());
            }

            if (!TextUtils.isEmpty(languageLabels.getFirst_Name())) {
                mPrefference.setString("First_Name", languageLabels.getFirst_Name());
            }

            if (!TextUtils.isEmpty(languageLabels.getMobile_Number())) {
                mPrefference.setString("Mobile_Number", languageLabels.getMobile_Number());
            }

            if (!TextUtils.isEmpty(languageLabels.getSelect_Shop())) {
                mPrefference.setString("Select_Shop", languageLabels.getSelect_Shop());
            }

            if (!TextUtils.isEmpty(languageLabels.getUsername())) {
                mPrefference.setString("Username", languageLabels.getUsername());
            }

            if (!TextUtils.isEmpty(languageLabels.getPassword())) {
                mPrefference.setString("Password", languageLabels.getPassword());
            }

            if (!TextUtils.isEmpty(languageLabels.getRegister())) {
                mPrefference.setString("Register", languageLabels.getRegister());
            }

            if (!TextUtils.isEmpty(languageLabels.getUsername_Available())) {
                mPrefference.setString("Username_Available", languageLabels.getUsername_Available());
            }

            if (!TextUtils.isEmpty(languageLabels.getSorry())) {
                mPrefference.setString("Sorry", languageLabels.getSorry());
            }

            // getIs_already_taken writes is_already_taken, all in lowercase.
            if (!TextUtils.isEmpty(languageLabels.getIs_already_taken())) {
                mPrefference.setString("is_already_taken", languageLabels.getIs_already_taken());
            }

            // Username_already_exists here and username_exists further down are different keys
            // from different getters.
            if (!TextUtils.isEmpty(languageLabels.getUsername_already_exists())) {
                mPrefference.setString("Username_already_exists", languageLabels.getUsername_already_exists());
            }

            if (!TextUtils.isEmpty(languageLabels.getPassword_mismatch())) {
                mPrefference.setString("Password_mismatch", languageLabels.getPassword_mismatch());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_Password())) {
                mPrefference.setString("Enter_Password", languageLabels.getEnter_Password());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_Username())) {
                mPrefference.setString("Enter_Username", languageLabels.getEnter_Username());
            }

            // getSelect_one_shop writes select_one_shop, whereas Select_Shop a little above keeps
            // its capital S.
            if (!TextUtils.isEmpty(languageLabels.getSelect_one_shop())) {
                mPrefference.setString("select_one_shop", languageLabels.getSelect_one_shop());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_valid_email())) {
                mPrefference.setString("Enter_valid_email", languageLabels.getEnter_valid_email());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_valid_mobile())) {
                mPrefference.setString("Enter_valid_mobile", languageLabels.getEnter_valid_mobile());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_First_Name())) {
                mPrefference.setString("Enter_First_Name", languageLabels.getEnter_First_Name());
            }

            // getSome_went_wrong writes some_went_wrong with a lowercase s.
            if (!TextUtils.isEmpty(languageLabels.getSome_went_wrong())) {
                mPrefference.setString("some_went_wrong", languageLabels.getSome_went_wrong());
            }

            if (!TextUtils.isEmpty(languageLabels.getMarkers())) {
                mPrefference.setString("Markers", languageLabels.getMarkers());
            }

            if (!TextUtils.isEmpty(languageLabels.getSelect_Marker())) {
                mPrefference.setString("Select_Marker", languageLabels.getSelect_Marker());
            }

            // Signin and Signup are written one after another but are tested independently.
            if (!TextUtils.isEmpty(languageLabels.getSignin())) {
                mPrefference.setString("Signin", languageLabels.getSignin());
            }

            if (!TextUtils.isEmpty(languageLabels.getSignup())) {
                mPrefference.setString("Signup", languageLabels.getSignup());
            }

            // getRemember_me writes remember_me in lowercase.
            if (!TextUtils.isEmpty(languageLabels.getRemember_me())) {
                mPrefference.setString("remember_me", languageLabels.getRemember_me());
            }

            if (!TextUtils.isEmpty(languageLabels.getForgot_Username())) {
                mPrefference.setString("Forgot_Username", languageLabels.getForgot_Username());
            }

            if (!TextUtils.isEmpty(languageLabels.getForgot_Password())) {
                mPrefference.setString("Forgot_Password", languageLabels.getForgot_Password());
            }

            // Forgot_Password and Forgot_Pass come from separate getters and use separate keys.
            // Writing one does not write the other.
            if (!TextUtils.isEmpty(languageLabels.getForgot_Pass())) {
                mPrefference.setString("Forgot_Pass", languageLabels.getForgot_Pass());
            }

            if (!TextUtils.isEmpty(languageLabels.getHow_get_otp())) {
                mPrefference.setString("How_get_otp", languageLabels.getHow_get_otp());
            }

            // SMS and Voice are separate from By_Sms and By_Voicecall later, even though the words
            // overlap.
            if (!TextUtils.isEmpty(languageLabels.getSMS())) {
                mPrefference.setString("SMS", languageLabels.getSMS());
            }

            if (!TextUtils.isEmpty(languageLabels.getVoice())) {
                mPrefference.setString("Voice", languageLabels.getVoice());
            }

            if (!TextUtils.isEmpty(languageLabels.getContinue())) {
                mPrefference.setString("Continue", languageLabels.getContinue());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_Email())) {
                mPrefference.setString("Enter_Email", languageLabels.getEnter_Email());
            }

            if (!TextUtils.isEmpty(languageLabels.getGet_username())) {
                mPrefference.setString("Get_username", languageLabels.getGet_username());
            }

            // getEnter_valid_details writes enter_valid_details in lowercase, while most other
            // Enter keys keep their capital E.
            if (!TextUtils.isEmpty(languageLabels.getEnter_valid_details())) {
                mPrefference.setString("enter_valid_details", languageLabels.getEnter_valid_details());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_mobile())) {
                mPrefference.setString("Enter_mobile", languageLabels.getEnter_mobile());
            }

            // enter_correct_username is lowercase at the start, unlike Enter_Username a little
            // above.
            if (!TextUtils.isEmpty(languageLabels.getEnter_correct_username())) {
                mPrefference.setString("enter_correct_username", languageLabels.getEnter_correct_username());
            }

            if (!TextUtils.isEmpty(languageLabels.getReset())) {
                mPrefference.setString("Reset", languageLabels.getReset());
            }

            if (!TextUtils.isEmpty(languageLabels.getUse())) {
                mPrefference.setString("Use", languageLabels.getUse());
            }

            // getPowered_by writes powered_by with a lowercase p.
            if (!TextUtils.isEmpty(languageLabels.getPowered_by())) {
                mPrefference.setString("powered_by", languageLabels.getPowered_by());
            }

            if (!TextUtils.isEmpty(languageLabels.getSummary())) {
                mPrefference.setString("Summary", languageLabels.getSummary());
            }

            if (!TextUtils.isEmpty(languageLabels.getRemedy())) {
                mPrefference.setString("Remedy", languageLabels.getRemedy());
            }

            if (!TextUtils.isEmpty(languageLabels.getNotes())) {
                mPrefference.setString("Notes", languageLabels.getNotes());
            }

            // From Oil_Specification to Tyre_Size_Spare, these blocks store only label names for
            // specification fields. The specification values themselves are not handled here.
            if (!TextUtils.isEmpty(languageLabels.getOil_Specification())) {
                mPrefference.setString("Oil_Specification", languageLabels.getOil_Specification());
            }

            if (!TextUtils.isEmpty(languageLabels.getCoolant_Type())) {
                mPrefference.setString("Coolant_Type", languageLabels.getCoolant_Type());
            }

            if (!TextUtils.isEmpty(languageLabels.getPower_Steering_Fluid_Type())) {
                mPrefference.setString("Power_Steering_Fluid_Type", languageLabels.getPower_Steering_Fluid_Type());
            }

            if (!TextUtils.isEmpty(languageLabels.getBrake_Fluid_Type())) {
                mPrefference.setString("Brake_Fluid_Type", languageLabels.getBrake_Fluid_Type());
            }

            if (!TextUtils.isEmpty(languageLabels.getTransmission_Fluid_Type())) {
                mPrefference.setString("Transmission_Fluid_Type", languageLabels.getTransmission_Fluid_Type());
            }

            // Tyre_Pressure_Front, Tyre_Pressure_Rear and Tyre_Pressure_Spare are three
            // independent writes. A missing rear value does not affect the front or spare entries.
            if (!TextUtils.isEmpty(languageLabels.getTyre_Pressure_Front())) {
                mPrefference.setString("Tyre_Pressure_Front", languageLabels.getTyre_Pressure_Front());
            }

            if (!TextUtils.isEmpty(languageLabels.getTyre_Pressure_Rear())) {
                mPrefference.setString("Tyre_Pressure_Rear", languageLabels.getTyre_Pressure_Rear());
            }

            if (!TextUtils.isEmpty(languageLabels.getTyre_Pressure_Spare())) {
                mPrefference.setString("Tyre_Pressure_Spare", languageLabels.getTyre_Pressure_Spare());
            }

            if (!TextUtils.isEmpty(languageLabels.getOil_Capacity())) {
                mPrefference.setString("Oil_Capacity", languageLabels.getOil_Capacity());
            }

            // The three Wiper_Blade_Length keys (Left, Right, Rear) are written independently,
            // each only when its own getter returns text.
            if (!TextUtils.isEmpty(languageLabels.getWiper_Blade_Length_Left())) {
                mPrefference.setString("Wiper_Blade_Length_Left", languageLabels.getWiper_Blade_Length_Left());
            }

            if (!TextUtils.isEmpty(languageLabels.getWiper_Blade_Length_Right())) {
                mPrefference.setString("Wiper_Blade_Length_Right", languageLabels.getWiper_Blade_Length_Right());
            }

            if (!TextUtils.isEmpty(languageLabels.getWiper_Blade_Length_Rear())) {
                mPrefference.setString("Wiper_Blade_Length_Rear", languageLabels.getWiper_Blade_Length_Rear());
            }

            if (!TextUtils.isEmpty(languageLabels.getTyre_Size_Front())) {
                mPrefference.setString("Tyre_Size_Front", languageLabels.getTyre_Size_Front());
            }

            if (!TextUtils.isEmpty(languageLabels.getTyre_Size_Rear())) {
                mPrefference.setString("Tyre_Size_Rear", languageLabels.getTyre_Size_Rear());
            }

            if (!TextUtils.isEmpty(languageLabels.getTyre_Size_Spare())) {
                mPrefference.setString("Tyre_Size_Spare", languageLabels.getTyre_Size_Spare());
            }

            if (!TextUtils.isEmpty(languageLabels.getIs_Active())) {
                mPrefference.setString("Is_Active", languageLabels.getIs_Active());
            }

            if (!TextUtils.isEmpty(languageLabels.getConfirm_User_Details())) {
                mPrefference.setString("Confirm_User_Details", languageLabels.getConfirm_User_Details());
            }

            if (!TextUtils.isEmpty(languageLabels.getRefer_friend())) {
                mPrefference.setString("Refer_friend", languageLabels.getRefer_friend());
            }

            if (!TextUtils.isEmpty(languageLabels.getSend_Referral())) {
                mPrefference.setString("Send_Referral", languageLabels.getSend_Referral());
            }

            if (!TextUtils.isEmpty(languageLabels.getShare_Invite())) {
                mPrefference.setString("Share_Invite", languageLabels.getShare_Invite());
            }

            // INVITE_FRIENDS is entirely uppercase in both the getter and the key.
            if (!TextUtils.isEmpty(languageLabels.getINVITE_FRIENDS())) {
                mPrefference.setString("INVITE_FRIENDS", languageLabels.getINVITE_FRIENDS());
            }

            // getReferral_sent_Successfully writes referral_sent_Successfully: the first letter is
            // lowercased but the capital S inside is kept.
            if (!TextUtils.isEmpty(languageLabels.getReferral_sent_Successfully())) {
                mPrefference.setString("referral_sent_Successfully", languageLabels.getReferral_sent_Successfully());
            }

            if (!TextUtils.isEmpty(languageLabels.getRefer_msg())) {
                mPrefference.setString("refer_msg", languageLabels.getRefer_msg());
            }

            // send_otp is lowercase and separate from Send_OTP_Confirmation, written later.
            if (!TextUtils.isEmpty(languageLabels.getSend_otp())) {
                mPrefference.setString("send_otp", languageLabels.getSend_otp());
            }

            if (!TextUtils.isEmpty(languageLabels.getYear_Required())) {
                mPrefference.setString("Year_Required", languageLabels.getYear_Required());
            }

            if (!TextUtils.isEmpty(languageLabels.getMake_Required())) {
                mPrefference.setString("Make_Required", languageLabels.getMake_Required());
            }

            if (!TextUtils.isEmpty(languageLabels.getModel_Required())) {
                mPrefference.setString("Model_Required", languageLabels.getModel_Required());
            }

            // Choose_year keeps the capital C but has a lowercase y, unlike Choose_Make and
            // Choose_Model in the next two blocks.
            if (!TextUtils.isEmpty(languageLabels.getChoose_year())) {
                mPrefference.setString("Choose_year", languageLabels.getChoose_year());
            }

            if (!TextUtils.isEmpty(languageLabels.getChoose_Make())) {
                mPrefference.setString("Choose_Make", languageLabels.getChoose_Make());
            }

            if (!TextUtils.isEmpty(languageLabels.getChoose_Model())) {
                mPrefference.setString("Choose_Model", languageLabels.getChoose_Model());
            }

            if (!TextUtils.isEmpty(languageLabels.getTrim_not_avail())) {
                mPrefference.setString("Trim_not_avail", languageLabels.getTrim_not_avail());
            }

            if (!TextUtils.isEmpty(languageLabels.getNew_User_Registration())) {
                mPrefference.setString("New_User_Registration", languageLabels.getNew_User_Registration());
            }

            // enter_year, enter_make, enter_Model and enter_trim all begin lowercase, but only
            // enter_Model has a capital inside. Each literal must match exactly.
            if (!TextUtils.isEmpty(languageLabels.getEnter_year())) {
                mPrefference.setString("enter_year", languageLabels.getEnter_year());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_make())) {
                mPrefference.setString("enter_make", languageLabels.getEnter_make());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_Model())) {
                mPrefference.setString("enter_Model", languageLabels.getEnter_Model());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_trim())) {
                mPrefference.setString("enter_trim", languageLabels.getEnter_trim());
            }

            if (!TextUtils.isEmpty(languageLabels.getInvalid_mobile())) {
                mPrefference.setString("Invalid_mobile", languageLabels.getInvalid_mobile());
            }

            if (!TextUtils.isEmpty(languageLabels.getWill_Get_OTP())) {
                mPrefference.setString("Will_Get_OTP", languageLabels.getWill_Get_OTP());
            }

            if (!TextUtils.isEmpty(languageLabels.getVerify_Number_Email())) {
                mPrefference.setString("Verify_Number_Email", languageLabels.getVerify_Number_Email());
            }

            if (!TextUtils.isEmpty(languageLabels.getVerify_Number())) {
                mPrefference.setString("Verify_Number", languageLabels.getVerify_Number());
            }

            if (!TextUtils.isEmpty(languageLabels.getVerify_Email())) {
                mPrefference.setString("Verify_Email", languageLabels.getVerify_Email());
            }

            // OTP_TO_MAIL is all uppercase, while OTP_TO_Mobile in the next block ends in mixed
            // case. The two are separate keys.
            if (!TextUtils.isEmpty(languageLabels.getOTP_TO_MAIL())) {
                mPrefference.setString("OTP_TO_MAIL", languageLabels.getOTP_TO_MAIL());
            }

            if (!TextUtils.isEmpty(languageLabels.getOTP_TO_Mobile())) {
                mPrefference.setString("OTP_TO_Mobile", languageLabels.getOTP_TO_Mobile());
            }

            // contact_shop and contact_3dshop, written much later, are distinct keys with distinct
            // getters.
            if (!TextUtils.isEmpty(languageLabels.getContact_shop())) {
                mPrefference.setString("contact_shop", languageLabels.getContact_shop());
            }

            if (!TextUtils.isEmpty(languageLabels.getRegister_mobile_number())) {
                mPrefference.setString("register_mobile_number", languageLabels.getRegister_mobile_number());
            }

            if (!TextUtils.isEmpty(languageLabels.getRegister_mobile_email())) {
                mPrefference.setString("register_mobile_email", languageLabels.getRegister_mobile_email());
            }

            if (!TextUtils.isEmpty(languageLabels.getOTP_MAIL_MOBILE())) {
                mPrefference.setString("OTP_MAIL_MOBILE", languageLabels.getOTP_MAIL_MOBILE());
            }

            if (!TextUtils.isEmpty(languageLabels.getSend_OTP_Confirmation())) {
                mPrefference.setString("Send_OTP_Confirmation", languageLabels.getSend_OTP_Confirmation());
            }

            if (!TextUtils.isEmpty(languageLabels.getSelect_appint_Date())) {
                mPrefference.setString("Select_appint_Date", languageLabels.getSelect_appint_Date());
            }

            // getPick_appint_time writes pick_appint_time in lowercase, while Select_appint_Date
            // just above keeps its capitals.
            if (!TextUtils.isEmpty(languageLabels.getPick_appint_time())) {
                mPrefference.setString("pick_appint_time", languageLabels.getPick_appint_time());
            }

            if (!TextUtils.isEmpty(languageLabels.getDate_already_full())) {
                mPrefference.setString("date_already_full", languageLabels.getDate_already_full());
            }

            // Version is a label string like the rest. It is not compared with anything here.
            if (!TextUtils.isEmpty(languageLabels.getVersion())) {
                mPrefference.setString("Version", languageLabels.getVersion());
            }

            if (!TextUtils.isEmpty(languageLabels.getUpload_failed())) {
                mPrefference.setString("upload_failed", languageLabels.getUpload_failed());
            }

            if (!TextUtils.isEmpty(languageLabels.getCancelled_Successfully())) {
                mPrefference.setString("Cancelled_Successfully", languageLabels.getCancelled_Successfully());
            }

            if (!TextUtils.isEmpty(languageLabels.getService_History())) {
                mPrefference.setString("Service_History", languageLabels.getService_History());
            }

            // VINORLIC is written verbatim as the getter suffix, in uppercase.
            if (!TextUtils.isEmpty(languageLabels.getVINORLIC())) {
                mPrefference.setString("VINORLIC", languageLabels.getVINORLIC());
            }

            // January through December are twelve separate writes. A response that supplies only
            // some month names writes only those keys.
            if (!TextUtils.isEmpty(languageLabels.getJanuary())) {
                mPrefference.setString("January", languageLabels.getJanuary());
            }

            if (!TextUtils.isEmpty(languageLabels.getFebruary())) {
                mPrefference.setString("February", languageLabels.getFebruary());
            }

            if (!TextUtils.isEmpty(languageLabels.getMarch())) {
                mPrefference.setString("March", languageLabels.getMarch());
            }

            if (!TextUtils.isEmpty(languageLabels.getApril())) {
                mPrefference.setString("April", languageLabels.getApril());
            }

            if (!TextUtils.isEmpty(languageLabels.getMay())) {
                mPrefference.setString("May", languageLabels.getMay());
            }

            if (!TextUtils.isEmpty(languageLabels.getJune())) {
                mPrefference.setString("June", languageLabels.getJune());
            }

            if (!TextUtils.isEmpty(languageLabels.getJuly())) {
                mPrefference.setString("July", languageLabels.getJuly());
            }

            if (!TextUtils.isEmpty(languageLabels.getAugust())) {
                mPrefference.setString("August", languageLabels.getAugust());
            }

            if (!TextUtils.isEmpty(languageLabels.getSeptember())) {
                mPrefference.setString("September", languageLabels.getSeptember());
            }

            if (!TextUtils.isEmpty(languageLabels.getOctober())) {
                mPrefference.setString("October", languageLabels.getOctober());
            }

            if (!TextUtils.isEmpty(languageLabels.getNovember())) {
                mPrefference.setString("November", languageLabels.getNovember());
            }

            if (!TextUtils.isEmpty(languageLabels.getDecember())) {
                mPrefference.setString("December", languageLabels.getDecember());
            }

            if (!TextUtils.isEmpty(languageLabels.getCharecters())) {
                mPrefference.setString("Charecters", languageLabels.getCharecters());
            }

            if (!TextUtils.isEmpty(languageLabels.getEnter_Email_mobile())) {
                mPrefference.setString("Enter_Email_mobile", languageLabels.getEnter_Email_mobile());
            }

            if (!TextUtils.isEmpty(languageLabels.getEmail_not_registered())) {
                mPrefference.setString("Email_not_registered", languageLabels.getEmail_not_registered());
            }

            if (!TextUtils.isEmpty(languageLabels.getMobile_not_registered())) {
                mPrefference.setString("Mobile_not_registered", languageLabels.getMobile_not_registered());
            }

            // By_Sms and By_Voicecall are separate from the earlier SMS and Voice keys.
            if (!TextUtils.isEmpty(languageLabels.getBy_Sms())) {
                mPrefference.setString("By_Sms", languageLabels.getBy_Sms());
            }

            if (!TextUtils.isEmpty(languageLabels.getBy_Voicecall())) {
                mPrefference.setString("By_Voicecall", languageLabels.getBy_Voicecall());
            }

            if (!TextUtils.isEmpty(languageLabels.getReg_invalid())) {
                mPrefference.setString("Reg_invalid", languageLabels.getReg_invalid());
            }

            if (!TextUtils.isEmpty(languageLabels.getDidnt_get_code())) {
                mPrefference.setString("Didnt_get_code", languageLabels.getDidnt_get_code());
            }

            if (!TextUtils.isEmpty(languageLabels.getSelect_time())) {
                mPrefference.setString("Select_time", languageLabels.getSelect_time());
            }

            if (!TextUtils.isEmpty(languageLabels.getPlz_Select_Service())) {
                mPrefference.setString("Plz_Select_Service", languageLabels.getPlz_Select_Service());
            }

            // Email_mobile here and Enter_Email_mobile above are different keys, each with its own
            // getter.
            if (!TextUtils.isEmpty(languageLabels.getEmail_mobile())) {
                mPrefference.setString("Email_mobile", languageLabels.getEmail_mobile());
            }

            if (!TextUtils.isEmpty(languageLabels.getNo_Services())) {
                mPrefference.setString("No_Services", languageLabels.getNo_Services());
            }

            if (!TextUtils.isEmpty(languageLabels.getConfirm_label())) {
                mPrefference.setString("Confirm_label", languageLabels.getConfirm_label());
            }

            if (!TextUtils.isEmpty(languageLabels.getAppointment_status())) {
                mPrefference.setString("Appointment_status", languageLabels.getAppointment_status());
            }

            if (!TextUtils.isEmpty(languageLabels.getPlease_wait())) {
                mPrefference.setString("Please_wait", languageLabels.getPlease_wait());
            }

            if (!TextUtils.isEmpty(languageLabels.getBuffer_label())) {
                mPrefference.setString("Buffer_label", languageLabels.getBuffer_label());
            }

            if (!TextUtils.isEmpty(languageLabels.getCant_play_video())) {
                mPrefference.setString("Cant_play_video", languageLabels.getCant_play_video());
            }

            if (!TextUtils.isEmpty(languageLabels.getImage_nt_found())) {
                mPrefference.setString("Image_nt_found", languageLabels.getImage_nt_found());
            }

            if (!TextUtils.isEmpty(languageLabels.getFile_nt_found())) {
                mPrefference.setString("File_nt_found", languageLabels.getFile_nt_found());
            }

            if (!TextUtils.isEmpty(languageLabels.getEmpty_message())) {
                mPrefference.setString("Empty_message", languageLabels.getEmpty_message());
            }

            if (!TextUtils.isEmpty(languageLabels.getError_Camera_access())) {
                mPrefference.setString("Error_Camera_access", languageLabels.getError_Camera_access());
            }

            if (!TextUtils.isEmpty(languageLabels.getChoose_gallery())) {
                mPrefference.setString("Choose_gallery", languageLabels.getChoose_gallery());
            }

            if (!TextUtils.isEmpty(languageLabels.getPermission_deny())) {
                mPrefference.setString("Permission_deny", languageLabels.getPermission_deny());
            }

            if (!TextUtils.isEmpty(languageLabels.getStorage_Read_perm())) {
                mPrefference.setString("Storage_Read_perm", languageLabels.getStorage_Read_perm());
            }

            if (!TextUtils.isEmpty(languageLabels.getTake_photo())) {
                mPrefference.setString("Take_photo", languageLabels.getTake_photo());
            }

            if (!TextUtils.isEmpty(languageLabels.getAdd_photo())) {
                mPrefference.setString("Add_photo", languageLabels.getAdd_photo());
            }

            if (!TextUtils.isEmpty(languageLabels.getCant_retrieve_Selimg())) {
                mPrefference.setString("Cant_retrieve_Selimg", languageLabels.getCant_retrieve_Selimg());
            }

            if (!TextUtils.isEmpty(languageLabels.getScan_Failed())) {
                mPrefference.setString("Scan_Failed", languageLabels.getScan_Failed());
            }

            if (!TextUtils.isEmpty(languageLabels.getCould_nt_settup())) {
                mPrefference.setString("Could_nt_settup", languageLabels.getCould_nt_settup());
            }

            if (!TextUtils.isEmpty(languageLabels.getFailed_to_load())) {
                mPrefference.setString("Failed_to_load", languageLabels.getFailed_to_load());
            }

            if (!TextUtils.isEmpty(languageLabels.getCant_retrieve_Cropimg())) {
                mPrefference.setString("Cant_retrieve_Cropimg", languageLabels.getCant_retrieve_Cropimg());
            }

            // Validate_Year, Validate_Make and Validate_Model are separate from Year_Required,
            // Make_Required and Model_Required written earlier.
            if (!TextUtils.isEmpty(languageLabels.getValidate_Year())) {
                mPrefference.setString("Validate_Year", languageLabels.getValidate_Year());
            }

            if (!TextUtils.isEmpty(languageLabels.getValidate_Make())) {
                mPrefference.setString("Validate_Make", languageLabels.getValidate_Make());
            }

            if (!TextUtils.isEmpty(languageLabels.getValidate_Model())) {
                mPrefference.setString("Validate_Model", languageLabels.getValidate_Model());
            }

            if (!TextUtils.isEmpty(languageLabels.getSend_To())) {
                mPrefference.setString("Send_To", languageLabels.getSend_To());
            }

            if (!TextUtils.isEmpty(languageLabels.getFrom_label())) {
                mPrefference.setString("From_label", languageLabels.getFrom_label());
            }

            if (!TextUtils.isEmpty(languageLabels.getMic_icon_record())) {
                mPrefference.setString("Mic_icon_record", languageLabels.getMic_icon_record());
            }

            if (!TextUtils.isEmpty(languageLabels.getExit_title())) {
                mPrefference.setString("Exit_title", languageLabels.getExit_title());
            }

            if (!TextUtils.isEmpty(languageLabels.getNo_Chartdata())) {
                mPrefference.setString("No_Chartdata", languageLabels.getNo_Chartdata());
            }

            if (!TextUtils.isEmpty(languageLabels.getScan_label())) {
                mPrefference.setString("Scan_label", languageLabels.getScan_label());
            }

            // Permission_Microphone, Permission_ExternalStorage and Camera_permission_need are
            // three independent writes with differently shaped keys.
            if (!TextUtils.isEmpty(languageLabels.getPermission_Microphone())) {
                mPrefference.setString("Permission_Microphone", languageLabels.getPermission_Microphone());
            }

            if (!TextUtils.isEmpty(languageLabels.getPermission_ExternalStorage())) {
                mPrefference.setString("Permission_ExternalStorage", languageLabels.getPermission_ExternalStorage());
            }

            if (!TextUtils.isEmpty(languageLabels.getCamera_permission_need())) {
                mPrefference.setString("Camera_permission_need", languageLabels.getCamera_permission_need());
            }

            if (!TextUtils.isEmpty(languageLabels.getAudio_nt_found())) {
                mPrefference.setString("Audio_nt_found", languageLabels.getAudio_nt_found());
            }

            if (!TextUtils.isEmpty(languageLabels.getNo_Videos())) {
                mPrefference.setString("No_Videos", languageLabels.getNo_Videos());
            }

            // No_Internet and Re_connect are adjacent but independent. Either can be written
            // without the other.
            if (!TextUtils.isEmpty(languageLabels.getNo_Internet())) {
                mPrefference.setString("No_Internet", languageLabels.getNo_Internet());
            }

            if (!TextUtils.isEmpty(languageLabels.getRe_connect())) {
                mPrefference.setString("Re_connect", languageLabels.getRe_connect());
            }

            if (!TextUtils.isEmpty(languageLabels.getFinish_label())) {
                mPrefference.setString("Finish_label", languageLabels.getFinish_label());
            }

            if (!TextUtils.isEmpty(languageLabels.getShoptime_Unavail())) {
                mPrefference.setString("Shoptime_Unavail", languageLabels.getShoptime_Unavail());
            }

            if (!TextUtils.isEmpty(languageLabels.getLocateme_label())) {
                mPrefference.setString("Locateme_label", languageLabels.getLocateme_label());
            }

            if (!TextUtils.isEmpty(languageLabels.getAdd_fill_label())) {
                mPrefference.setString("Add_fill_label", languageLabels.getAdd_fill_label());
            }

            if (!TextUtils.isEmpty(languageLabels.getService_sel_label())) {
                mPrefference.setString("Service_sel_label", languageLabels.getService_sel_label());
            }

            if (!TextUtils.isEmpty(languageLabels.getNo_jobs())) {
                mPrefference.setString("No_jobs", languageLabels.getNo_jobs());
            }

            if (!TextUtils.isEmpty(languageLabels.getApprove_Desc())) {
                mPrefference.setString("Approve_Desc", languageLabels.getApprove_Desc());
            }

            if (!TextUtils.isEmpty(languageLabels.getSelect_vehicleColor())) {
                mPrefference.setString("Select_vehicleColor", languageLabels.getSelect_vehicleColor());
            }

            if (!TextUtils.isEmpty(languageLabels.getPick_camera())) {
                mPrefference.setString("Pick_camera", languageLabels.getPick_camera());
            }

            if (!TextUtils.isEmpty(languageLabels.getComment_empty())) {
                mPrefference.setString("Comment_empty", languageLabels.getComment_empty());
            }


            if (!TextUtils.isEmpty(languageLabels.getConfirm_Vinno())) {
                mPrefference.setString("Confirm_Vinno", languageLabels.getConfirm_Vinno());
            }


            // Update_App here and the lowercase update key near the top are different literals, so
            // they are written separately.
            if (!TextUtils.isEmpty(languageLabels.getUpdate_App())) {
                mPrefference.setString("Update_App", languageLabels.getUpdate_App());
            }


            if (!TextUtils.isEmpty(languageLabels.getSelect_LicensePlate())) {
                mPrefference.setString("Select_LicensePlate", languageLabels.getSelect_LicensePlate());
            }

            // Select_Todate is written before Select_Fromdate. Order has no effect because each
            // block writes only its own key.
            if (!TextUtils.isEmpty(languageLabels.getSelect_Todate())) {
                mPrefference.setString("Select_Todate", languageLabels.getSelect_Todate());
            }


            if (!TextUtils.isEmpty(languageLabels.getSelect_Fromdate())) {
                mPrefference.setString("Select_Fromdate", languageLabels.getSelect_Fromdate());
            }

            if (!TextUtils.isEmpty(languageLabels.getSend_emailto())) {
                mPrefference.setString("Send_emailto", languageLabels.getSend_emailto());
            }


            if (!TextUtils.isEmpty(languageLabels.getModify_Appointment_label())) {
                mPrefference.setString("Modify_Appointment_label", languageLabels.getModify_Appointment_label());
            }

            if (!TextUtils.isEmpty(languageLabels.getSelect_Avail_date())) {
                mPrefference.setString("Select_Avail_date", languageLabels.getSelect_Avail_date());
            }


            // From here through missed_appt the if statements have no braces, so each one governs
            // only the single setString line after it. Adding a second statement under one of them
            // needs braces, or the new statement runs every time.
            if (!TextUtils.isEmpty(languageLabels.getCustomer_not_found()))
                mPrefference.setString("customer_not_found", languageLabels.getCustomer_not_found());

            // Same single-statement form: the indentation suggests a body, but only the one
            // setString call belongs to the if.
            if (!TextUtils.isEmpty(languageLabels.getPassword_updated()))
                mPrefference.setString("password_updated", languageLabels.getPassword_updated());

            if (!TextUtils.isEmpty(languageLabels.getPasswrod_incorrect()))
                mPrefference.setString("passwrod_incorrect", languageLabels.getPasswrod_incorrect());

            if (!TextUtils.isEmpty(languageLabels.getOtp_success()))
                mPrefference.setString("otp_success", languageLabels.getOtp_success());

            if (!TextUtils.isEmpty(languageLabels.getMobile_exists()))
                mPrefference.setString("mobile_exists", languageLabels.getMobile_exists());

            if (!TextUtils.isEmpty(languageLabels.getIncorrect_pin()))
                mPrefference.setString("incorrect_pin", languageLabels.getIncorrect_pin());

            if (!TextUtils.isEmpty(languageLabels.getError_pin()))
                mPrefference.setString("error_pin", languageLabels.getError_pin());

            if (!TextUtils.isEmpty(languageLabels.getTry_again_register()))
                mPrefference.setString("try_again_register", languageLabels.getTry_again_register());

            // profile_updated and the vehicle_ keys that follow are all lowercase, matching their
            // getters apart from the first letter.
            if (!TextUtils.isEmpty(languageLabels.getProfile_updated()))
                mPrefference.setString("profile_updated", languageLabels.getProfile_updated());

            if (!TextUtils.isEmpty(languageLabels.getVehicle_added()))
                mPrefference.setString("vehicle_added", languageLabels.getVehicle_added());

            if (!TextUtils.isEmpty(languageLabels.getVehicle_add_failed()))
                mPrefference.setString("vehicle_add_failed", languageLabels.getVehicle_add_failed());

            if (!TextUtils.isEmpty(languageLabels.getVehicle_updated()))
                mPrefference.setString("vehicle_updated", languageLabels.getVehicle_updated());

            if (!TextUtils.isEmpty(languageLabels.getVehicle_update_failed()))
                mPrefference.setString("vehicle_update_failed", languageLabels.getVehicle_update_failed());

            if (!TextUtils.isEmpty(languageLabels.getVehicle_deleted()))
                mPrefference.setString("vehicle_deleted", languageLabels.getVehicle_deleted());

            if (!TextUtils.isEmpty(languageLabels.getAppointment_already()))
                mPrefference.setString("appointment_already", languageLabels.getAppointment_already());

            if (!TextUtils.isEmpty(languageLabels.getAppointment_update_failed()))
                mPrefference.setString("appointment_update_failed", languageLabels.getAppointment_update_failed());

            if (!TextUtils.isEmpty(languageLabels.getAppointment_cancel_no_permission()))
                mPrefference.setString("appointment_cancel_no_permission", languageLabels.getAppointment_cancel_no_permission());

            if (!TextUtils.isEmpty(languageLabels.getAppointment_cancel_failed()))
                mPrefference.setString("appointment_cancel_failed", languageLabels.getAppointment_cancel_failed());

            if (!TextUtils.isEmpty(languageLabels.getNo_appointment()))
                mPrefference.setString("no_appointment", languageLabels.getNo_appointment());

            // customer_added, customer_add_failed and customer_approved are three separate keys. A
            // failure label is not derived from its success label.
            if (!TextUtils.isEmpty(languageLabels.getCustomer_added()))
                mPrefference.setString("customer_added", languageLabels.getCustomer_added());

            if (!TextUtils.isEmpty(languageLabels.getCustomer_add_failed()))
                mPrefference.setString("customer_add_failed", languageLabels.getCustomer_add_failed());

            if (!TextUtils.isEmpty(languageLabels.getCustomer_approved()))
                mPrefference.setString("customer_approved", languageLabels.getCustomer_approved());

            if (!TextUtils.isEmpty(languageLabels.getProfile_retrived_success()))
                mPrefference.setString("profile_retrived_success", languageLabels.getProfile_retrived_success());

            if (!TextUtils.isEmpty(languageLabels.getProfile_retrived_failed()))
                mPrefference.setString("profile_retrived_failed", languageLabels.getProfile_retrived_failed());

            if (!TextUtils.isEmpty(languageLabels.getUsername_exists()))
                mPrefference.setString("username_exists", languageLabels.getUsername_exists());

            // new_cust_added_success here and new_cust_added_failed near the end are written by
            // different blocks.
            if (!TextUtils.isEmpty(languageLabels.getNew_cust_added_success()))
                mPrefference.setString("new_cust_added_success", languageLabels.getNew_cust_added_success());

            if (!TextUtils.isEmpty(languageLabels.getChat_add_failed()))
                mPrefference.setString("chat_add_failed", languageLabels.getChat_add_failed());

            if (!TextUtils.isEmpty(languageLabels.getNotification_log_read()))
                mPrefference.setString("notification_log_read", languageLabels.getNotification_log_read());

            if (!TextUtils.isEmpty(languageLabels.getNotification_log_deleted()))
                mPrefference.setString("notification_log_deleted", languageLabels.getNotification_log_deleted());

            // The four business_trip_tracker keys (added, added_failed, updated, update_failed)
            // are independent writes in one fixed order.
            if (!TextUtils.isEmpty(languageLabels.getBusiness_trip_tracker_added()))
                mPrefference.setString("business_trip_tracker_added", languageLabels.getBusiness_trip_tracker_added());

            if (!TextUtils.isEmpty(languageLabels.getBusiness_trip_tracker_added_failed()))
                mPrefference.setString("business_trip_tracker_added_failed", languageLabels.getBusiness_trip_tracker_added_failed());

            if (!TextUtils.isEmpty(languageLabels.getBusiness_trip_tracker_updated()))
                mPrefference.setString("business_trip_tracker_updated", languageLabels.getBusiness_trip_tracker_updated());

            if (!TextUtils.isEmpty(languageLabels.getBusiness_trip_tracker_update_failed()))
                mPrefference.setString("business_trip_tracker_update_failed", languageLabels.getBusiness_trip_tracker_update_failed());

            // fuel_tracker_added and the three fuel_tracker keys after it begin lowercase, which
            // keeps them apart from the earlier Fuel_Tracker key.
            if (!TextUtils.isEmpty(languageLabels.getFuel_tracker_added()))
                mPrefference.setString("fuel_tracker_added", languageLabels.getFuel_tracker_added());

            if (!TextUtils.isEmpty(languageLabels.getFuel_tracker_add_failed()))
                mPrefference.setString("fuel_tracker_add_failed", languageLabels.getFuel_tracker_add_failed());

            if (!TextUtils.isEmpty(languageLabels.getFuel_tracker_updated()))
                mPrefference.setString("fuel_tracker_updated", languageLabels.getFuel_tracker_updated());

            if (!TextUtils.isEmpty(languageLabels.getFuel_tracker_update_failed()))
                mPrefference.setString("fuel_tracker_update_failed", languageLabels.getFuel_tracker_update_failed());

            if (!TextUtils.isEmpty(languageLabels.getRecalls_load_failed()))
                mPrefference.setString("recalls_load_failed", languageLabels.getRecalls_load_failed());

            // missed_appt is the last braceless test. From the next block on, the bodies are
            // braced again.
            if (!TextUtils.isEmpty(languageLabels.getMissed_appt()))
                mPrefference.setString("missed_appt", languageLabels.getMissed_appt());

            // Braces resume here. Behaviour matches the braceless run above, because each body is
            // still a single statement.
            if (!TextUtils.isEmpty(languageLabels.getEmpty_mobile())) {
                mPrefference.setString("empty_mobile", languageLabels.getEmpty_mobile());
            }

            if (!TextUtils.isEmpty(languageLabels.getShop_reg_mob_email())) {
                mPrefference.setString("shop_reg_mob_email", languageLabels.getShop_reg_mob_email());
            }

            // one_time_pin_mobile, and_email and one_time_pin_email are stored as separate
            // fragments. This method never joins them into one string.
            if (!TextUtils.isEmpty(languageLabels.getOne_time_pin_mobile())) {
                mPrefference.setString("one_time_pin_mobile", languageLabels.getOne_time_pin_mobile());
            }

            if (!TextUtils.isEmpty(languageLabels.getAnd_email())) {
                mPrefference.setString("and_email", languageLabels.getAnd_email());
            }

            if (!TextUtils.isEmpty(languageLabels.getOne_time_pin_email())) {
                mPrefference.setString("one_time_pin_email", languageLabels.getOne_time_pin_email());
            }

            // receive_pass_email here and receive_pass_email_one later are separate keys with
            // separate getters.
            if (!TextUtils.isEmpty(languageLabels.getReceive_pass_email())) {
                mPrefference.setString("receive_pass_email", languageLabels.getReceive_pass_email());
            }

            if (!TextUtils.isEmpty(languageLabels.getReceive_and_email())) {
                mPrefference.setString("receive_and_email", languageLabels.getReceive_and_email());
            }

            if (!TextUtils.isEmpty(languageLabels.getReceive_pass_mobile())) {
                mPrefference.setString("receive_pass_mobile", languageLabels.getReceive_pass_mobile());
            }

            if (!TextUtils.isEmpty(languageLabels.getChar_of_count())) {
                mPrefference.setString("char_of_count", languageLabels.getChar_of_count());
            }


            if (!TextUtils.isEmpty(languageLabels.getCapture_vin())) {
                mPrefference.setString("capture_vin", languageLabels.getCapture_vin());
            }

            if (!TextUtils.isEmpty(languageLabels.getModify_fuel())) {
                mPrefference.setString("modify_fuel", languageLabels.getModify_fuel());
            }

            if (!TextUtils.isEmpty(languageLabels.getOtp_title())) {
                mPrefference.setString("otp_title", languageLabels.getOtp_title());
            }

            if (!TextUtils.isEmpty(languageLabels.getContact_3dshop())) {
                mPrefference.setString("contact_3dshop", languageLabels.getContact_3dshop());
            }


            // event_title_vin and event_title_lpn are two independent writes. One being empty does
            // not affect the other.
            if (!TextUtils.isEmpty(languageLabels.getEvent_title_vin())) {
                mPrefference.setString("event_title_vin", languageLabels.getEvent_title_vin());
            }

            if (!TextUtils.isEmpty(languageLabels.getEvent_title_lpn())) {
                mPrefference.setString("event_title_lpn", languageLabels.getEvent_title_lpn());
            }

            if (!TextUtils.isEmpty(languageLabels.getEvent_confirmation())) {
                mPrefference.setString("event_confirmation", languageLabels.getEvent_confirmation());
            }

            if (!TextUtils.isEmpty(languageLabels.getEvent_saved())) {
                mPrefference.setString("event_saved", languageLabels.getEvent_saved());
            }

            if (!TextUtils.isEmpty(languageLabels.getEvent_not_saved())) {
                mPrefference.setString("event_not_saved", languageLabels.getEvent_not_saved());
            }

            if (!TextUtils.isEmpty(languageLabels.getShop_waiting())) {
                mPrefference.setString("shop_waiting", languageLabels.getShop_waiting());
            }

            // Approve and Verify keep their capital first letters, unlike most of the lowercase
            // keys around them.
            if (!TextUtils.isEmpty(languageLabels.getApprove())) {
                mPrefference.setString("Approve", languageLabels.getApprove());
            }

            if (!TextUtils.isEmpty(languageLabels.getVerify())) {
                mPrefference.setString("Verify", languageLabels.getVerify());
            }

            if (!TextUtils.isEmpty(languageLabels.getOtp_request())) {
                mPrefference.setString("otp_request", languageLabels.getOtp_request());
            }

            // veh_already_list_VIN_Licence, veh_already_list_VIN in the next block and
            // veh_already_list_Licence near the top are three distinct keys.
            if (!TextUtils.isEmpty(languageLabels.getVeh_already_list_VIN_Licence())) {
                mPrefference.setString("veh_already_list_VIN_Licence", languageLabels.getVeh_already_list_VIN_Licence());
            }

            if (!TextUtils.isEmpty(languageLabels.getVeh_already_list_VIN())) {
                mPrefference.setString("veh_already_list_VIN", languageLabels.getVeh_already_list_VIN());
            }

            if (!TextUtils.isEmpty(languageLabels.getVeh_not_belong_to_cust())) {
                mPrefference.setString("veh_not_belong_to_cust", languageLabels.getVeh_not_belong_to_cust());
            }

            if (!TextUtils.isEmpty(languageLabels.getPwd_send_to_you())) {
                mPrefference.setString("pwd_send_to_you", languageLabels.getPwd_send_to_you());
            }


            if (!TextUtils.isEmpty(languageLabels.getComment_hint())) {
                mPrefference.setString("comment_hint ", languageLabels.getComment_hint());
            }

            // otp_label, otp_title and otp_request are separate keys, each tested against its own
            // getter.
            if (!TextUtils.isEmpty(languageLabels.getOtp_label())) {
                mPrefference.setString("otp_label", languageLabels.getOtp_label());
            }

            if (!TextUtils.isEmpty(languageLabels.getFuel_del_success())) {
                mPrefference.setString("fuel_del_success", languageLabels.getFuel_del_success());
            }

            if (!TextUtils.isEmpty(languageLabels.getReceive_pass_email_one())) {
                mPrefference.setString("receive_pass_email_one", languageLabels.getReceive_pass_email_one());
            }
            if (!TextUtils.isEmpty(languageLabels.getReceive_and_email_one())) {
                mPrefference.setString("receive_and_email_one", languageLabels.getReceive_and_email_one());
            }

            // getMobileno_valid writes mobileno_valid with a lowercase m.
            if (!TextUtils.isEmpty(languageLabels.getMobileno_valid())) {
                mPrefference.setString("mobileno_valid", languageLabels.getMobileno_valid());
            }



            if (!TextUtils.isEmpty(languageLabels.getIncorrect_login())) {
                mPrefference.setString("incorrect_login", languageLabels.getIncorrect_login());
            }

            // accept_terms_privacy here and read_accept_terms_privacy near the top are separate
            // entries.
            if (!TextUtils.isEmpty(languageLabels.getAccept_terms_privacy())) {
                mPrefference.setString("accept_terms_privacy", languageLabels.getAccept_terms_privacy());
            }

            if (!TextUtils.isEmpty(languageLabels.getChange_language())) {
                mPrefference.setString("change_language", languageLabels.getChange_language());
            }

            // preferred_location_success and preferred_location_failed are separate from the plain
            // preferred_location key written near the top.
            if (!TextUtils.isEmpty(languageLabels.getPreferred_location_success())) {
                mPrefference.setString("preferred_location_success", languageLabels.getPreferred_location_success());
            }

            if (!TextUtils.isEmpty(languageLabels.getPreferred_location_failed())) {
                mPrefference.setString("preferred_location_failed", languageLabels.getPreferred_location_failed());
            }


            if (!TextUtils.isEmpty(languageLabels.getChoose_one_location())) {
                mPrefference.setString("choose_one_location", languageLabels.getChoose_one_location());
            }

            if (!TextUtils.isEmpty(languageLabels.getSet_as_preferred_location())) {
                mPrefference.setString("set_as_preferred_location", languageLabels.getSet_as_preferred_location());
            }

            if (!TextUtils.isEmpty(languageLabels.getCant_change_shop())) {
                mPrefference.setString("cant_change_shop", languageLabels.getCant_change_shop());
            }


            // register_new_user is lowercase and separate from Register and
            // register_mobile_number.
            if (!TextUtils.isEmpty(languageLabels.getRegister_new_user())) {
                mPrefference.setString("register_new_user", languageLabels.getRegister_new_user());
            }

            if (!TextUtils.isEmpty(languageLabels.getReferral_code())) {
                mPrefference.setString("referral_code", languageLabels.getReferral_code());
            }

            // choose_location and choose_one_location share words but are separate keys with their
            // own getters.
            if (!TextUtils.isEmpty(languageLabels.getChoose_location())) {
                mPrefference.setString("choose_location", languageLabels.getChoose_location());
            }

            if (!TextUtils.isEmpty(languageLabels.getUpdate_preferred_location())) {
                mPrefference.setString("update_preferred_location", languageLabels.getUpdate_preferred_location());
            }

            if (!TextUtils.isEmpty(languageLabels.getSelect_preferred_location())) {
                mPrefference.setString("select_preferred_location", languageLabels.getSelect_preferred_location());
            }

            if (!TextUtils.isEmpty(languageLabels.getCust_status_approve_failed())) {
                mPrefference.setString("Customer status approve failed", languageLabels.getCust_status_approve_failed());
            }

            if (!TextUtils.isEmpty(languageLabels.getMy_vin_less())) {
                mPrefference.setString("my_vin_less", languageLabels.getMy_vin_less());
            }

            if (!TextUtils.isEmpty(languageLabels.getMy_vin_char())) {
                mPrefference.setString("my_vin_char ", languageLabels.getMy_vin_char());
            }

            if (!TextUtils.isEmpty(languageLabels.getMy_vin_length())) {
                mPrefference.setString("my_vin_length ", languageLabels.getMy_vin_length());
            }

            if (!TextUtils.isEmpty(languageLabels.getApmt_approve_waiting())) {
                mPrefference.setString("apmt_approve_waiting", languageLabels.getApmt_approve_waiting());
            }

            if (!TextUtils.isEmpty(languageLabels.getNew_cust_added_failed())) {
                mPrefference.setString("new_cust_added_failed", languageLabels.getNew_cust_added_failed());
            }

            // getVin_char writes vin_char, all lowercase.
            if (!TextUtils.isEmpty(languageLabels.getVin_char())) {
                mPrefference.setString("vin_char", languageLabels.getVin_char());
            }

            if (!TextUtils.isEmpty(languageLabels.getDont_know())) {
                mPrefference.setString("dont_know", languageLabels.getDont_know());
            }

            // rate_success, completed and booked are lowercase keys. completed and booked are
            // separate from Cancelled_Successfully and Cancelled.
            if (!TextUtils.isEmpty(languageLabels.getRate_success())) {
                mPrefference.setString("rate_success", languageLabels.getRate_success());
            }

            if (!TextUtils.isEmpty(languageLabels.getCompleted())) {
                mPrefference.setString("completed", languageLabels.getCompleted());
            }

            if (!TextUtils.isEmpty(languageLabels.getBooked())) {
                mPrefference.setString("booked", languageLabels.getBooked());
            }

            if (!TextUtils.isEmpty(languageLabels.getThanks_bring())) {
                mPrefference.setString("thanks_bring", languageLabels.getThanks_bring());
            }

            if (!TextUtils.isEmpty(languageLabels.getRate_our_service())) {
                mPrefference.setString("rate_our_service", languageLabels.getRate_our_service());
            }

            // feedback, rate_us and provide_rating are written one after another, each only when
            // its own value has at least one character.
            if (!TextUtils.isEmpty(languageLabels.getFeedback())) {
                mPrefference.setString("feedback", languageLabels.getFeedback());
            }

            if (!TextUtils.isEmpty(languageLabels.getRate_us())) {
                mPrefference.setString("rate_us", languageLabels.getRate_us());
            }

            if (!TextUtils.isEmpty(languageLabels.getProvide_rating())) {
                mPrefference.setString("provide_rating", languageLabels.getProvide_rating());
            }

            if (!TextUtils.isEmpty(languageLabels.getVisit_details())) {
                mPrefference.setString("visit_details", languageLabels.getVisit_details());
            }

            // need_reschedule through keep_appointment are lowercase keys written in a fixed
            // sequence. Reordering them would change nothing that is stored.
            if (!TextUtils.isEmpty(languageLabels.getNeed_reschedule())) {
                mPrefference.setString("need_reschedule", languageLabels.getNeed_reschedule());
            }

            if (!TextUtils.isEmpty(languageLabels.getService_not_required())) {
                mPrefference.setString("service_not_required", languageLabels.getService_not_required());
            }

            if (!TextUtils.isEmpty(languageLabels.getVehicle_not_own())) {
                mPrefference.setString("vehicle_not_own", languageLabels.getVehicle_not_own());
            }

            if (!TextUtils.isEmpty(languageLabels.getWork_done())) {
                mPrefference.setString("work_done", languageLabels.getWork_done());
            }

            // getOther writes the lowercase key other.
            if (!TextUtils.isEmpty(languageLabels.getOther())) {
                mPrefference.setString("other", languageLabels.getOther());
            }

            if (!TextUtils.isEmpty(languageLabels.getKeep_appointment())) {
                mPrefference.setString("keep_appointment", languageLabels.getKeep_appointment());
            }

            if (!TextUtils.isEmpty(languageLabels.getDont_know())) {
                mPrefference.setString("dont_know", languageLabels.getDont_know());
            }

            // This is the last write of the run. When it returns, onHandleIntent ends, and
            // IntentService stops the service if no further start requests are queued.
            if (!TextUtils.isEmpty(languageLabels.getSave())) {
                mPrefference.setString("save", languageLabels.getSave());
            }

        }
    }
}
