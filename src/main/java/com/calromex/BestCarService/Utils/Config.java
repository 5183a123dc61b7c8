package com.calromex.BestCarService.Utils;

public interface Config {

	// used to share GCM regId with application server - using php app server
	static final String APP_SERVER_URL = "http://10.0.2.2/gcm_server_php/register.php";

	// Google Project Number
	static final String GOOGLE_PROJECT_ID = "YOUR_PROJECT_NUMBER";
	/**
	 * Key under which the message text is carried.
	 */
	static final String MESSAGE_KEY = "message";

	/**
	 * Name of the shared preference file used for push registration data.
	 */
	public static final String SHARED_PREF = "ah_firebase";
	public static final String REGISTRATION_COMPLETE = "registrationComplete";
	public static final String PUSH_NOTIFICATION = "pushNotification";
	public static final String ASKM_ACTIVITY = "ASKMACT";

	// Topic name
	public static final String TOPIC_GLOBAL = "global";

	// id to handle the notification in the notification tray
	public static final int NOTIFICATION_ID = 100;
	/**
	 * Separate ids let a big-image notification and a plain one sit in the tray together instead
	 * of replacing each other.
	 */
	public static final int NOTIFICATION_ID_BIG_IMAGE = 101;
}
