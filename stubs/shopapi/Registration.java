// Part of the shop API stand-in (see ShopApiServer): customers and their sessions.
package shopapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

class Registration {
    static void register(ShopApiServer server) {
        server.on("Registration/LoginReturn", request -> {
            JsonObject customer = customer(server, request.get("CustomerSK"));
            JsonObject loginReturn = customer == null ? new JsonObject() : loginReturn(server, customer);
            for (String flag : new String[]{"ForceUpdate", "ForceLogout", "AppVersion"}) {
                loginReturn.add(flag, server.settings().get(flag));
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("LoginReturn", loginReturn);
            return reply;
        });
    }

    static JsonObject customer(ShopApiServer server, String customerSK) {
        for (JsonElement row : server.list("customers")) {
            if (row.getAsJsonObject().get("CustomerSK").getAsString().equals(customerSK)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    /** The shop's settings with the customer's own details over them. */
    static JsonObject loginReturn(ShopApiServer server, JsonObject customer) {
        JsonObject loginReturn = server.data.getAsJsonObject("shop").deepCopy();
        for (Map.Entry<String, JsonElement> field : customer.entrySet()) {
            if (!field.getKey().equals("Password")) {
                loginReturn.add(field.getKey(), field.getValue());
            }
        }
        return loginReturn;
    }
}
