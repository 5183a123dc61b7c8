package galsavan.voyolibrary;

/**
 * The server side a ServerTask sends its request through.
 */
interface ServerClient {
    void requestUserControls(DeviceUserControls controls, int serial);
}
