// Stand-in for the VOYO HTTPS endpoints and NHTSA's recall service, which can't be had here: a JDK HTTPS server on
// this machine (with VoyoServer's key) answering the library's requests from the same state as VoyoServer: DTC
// scans, OBD data, supported features, the vendor's recalls (list and acknowledge), terms, avatar images (upload
// and download) and NHTSA recalls by model year, make and model. Requests with an unknown auth token get
// {"success":0,"error":...}.
package voyo;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class VoyoWeb {
    /** The library's settings for the addresses it names; each is pointed at url(). */
    public static final String[] URL_PROPERTIES = {"voyo.cloud.url", "voyo.telematics.url", "voyo.vendor.url",
            "voyo.recalls.url", "voyo.terms.url", "nhtsa.url"};
    private final HttpsServer https;
    private final VoyoServer server;
    /** Uploaded images by id. */
    public final Map<String, byte[]> images = new HashMap<>();

    public VoyoWeb(VoyoServer server, int port) throws Exception {
        this.server = server;
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(VoyoServer.tls(true)));
        https.createContext("/", this::handle);
    }

    public VoyoWeb start() {
        https.start();
        return this;
    }

    public void stop() {
        https.stop(0);
    }

    public String url() {
        return "https://127.0.0.1:" + https.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] out;
        synchronized (server) {
            out = answer(path, query, body);
        }
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null || out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            if (out != null) {
                os.write(out);
            }
        }
    }

    private byte[] answer(String path, Map<String, String> query, byte[] body) {
        if (path.startsWith("/Images/Vehicle/")) { // POST: a 5-byte owner header, then the image
            String id = path.substring(16);
            if (body.length > 5) {
                images.put(id, Arrays.copyOfRange(body, 5, body.length));
                return new byte[]{0};
            }
            return images.get(id);
        }
        if (path.startsWith("/webapi/api/Recalls/vehicle/modelyear/")) { // NHTSA: .../Y/make/M/model/X
            String[] p = path.split("/");
            JsonObject nhtsa = server.data.getAsJsonObject("nhtsa");
            JsonArray results = nhtsa.has(p[6] + "/" + p[8] + "/" + p[10]) ? nhtsa.getAsJsonArray(p[6] + "/" + p[8] + "/" + p[10]) : new JsonArray();
            JsonObject reply = new JsonObject();
            reply.addProperty("Count", results.size());
            reply.addProperty("Message", "Results returned successfully");
            reply.add("Results", results);
            return json(reply);
        }
        if (path.equals("/terms.php")) { // the newest terms' id as one byte, then their text
            JsonObject terms = server.data.getAsJsonObject("terms");
            return ((char) VoyoServer.num(terms, "id") + VoyoServer.str(terms, "text")).getBytes(StandardCharsets.ISO_8859_1);
        }
        JsonObject reply = new JsonObject();
        JsonObject account = server.find("accounts", "token", query.get("auth_token"));
        JsonObject device = server.find("devices", "serial", query.get("obd_serial"));
        if (account == null) {
            return failure("invalid auth_token");
        }
        if (device == null && query.containsKey("make")) {
            for (JsonElement row : server.list("devices")) {
                JsonObject d = row.getAsJsonObject();
                if (VoyoServer.str(d, "make").equalsIgnoreCase(query.get("make")) && VoyoServer.str(d, "model")
                        .equalsIgnoreCase(query.get("model")) && VoyoServer.str(d, "year").equals(query.get("year"))) {
                    device = d;
                }
            }
        } else if (device != null && VoyoServer.permission(device, VoyoServer.num(account, "id")) == 0) {
            return failure("no access to this device");
        }
        if (device == null) {
            return failure("unknown vehicle");
        }
        switch (path) {
            case "/getDTCs.php":
                for (String field : new String[]{"vin", "make", "model", "year", "odometer", "controllers"}) {
                    reply.add(field, device.get(field));
                }
                int codes = 0;
                for (JsonElement controller : device.getAsJsonArray("controllers")) {
                    codes += controller.getAsJsonObject().getAsJsonArray("dtcs").size();
                }
                reply.addProperty("total_codes", codes);
                break;
            case "/getData.php":
                for (Map.Entry<String, JsonElement> field : device.getAsJsonObject("data").entrySet()) {
                    reply.add(field.getKey(), field.getValue());
                }
                break;
            case "/getSupportedFeatures.php":
                reply = device.getAsJsonObject("support").deepCopy();
                JsonObject vehicle = new JsonObject();
                for (String field : new String[]{"make", "model", "year"}) {
                    vehicle.add(field, device.get(field));
                }
                reply.add("vehicle", vehicle);
                break;
            case "/recall.php": // type 1: the device's recalls; type 2: an NHTSA campaign marked complete or not
                if ("2".equals(query.get("type"))) {
                    if (!device.has("completed")) {
                        device.add("completed", new JsonObject());
                    }
                    device.getAsJsonObject("completed").addProperty(query.get("campaign"), "1".equals(query.get("complete")));
                } else {
                    reply.add("recalls", device.get("recalls"));
                }
                break;
            default:
                return null;
        }
        reply.addProperty("success", 1);
        return json(reply);
    }

    private static byte[] failure(String error) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", 0);
        reply.addProperty("error", error);
        return json(reply);
    }

    private static byte[] json(JsonObject reply) {
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }
}
