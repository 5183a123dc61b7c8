/*
 * Client hooks passed to OBDScanner.initialize; each method defaults to doing nothing, and
 * requestEncryptionKey returns null, so subclasses override only what they need.
 */
package galsavan.voyolibrary.Bluetooth;

import galsavan.voyolibrary.Enumerations.ScanningState;

/*
    This is what gets passed to OBDScanner.initialize
 */
public abstract class OBDScannerCallback {

    public void onConnectionStateChange(OBDDevice device, int connectionState) {};

    public void onDataReceived(OBDDevice device, byte[] data) {};
    public void onScanningStateChanged(ScanningState status) {};
    public byte[] requestEncryptionKey(int encryptionKeyId) {return null;};
    public void onDebugOutput(OBDDevice device, int priority, String message) {};

}
