package galsavan.voyolibrary.Bluetooth;

import galsavan.voyolibrary.VehicleParameter;
import galsavan.voyolibrary.VehicleParameterGroup;

/*
    This is what gets passed to an OBDParser
 */
public interface OBDParserCallback {

    void onParamGroupReceived(OBDParser parser, VehicleParameterGroup pGroup);
    void onLocalParameterReceived(OBDParser parser, VehicleParameter param);
    // The whole frame as received, brackets and escapes included
    void onPacketReceived(OBDParser parser, byte[] data);
}
