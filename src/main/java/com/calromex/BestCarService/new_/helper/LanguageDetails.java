/*
 * Supplies display text for the app's screens, dialogs and messages through static accessors, each
 * reading one entry from the shared PreferenceManager held in mPrefsMgr. Every accessor passes one
 * English literal twice to getString, once as the key and once as the second argument, then trims
 * the returned string. Nothing is cached or combined here, so each call is an independent lookup
 * and no accessor depends on another being called first. The class's only shared state is the
 * single manager reference.
 */
package com.calromex.BestCarService.new_.helper;

import com.calromex.BestCarService.new_.singleton.PreferenceManager;

/**
 * All members are static, so callers read text as LanguageDetails.X() without an instance; the
 * class holds no state besides the manager reference below.
 */
public class LanguageDetails {
	
	/**
	 * Resolved once, during class initialization, which happens on the first call to any accessor
	 * here; being static final, every accessor then reads through this same reference and it
	 * cannot be reassigned later.
	 */
	protected final static PreferenceManager mPrefsMgr = PreferenceManager.getInstance();
		

	/**
	 * Its name is mixed case, unlike most accessors, but the pattern is the same: "Last Name" is
	 * both the key and the second argument.
	 */
	public static String Last_Name(){
		// trim() removes characters up to U+0020 only at the two ends, so a stored "  Surname \n"
		// comes back as "Surname" while inner spaces stay; a null from getString would make trim()
		// throw NullPointerException.
		return mPrefsMgr.getString("Last Name", "Last Name").trim();
	}
	
	/**
	 * Nothing is cached in this class, so each call to BOTH() repeats the lookup of "Both" rather
	 * than reusing an earlier result.
	 */
	public static String BOTH(){
		return mPrefsMgr.getString("Both", "Both").trim();
	}
	
	public static String FIRST_NAME(){
		return mPrefsMgr.getString("First Name", "First Name").trim();
	}
	
	/**
	 * The three trailing dots are part of the key, so an entry stored under "Recording" without
	 * dots is a different key from the one read here.
	 */
	public static String RECDNG(){
		return mPrefsMgr.getString("Recording...", "Recording...").trim();
	}
	
	public static String CHNG_PWD(){
		return mPrefsMgr.getString("Change Password", "Change Password").trim();
	}
	
	/**
	 * Keyed by "Enter ID", which is distinct from "Enter UserID" read by ENTR_USER_ID and "Please
	 * enter User ID" read by PLS_ENTR_USR_ID.
	 */
	public static String ENT_ID(){
		return mPrefsMgr.getString("Enter ID", "Enter ID").trim();
	}
	
	public static String ADD(){
		return mPrefsMgr.getString("Add", "Add").trim();
	}
	
	public static String AUTO(){
		return mPrefsMgr.getString("Auto", "Auto").trim();
	}
	
	public static String REQST_DIRCTN(){
		return mPrefsMgr.getString("Request Direction", "Request Direction").trim();
	}
	
	/**
	 * The inner spaces belong to the key; trim() never touches them, it only affects the returned
	 * value's ends.
	 */
	public static String BUSNES_MIL_TRCKR(){
		return mPrefsMgr.getString("Business Miles Tracker", "Business Miles Tracker").trim();
	}
	
	public static String NO_REC_FUND(){
		return mPrefsMgr.getString("No Records Found", "No Records Found").trim();
	}
	
	/**
	 * One of three fuel keys: "Add Fuel Tracker" here, "Fuel Tracker" in FUEL_TRCKR and "Modify
	 * Fuel Tracker" in MODFY_FUEL_TRCKR, each looked up separately.
	 */
	public static String ADD_FUEL_TRCKR(){
		return mPrefsMgr.getString("Add Fuel Tracker", "Add Fuel Tracker").trim();
	}
	
	/**
	 * "Cancelling" is its own key, separate from "Cancel", "Cancel Reason" and "Cancelled" used by
	 * CANCL, CANCL_RSN and CANCELLED.
	 */
	public static String CANCELLING(){
		return mPrefsMgr.getString("Cancelling", "Cancelling").trim();
	}
	
	public static String DATE(){
		return mPrefsMgr.getString("Date", "Date").trim();
	}
	
	public static String ODOMETR(){
		return mPrefsMgr.getString("Odometer", "Odometer").trim();
	}
	
	public static String GALLON(){
		return mPrefsMgr.getString("Gallon", "Gallon").trim();
	}
	
	
	public static String TANK_CMPLTLY_FLD(){
		return mPrefsMgr.getString("Tank Completely Filled", "Tank Completely Filled").trim();
	}
	
	/**
	 * The key is the two capital letters "OK"; a stored value of " OK " would be returned as "OK".
	 */
	public static String OK(){
		return mPrefsMgr.getString("OK", "OK").trim();
	}
	
	public static String CANCL(){
		return mPrefsMgr.getString("Cancel", "Cancel").trim();
	}
	
	public static String STOP(){
		return mPrefsMgr.getString("Stop", "Stop").trim();
	}
	
	public static String CANCL_RSN(){
		return mPrefsMgr.getString("Cancel Reason", "Cancel Reason").trim();
	}
	
	public static String TIME(){
		return mPrefsMgr.getString("Time", "Time").trim();
	}
	
	public static String OFFER(){
		return mPrefsMgr.getString("Offer", "Offer").trim();
	}

	
	/**
	 * The key spells "PromoCode" as one word, while PRMO_COD reads "Promo Code" with a space, so
	 * the two are looked up as different keys.
	 */
	public static String PLS_ENTR_PRMO_COD(){
		return mPrefsMgr.getString("Please enter PromoCode", "Please enter PromoCode").trim();
	}

	public static String APPLY(){
		return mPrefsMgr.getString("Apply", "Apply").trim();
	}
	
	public static String PACKG(){
		return mPrefsMgr.getString("Package", "Package").trim();
	}
	
	public static String LOYALTY(){
		return mPrefsMgr.getString("Loyalty", "Loyalty").trim();
	}

	public static String REMRK(){
		return mPrefsMgr.getString("Remarks", "Remarks").trim();
	}
	
	public static String JOBS(){
		return mPrefsMgr.getString("Jobs", "Jobs").trim();
	}
	
	public static String JOB_PCKG(){
		return mPrefsMgr.getString("Job Packages", "Job Packages").trim();
	}
	
	public static String CHOSE_SRVC(){
		return mPrefsMgr.getString("Choose Services", "Choose Services").trim();
	}
	
	/**
	 * The key keeps its lowercase wording, "Shop closed for this date", exactly as written.
	 */
	public static String SHOP_CLSD_TIS_DATE(){
		return mPrefsMgr.getString("Shop closed for this date", "Shop closed for this date").trim();
	}
	
	/**
	 * The key is the singular "Service Detail".
	 */
	public static String SERVCE_DETLS(){
		return mPrefsMgr.getString("Service Detail", "Service Detail").trim();
	}
	
	public static String TRIP_DESC(){
		return mPrefsMgr.getString("Trip Description", "Trip Description").trim();
	}
	
	public static String START(){
		return mPrefsMgr.getString("Start", "Start").trim();
	}
	
	public static String CAMERA(){
		return mPrefsMgr.getString("Camera", "Camera").trim();
	}
	
	public static String IMG_FRM_GALRY(){
		return mPrefsMgr.getString("Image from gallery", "Image from gallery").trim();
	}
	
	public static String AUDIO_RCD(){
		return mPrefsMgr.getString("Audio Record", "Audio Record").trim();
	}
	
	public static String AUDIO_FRM_GLRY(){
		return mPrefsMgr.getString("Audio from gallery", "Audio from gallery").trim();
	}
	
	public static String SEND(){
		return mPrefsMgr.getString("Send", "Send").trim();
	}
	
	/**
	 * The ampersand is a literal character of the key "Export & Send"; no escaping is applied
	 * before the lookup.
	 */
	public static String EXPORT_AND_SEND(){
		return mPrefsMgr.getString("Export & Send", "Export & Send").trim();
	}
	
	public static String CURENT_OFER(){
		return mPrefsMgr.getString("Current Offers", "Current Offers").trim();
	}
	
	public static String APOINMNTS(){
		return mPrefsMgr.getString("Appointments", "Appointments").trim();
	}
	
	public static String FAQ(){
		return mPrefsMgr.getString("FAQ", "FAQ").trim();
	}
	
	/**
	 * Like EXPORT_AND_SEND, the key contains a literal " & " between its two words.
	 */
	public static String HORS_AND_LOCATN(){
		return mPrefsMgr.getString("Hours & Location", "Hours & Location").trim();
	}
	
	public static String ASK_MY_MECH(){
		return mPrefsMgr.getString("Ask My Mechanic", "Ask My Mechanic").trim();
	}

	public static String WARNG_LGHT(){
		return mPrefsMgr.getString("Warning Lights", "Warning Lights").trim();
	}
	/**
	 * Keyed by "Call"; the result is trimmed like every other accessor's.
	 */
	public static String CALL(){
		return mPrefsMgr.getString("Call", "Call").trim();
	}
	
	public static String TAK_ME_THR(){
		return mPrefsMgr.getString("Take Me There", "Take Me There").trim();
	}
	
	public static String SHOP_ADRES(){
		return mPrefsMgr.getString("Shop Address", "Shop Address").trim();
	}
	
	public static String SEND_OTP(){
		return mPrefsMgr.getString("Send OTP", "Send OTP").trim();
	}
	
	public static String BY_SMS(){
		return mPrefsMgr.getString("By SMS", "By SMS").trim();
	}
	
	public static String BY_VOC_MAIL(){
		return mPrefsMgr.getString("By Voice Mail", "By Voice Mail").trim();
	}
	
	public static String PLS_ENTR_OTP(){
		return mPrefsMgr.getString("Please enter OTP", "Please enter OTP").trim();
	}
	
	public static String RGSTR(){
		return mPrefsMgr.getString("Register", "Register").trim();
	}
	
	public static String RECALLS(){
		return mPrefsMgr.getString("Recalls", "Recalls").trim();
	}
	
	/**
	 * The question mark is part of the key, so the whole sentence "What color is your warning
	 * light?" must match as written.
	 */
	public static String WT_COLR_UR_WRNG_LGHT(){
		return mPrefsMgr.getString("What color is your warning light?", "What color is your warning light?").trim();
	}
	
	/**
	 * The key is lowercase "about"; a title-case "About" would be a different string and therefore
	 * a different key.
	 */
	public static String ABT(){
		return mPrefsMgr.getString("about", "about").trim();
	}
	
	public static String  PSIBLE_CAS(){
		return mPrefsMgr.getString("Possible Causes", "Possible Causes").trim();
	}
	
	public static String RLTED_ANIM(){
		return mPrefsMgr.getString("Related Animation", "Related Animation").trim();
	}
	
	public static String ANSWR(){
		return mPrefsMgr.getString("Answer", "Answer").trim();
	}
	
	public static String SAVE_LOCTN(){
		return mPrefsMgr.getString("Save Location", "Save Location").trim();
	}
	
	
	/**
	 * The key is "Please enter User ID", with a space in "User ID", unlike the "Enter UserID" key
	 * of ENTR_USER_ID.
	 */
	public static String PLS_ENTR_USR_ID(){
		return mPrefsMgr.getString("Please enter User ID", "Please enter User ID").trim();
	}
	
	/**
	 * The key spells "E-mail" with a hyphen, while VALID_MAIL and ENTER_MAIL use "Email" without
	 * one.
	 */
	public static String PLS_ENTR_REG_MAIL(){
		return mPrefsMgr.getString("Please enter registered E-mail ID", "Please enter registered E-mail ID").trim();
	}
	
	public static String RTRIV_PASWRD(){
		return mPrefsMgr.getString("Retrieve Password", "Retrieve Password").trim();
	}
	
	
	public static String FRGT_PASWRD(){
		return mPrefsMgr.getString("Forgot Password", "Forgot Password").trim();
	}
	
	
	public static String FUEL_TRCKR(){
		return mPrefsMgr.getString("Fuel Tracker", "Fuel Tracker").trim();
	}
	
	

	public static String  MILES(){
		return mPrefsMgr.getString("Miles", "Miles").trim();
	}
	
	
	public static String DISTANCE(){
		return mPrefsMgr.getString("Distance", "Distance").trim();
	}
	
	
	public static String  NOTI_MSG(){
		return mPrefsMgr.getString("Notification Message", "Notification Message").trim();
	}
	
	/**
	 * Two-word "Promo Code"; see PLS_ENTR_PRMO_COD for the one-word spelling.
	 */
	public static String PRMO_COD(){
		return mPrefsMgr.getString("Promo Code", "Promo Code").trim();
	}
	
	public static String  VALD_FRM(){
		return mPrefsMgr.getString("Valid From", "Valid From").trim();
	}
	
	public static String JOB_PCKG_DETAL(){
		return mPrefsMgr.getString("Job Package Details", "Job Package Details").trim();
	}
	
	public static String  SIGN_OUT(){
		return mPrefsMgr.getString("Sign Out", "Sign Out").trim();
	}
	
	public static String UPDATE(){
		return mPrefsMgr.getString("Update", "Update").trim();
	}
	
	/**
	 * YEAR, MODEL, TRIM and MAKE read the single words "Year", "Model", "Trim" and "Make",
	 * separate from the "Select …" and "Please choose …" keys further down.
	 */
	public static String  YEAR(){
		return mPrefsMgr.getString("Year", "Year").trim();
	}
	
	public static String  MODEL(){
		return mPrefsMgr.getString("Model", "Model").trim();
	}
	
	/**
	 * The method is named TRIM and reads the key "Trim"; the trailing .trim() is the ordinary
	 * String method applied to that result.
	 */
	public static String  TRIM(){
		return mPrefsMgr.getString("Trim", "Trim").trim();
	}
	
	public static String  MAKE(){
		return mPrefsMgr.getString("Make", "Make").trim();
	}

	public static String NOTES(){
		return mPrefsMgr.getString("Notes", "Notes").trim();
	}
	
	public static String REMEDY(){
		return mPrefsMgr.getString("Remedy", "Remedy").trim();
	}
	
	public static String SUMMARY(){
		return mPrefsMgr.getString("Summary", "Summary").trim();
	}
	
	public static String CONSEQUENCE(){
		return mPrefsMgr.getString("Consequence", "Consequence").trim();
	}
	
	/**
	 * The key is all capitals, "TRAILER", unlike the title-case keys around it.
	 */
	public static String TRAILER(){
		return mPrefsMgr.getString("TRAILER", "TRAILER").trim();
	}
	

	public static String CHOSE_VEHICL(){
		return mPrefsMgr.getString("Choose Vehicle", "Choose Vehicle").trim();
	}
	
	
	public static String CROP_IMG(){
		return mPrefsMgr.getString("Crop Image", "Crop Image").trim();
	}
	
	public static String ADD_APNMNT(){
		return mPrefsMgr.getString("Add Appointment", "Add Appointment").trim();
	}
	
	public static String EDIT_APNMNT(){
		return mPrefsMgr.getString("Edit Appointment", "Edit Appointment").trim();
	}
	
	
	/**
	 * The key is a full sentence that includes the period after "failed" and at the end, so those
	 * characters are part of the match.
	 */
	public static String VALDTN_FAILD(){
		return mPrefsMgr.getString("Validation failed. Please provide valid input", "Validation failed. Please provide valid input").trim();
	}
	
	/**
	 * The key ends with a period, "Please verify internet connectivity.", and the lookup includes
	 * it.
	 */
	public static String VERIFY_INTRNT(){
		return mPrefsMgr.getString("Please verify internet connectivity.", "Please verify internet connectivity.").trim();
	}
	
	public static String MODFY_FUEL_TRCKR(){
		return mPrefsMgr.getString("Modify Fuel Tracker", "Modify Fuel Tracker").trim();
	}
	
	public static String PHONE(){
		return mPrefsMgr.getString("Phone", "Phone").trim();
	}
	
	/**
	 * The exclamation mark belongs to the key "No details found!".
	 */
	public static String NO_DETAL_FOND(){
		return mPrefsMgr.getString("No details found!", "No details found!").trim();
	}
	
	public static String CLOSED(){
		return mPrefsMgr.getString("Closed", "Closed").trim();
	}
	
	public static String JOB(){
		return mPrefsMgr.getString("Job", "Job").trim();
	}
	
	public static String VEHICL_VISUL(){
		return mPrefsMgr.getString("Vehicle Visuals", "Vehicle Visuals").trim();
	}
	
	public static String FIND_MY_CAR(){
		return mPrefsMgr.getString("Find My Car", "Find My Car").trim();
	}
	
	public static String NONE(){
		return mPrefsMgr.getString("None", "None").trim();
	}
	
	public static String INVALID_DATE(){
		return mPrefsMgr.getString("Invalid Date", "Invalid Date").trim();
	}
	
	/**
	 * The key is the full phrase "No Slots Available in this Date", with its mixed capitalization
	 * kept as written.
	 */
	public static String NO_SLOT_AVAIL(){
		return mPrefsMgr.getString("No Slots Available in this Date", "No Slots Available in this Date").trim();
	}
	
	public static String ADD_VEHICL(){
		return mPrefsMgr.getString("Add Vehicle", "Add Vehicle").trim();
	}
	
	public static String ENTR_COLR(){
		return mPrefsMgr.getString("Please enter Color", "Please enter Color").trim();
	}
	
	
	public static String ENTER_VIN(){
		return mPrefsMgr.getString("Please enter VIN", "Please enter VIN").trim();
	}
	
	
	/**
	 * The "#" at the end is part of the key "Please enter License Plate #".
	 */
	public static String ENTER_LICNS_NO(){
		return mPrefsMgr.getString("Please enter License Plate #", "Please enter License Plate #").trim();
	}
	
	
	/**
	 * SLCT_TRIM, SLCT_MAKE, SLCT_MDL and SLCT_YR use "Select …" keys, distinct from the "Please
	 * choose …" keys of the CHOSE_ methods below.
	 */
	public static String SLCT_TRIM(){
		return mPrefsMgr.getString("Select Trim", "Select Trim").trim();
	}
	
	public static String SLCT_MAKE(){
		return mPrefsMgr.getString("Select Make", "Select Make").trim();
	}
	
	public static String SLCT_MDL(){
		return mPrefsMgr.getString("Select Model", "Select Model").trim();
	}
	
	public static String SLCT_YR(){
		return mPrefsMgr.getString("Select Year", "Select Year").trim();
	}
	
	public static String CHOSE_TRIM(){
		return mPrefsMgr.getString("Please choose Trim", "Please choose Trim").trim();
	}
	
	public static String CHOSE_MODL(){
		return mPrefsMgr.getString("Please choose Model", "Please choose Model").trim();
	}
	
	
	public static String CHOSE_MAKE(){
		return mPrefsMgr.getString("Please choose Make", "Please choose Make").trim();
	}
	
	public static String CHOSE_YEAR(){
		return mPrefsMgr.getString("Please choose Year", "Please choose Year").trim();
	}
	
	public static String  TAK_PTO(){
		return mPrefsMgr.getString("Take Photo", "Take Photo").trim();
	}
	
	public static String CHOSE_FRM_GLRY(){
		return mPrefsMgr.getString("Choose from Gallery", "Choose from Gallery").trim();
	}
	
	/**
	 * The key "Add Photo!" includes the exclamation mark.
	 */
	public static String ADD_PTO(){
		return mPrefsMgr.getString("Add Photo!", "Add Photo!").trim();
	}
	
	public static String CANT_RETRV_IMG(){
		return mPrefsMgr.getString("Cannot retrieve selected image", "Cannot retrieve selected image").trim();
	}

	public static String CANT_RETRV_CRPD_IMG(){
		return mPrefsMgr.getString("Cannot retrieve cropped image", "Cannot retrieve cropped image").trim();
	}
	
	public static String PRMSN_NEDED(){
		return mPrefsMgr.getString("Permission needed", "Permission needed").trim();
	}
	
	
	/**
	 * The key is the question "Is Trip Completed?" including its question mark.
	 */
	public static String TRIP_COMPLTD(){
		return mPrefsMgr.getString("Is Trip Completed?", "Is Trip Completed?").trim();
	}
	
	
	/**
	 * The key is "Alert!.." with one exclamation mark and two dots, all part of the match.
	 */
	public static String  ALERT(){
		return mPrefsMgr.getString("Alert!..", "Alert!..").trim();
	}
	
	public static String YES(){
		return mPrefsMgr.getString("Yes", "Yes").trim();
	}
	
	public static String NO(){
		return mPrefsMgr.getString("No", "No").trim();
	}
	
	public static String CHOSE_TIME(){
		return mPrefsMgr.getString("Please choose Time", "Please choose Time").trim();
	}
	
	public static String CHOSE_DATE(){
		return mPrefsMgr.getString("Please choose Date", "Please choose Date").trim();
	}
	
	public static String BOOKNG_SUCES(){
		return mPrefsMgr.getString("Booking Success", "Booking Success").trim();
	}
	
	public static String CANT_SND_EMPTY_MSG(){
		return mPrefsMgr.getString("Cannot Send Empty Message", "Cannot Send Empty Message").trim();
	}
	
	
	public static String NO_RCALS(){
		return mPrefsMgr.getString("No Recalls", "No Recalls").trim();
	}
	
	
	/**
	 * The method name does not show the key text; it reads "Sorry! Please try again".
	 */
	public static String TRY_AGAIN(){
		return mPrefsMgr.getString("Sorry! Please try again", "Sorry! Please try again").trim();
	}
	
	public static String BUFFER(){
		return mPrefsMgr.getString("Buffering...", "Buffering...").trim();
	}
	
	/**
	 * The key includes the comma and the trailing dots of "Fetching route, Please wait...".
	 */
	public static String FETCH_ROUTE(){
		return mPrefsMgr.getString("Fetching route, Please wait...", "Fetching route, Please wait...").trim();
	}
	
	
	public static String SUCCESS(){
		return mPrefsMgr.getString("Success", "Success").trim();
	}
	
	public static String PLS_ENTR_FUEL_QTY(){
		return mPrefsMgr.getString("Please enter fuel quantity", "Please enter fuel quantity").trim();
	}
	
	
	public static String  ENTR_ODOMTR_VALU(){
		return mPrefsMgr.getString("Enter odometer value", "Enter odometer value").trim();
	}
	
	public static String LOADING(){
		return mPrefsMgr.getString("Loading...", "Loading...").trim();
	}
	
	public static String DELETE(){
		return mPrefsMgr.getString("Delete", "Delete").trim();
	}
	
	
	public static String EDIT(){
		return mPrefsMgr.getString("Edit", "Edit").trim();
	}
	
	
	public static String LICNS_PLATE(){
		return mPrefsMgr.getString("License Plate", "License Plate").trim();
	}
	
	
	/**
	 * Plural "Completed Trips" is the key.
	 */
	public static String  CMPLTD_TRIP(){
		return mPrefsMgr.getString("Completed Trips", "Completed Trips").trim();
	}
	
	public static String MAIL_SENT_SUCS(){
		return mPrefsMgr.getString("Email sent success", "Email sent success").trim();
	}
	
	public static String MAIL_NOT_SENT(){
		return mPrefsMgr.getString("Email not sent", "Email not sent").trim();
	}
	
	public static String SEND_TO(){
		return mPrefsMgr.getString("Send To", "Send To").trim();
	}
	
	public static String VALID_MAIL(){
		return mPrefsMgr.getString("Enter Valid Email ID", "Enter Valid Email ID").trim();
	}
	
	public static String ENTER_MAIL(){
		return mPrefsMgr.getString("Enter Email ID", "Enter Email ID").trim();
	}
	
	public static String FILTER(){
		return mPrefsMgr.getString("Filter", "Filter").trim();
	}
	
	public static String HOME(){
		return mPrefsMgr.getString("Home", "Home").trim();
	}
	
	/**
	 * "Loading Offers..." is separate from the plain "Loading..." key used by LOADING.
	 */
	public static String LOADING_OFR(){
		return mPrefsMgr.getString("Loading Offers...", "Loading Offers...").trim();
	}
	
	public static String SHOP_LOCTN(){
		return mPrefsMgr.getString("Shop Location", "Shop Location").trim();
	}
	
	public static String NOTIFICTN_LOG(){
		return mPrefsMgr.getString("Notification Logs", "Notification Logs").trim();
	}
	
	public static String SPECIFICATION(){
		return mPrefsMgr.getString("Specification", "Specification").trim();
	}
	
	public static String VIDEOS(){
		return mPrefsMgr.getString("Videos", "Videos").trim();
	}
	
	public static String PLS_WAIT(){
		return mPrefsMgr.getString("Please Wait!", "Please Wait!").trim();
	}
	
	public static String VIEW_SPECIFCTN(){
		return mPrefsMgr.getString("View Specification", "View Specification").trim();
	}
	
	public static String SERVIC_HISTRY(){
		return mPrefsMgr.getString("Service History", "Service History").trim();
	}
	
	
	public static String BOOK_APNMNT(){
		return mPrefsMgr.getString("Book Appointment", "Book Appointment").trim();
	}
	
	/**
	 * The key is "Upcoming", so callers of ACTIVE() get whatever is stored under "Upcoming".
	 */
	public static String ACTIVE(){
		return mPrefsMgr.getString("Upcoming", "Upcoming").trim();
	}
	
	/**
	 * The key is "Past"; the method name and key text differ, and the lookup follows the key.
	 */
	public static String DELIVERED(){
		return mPrefsMgr.getString("Past", "Past").trim();
	}
	
	public static String CANCELLED(){
		return mPrefsMgr.getString("Cancelled", "Cancelled").trim();
	}
	
	
	/**
	 * Reads "Appointment Status"; the method name mentions vehicles, but the key is the
	 * appointment phrase.
	 */
	public static String VEHICL_STATS(){
		return mPrefsMgr.getString("Appointment Status", "Appointment Status").trim();
	}
	
	
	public static String ENTR_USER_ID(){
		return mPrefsMgr.getString("Enter UserID", "Enter UserID").trim();
	}
	
	public static String CONFIRMATION(){
		return mPrefsMgr.getString("Confirmation", "Confirmation").trim();
	}
	
	/**
	 * The whole sign-out sentence, commas and question mark included, is a single key; trim() only
	 * affects the ends of the returned text, never the inner punctuation.
	 */
	public static String SIGN_OUT_CNTNUE(){
		return mPrefsMgr.getString("If you sign out, you will no longer receive vehicle notifications, shop messages, or offers. Continue?", "If you sign out, you will no longer receive vehicle notifications, shop messages, or offers. Continue?").trim();
	}
	
	public static String TOOLS(){
		return mPrefsMgr.getString("Tools", "Tools").trim();
	}
	
	public static String PROFILE(){
		return mPrefsMgr.getString("Profile", "Profile").trim();
	}
	
	/**
	 * The key is lowercase "vehicles", so a stored entry under "Vehicles" would not be the one
	 * read here.
	 */
	public static String VEHICLES(){
		return mPrefsMgr.getString("vehicles", "vehicles").trim();
	}
	
	public static String OLD_PASWRD(){
		return mPrefsMgr.getString("Old Password", "Old Password").trim();
	}
	
	public static String NEW_PASWRD(){
		return mPrefsMgr.getString("New Password", "New Password").trim();
	}
	
	public static String CONFIRM_PASWRD(){
		return mPrefsMgr.getString("Confirm Password", "Confirm Password").trim();
	}
	
	/**
	 * "License no" uses a lowercase "no", while ENGIN_NO and VIN_NO use "Engine No" and "VIN No".
	 */
	public static String LICNSE_NO(){
		return mPrefsMgr.getString("License no", "License no").trim();
	}
	
	public static String ENGIN_NO(){
		return mPrefsMgr.getString("Engine No", "Engine No").trim();
	}
	
	public static String VIN_NO(){
		return mPrefsMgr.getString("VIN No", "VIN No").trim();
	}
	
	public static String COLOR(){
		return mPrefsMgr.getString("Color", "Color").trim();
	}
	
	public static String MY_QUSTN(){
		return mPrefsMgr.getString("My Question", "My Question").trim();
	}
	
	/**
	 * The key is "Enter Message Here", even though the method is named ANTR_MSG.
	 */
	public static String ANTR_MSG(){
		return mPrefsMgr.getString("Enter Message Here", "Enter Message Here").trim();
	}
	
	public static String PASWRD_SNT_BY_SMS(){
		return mPrefsMgr.getString("Password Sent by SMS", "Password Sent by SMS").trim();
	}
	
	public static String ENTR_VALID_ODOMTR(){
		return mPrefsMgr.getString("Please enter valid odometer reading", "Please enter valid odometer reading").trim();
	}
	
	public static String NO_SERVCS(){
		return mPrefsMgr.getString("No Services", "No Services").trim();
	}
	
	public static String ENTR_REASN(){
		return mPrefsMgr.getString("Enter the reason", "Enter the reason").trim();
	}
	
	public static String PASWORD_CHNGD_SUCS(){
		return mPrefsMgr.getString("Password successfully changed", "Password successfully changed").trim();
	}
	
	/**
	 * The key keeps the capital "M" in "Mismatch" and the lowercase "password" words exactly as
	 * written.
	 */
	public static String PASWORD_MISMATCH(){
		return mPrefsMgr.getString("New password and Confirm password Mismatch", "New password and Confirm password Mismatch").trim();
	}
	
	public static String FROM(){
		return mPrefsMgr.getString("From", "From").trim();
	}
	
	public static String TO(){
		return mPrefsMgr.getString("To", "To").trim();
	}
	

	public static String JOB_AND_PACKGS(){
		return mPrefsMgr.getString("Jobs & Packages", "Jobs & Packages").trim();
	}
	
	public static String CHOSE_PACKGS(){
		return mPrefsMgr.getString("Choose Package", "Choose Package").trim();
	}
	

	/**
	 * The key contains an exclamation mark in the middle; the whole sentence is matched as one
	 * key.
	 */
	public static String NETWORK_NOT_AVAIL(){
		return mPrefsMgr.getString("Network Not Available! Please turn on Wifi or use packet data", "Network Not Available! Please turn on Wifi or use packet data").trim();
	}
	
	/**
	 * The key has a comma with no following space, "No Results,Failed", and differs from "No
	 * results found for this request" in NO_RESLT_THIS_REQ.
	 */
	public static String NO_RSLT_FOUND(){
		return mPrefsMgr.getString("No Results,Failed", "No Results,Failed").trim();
	}
	
	public static String SUCESFULY_ADDED(){
		return mPrefsMgr.getString("Successfully Added", "Successfully Added").trim();
	}
	
	public static String ADD_VEHICL_FAILD(){
		return mPrefsMgr.getString("Add vehicle failed.", "Add vehicle failed.").trim();
	}
	
	public static String SUCESFULY_VEHICL_UPDTD(){
		return mPrefsMgr.getString("Vehicle Successfully Updated", "Vehicle Successfully Updated").trim();
	}
	
	public static String EDIT_VEHICLE_FAILED(){
		return mPrefsMgr.getString("Edit vehicle failed.", "Edit vehicle failed.").trim();
	}
	
	public static String UPDATE_FAILD(){
		return mPrefsMgr.getString("Update Failed", "Update Failed").trim();
	}
	
	public static String BOOKING_FAILD(){
		return mPrefsMgr.getString("Booking Failed", "Booking Failed").trim();
	}
	
	public static String NO_APOINMNT(){
		return mPrefsMgr.getString("No Appointment", "No Appointment").trim();
	}
	
	/**
	 * The key is "This offer Already used", with "Already" capitalized.
	 */
	public static String THIS_OFR_ALREADY_USD(){
		return mPrefsMgr.getString("This offer Already used", "This offer Already used").trim();
	}
	
	public static String NO_RESLT_THIS_REQ(){
		return mPrefsMgr.getString("No results found for this request", "No results found for this request").trim();
	}
	
	/**
	 * "From Date" and "To Date" are separate keys from the single-word "From" and "To" read by
	 * FROM and TO.
	 */
	public static String FROM_DATE(){
		return mPrefsMgr.getString("From Date", "From Date").trim();
	}
	
	public static String TO_DATE(){
		return mPrefsMgr.getString("To Date", "To Date").trim();
	}
	
	/**
	 * The key ends with an exclamation mark, "No offers found!", like NO_DETAL_FOND.
	 */
	public static String NO_OFF_FOUND(){
		return mPrefsMgr.getString("No offers found!", "No offers found!").trim();
	}
	
}
