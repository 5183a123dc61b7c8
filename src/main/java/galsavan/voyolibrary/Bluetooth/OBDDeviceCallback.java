package galsavan.voyolibrary.Bluetooth;

/*
    This is what gets passed to an OBDDevice; override only what is needed.
 */
public abstract class OBDDeviceCallback {

    public void onConnectionStateChange(OBDDevice device, int connectionState) {};

    public void onDataReceived(OBDDevice device, byte[] data) {};
    public void onDataDropped(OBDDevice device) {};
    public byte[] requestEncryptionKey(int encryptionKeyId) {return null;};
    public void onDebugOutput(OBDDevice device, int priority, String message) {};

}
