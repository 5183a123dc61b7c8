// Part of the shop API stand-in (see ShopApiServer): what the main shell (MainActivity) loads before it shows its
// tabs: the notification count with the session, body type groups and vehicle colours, and the shop's offers
// and tools; and the customer's chat messages with the shop.
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class Shell {
    static void register(ShopApiServer server) {
        server.on("NotificationLogs/GetNotificationLogCount", request -> {
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            if (customer == null) {
                return ShopApiServer.reply("Failure", "customer_not_found");
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.addProperty("Count", String.valueOf(server.list("notifications").size()));
            reply.add("LoginReturn", Registration.loginReturn(server, customer));
            reply.add("LanguageLabels", new JsonObject());
            reply.add("BodyTypeGroup", server.list("bodyTypeGroups"));
            reply.add("VehicleColors", server.list("vehicleColors"));
            return reply;
        });
        server.on("Offers/ListOfOffers", request -> {
            JsonObject reply = ShopApiServer.reply("Success", "");
            JsonObject referral = new JsonObject();
            referral.addProperty("RefferalCode", "");
            reply.add("Refferal", referral);
            reply.add("AppToolsEnabled", server.data.getAsJsonObject("shop").get("AppToolsEnabled"));
            reply.add("ListOfShopAppTools", server.list("shopTools"));
            reply.addProperty("ShowWarningLightVideos", "1");
            reply.addProperty("LocationCount", 0);
            return reply;
        });
        server.on("ChatMessages/GetMessages", request -> {
            JsonArray messages = new JsonArray();
            for (JsonElement row : server.list("chatMessages")) {
                JsonObject message = row.getAsJsonObject();
                if (message.get("CustomerSK").getAsString().equals(request.get("CustomerSK"))
                        && message.get("ShopSK").getAsString().equals(request.get("ShopSK"))) {
                    messages.add(message);
                }
            }
            JsonObject reply = ShopApiServer.reply("SUCCESS", "");
            reply.add("ChatMessageData", messages);
            return reply;
        });
    }
}
