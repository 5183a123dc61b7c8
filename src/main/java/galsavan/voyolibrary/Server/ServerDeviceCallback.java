package galsavan.voyolibrary.Server;

import java.util.ArrayList;

/**
 * Every method has a no-op default, so subclasses override only the events they need.
 */
public abstract class ServerDeviceCallback {

    /**
     * Called whenever the connection state changes to include the new state.
     * Passes one of the ServerConnect STATE_ constants.
     */
    public void onConnectionStateChanged(int state) {
    }

    /**
     * Called when a message is received from the server
     */
    public void onReceivedMessage(ServerMessage serverMessage) {
    }

    /**
     * Called when our device receives a GPS request
     */
    public void onReceivedPhoneGPSRequest(ArrayList<Integer> message) {
    }
}
