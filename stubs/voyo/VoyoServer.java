// Stand-in for the VOYO account server (galsavan.voyolibrary.Server.ServerConnect), which can't be had here: a TLS
// socket server on this machine speaking the library's framed messages ('[' bus length id data ']', with '\' before
// any byte 0x5B..0x5D). It keeps accounts, devices, contacts, settings and trip records (seeded from voyo.json beside
// it) and answers from them: version, login (name + password, or token), create account, the confirmation, user
// id/token, account info, device info and links, user name check, forgotten user name and password, settings,
// emergency contacts, device permissions, historic trips and alerts, aggregates, avatar image ids, password change,
// trip and alert deletion; ping/pong.
// Mail and text messages it would send go to `outbox`. Its HTTPS half is VoyoWeb.
package voyo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class VoyoServer {
    /** The library's settings that point its server address at this stand-in. */
    public static final String HOST = "voyo.server.host", PORT = "voyo.server.port";
    private static SSLContext serverTls, clientTls;

    /** Seed data, then the state the library's messages build up: accounts, devices, trips, alerts, contacts... */
    public final JsonObject data;
    /** What the server would have mailed or texted: "to: text". */
    public final List<String> outbox = Collections.synchronizedList(new ArrayList<>());
    public volatile String version;
    private final ServerSocket listener;
    private final List<Client> clients = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    public VoyoServer(int port) throws Exception {
        data = JsonParser.parseReader(new InputStreamReader(VoyoServer.class.getResourceAsStream("voyo.json"),
                StandardCharsets.UTF_8)).getAsJsonObject();
        listener = tls(true).getServerSocketFactory().createServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    /**
     * The stand-in's key (made once with the JDK's keytool) as a server context, or a client context trusting it:
     * what a device's trust store would hold for the real server.
     */
    public static synchronized SSLContext tls(boolean server) throws Exception {
        if (serverTls == null) {
            File file = File.createTempFile("voyo", ".p12");
            file.delete();
            file.deleteOnExit();
            char[] pass = "voyopass".toCharArray();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "voyo", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1,dns:localhost",
                    "-validity", "3650", "-storetype", "PKCS12", "-keystore", file.getPath(), "-storepass", "voyopass")
                    .redirectErrorStream(true).start();
            keytool.getInputStream().readAllBytes();
            if (keytool.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(file)) {
                keys.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, pass);
            serverTls = SSLContext.getInstance("TLS");
            serverTls.init(kmf.getKeyManagers(), null, null);
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("voyo", keys.getCertificate("voyo"));
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            clientTls = SSLContext.getInstance("TLS");
            clientTls.init(null, tmf.getTrustManagers(), null);
        }
        return server ? serverTls : clientTls;
    }

    public VoyoServer start() {
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Client client = new Client(listener.accept());
                    synchronized (clients) {
                        clients.add(client);
                    }
                    new Thread(client, "voyo-client").start();
                }
            } catch (IOException e) {
                // closed
            }
        }, "voyo-accept");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public void stop() throws IOException {
        listener.close();
        synchronized (clients) {
            for (Client client : clients) {
                client.socket.close();
            }
        }
    }

    public int port() {
        return listener.getLocalPort();
    }

    /** The dongle's request, through the server, for the phone's GPS (on) or for no more of it (off). */
    public void pushGpsRequest(boolean on) throws IOException {
        push(new byte[]{'[', (byte) 0x83, 0, 1, 0x10, (byte) (on ? 1 : 0), ']'});
    }

    /** Sends raw bytes to every connected client (e.g. a frame the server got wrong). */
    public void push(byte[] raw) throws IOException {
        synchronized (clients) {
            for (Client client : clients) {
                client.raw(raw);
            }
        }
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first row of a list whose field has the value. */
    public JsonObject find(String list, String field, Object value) {
        for (JsonElement row : list(list)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equalsIgnoreCase(String.valueOf(value))) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    static String str(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsString() : "";
    }

    static int num(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsInt() : 0;
    }

    /** A message body being built: big-endian numbers and text. */
    static class Out extends ByteArrayOutputStream {
        Out n(long value, int bytes) {
            for (int i = bytes - 1; i >= 0; i--) {
                write((int) (value >> (8 * i)));
            }
            return this;
        }

        Out s(String text) {
            writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
            return this;
        }
    }

    /** A message body being read. */
    static class In {
        final byte[] d;
        int i;

        In(byte[] d) {
            this.d = d;
        }

        int n(int bytes) {
            int v = 0;
            while (bytes-- > 0) {
                v = (v << 8) | (d[i++] & 0xFF);
            }
            return v;
        }

        String s(int len) {
            i += len;
            return new String(d, i - len, len, StandardCharsets.ISO_8859_1);
        }

        int rest() {
            return d.length - i;
        }
    }

    private class Client implements Runnable {
        final Socket socket;
        private OutputStream out;
        private JsonObject user, device;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            out = socket.getOutputStream();
        }

        public void run() {
            try (Socket s = socket) {
                InputStream in = new BufferedInputStream(s.getInputStream());
                Frames frames = new Frames();
                int b;
                while ((b = in.read()) != -1) {
                    byte[] body = frames.take(b);
                    if (body != null) {
                        handle(body);
                    }
                }
            } catch (IOException e) {
                // the client went away
            }
            synchronized (clients) {
                clients.remove(this);
            }
        }

        synchronized void raw(byte[] bytes) throws IOException {
            out.write(bytes);
            out.flush();
        }

        /** Frames and sends a message on the server-to-client bus 0x91. */
        void send(int id, ByteArrayOutputStream body) throws IOException {
            byte[] data = body.toByteArray();
            Out frame = new Out().n(0x91, 1).n(data.length, 2).n(id, 2);
            frame.writeBytes(data);
            raw(Frames.frame(frame.toByteArray()));
        }

        /** The confirmation of a request: its number and an error code (0 for success). */
        void confirm(int request, int error) throws IOException {
            send(0x01, new Out().n(request, 2).n(error, 1));
        }

        void handle(byte[] f) throws IOException {
            int bus = f.length > 0 ? f[0] & 0xFF : 0;
            if (bus == 0x8F && f.length > 2 && f[2] == 1) {
                raw(new byte[]{'[', (byte) 0x8F, 0, 2, ']'});
            }
            if (bus == 0x80 && f.length == 21 && f[2] == 1 && device != null) {
                synchronized (VoyoServer.this) {
                    gps(new In(Arrays.copyOfRange(f, 3, f.length)));
                }
            }
            // 0x83 (dongle passthrough) is only taken; a 0x90 frame whose length does not match its data is dropped
            if (bus != 0x90 || f.length < 5 || ((f[1] & 0xFF) << 8 | (f[2] & 0xFF)) != f.length - 5) {
                return;
            }
            synchronized (VoyoServer.this) {
                answer((f[3] & 0xFF) << 8 | (f[4] & 0xFF), new In(Arrays.copyOfRange(f, 5, f.length)));
            }
        }

        void answer(int id, In in) throws IOException {
            JsonObject account;
            switch (id) {
                case 0x28:
                    version = in.s(in.n(1));
                    break;
                case 0x02: { // login: name + password
                    in.n(1);
                    int nameLength = in.n(1), passwordLength = in.n(1);
                    in.n(4);
                    in.n(4);
                    account = find("accounts", "name", in.s(nameLength));
                    String password = in.s(passwordLength);
                    if (account == null || !password.equals(str(account, "password"))) {
                        confirm(id, 2);
                    } else {
                        login(account, id);
                    }
                    break;
                }
                case 0x0102: { // login with the token of an earlier login
                    in.n(4);
                    in.n(4);
                    Out token = new Out();
                    for (int i = 0; i < 16; i++) {
                        token.write(in.n(1));
                    }
                    account = find("accounts", "token", hex(token.toByteArray()));
                    if (account == null) {
                        confirm(id, 47);
                    } else {
                        login(account, id);
                    }
                    break;
                }
                case 0x01: { // create account: name, first, last, email, password, phone
                    in.n(1);
                    int[] lengths = new int[6];
                    for (int i = 0; i < 6; i++) {
                        lengths[i] = in.n(1);
                    }
                    String[] fields = {"name", "first", "last", "email", "password", "phone"};
                    account = new JsonObject();
                    for (int i = 0; i < 6; i++) {
                        account.addProperty(fields[i], in.s(lengths[i]));
                    }
                    if (find("accounts", "name", str(account, "name")) != null) {
                        confirm(id, 1);
                        break;
                    }
                    int max = 1000;
                    for (JsonElement row : list("accounts")) {
                        max = Math.max(max, num(row.getAsJsonObject(), "id"));
                    }
                    account.addProperty("id", max + 1);
                    list("accounts").add(account);
                    login(account, id);
                    break;
                }
                case 0x03:
                    user = null;
                    confirm(id, 0);
                    break;
                case 51: // a device's connection names its device: connected, user, serial, rssi
                    in.n(5);
                    device = find("devices", "serial", in.n(4));
                    break;
                case 12: // is the user name taken?
                    in.n(1);
                    confirm(id, find("accounts", "name", in.s(in.n(1))) != null ? 1 : 0);
                    break;
                case 44: // forgotten user name: mail or text it
                case 46: { // forgotten password, step two: mail or text a code
                    boolean phone = in.n(1) == 1;
                    String to = in.s(in.n(1));
                    account = find("accounts", phone ? "phone" : "email", to);
                    if (account == null) {
                        confirm(id, 43);
                        break;
                    }
                    String text = str(account, "name");
                    if (id == 46) {
                        text = String.valueOf(100000 + random.nextInt(900000));
                        account.addProperty("code", text);
                    }
                    outbox.add(to + ": " + text);
                    confirm(id, 0);
                    break;
                }
                case 45: { // forgotten password, step one: whose account is it?
                    String name = in.s(in.n(1));
                    account = find("accounts", "name", name);
                    account = account != null ? account : find("accounts", "email", name);
                    if (account == null) {
                        confirm(id, 43);
                        break;
                    }
                    String[] fields = {str(account, "name"), str(account, "email"), str(account, "phone")};
                    Out reply = new Out();
                    for (String field : fields) {
                        reply.n(field.length(), 1);
                    }
                    for (String field : fields) {
                        reply.s(field);
                    }
                    send(0x2A, reply);
                    confirm(id, 0);
                    break;
                }
                case 47: { // forgotten password, step three: code and new password
                    int codeLength = in.n(1), passwordLength = in.n(1);
                    account = find("accounts", "name", in.s(in.rest() - codeLength - passwordLength));
                    String code = in.s(codeLength);
                    if (account == null || !code.equals(str(account, "code"))) {
                        confirm(id, 45);
                        break;
                    }
                    account.addProperty("password", in.s(passwordLength));
                    account.remove("code");
                    confirm(id, 0);
                    break;
                }
                default:
                    if (user == null) {
                        if (id != 9) { // the make/model/year request comes before any login
                            confirm(id, 47);
                        }
                        break;
                    }
                    answerUser(id, in);
            }
        }

        /** Requests that need a logged-in user. */
        void answerUser(int id, In in) throws IOException {
            int userId = num(user, "id");
            switch (id) {
                case 15: { // a setting: time, setting id, value
                    in.n(4);
                    in.n(4);
                    String setting = String.valueOf(in.n(1));
                    int info = Integer.parseInt(setting) - 19; // first name, last name, e-mail, phone: the account's
                    if (info >= 0 && info < 4) {
                        user.addProperty(new String[]{"first", "last", "email", "phone"}[info], in.s(in.n(1)));
                        confirm(id, 0);
                        break;
                    }
                    JsonArray value = new JsonArray();
                    while (in.rest() > 0) {
                        value.add(in.n(1));
                    }
                    if (!user.has("settings")) {
                        user.add("settings", new JsonObject());
                    }
                    user.getAsJsonObject("settings").add(setting, value);
                    confirm(id, 0);
                    break;
                }
                case 0x07: { // change password: old and new password
                    in.n(1);
                    int oldLength = in.n(1), newLength = in.n(1);
                    if (!in.s(oldLength).equals(str(user, "password"))) {
                        confirm(id, 8);
                        break;
                    }
                    user.addProperty("password", in.s(newLength));
                    confirm(id, 0);
                    break;
                }
                case 17: // delete a trip (17) or an alert (19) by id, or those of a day, "yyyy-MM-dd" (18, 20)
                case 18:
                case 19:
                case 20: {
                    String day = id % 2 == 0 ? in.s(in.n(1)) : null;
                    int recordId = day == null ? in.n(4) : 0, deleted = 0;
                    for (Iterator<JsonElement> rows = list(id < 19 ? "trips" : "alerts").iterator(); rows.hasNext(); ) {
                        JsonObject row = rows.next().getAsJsonObject();
                        JsonObject trip = id < 19 ? row : find("trips", "id", num(row, "trip"));
                        if (trip != null && num(trip, "user") == userId && (day == null ? num(row, "id") == recordId
                                : LocalDate.ofEpochDay(num(row, "start") / 86400).toString().equals(day))) {
                            rows.remove();
                            send(id < 19 ? 0x14 : 0x16, new Out().n(num(row, "id"), 4));
                            deleted++;
                        }
                    }
                    confirm(id, deleted > 0 || day != null ? 0 : id < 19 ? 13 : 16);
                    break;
                }
                case 25: { // add an emergency contact
                    in.n(1);
                    int[] lengths = {in.n(1), in.n(1), in.n(1), in.n(1)};
                    JsonObject contact = new JsonObject();
                    String[] fields = {"first", "last", "email", "phone"};
                    for (int i = 0; i < 4; i++) {
                        contact.addProperty(fields[i], in.s(lengths[i]));
                    }
                    contact.addProperty("id", 9000 + list("contacts").size() + 1);
                    contact.addProperty("user", userId);
                    list("contacts").add(contact);
                    sendContacts();
                    confirm(id, 0);
                    break;
                }
                case 26: { // remove an emergency contact
                    JsonObject contact = find("contacts", "id", in.n(4));
                    if (contact == null || num(contact, "user") != userId) {
                        confirm(id, 24);
                        break;
                    }
                    list("contacts").remove(contact);
                    sendContacts();
                    confirm(id, 0);
                    break;
                }
                case 29: { // a user's permission on a device: only the device's admin may change it
                    JsonObject device = find("devices", "serial", in.n(4));
                    int other = in.n(4), permission = in.n(1);
                    if (device == null || permission(device, userId) != 1) {
                        confirm(id, 26);
                        break;
                    }
                    JsonArray users = device.getAsJsonArray("users");
                    for (JsonElement row : users) {
                        if (num(row.getAsJsonObject(), "id") == other) {
                            row.getAsJsonObject().addProperty("permission", permission);
                        }
                    }
                    send(0x09, deviceInfo(device));
                    confirm(id, 0);
                    break;
                }
                case 30: { // historic records newer than the client's time for table 1
                    in.n(1);
                    int since = 0;
                    for (int count = in.n(1); count > 0; count--) {
                        int table = in.n(1), time = in.n(4);
                        since = table == 1 ? time : since;
                    }
                    int newest = since;
                    for (JsonElement row : list("trips")) {
                        JsonObject trip = row.getAsJsonObject();
                        if (num(trip, "user") == userId && num(trip, "end") > since) {
                            sendTrip(trip);
                            newest = Math.max(newest, num(trip, "end"));
                        }
                    }
                    if (newest == since) {
                        confirm(id, 39);
                    } else {
                        send(0x21, new Out().n(6, 1).n(userId, 4).n(1, 1).n(1, 1).n(newest, 4));
                        confirm(id, 0);
                    }
                    break;
                }
                case 0x30: { // an aggregate: the totals of the creator's trips in the period
                    int type = in.n(1), creator = in.n(4);
                    in.n(4);
                    long from = in.n(4) & 0xFFFFFFFFL;
                    long to = (type & 0x0F) == 4 ? Long.MAX_VALUE : from + new int[]{1, 7, 31, 366}[type & 3] * 86400L;
                    long[] sums = new long[5]; // time, distance, fuel, trips, alerts
                    for (JsonElement row : list("trips")) {
                        JsonObject trip = row.getAsJsonObject();
                        long start = num(trip, "start");
                        if (num(trip, (type & 0x40) != 0 ? "serial" : "user") == creator && start >= from && start < to) {
                            sums[0] += num(trip, "end") - start;
                            sums[1] += num(trip, "distance");
                            sums[2] += num(trip, "fuel");
                            sums[3]++;
                            for (JsonElement alert : list("alerts")) {
                                sums[4] += num(alert.getAsJsonObject(), "trip") == num(trip, "id") ? 1 : 0;
                            }
                        }
                    }
                    send(0x17, new Out().n(type, 1).n(creator * 10 + type, 4).n(from, 8).n(Math.min(to, from + sums[0]), 8)
                            .n(creator, 4).n(sums[0], 4).n(sums[1], 4).n(sums[2], 4).n(0, 4).n(0, 4).n(0, 4).n(0, 4)
                            .n(sums[3], 4).n(sums[4], 4).n(userId, 4));
                    break;
                }
                case 10: { // devices in range: those the server knows can be onboarded
                    Out known = new Out();
                    int count = 0;
                    while (in.rest() >= 4) {
                        int serial = in.n(4);
                        if (find("devices", "serial", serial) != null) {
                            known.n(serial, 4);
                            count++;
                        }
                    }
                    Out reply = new Out().n(count, 1);
                    reply.writeBytes(known.toByteArray());
                    send(0x40, reply);
                    confirm(id, 0);
                    break;
                }
                case 16: { // a device setting: serial, time, setting id, value
                    JsonObject device = find("devices", "serial", in.n(4));
                    in.n(4);
                    in.n(4);
                    String setting = String.valueOf(in.n(1));
                    if (device == null || permission(device, userId) != 1) {
                        confirm(id, 26);
                        break;
                    }
                    JsonArray value = new JsonArray();
                    while (in.rest() > 0) {
                        value.add(in.n(1));
                    }
                    if (!device.has("settings")) {
                        device.add("settings", new JsonObject());
                    }
                    device.getAsJsonObject("settings").add(setting, value);
                    confirm(id, 0);
                    break;
                }
                case 31: { // a new avatar: the image id to upload it under
                    int ownerType = in.n(1), owner = in.n(4);
                    int imageId = 100 + list("images").size();
                    list("images").add(imageId);
                    send(0x23, new Out().n(ownerType, 1).n(owner, 4).n(imageId, 4));
                    confirm(id, 0);
                    break;
                }
                default:
                    break;
            }
        }

        void login(JsonObject account, int request) throws IOException {
            user = account;
            byte[] token = new byte[16];
            random.nextBytes(token);
            account.addProperty("token", hex(token));
            int userId = num(account, "id");
            Out reply = new Out().n(userId, 4);
            reply.writeBytes(token);
            send(0x102, reply);
            Out permissions = new Out().n(list("clientPermissions").size(), 1);
            for (JsonElement permission : list("clientPermissions")) {
                permissions.n(permission.getAsInt(), 1);
            }
            send(0x103, permissions.n(-1, 16).n(-1, 16)); // and every parameter
            confirm(request, 0);
            String[] fields = {str(account, "name"), hex(token), str(account, "first"), str(account, "last"),
                    str(account, "email")};
            reply = new Out().n(26, 1);
            for (String field : fields) {
                reply.n(field.length(), 1);
            }
            reply.n(0, 8).n(userId, 4).n(0, 4).n(num(account, "terms"), 4);
            for (String field : fields) {
                reply.s(field);
            }
            send(0x02, reply);
            Out links = new Out();
            int count = 0;
            for (JsonElement row : list("devices")) {
                JsonObject device = row.getAsJsonObject();
                int permission = permission(device, userId);
                if (permission != 0) {
                    send(0x09, deviceInfo(device));
                    links.n(num(device, "serial"), 4).n(permission | 0x10, 1);
                    count++;
                }
            }
            Out linked = new Out().n(6, 1).n(userId, 4).n(count, 1);
            linked.writeBytes(links.toByteArray());
            send(0x20, linked);
            sendContacts();
        }

        void sendContacts() throws IOException {
            int userId = num(user, "id");
            Out ids = new Out();
            int count = 0;
            for (JsonElement row : list("contacts")) {
                JsonObject contact = row.getAsJsonObject();
                if (num(contact, "user") == userId) {
                    String[] fields = {str(contact, "first"), str(contact, "last"), str(contact, "email"),
                            str(contact, "phone")};
                    Out reply = new Out().n(9, 1).n(num(contact, "id"), 4);
                    for (String field : fields) {
                        reply.n(field.length(), 1);
                    }
                    for (String field : fields) {
                        reply.s(field);
                    }
                    send(0x19, reply);
                    ids.n(num(contact, "id"), 4);
                    count++;
                }
            }
            Out links = new Out().n(6, 1).n(userId, 4).n(count, 1);
            links.writeBytes(ids.toByteArray());
            send(0x22, links);
        }

        /**
         * The phone's GPS fix for this device (the phone sends it while the device asks for it: pushGpsRequest):
         * kept, and sent to the device's users as a point of its last trip (0x13).
         */
        void gps(In in) throws IOException {
            in.n(5);
            double lat = in.n(4) / 1e6, lon = in.n(4) / 1e6;
            JsonArray fix = new JsonArray();
            fix.add(lat);
            fix.add(lon);
            device.add("gps", fix);
            int trip = 0;
            for (JsonElement row : list("trips")) {
                if (num(row.getAsJsonObject(), "serial") == num(device, "serial")) {
                    trip = Math.max(trip, num(row.getAsJsonObject(), "id"));
                }
            }
            Out point = new Out().n(trip, 4).n(System.currentTimeMillis() / 1000, 8).n(Math.round(lat * 1e7), 4)
                    .n(Math.round(lon * 1e7), 4).n(device.getAsJsonArray("gps").size(), 4).n(0, 1);
            synchronized (clients) {
                for (Client client : clients) {
                    if (client.user != null && permission(device, num(client.user, "id")) != 0) {
                        client.send(0x13, point);
                    }
                }
            }
        }

        /** A trip's start (0x10), totals (0x11), end (0x12) and alerts (0x15). */
        void sendTrip(JsonObject trip) throws IOException {
            int tripId = num(trip, "id"), user = num(trip, "user");
            send(0x10, new Out().n(19, 1).n(tripId, 4).n(num(trip, "start"), 8).n(num(trip, "serial"), 4).n(1, 1)
                    .n(2, 1).n(user, 4).n(0x10 | permission(find("devices", "serial", num(trip, "serial")), user), 1));
            send(0x11, new Out().n(tripId, 4).n(num(trip, "end") - num(trip, "start"), 4).n(num(trip, "distance"), 4)
                    .n(num(trip, "fuel"), 4).n(0, 16).n(0, 2));
            int alerts = 0;
            for (JsonElement row : list("alerts")) {
                JsonObject alert = row.getAsJsonObject();
                if (num(alert, "trip") == tripId) {
                    alerts++;
                    String name = str(alert, "name"), message = str(alert, "message"), detail = str(alert, "detail");
                    send(0x15, new Out().n(49, 1).n(num(trip, "serial"), 4).n(num(alert, "id"), 4).n(0, 4)
                            .n(num(alert, "type"), 1).n(0, 1).n(num(alert, "start"), 8).n(num(alert, "end"), 8).n(0, 8)
                            .n(1, 1).n(name.length(), 1).n(message.length(), 1).n(detail.length(), 2).n(1, 1)
                            .n(tripId, 4).s(name).s(message).s(detail).n(0x08 | 1, 1).n(user, 4));
                }
            }
            send(0x12, new Out().n(tripId, 4).n(num(trip, "end"), 8).n(0, 1).n(alerts, 2));
        }
    }

    static int permission(JsonObject device, int userId) {
        if (device != null) {
            for (JsonElement row : device.getAsJsonArray("users")) {
                if (num(row.getAsJsonObject(), "id") == userId) {
                    return num(row.getAsJsonObject(), "permission");
                }
            }
        }
        return 0;
    }

    /** Device info (0x09): serial, key, users, name, firmware, registration key and hardware. */
    static Out deviceInfo(JsonObject device) {
        String name = str(device, "name"), firmware = str(device, "firmware"), hardware = str(device, "hardware");
        JsonArray users = device.getAsJsonArray("users");
        Out info = new Out().n(28, 1).n(num(device, "serial"), 4);
        info.writeBytes(unhex(str(device, "key")));
        info.n(users.size(), 1).n(name.length(), 1).n(num(device, "avatar"), 4).n(firmware.length(), 1).s(name);
        for (JsonElement row : users) {
            info.n(num(row.getAsJsonObject(), "permission"), 1).n(num(row.getAsJsonObject(), "id"), 4);
        }
        return info.s(firmware).s(str(device, "regKey")).n(hardware.length(), 1).s(hardware);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** Runs the server (and its HTTPS half on the next port) until the process ends. */
    public static void main(String[] args) throws Exception {
        VoyoServer server = new VoyoServer(args.length > 0 ? Integer.parseInt(args[0]) : 10009).start();
        VoyoWeb web = new VoyoWeb(server, server.port() + 1).start();
        System.out.println("VOYO stand-in: TLS socket on 127.0.0.1:" + server.port() + ", HTTPS at " + web.url());
    }
}
