/*
 * Drives a Bluetooth LE link to an OBD dongle. It finds the dongle by its service UUID, connects
 * over GATT, reads the serial and then the VIN, and subscribes to the periph seed and periph
 * stream indications. Once a 16-byte key is known, it writes a random central seed, and the
 * device's acceptance of that seed moves the state from CONNECTING to AUTHENTICATED. Each setup
 * step is started from the completion callback of the step before it. Outgoing bytes wait in a
 * bounded queue and leave at most 19 at a time plus a checksum, XORed with an AES pad chained from
 * the device's seed; incoming stream packets are XORed with a pad chained from the central seed
 * and checked. Listeners receive state changes, data, drops and log output, always from a copied
 * array walked in reverse.
 */
package galsavan.voyolibrary.Bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.os.SystemClock;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import galsavan.voyolibrary.Helpers.AESHelper;
import galsavan.voyolibrary.Helpers.MyLog;
import galsavan.voyolibrary.VoyoCallback;

/**
 * Ordered by serial, with unknown serials last, and equal to any OBDDevice or BluetoothDevice that
 * wraps an equal BluetoothDevice.
 */
public class OBDDevice implements Comparable<OBDDevice> {
/////////// Static
    private static final String LOG_TAG = OBDDevice.class.getSimpleName();

    private static final String[] UUID_PARTS = new String[] {"", "95"};
    private static final String UUID_PREFIX = UUID_PARTS[0];
    // The UUIDs are blanked here; a setting (system property voyo.uuid.<name>) gives a dongle's own, e.g. a stand-in's
    private static final UUID SERVICE_UUID = uuid("service", "" + UUID_PREFIX);
    private static final UUID SERIAL_CHARACTERISTIC_UUID = uuid("serial", "" + UUID_PREFIX);
    private static final UUID VIN_UUID = uuid("vin", "" + UUID_PREFIX);
    private static final UUID SPARE_UUID = uuid("spare", "" + UUID_PREFIX);
    private static final UUID PERIPH_STREAM_UUID = uuid("periph_stream", "" + UUID_PREFIX);
    private static final UUID CENTRAL_STREAM_UUID = uuid("central_stream", "" + UUID_PREFIX);
    private static final UUID PERIPH_SEED_UUID = uuid("periph_seed", "" + UUID_PREFIX);
    private static final UUID CENTRAL_SEED_UUID = uuid("central_seed", "" + UUID_PREFIX);
    private static final UUID CCC_DESCRIPTOR_UUID = uuid("ccc", "");

    /**
     * Any value not in the standard UUID text form makes UUID.fromString throw, and because every
     * call runs during static initialization, such a failure stops the class from loading.
     */
    private static UUID uuid(String name, String blank) {
        return UUID.fromString(System.getProperty("voyo.uuid." + name, blank));
    }

    /**
     * Built once and handed out by getScanFilters, so scans only report advertisements that carry
     * SERVICE_UUID.
     */
    static private final ScanFilter SCAN_FILTER
            = (new ScanFilter.Builder()).setServiceUuid(new ParcelUuid(SERVICE_UUID)).build();
    /**
     * States move DISCONNECTED to CONNECTING, then to AUTHENTICATED after the first accepted
     * central seed, or to CONNECTED when no key is known yet. STATE_ERROR is only tested in
     * millisSinceConnect.
     */
    static public final int STATE_DISCONNECTED = 0;
    static public final int STATE_CONNECTING = 1;
    static public final int STATE_CONNECTED = 2;
    static public final int STATE_AUTHENTICATED = 3;
    static public final int STATE_ERROR = 4;

////////// Private
    private final ArrayList<OBDDeviceCallback> callbacks = new ArrayList<>();
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    private BluetoothGattService service;
    private VoyoCallback<OBDDevice, Integer> rssiCallback;
    /**
     * Holds plaintext bytes in send order. Bytes stay at the head until their write is confirmed,
     * so a failed write resends the same bytes. The queue also serves as the lock for the outgoing
     * cipher state. The number only sets the initial capacity; the 10240 limit is checked in
     * sendPackaged and sendRaw.
     */
    private final ArrayDeque<Byte> outQueue = new ArrayDeque<>(10240);  // Max 10KB queue
    /**
     * Count of head-of-queue bytes in the write now in flight, popped only when that write
     * succeeds.
     */
    private int pendingByteCount = 0;
    private byte[] encryptionKey = null;
    /**
     * Zero forces sendCentralSeed to generate a fresh seed; otherwise a seed younger than 500 ms
     * is reused.
     */
    private long lastSeedTime = 0;
    /**
     * Set when a seed write could not be started; it is retried after the next stream write
     * completes or fails.
     */
    private boolean sendSeedPending = false;
    /**
     * True from the start of a seed write until the device answers. During this time incoming
     * stream packets are ignored, because they may still use the old keystream.
     */
    private boolean seedWritePending = false;
    /**
     * Set when a stream write fails with status 0x11. Writes then pause for 1000 ms or until a new
     * periph seed arrives.
     */
    private long lastStreamFailTime = 0;
    /**
     * Start time of the stream write in flight, or 0 when none is pending. It drives the 100 ms
     * throttle and the 3000 ms stall disconnect.
     */
    private long lastStreamWriteTime = 0;
    private long connectTime = 0;

    /******************
     * Key/nonce seeds
     * <p>
     * There are 2 "directions" of data: periph (coming from the OBD unit), and central (going to
     * the OBD unit).
     * <p>
     * For each, there is a seed. The seed is encrypted with the encryption key to produce a
     * 16-byte keystream pad, which is XORed with the data. Once all 16 pad bytes are used, the
     * pad is encrypted again to produce the next one.
     */
    private byte[] peripheralSeed;
    /**
     * Current 16-byte pad for outgoing stream data; while it is null, flushQueue sends nothing.
     */
    private byte[] encryptedPeriphSeed;

    /**
     * Pad and offset reached by the write in flight. They are copied into encryptedPeriphSeed and
     * streamKeyOffset only when that write succeeds, so a failed write is re-encrypted with the
     * same pad.
     */
    private byte[] nextStreamKey;
    private int streamKeyOffset;
    private int nextStreamOffset;

    /**
     * Seed written to the device, and the pad chain derived from it that decrypts the incoming
     * periph stream.
     */
    private byte[] centralSeed;
    private byte[] centralKeystream;
    private int keystreamOffset;

    private String vin;
    private Integer serial;
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // A fresh device seed restarts the outgoing pad at offset 0.
            if (characteristic.getUuid().equals(PERIPH_SEED_UUID)) {
                encryptPeripheralSeed(characteristic.getValue());
            } else if (characteristic.getUuid().equals(PERIPH_STREAM_UUID)) {
                if (seedWritePending) {
                    logVerbose("Ignoring periph stream, waiting on seed write");
                } else {
                    // A null result covers a missing key, a missing keystream and a bad checksum
                    // alike.
                    byte[] packet = decryptPacket(characteristic.getValue());
                    if (packet != null) {
                        OBDDeviceCallback[] cbCopy = copyCallbacks();
                        for (int i = cbCopy.length - 1; i >= 0; --i) {
                            cbCopy[i].onDataReceived(OBDDevice.this, packet);
                        }
                    } else {
                        if (encryptionKey != null) {
                            logVerbose("Decrypt failed, sending new seed");
                        }
                        // Without a key this returns at once, so listeners only see onDataDropped.
                        // With a key, the seed is resent and the incoming pad chain restarts from
                        // it.
                        sendCentralSeed();
                        OBDDeviceCallback[] cbCopy = copyCallbacks();
                        for (int i = cbCopy.length - 1; i >= 0; --i) {
                            cbCopy[i].onDataDropped(OBDDevice.this);
                        }
                    }
                }
            } else {
                logWarning("Unrecognized characteristic changed: " + characteristic.getUuid());
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (characteristic.getUuid().equals(SERIAL_CHARACTERISTIC_UUID)) {
                    final byte[] value = characteristic.getValue();
                    // The first four bytes are read as a big-endian int, which is ByteBuffer's
                    // default order; a shorter value throws BufferUnderflowException.
                    serial = ByteBuffer.wrap(value).getInt();
                    // Find our encryption key
                    byte[] key = null;
                    // Listeners are asked in registration order, and the first non-null key wins.
                    // Notifications elsewhere run in reverse order.
                    synchronized (callbacks) {
                        for (OBDDeviceCallback it : callbacks) {
                            key = it.requestEncryptionKey(serial);
                            if (key != null) {
                                break;
                            }
                        }
                    }
                    if (null == key) {
                        logInfo("No key found for OBD " + serial);
                    } else if (key.length != 16) {
                        logError("ERROR: Invalid key length " + key.length + "" + serial);
                    } else {
                        logInfo("Got encryption key for OBD " + serial);
                        encryptionKey = key.clone();
                        requestHighPriority();
                    }
                    // And continue
                    final BluetoothGattCharacteristic ch = service.getCharacteristic(VIN_UUID);
                    OBDDevice.this.gatt.readCharacteristic(ch);
                } else if (characteristic.getUuid().equals(VIN_UUID)) {
                    // Decoded with the platform default charset and trimmed of surrounding
                    // whitespace.
                    vin = (new String(characteristic.getValue())).trim();
                    logInfo("" + vin + "'");
                    // Subscribe to periph seed indications
                    final BluetoothGattCharacteristic ch = service.getCharacteristic(PERIPH_SEED_UUID);
                    final BluetoothGattDescriptor ccc = ch.getDescriptor(CCC_DESCRIPTOR_UUID);
                    ccc.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    OBDDevice.this.gatt.writeDescriptor(ccc);
                } else {
                    // Any other read: try to send queued data
                    flushQueue();
                }
            } else {
                logWarning("GATT read error: " + status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (characteristic.getUuid().equals(CENTRAL_SEED_UUID)) {
                    // Only the first accepted seed of a connection changes the state. Later seed
                    // writes, which follow decrypt failures, leave AUTHENTICATED as it is.
                    if (mConnectionState == STATE_CONNECTING) {
                        setConnectionState(STATE_AUTHENTICATED);
                    }

                    logVerbose("Central seed write succeeded");
                    lastSeedTime = 0; // the device took this seed: the next one is new
                    seedWritePending = false;
                    sendSeedPending = false;
                } else if (characteristic.getUuid().equals(CENTRAL_STREAM_UUID)) {
                    logVerbose("Stream write succeeded (" + pendingByteCount + " bytes)");
                    // Commits the write: the sent bytes leave the queue, and the pad and offset
                    // reached while encrypting them become current.
                    synchronized (outQueue) {
                        lastStreamWriteTime = 0L;
                        // Remove X recently-written bytes from the deque
                        for (int i = 0; i < pendingByteCount; i++) {
                            outQueue.pop();
                        }
                        encryptedPeriphSeed = nextStreamKey.clone();
                        streamKeyOffset = nextStreamOffset;
                        pendingByteCount = 0;
                        // A seed that could not be sent earlier goes before any further stream
                        // data.
                        if (sendSeedPending) {
                            sendCentralSeed();
                        } else {
                            // If there's more data ready to send, send it
                            flushQueue();
                        }
                    }
                } else {
                    logVerbose("Characteristic write succeeded: " + characteristic.getUuid());
                }
            } else {
                if (characteristic.getUuid().equals(CENTRAL_SEED_UUID)) {
                    logVerbose("Central seed write failed (" + status + ")");
                    // Retried at once; within 500 ms of its generation the same seed and keystream
                    // are reused.
                    seedWritePending = false;
                    sendCentralSeed();
                } else if (characteristic.getUuid().equals(CENTRAL_STREAM_UUID)) {
                    lastStreamWriteTime = 0L;
                    // The queue and pad are left unchanged, so the same bytes are re-encrypted
                    // once encryptPeripheralSeed clears the fail time or 1000 ms pass.
                    if (status == 0x11) {
                        logVerbose("Central stream write failed, waiting for new periph seed.");
                        lastStreamFailTime = SystemClock.elapsedRealtime();
                    } else if (status == 0x85) {
                        // Only logged; the state change is left to the disconnect callback.
                        logWarning("CStream write returned 133. Disconnect is coming...");
                    } else {
                        // The bytes stay queued and the old pad stays current, so the retry
                        // produces the same ciphertext.
                        logVerbose("Central stream write failed (" + status + ")");
                        if (sendSeedPending) {
                            sendCentralSeed();
                        } else {
                            // This will send and continue with the same cipher runnings
                            flushQueue();
                        }
                    }
                } else {
                    logError("ERROR Characteristic write: " + status);
                }
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                logInfo("Connected to GATT server.");
                // We should auto-detect services after we've connected
                final List<BluetoothGattService> services = OBDDevice.this.gatt.getServices();
                if (services.size() == 4) {
                    // Didn't do service discovery because services were cached
                    setupServices(services);
                } else {
                    // We told it to start
                    logVerbose("Starting service discovery: " + OBDDevice.this.gatt.discoverServices());
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                logDebug("onConnectionStateChange: status=" + status + " newState=" + newState);
                // Closed even when it is an older link, so every reported link releases its
                // resources.
                gatt.close();
                // A late report from a link that a new connect() has replaced only closes that link.
                if (gatt != OBDDevice.this.gatt) {
                    return;
                }
                // Cleared so that later calls that read the service do not use the closed link's
                // characteristics.
                service = null;
                setConnectionState(STATE_DISCONNECTED);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (descriptor.getCharacteristic().getUuid().equals(PERIPH_SEED_UUID)) {
                    logVerbose("Subscribed to periph seed, now subscribing to periph stream");
                    // The periph stream subscription starts only after the periph seed
                    // subscription has been confirmed, keeping one descriptor write in flight.
                    final BluetoothGattCharacteristic ch = service.getCharacteristic(PERIPH_STREAM_UUID);
                    final BluetoothGattDescriptor ccc = ch.getDescriptor(CCC_DESCRIPTOR_UUID);
                    ccc.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                    OBDDevice.this.gatt.writeDescriptor(ccc);
                } else if (descriptor.getCharacteristic().getUuid().equals(PERIPH_STREAM_UUID)) {
                    // Write our seed
                    if (hasEncryptionKey()) {
                        logVerbose("Subscribed to periph stream! Writing central seed");
                        // Also false when the write could not be started, so a busy link at this
                        // step ends the connection.
                        if (!sendCentralSeed()) {
                            disconnect(true);
                        }
                    } else {
                        logVerbose("Subscribed to periph stream! Not writing central stream since we don't have the key");
                        // Setup ends without authentication here; a later setEncryptionKey call
                        // moves CONNECTED to AUTHENTICATED.
                        setConnectionState(STATE_CONNECTED);
                    }
                } else {
                    logVerbose("Desc write succeeded: " + descriptor.getUuid());
                }
            } else {
                logWarning("Descriptor write error: " + status);
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt g, int rssi, int status) {
            // Reports the magnitude, so -67 dBm reaches the callback as 67.
            if (rssi < 0) rssi *= -1;
            if (null != rssiCallback) {
                rssiCallback.onNotify(OBDDevice.this, rssi);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // On success the same setupServices path runs as for cached services.
                setupServices(gatt.getServices());
            } else {
                logError("ERR: onServicesDiscovered received: " + status);
                disconnect(true);
            }
        }
    };

    /**
     * A null callback is allowed and simply not registered.
     */
    OBDDevice(BluetoothDevice device, OBDDeviceCallback callback) {
        super();
        if (callback != null) {
            this.callbacks.add(callback);
        }
        this.device = device;
    }

    /**
     * True when any advertised service UUID equals SERVICE_UUID; false when the scan record lists
     * none.
     */
    static Boolean matchesScanResult(ScanResult result) {
        final List<ParcelUuid> serviceUUIDs = result.getScanRecord().getServiceUuids();
        if (serviceUUIDs == null) return false;
        for (ParcelUuid it : serviceUUIDs) {
            if (it.getUuid().equals(SERVICE_UUID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns a new list on each call, holding the single shared filter.
     */
    static ArrayList<ScanFilter> getScanFilters() {
        final ArrayList<ScanFilter> filters = new ArrayList<>(1);
        filters.add(SCAN_FILTER);
        return filters;
    }

    /**
     * Set the connection state and notify all callbacks of the new state.
     * @param newState The new connection state
     */
    private void setConnectionState(int newState) {
        final OBDDeviceCallback[] cbCopy;
        synchronized (callbacks) {
            // A repeated state is dropped, so listeners hear each change once.
            if (mConnectionState == newState) {
                return;
            }
            mConnectionState = newState;
            // Copy so the callbacks run outside the lock
            cbCopy = callbacks.toArray(new OBDDeviceCallback[callbacks.size()]);
        }
        // Iterate in reverse order
        for (int i = cbCopy.length - 1; i >= 0; --i) {
            cbCopy[i].onConnectionStateChange(this, newState);
        }
    }

    /**
     * Every log helper writes to MyLog and also passes the text and an android.util.Log priority
     * to every listener.
     */
    private void logInfo(String message) {
        MyLog.i(LOG_TAG, toString() + ": " + message);
        notifyDebug(message, 4);
    }

    // level is an android.util.Log priority (2 = verbose ... 6 = error)
    private void notifyDebug(String message, int level) {
        OBDDeviceCallback[] callbacks = copyCallbacks();
        for (int i = callbacks.length - 1; i >= 0; --i) {
            callbacks[i].onDebugOutput(this, level, message);
        }
    }

    /**
     * The loop variable shadows the field, so the match is stored through this.service. The final
     * null check reads the field.
     */
    private void setupServices(List<BluetoothGattService> services) {
        logVerbose("Discovered GATT services: " + services.size());
        for (BluetoothGattService service : services) {
            if (service.getUuid().equals(SERVICE_UUID)) {
                this.service = service;
                for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
                    if (ch.getUuid().equals(SERIAL_CHARACTERISTIC_UUID)) {
                        // Reading the serial starts the setup chain. setCharacteristicNotification
                        // below only enables local delivery; the device starts sending after the
                        // CCC descriptor writes made later in the chain.
                        logVerbose("Requested read on OBD_Serial (" + gatt.readCharacteristic(ch) + ")");
                    } else if ((ch.getProperties() & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) > 0) {
                        // Start listening on any notify or indicate chars
                        gatt.setCharacteristicNotification(ch, true);
                    }
                }
            }
        }
        if (service == null) {
            logWarning("Didn't find VOYO service UUID");
            disconnect(true);
        }
    }

    /**
     * A null value reuses the stored device seed; setEncryptionKey relies on this to derive the
     * pad once a key arrives. Nothing happens until both the key and a seed exist.
     */
    private void encryptPeripheralSeed(byte[] value) {
        if (value != null) {
            peripheralSeed = value.clone();
        }

        if (encryptionKey != null && peripheralSeed != null) {
            final ArrayDeque<Byte> q = outQueue;
            synchronized (q) {
                try {
                    encryptedPeriphSeed = AESHelper.encryptRaw(encryptionKey, peripheralSeed);
                    logVerbose("Peripheral seed: " + AESHelper.toHex(peripheralSeed));
                } catch (Exception e) {
                    e.printStackTrace();
                    logWarning(e.toString());
                    // A null pad stops flushQueue until the next seed derives one.
                    encryptedPeriphSeed = null;
                }
                // Reset the key offset to 0
                streamKeyOffset = 0;
                lastStreamFailTime = 0;

                // If there's more data ready to send, send it
                flushQueue();
            }
        }
    }

    private void logWarning(String message) {
        MyLog.w(LOG_TAG, toString() + ": " + message);
        notifyDebug(message, 5);
    }

    /**
     * Each byte is XORed with the next pad byte, and after 16 bytes the pad is AES-encrypted to
     * form the next one. Starting at offset 0, a 20-byte packet uses a full pad, re-encrypts, then
     * takes 4 bytes and ends at offset 4. The offset advances even when the checksum fails.
     */
    private byte[] decryptPacket(byte[] packet) {
        if (centralKeystream != null && encryptionKey != null && keystreamOffset < centralKeystream.length) {
            try {
                final int packetSize = packet.length;
                byte[] decrypted = new byte[packetSize];
                for (int i = 0; i < packetSize; i++) {
                    decrypted[i] = (byte) (packet[i] ^ centralKeystream[keystreamOffset++]);
                    if (keystreamOffset > 15) {
                        centralKeystream = AESHelper.encryptRaw(encryptionKey, centralKeystream);
                        keystreamOffset = 0;
                    }
                }
                if (AESHelper.checksum_good(decrypted)) {
                    // The last decrypted byte is the checksum, and it is dropped from the data
                    // handed to listeners.
                    return Arrays.copyOfRange(decrypted, 0, packetSize - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                logWarning(e.toString());
            }
        }
        return null;
    }

    /**
     * Gives a readable name for a BluetoothDevice bond state; unknown values keep their number.
     */
    public static String bondStateName(int state) {
        switch (state) {
            case BluetoothDevice.BOND_BONDING: return "BONDING"; // 11
            case BluetoothDevice.BOND_BONDED: return "BONDED"; // 12
            case BluetoothDevice.BOND_NONE: return "NONE"; // 10
            default: return "Unknown(" + state + ")";
        }
    }

    private void logError(String message) {
        MyLog.e(LOG_TAG, toString() + ": " + message);
        notifyDebug(message, 6);
    }

    private void logDebug(String message) {
        MyLog.d(LOG_TAG, toString() + ": " + message);
        notifyDebug(message, 3);
    }

    /*************
     * Generic verbose-level logging
     * @param message the message to log
     *************/
    private void logVerbose(String message) {
        MyLog.v(LOG_TAG, toString() + ": " + message);
        notifyDebug(message, 2);
    }

    /**
     * True for 1000 ms after a 0x11 stream failure; at 999 ms it still blocks, at 1000 ms it no
     * longer does.
     */
    private boolean isStreamBackoffActive() {
        if (lastStreamFailTime == 0) return false;
        return SystemClock.elapsedRealtime() - lastStreamFailTime < 1000;
    }

    /**
     * Keeps at least 100 ms between the start of one stream write and the next, unless the earlier
     * write has already finished and reset the timestamp to 0.
     */
    private boolean isWriteThrottled() {
        if (lastStreamWriteTime == 0) return false;
        return SystemClock.elapsedRealtime() - lastStreamWriteTime < 100;
    }

    private void requestHighPriority() {
        if (gatt != null) {
            gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        }
    }

    /**
     * Sends nothing unless the link is AUTHENTICATED, data is queued, a pad exists and neither the
     * backoff nor the throttle is active. Bytes are copied from the queue head but not removed
     * there.
     */
    private void flushQueue() {
        if (mConnectionState != STATE_AUTHENTICATED || outQueue.size() == 0 || encryptedPeriphSeed == null
                || isStreamBackoffActive() || isWriteThrottled()) {
            return;
        }
        final ArrayDeque<Byte> q = outQueue;
        synchronized (q) {
            final int len = q.size();
            // Caps each write at 19 data bytes plus one checksum byte. With 45 bytes queued, the
            // writes carry 19, 19 and then 7 bytes.
            final int packetSize = len > 19 ? 19 : q.size();
            // create the packet
            final byte[] raw = new byte[packetSize + 1];
            // When more bytes are queued than the array holds, toArray returns a new full-size
            // array; only the first packetSize entries are used.
            final Byte[] packet = q.toArray(new Byte[packetSize + 1]);
            for (int i = 0; i < packetSize; ++i) {
                raw[i] = packet[i];
            }
            // Computed while the last slot of raw is still zero, then stored there.
            raw[packetSize] = AESHelper.calc_checksum(raw);

            // encrypt the packet
            try {
                final byte[] encrypted = new byte[packetSize+1];
                // Cloned so that the current pad changes only when the write succeeds. From offset
                // 10, a 20-byte write uses 6 bytes of this pad, re-encrypts, uses 14 bytes of the
                // next one and ends at offset 14.
                byte[] encryptedFrame = encryptedPeriphSeed.clone();
                int offset = streamKeyOffset;
                for (int i = 0; i < packetSize+1; i++) {
                    encrypted[i] = (byte) (raw[i] ^ encryptedFrame[offset++]);
                    if (offset > 15) {
                        encryptedFrame = AESHelper.encryptRaw(encryptionKey, encryptedFrame);
                        offset = 0;
                    }
                }

                final BluetoothGattCharacteristic c = service.getCharacteristic(CENTRAL_STREAM_UUID);
                c.setValue(encrypted);
                // On success the queue is trimmed and the pad advanced in onCharacteristicWrite,
                // using the values saved below.
                if (gatt.writeCharacteristic(c)) {
                    // Will trim the queue on completion
                    pendingByteCount = packetSize;
                    nextStreamKey = encryptedFrame.clone();
                    nextStreamOffset = offset;
                    lastStreamWriteTime = SystemClock.elapsedRealtime();
                    logVerbose("Wrote " + packetSize + " bytes to cstream");
                } else {
                    logVerbose("Didn't write " + packetSize + " bytes to cstream");
                    // Counts only while a started write is still unanswered, because each
                    // completion resets lastStreamWriteTime to 0.
                    if (lastStreamWriteTime > 0 && SystemClock.elapsedRealtime() - lastStreamWriteTime > 3000) {
                        logWarning("More than 3000ms since last cstream write! Disconnecting.");
                        disconnect(true);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                logWarning(e.toString());
            }
        }
    }

    /**
     * Generates a new central seed (at most once every 500 ms until the device takes one), derives the keystream for the
     * periph stream from it with {@link #encryptionKey} and writes the seed to the device.
     *
     * @return true if the seed write was started, false otherwise.
     */
    private Boolean sendCentralSeed() {
        // A missing key returns false with nothing sent. A null service or gatt surfaces as an
        // exception, which is caught and logged, and the call then returns false.
        if (encryptionKey == null) return false;
        try {
            long now = SystemClock.elapsedRealtime();
            // Seeds younger than 500 ms are reused, so quick retries send the same seed. After an
            // accepted write, lastSeedTime is 0 and the next call always makes a new one.
            if (now - lastSeedTime > 500) {
                centralSeed = AESHelper.getRandom(16);
                MyLog.v(LOG_TAG, "Generated new central seed: " + AESHelper.toHex(centralSeed));
                lastSeedTime = now;
            }

            // The incoming pad is restarted even when the write below cannot be started.
            centralKeystream = AESHelper.encryptRaw(encryptionKey, centralSeed);
            keystreamOffset = 0;
            BluetoothGattCharacteristic c = service.getCharacteristic(CENTRAL_SEED_UUID);

            c.setValue(centralSeed);

            if (gatt.writeCharacteristic(c) == true) {
                MyLog.v(LOG_TAG, "Sent new central seed");
                sendSeedPending = false;
                // Stays true until onCharacteristicWrite reports on the seed, muting the incoming
                // stream meanwhile.
                seedWritePending = true;
                return true;
            } else {
                MyLog.v(LOG_TAG, "Sending central seed failed - device must be busy. Setting mSendSeed to true");
                sendSeedPending = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logWarning(e.toString());
        }
        return false;
    }

    private OBDDeviceCallback[] copyCallbacks() {
        OBDDeviceCallback[] copy;
        synchronized (callbacks) {
            copy = callbacks.toArray(new OBDDeviceCallback[callbacks.size()]);
        }
        return copy;
    }
/////////// Public

    public void addDeviceCallback(OBDDeviceCallback dc) {
        if (dc != null) {
            final int connectionState;
            synchronized (callbacks) {
                if (!callbacks.contains(dc)) {
                    callbacks.add(dc);
                }
                connectionState = mConnectionState;
            }
            // Call it with the current state
            dc.onConnectionStateChange(this, connectionState);
        }
    }

    /**
     * Only starts from DISCONNECTED, with autoConnect false. The gatt field is replaced, so a late
     * disconnect report from an older link only closes that link.
     */
    public Boolean connect() {
        if (mConnectionState != STATE_DISCONNECTED) {
            return false;
        }
        logInfo(String.format("Connecting to %s (%s)", device.getName(), device.getAddress()));

        gatt = device.connectGatt(null, false, gattCallback);
        if (gatt == null) {
            logWarning("Error: connectGatt returned null");
            return false;
        }
        setConnectionState(STATE_CONNECTING);
        // connectTime is written under this object's lock, the same lock that synchronized
        // millisSinceConnect holds.
        synchronized (this) {
            connectTime = SystemClock.elapsedRealtime();
        }

        return true;
    }

    @Override
    public int compareTo(OBDDevice another) {
        final Integer lhs = this.serial, rhs = another.getSerial();
        if (lhs == null) {
            return rhs == null ? 0 : 1;
        }
        if (rhs == null) {
            return -1;
        }
        return lhs.compareTo(rhs);
    }

    /**
     * Disconnects an existing connection or cancel a pending connection.  The disconnection result
     * is reported asynchronously through the {@code BluetoothGattCallback#onConnectionStateChange(android.bluetooth.BluetoothGatt, int, int)}
     * callback.
     */
    public void disconnect(boolean showLog) {
        // With showLog true, the state becomes DISCONNECTED at once and connect() can run again.
        // The later callback for the same link finds the state unchanged and notifies nobody. With
        // false, the state changes only when that callback arrives.
        if (gatt != null) {
            gatt.disconnect(); // Async callback will call gatt.close()
            if (showLog) {
                setConnectionState(STATE_DISCONNECTED);
            }
            logInfo("Disconnected from GATT server.");
        } else {
            logInfo("disconnect() called without being connected");
        }
    }

    /**
     * After using a given BLE device, the app must call this method to ensure resources are
     * released properly.
     */
    public void emergency_disconnect() {
        // Closes the link without changing the state or any other field.
        if (gatt != null) {
            MyLog.v(LOG_TAG, "going to close old gatt client");
            gatt.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        // Without a wrapped device nothing is equal to this one, not even itself.
        if (device == null) return false;
        final BluetoothDevice rhs;
        if (o instanceof BluetoothDevice) {
            rhs = (BluetoothDevice)o;
        } else if (o instanceof OBDDevice) {
            rhs = ((OBDDevice) o).device;
        } else {
            rhs = null;
        }
        return device.equals(rhs);
    }

    /**
     * Get the connection state of the device.
     * @return {@link #STATE_DISCONNECTED}, {@link #STATE_CONNECTING}, etc.
     */
    public int getConnectionState() {
        return mConnectionState;
    }
    /**
     * Written under the callbacks lock in setConnectionState, but read without it elsewhere.
     */
    private int mConnectionState = STATE_DISCONNECTED;

    /**
     * Returns the OBD serial number.
     */
    public Integer getSerial() {
        return serial;
    }

    /**
     * Returns the vehicle VIN.
     */
    public String getVIN() {
        return vin;
    }

    /**
     * Returns whether we have an encryption key for this device.
     * @return true if we do, false otherwise.
     */
    public Boolean hasEncryptionKey() {
        return encryptionKey != null;
    }

    /**
     * For debugging purposes, gets the number of milliseconds since we connected (i.e. how
     * long the current connection has been alive).
     * @return ms since connection; the connect time is reset when disconnected or in error.
     */
    public synchronized long millisSinceConnect() {
        // When disconnected or in error, connectTime becomes 0, so the full elapsedRealtime value
        // is returned.
        if (mConnectionState == STATE_DISCONNECTED || mConnectionState == STATE_ERROR) {
            connectTime = 0L;
        }
        return SystemClock.elapsedRealtime() - connectTime;
    }

    public boolean readRssi(VoyoCallback<OBDDevice, Integer> callback) {
        // The callback is kept only when the request started. A failed request also drops any
        // earlier callback.
        if (gatt != null && gatt.readRemoteRssi()) {
            rssiCallback = callback;
            return true;
        } else {
            rssiCallback = null;
            return false;
        }
    }

    public boolean requestParamGroup(int paramGroupCode) {
        return sendPackaged(new byte[] {});
    }

    /**
     * expirationTime is sent as its low 32 bits and updateRate as its low 16 bits, both
     * big-endian; an updateRate of 1000 (0x03E8) becomes the bytes 0x03 and 0xE8.
     */
    public boolean requestParamGroupSettings(int paramGroupCode, long expirationTime, int updateRate) {
        return sendPackaged(
                new byte[] {(byte)0x83, 0, 7, 5, (byte)paramGroupCode, (byte)(expirationTime >> 24),
                        (byte)(expirationTime >> 16), (byte)(expirationTime >> 8), (byte)expirationTime,
                        (byte)(updateRate >> 8), (byte)updateRate}
        );
    }

    public boolean sendAutoKey(boolean enabled) {
        // Logs through MyLog directly, so listeners' onDebugOutput does not see this line.
        MyLog.d(LOG_TAG, this + " sendAutoKey(" + enabled + ")");
        return sendPackaged(
                new byte[] {(byte)0x83, 0, 2, 11, 15, (byte) ((enabled) ? 4 : 5)}
        );
    }

    public boolean sendClearDTCs() {
        MyLog.d(LOG_TAG, this + " sendClearDTCs()");
        return sendPackaged(new byte[] {});
    }

    public boolean sendClearLocalRequests() {
        MyLog.d(LOG_TAG, this + " sendClearLocalRequests()");
        return sendPackaged(new byte[] {});
    }

    public boolean sendConnectedUser(int userId) {
        MyLog.d(LOG_TAG, this + " sendConnectedUser(" + userId + ")");
        // A userId of 0 returns false without queuing anything.
        if (userId == 0) return false;  // Quick shortcut
        return sendRaw(new byte[] {});
    }

    public boolean sendLocalRequest(int paramId, int slot, int interval) {
        MyLog.d(LOG_TAG, this + " sendLocalRequest(" + paramId + ", " + slot + ", " + interval + ")");
        // paramId keeps its low 8 bits, while slot and interval each send their low 16 bits,
        // big-endian.
        return sendPackaged(
                new byte[] {(byte)0x83, 0, 5, 6, (byte)paramId, (byte)(slot >> 8),
                        (byte)slot, (byte)(interval >> 8), (byte)interval}
        );
    }

    public boolean sendLockUnlock(boolean lock) {
        MyLog.d(LOG_TAG, this + " sendLockUnlock(" + lock + ")");
        return sendPackaged(
                new byte[] {}
        );
    }

    /**
     * Frames the payload between 0x5b and 0x5d and puts 0x5c before any payload byte equal to one
     * of those three: {0x01, 0x5c} is queued as 5b 01 5c 5c 5d. Returns true once the bytes are
     * queued, even if flushQueue cannot send yet.
     */
    public Boolean sendPackaged(byte[] raw) {
        if (mConnectionState != STATE_AUTHENTICATED || (outQueue.size()+raw.length+2) > 10240) {
            return false;
        }
        synchronized (outQueue) {
            outQueue.addLast((byte)0x5b);
            for (byte it : raw) {
                if (it == 0x5b || it == 0x5c || it == 0x5d) {
                    outQueue.addLast((byte)0x5c);
                }
                outQueue.addLast(it);
            }
            outQueue.addLast((byte)0x5d);

            flushQueue();
        }
        return true;
    }

    public Boolean sendRaw(byte[] raw) {
        // Queues the bytes unframed, under the same AUTHENTICATED and 10240-byte checks as
        // sendPackaged.
        if (mConnectionState != STATE_AUTHENTICATED || (outQueue.size()+raw.length) > 10240) {
            return false;
        }
        synchronized (outQueue) {
            for (byte it : raw) {
                outQueue.addLast(it);
            }
            // send these bytes after any other pending writes
            flushQueue();
        }
        return true;
    }

    public boolean sendServerConnected(boolean connected) {
        MyLog.d(LOG_TAG, this + " sendServerConnected(" + connected + ")");
        return sendRaw(
                new byte[] {}
        );
    }

    public boolean sendTrunkOpen() {
        MyLog.d(LOG_TAG, this + " sendTrunkOpen()");
        return sendPackaged(
                new byte[] {}
        );
    }

    /**
     * Sets (or clears) the encryption key to use for all communications with this device.
     * @param newKey the key to set, or null to clear it.
     */
    public void setEncryptionKey(byte[] newKey) {
        // An existing key is never replaced by another; it can only be cleared with null, after
        // which the seed steps below do nothing.
        if (hasEncryptionKey() && newKey != null) {
            MyLog.d(LOG_TAG, "setEncryptionKey: Already set for " + toString());
            return;
        }
        MyLog.d(LOG_TAG, "setEncryptionKey for " + toString());
        // The key is stored first because encryptPeripheralSeed and sendCentralSeed both read it.
        encryptionKey = newKey != null ? newKey.clone() : null;
        encryptPeripheralSeed(null);

        requestHighPriority();
        sendCentralSeed();
        // Unlike the setup chain, this promotion does not wait for the device to accept the seed.
        if (mConnectionState == STATE_CONNECTED && newKey != null) {
            setConnectionState(STATE_AUTHENTICATED);
        }
    }

    /**
     * Sets the VIN for the OBDDevice.
     * @param vin the VIN for reference only.
     */
    public void setVIN(String vin) {
        // Overwritten by the next VIN read from the device.
        this.vin = vin;
    }

    @Override
    public String toString() {
        // The text is "null" until the serial has been read; it prefixes every log message.
        return "" + serial;
    }
}
