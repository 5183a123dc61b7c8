package galsavan.voyolibrary.Server;

import java.util.ArrayList;
import java.util.List;

/**
 * All callbacks do nothing by default, so subclasses only override the ones they need. They are
 * called on the parser thread.
 */
public abstract class
//======================================================================
ServerUserCallback
//======================================================================
{
//======================================================================
// Public methods
//======================================================================
	/**
	 * @param state the new connection state
	 */
	public void onConnectionStateChanged(int state){}

	/**
	 * @return a login ServerMessage, or {@code null} by default
	 */
	public ServerMessage onLoginRequest(){ return null; }

	public void onReceivedAccountMatches(ArrayList<Integer> data){}

	public void onReceivedAggregate(ArrayList<Integer> data) {}

	public void onReceivedAlertBundle(ArrayList<Integer> data){}

	public void onReceivedAlertInfo(ArrayList<Integer> data){}

	public void onReceivedAlertToAggregate(ArrayList<Integer> data){}

	public void onReceivedAlternateUsernames(ArrayList<Integer> data){}

	/**
	 * Called when the server sends the authentication token for the current session.
	 *
	 * @param userID the user account the token belongs to
	 * @param authToken the authentication token as a hex string
	 */
	public void onReceivedAuthToken(int userID, String authToken){}

	/**
	 * Called when the server sends the client's permissions.
	 *
	 * @param clientPermissionsMatrix the raw permissions data
	 */
	public void onReceivedClientPermissions(List<Integer> clientPermissionsMatrix){}

	public void onReceivedCompleteMakeModelYears(ArrayList<Integer> data){}

	public void onReceivedDTCInfo(ArrayList<Integer> data){}

	public void onReceivedDeleteAlert(ArrayList<Integer> data){}

	public void onReceivedDeleteTrip(ArrayList<Integer> data){}

	/**
	 * @param serialNumbers raw device info data
	 */
	public void onReceivedDeviceInfo(ArrayList<Integer> serialNumbers){}

	public void onReceivedDeviceSettings(ArrayList<Integer> data){}

	public void onReceivedEmergencyContact(ArrayList<Integer> data){}

	/**
	 * @param isLinked
	 */
	public void onReceivedEmergencyContactLink(ArrayList<Integer> isLinked) {}

	/**
	 * Called when the server answers the first step of a forgotten password request.
	 *
	 * @param successMessage the raw response data
	 */
	public void onReceivedForgotPasswordStepOne(ArrayList<Integer> successMessage){}

	/**
	 *
	 * @param ids
	 */
	public void onReceivedLinkedDevices(List<Integer> ids){}

	public void onReceivedMakes(ArrayList<Integer> data){}

	public void onReceivedModels(ArrayList<Integer> data){}

	/**
	 * @param nextIDMessage
	 */
	public void onReceivedNextAvailableImageID(ArrayList<Integer> nextIDMessage) {}

	public void onReceivedOnboardableVehicles(ArrayList<Integer> vehicleOnboardingMessage){}

	public void onReceivedPointBundle(ArrayList<Integer> data){}

	/**
	 * Called when the server sends a pop-up.
	 *
	 * @param data the raw pop-up data
	 */
	public void onReceivedPopUp(ArrayList<Integer> data){}

	/**
	 * This call indicates that the server executed the request with the given
	 * request number.
	 *
	 * @param id the request number
	 */
	public void onReceivedServerSuccess(int id){}

	/**
	 * This call indicates that the server failed to execute the request with the given
	 * request number.
	 *
	 * @param error the server's error code
	 * @param id the request number
	 */
	public void onReceivedServerError(int error, int id){}

	public void onReceivedTableTimestamp(ArrayList<Integer> data){}

	/**
	 * @param makeModelID
	 */
	public void onReceivedTempModelMake(ArrayList<Integer> makeModelID){}

	public void onReceivedTripBundle(ArrayList<Integer> data){}

	public void onReceivedTripCompleted(ArrayList<Integer> data){}

	public void onReceivedTripInfo(ArrayList<Integer> data){}

	public void onReceivedTripPoint(ArrayList<Integer> data){}

	public void onReceivedTripToAggregate(ArrayList<Integer> data){}

	/**
	 * @param updateTrip
	 */
	public void onReceivedTripUpdate(ArrayList<Integer> updateTrip){}

	/**
	 * @param ids
	 */
	public void onReceivedUpcomingIntersection(ArrayList<Integer> ids){}

	public void onReceivedUserAccountInfo(ArrayList<Integer> data){}

	public void onReceivedUserRequests(ArrayList<Integer> data){}

	public void onReceivedUserSettings(ArrayList<Integer> data){}

	public void onReceivedVehicleInfo(ArrayList<Integer> data){}

	public void onReceivedVoyoTerms(ArrayList<Integer> terms){}

	public void onReceivedYears(ArrayList<Integer> data){}
}
