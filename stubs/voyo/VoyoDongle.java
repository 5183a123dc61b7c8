// Stand-in for the VOYO Bluetooth OBD dongle, a device that can't be had here: its GATT service (serial, VIN, seeds
// and streams, under UUIDs of the stand-in's own, which useSettings() gives the library's voyo.uuid.* settings), its
// half of the seed handshake and of the AES keystream cipher, and a car behind it that answers local parameter
// requests from `values`. The host (a test, under Robolectric's Bluetooth shadows) puts wrap(...) between the phone's
// GATT layer and the library's callback; the dongle answers asynchronously on the main looper, as a device does.
// Frames the phone sent are kept, unescaped, in `received`; send(...) streams frames to the phone.
package voyo;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class VoyoDongle {
    private static final String[] NAMES = {"service", "serial", "vin", "spare", "periph_stream", "central_stream",
            "periph_seed", "central_seed", "ccc"};

    /** Points the library's UUID settings at this stand-in's UUIDs. */
    public static void useSettings() {
        for (int i = 0; i < NAMES.length; i++) {
            System.setProperty("voyo.uuid." + NAMES[i], uuid(i).toString());
        }
    }

    private static UUID uuid(int i) {
        return UUID.fromString(String.format("5e7a%04x-0000-4000-8000-00000000d011", i));
    }

    public final BluetoothGattService service = new BluetoothGattService(uuid(0), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    /** Frames the phone sent, without brackets and escapes. */
    public final List<byte[]> received = Collections.synchronizedList(new ArrayList<>());
    /** The seeds the phone wrote, in order. */
    public final List<byte[]> seeds = Collections.synchronizedList(new ArrayList<>());
    /** The car's values for local parameter requests, by local id. */
    public final Map<Integer, byte[]> values = new HashMap<>();
    private final byte[] key;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final BluetoothGattCharacteristic[] characteristics = new BluetoothGattCharacteristic[8];
    private BluetoothGatt gatt;
    private BluetoothGattCallback phone;
    private Keystream fromPhone, toPhone;
    private final Frames frames = new Frames();

    public VoyoDongle(int serial, String vin, byte[] key) {
        this.key = key;
        int[] properties = {0, BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PROPERTY_INDICATE,
                BluetoothGattCharacteristic.PROPERTY_WRITE};
        for (int i = 1; i < 8; i++) {
            characteristics[i] = new BluetoothGattCharacteristic(uuid(i), properties[i],
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristics[i].addDescriptor(new BluetoothGattDescriptor(uuid(8), BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristics[i]);
        }
        characteristics[1].setValue(ByteBuffer.allocate(4).putInt(serial).array());
        characteristics[2].setValue(vin);
    }

    /** The callback the phone's GATT layer is to call instead of the library's: the dongle's side of the link. */
    public BluetoothGattCallback wrap(BluetoothGatt gatt, BluetoothGattCallback library) {
        this.gatt = gatt;
        this.phone = library;
        return new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int state) {
                main.post(() -> phone.onConnectionStateChange(g, status, state));
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                main.post(() -> phone.onServicesDiscovered(g, status));
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                main.post(() -> phone.onCharacteristicRead(g, c, status));
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
                main.post(() -> phone.onDescriptorWrite(g, d, status));
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
                main.post(() -> phone.onReadRemoteRssi(g, rssi, status));
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                byte[] value = c.getValue();
                main.post(() -> phone.onCharacteristicWrite(g, c, status));
                written(c, value);
            }
        };
    }

    private void written(BluetoothGattCharacteristic c, byte[] value) {
        if (c == characteristics[7]) { // the phone's seed: its stream to us starts from our seed, ours from its
            seeds.add(value);
            toPhone = new Keystream(value);
            byte[] seed = new byte[16];
            new SecureRandom().nextBytes(seed);
            fromPhone = new Keystream(seed);
            notifyPhone(characteristics[6], seed);
        } else if (c == characteristics[5] && fromPhone != null) {
            byte[] packet = new byte[value.length];
            byte sum = 0;
            for (int i = 0; i < value.length; i++) {
                packet[i] = (byte) (value[i] ^ fromPhone.next());
                sum ^= packet[i];
            }
            for (int i = 0; sum == 0 && i < packet.length - 1; i++) {
                take(packet[i]);
            }
        }
    }

    private void take(byte b) {
        byte[] body = frames.take(b);
        if (body != null) {
            received.add(body);
            // a local parameter request: 83 00 05 06 id slot(2) interval(2); slot and interval 0 end it
            if (body.length == 9 && (body[0] & 0xFF) == 0x83 && body[3] == 6 && (body[5] | body[6]) != 0
                    && values.containsKey((int) body[4])) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                reply.write(0x85);
                reply.write(body[4]);
                reply.writeBytes(values.get((int) body[4]));
                send(reply.toByteArray());
            }
        }
    }

    /** Sends a frame to the phone: bracketed, with '\' before 0x5B..0x5D. */
    public void send(byte[] body) {
        sendRaw(Frames.frame(body));
    }

    /** Sends stream bytes as they are, in encrypted packets of up to 19 bytes and a checksum. */
    public void sendRaw(byte[] bytes) {
        for (int i = 0; i < bytes.length; i += 19) {
            byte[] packet = Arrays.copyOf(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 19)), Math.min(19, bytes.length - i) + 1);
            for (int j = 0; j < packet.length - 1; j++) {
                packet[packet.length - 1] ^= packet[j];
            }
            for (int j = 0; j < packet.length; j++) {
                packet[j] ^= toPhone.next();
            }
            notifyPhone(characteristics[4], packet);
        }
    }

    /** Sends one packet that noise on the air garbles: a byte and its checksum that don't match. */
    public void sendGarbled() {
        byte[] packet = {0x42, 0x43};
        for (int j = 0; j < packet.length; j++) {
            packet[j] ^= toPhone.next();
        }
        notifyPhone(characteristics[4], packet);
    }

    private void notifyPhone(BluetoothGattCharacteristic c, byte[] value) {
        main.post(() -> {
            c.setValue(value);
            phone.onCharacteristicChanged(gatt, c);
        });
    }

    /** AES keystream: the seed encrypted, then each block encrypted again, used byte by byte. */
    private class Keystream {
        private byte[] block;
        private int offset;

        Keystream(byte[] seed) {
            block = aes(seed);
        }

        byte next() {
            byte b = block[offset++];
            if (offset > 15) {
                block = aes(block);
                offset = 0;
            }
            return b;
        }

        private byte[] aes(byte[] in) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
                return cipher.doFinal(in, 0, 16);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
