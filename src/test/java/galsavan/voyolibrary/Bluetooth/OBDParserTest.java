package galsavan.voyolibrary.Bluetooth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import galsavan.voyolibrary.Enumerations.VehicleParamID;
import galsavan.voyolibrary.VehicleParameter;
import galsavan.voyolibrary.VehicleParameterGroup;

/** The dongle stream's framing: '[' ... ']' with '\' escapes, groups (0x80) and local parameters (0x85). */
public class OBDParserTest {
    private final List<Object> got = new ArrayList<>();
    private final OBDParser parser = new OBDParser(new OBDParserCallback() {
        public void onParamGroupReceived(OBDParser p, VehicleParameterGroup group) {
            got.add(group.getID() + "=" + group.getValue(VehicleParamID.ENGINE_RPM));
        }

        public void onLocalParameterReceived(OBDParser p, VehicleParameter param) {
            got.add(param.getID() + "=" + param.getValue());
        }

        public void onPacketReceived(OBDParser p, byte[] packet) {
            got.add(packet.length);
        }
    });

    private void parse(int... bytes) {
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        parser.parse_bytes(data);
    }

    @Test
    public void escapesAndSplitPackets() {
        // speed 0x5B5D (233.89 km/h): both bytes escaped, the frame split over two packets
        parse(0x5B, 0x85, 16, 0x5C, 0x5B);
        parse(0x5C, 0x5D, 0x5D);
        // a group: rpm 2500
        parse(0x5B, 0x80, 13, 6, 0, 0, 0x09, 0xC4, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0x5D);
        assertEquals("[8, Speed=233.89, 18, Speed_RPM_Economy=2500]", got.toString());
    }

    @Test
    public void badFramesAreDropped() {
        parse(0x01, 0x02); // bytes outside a frame
        parse(0x5B, 0x85, 16, 0x00, 0x5B, 0x85, 16, 0x00, 0x10, 0x5D); // an unfinished frame, then a whole one
        parse(0x5B, 0x85, 16); // cut off by a dropped packet
        parser.flush();
        parse(0x00, 0x20, 0x5D);
        parse(0x5B, 0x80, 5, 6, 0, 0, 0x5D); // a group whose length byte is wrong
        parse(0x5B, 0x85, 0x7F, 0, 0, 0x5D); // an unknown parameter
        parse(0x5B, 0x5D); // an empty frame
        assertEquals("[6, Speed=0.16, 7, 6, 2]", got.toString());
    }

    @Test
    public void shortGroupsGiveNulls() {
        parse(0x5B, 0x80, 0, 3, 0x5D); // lights and wipers, no payload
        parse(0x5B, 0x80, 1, 12, 0x11, 0x5D); // dynamic systems, one byte of two
        assertEquals("[5, Lights_Wipers=null, 6, Dynamic_Systems=null]", got.toString());
    }
}
