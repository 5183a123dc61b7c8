// Stand-in for the shop API (the Retrofit interface inertfaces/RestManager), which can't be had here: a small
// HTTP server on this machine that answers the app's calls from its data file (data.json beside it) and keeps
// what the app sends. Only the endpoints the app's jobs call are answered; others get 404.
package shopapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ShopApiServer {
    /** The app's setting that points its shop API base URL at this server. */
    public static final String URL_PROPERTY = "shop.api.url";
    private static final String BASE = "/mobileapp/shop/";

    /** One endpoint: reads the request, answers with an object that Gson writes as the reply. */
    public interface Endpoint {
        Object answer(Request request);
    }

    public static class Request {
        public final JsonObject body;
        public final Map<String, String> query;
        /** The whole path asked for (for endpoints answering a path prefix, see {@link #on}). */
        public final String path;

        Request(JsonObject body, Map<String, String> query, String path) {
            this.body = body;
            this.query = query;
            this.path = path;
        }

        /** A query parameter, or else a field of the JSON body. */
        public String get(String name) {
            if (query.containsKey(name)) {
                return query.get(name);
            }
            JsonElement value = body.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new Gson();
    /** The seed data, and then the state the app's calls build up. */
    public final JsonObject data;

    public ShopApiServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(
                ShopApiServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        Locales.register(this);
        Registration.register(this);
        Profile.register(this);
        Home.register(this);
        Shops.register(this);
        Trips.register(this);
        Chat.register(this);
        Tools.register(this);
        Appointments.register(this);
        Garage.register(this);
    }

    public ShopApiServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL the app is to use, for {@link #URL_PROPERTY}. */
    public String url() {
        return root() + BASE;
    }

    /** This machine's address for the other hosts the stand-in answers (a decoder, images). */
    public String root() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * A path under the shop API base, or (starting with "/") one on another host that the stand-in answers; a path
     * ending in "/" answers the files under it. An answer of byte[] is sent as it is (typed by its file name); a null
     * answer is a 404.
     */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    /** Adds the top-level entries of another data file beside this class (an area's seed data). */
    public void seed(String file) {
        JsonObject more = JsonParser.parseReader(new InputStreamReader(
                ShopApiServer.class.getResourceAsStream(file), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : more.entrySet()) {
            data.add(entry.getKey(), entry.getValue());
        }
    }

    public JsonObject settings() {
        return data.getAsJsonObject("settings");
    }

    /** A named list of the data, made on first use. */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first row of a list whose field has this value, or null. */
    public JsonObject row(String list, String field, String value) {
        for (JsonElement row : list(list)) {
            JsonElement found = row.getAsJsonObject().get(field);
            if (found != null && !found.isJsonNull() && found.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The next key for a new row of a list: one more than the largest key in it. */
    public int nextKey(String list, String keyField) {
        int max = 1000;
        for (JsonElement row : list(list)) {
            max = Math.max(max, row.getAsJsonObject().get(keyField).getAsInt());
        }
        return max + 1;
    }

    public static JsonObject serverMsg(String msg, String displayMsg) {
        JsonObject serverMsg = new JsonObject();
        serverMsg.addProperty("Msg", msg);
        serverMsg.addProperty("DisplayMsg", displayMsg);
        return serverMsg;
    }

    /** A reply holding only its ServerMsg. */
    public static JsonObject reply(String msg, String displayMsg) {
        JsonObject reply = new JsonObject();
        reply.add("ServerMsg", serverMsg(msg, displayMsg));
        return reply;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String key = path.startsWith(BASE) ? path.substring(BASE.length()) : path;
        Endpoint endpoint = endpoints.containsKey(key) ? endpoints.get(key) : endpoints.get(key.substring(0, key.lastIndexOf('/') + 1));
        byte[] out;
        int status = 200;
        if (endpoint == null) {
            status = 404;
            out = new byte[0];
        } else {
            Map<String, String> query = new HashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
            }
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            Object answer;
            synchronized (this) {
                answer = endpoint.answer(new Request(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(), query, path));
            }
            out = answer instanceof byte[] ? (byte[]) answer : answer == null ? new byte[0] : gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
            status = answer == null ? 404 : 200;
        }
        String type = URLConnection.guessContentTypeFromName(path); // a file's, else a reply's
        exchange.getResponseHeaders().add("Content-Type", type != null ? type : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    /** Runs the server on the port given (default 8085) until the process ends. */
    public static void main(String[] args) throws IOException {
        ShopApiServer server = new ShopApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8085).start();
        System.out.println("shop API stand-in at " + server.url());
    }
}
