package galsavan.voyolibrary.Bluetooth;

import java.io.ByteArrayOutputStream;

import galsavan.voyolibrary.VehicleParameter;
import galsavan.voyolibrary.VehicleParameterGroup;

/**
 * Reassembles the OBDDevice stream into '[' ... ']' frames ('\' escapes the next byte, the reverse
 * of OBDDevice.sendPackaged) and hands each frame to the callback: parameter groups (0x80) and
 * local parameters (0x85) are decoded, and every frame is passed on raw.
 */
public class OBDParser {

    private final OBDParserCallback callback;
    private final VehicleParamGroupParser groupParser = new VehicleParamGroupParser();
    private final ByteArrayOutputStream raw = new ByteArrayOutputStream();
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private boolean inFrame = false;
    private boolean escaped = false;

    public OBDParser(OBDParserCallback callback) {
        this.callback = callback;
    }

    public void parse_bytes(byte[] data) {
        for (byte b : data) {
            if (escaped) {
                escaped = false;
                raw.write(b);
                frame.write(b);
            } else if (b == 0x5b) {
                // A new start drops any unfinished frame
                flush();
                inFrame = true;
                raw.write(b);
            } else if (!inFrame) {
                // Bytes outside a frame are ignored
            } else if (b == 0x5c) {
                escaped = true;
                raw.write(b);
            } else if (b == 0x5d) {
                raw.write(b);
                byte[] packet = raw.toByteArray();
                byte[] body = frame.toByteArray();
                flush();
                dispatch(packet, body);
            } else {
                raw.write(b);
                frame.write(b);
            }
        }
    }

    /**
     * Discards a partially received frame.
     */
    public void flush() {
        raw.reset();
        frame.reset();
        inFrame = false;
        escaped = false;
    }

    private void dispatch(byte[] packet, byte[] body) {
        callback.onPacketReceived(this, packet);
        if (body.length == 0) return;
        if (body[0] == (byte) 0x80) {
            VehicleParameterGroup group = groupParser.parseGroup(body);
            if (group != null) callback.onParamGroupReceived(this, group);
        } else if (body[0] == (byte) 0x85) {
            VehicleParameter param = VehicleParameterParser.parse(body);
            if (param != null) callback.onLocalParameterReceived(this, param);
        }
    }
}
