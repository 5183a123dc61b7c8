// Part of the shop API stand-in (see ShopApiServer): the customer's notification log and its unread count, and a shop's
// offers and app tools (seed: home.json).
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

class Home {
    static void register(ShopApiServer server) {
        server.seed("home.json");
        server.on("NotificationLogs/GetNotificationLogCount", request -> {
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            if (customer == null) {
                return ShopApiServer.reply("Failure", "some_went_wrong");
            }
            int unread = 0;
            for (JsonObject log : logs(server, customer)) {
                unread += log.get("IsRead").getAsBoolean() ? 0 : 1;
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.addProperty("Count", String.valueOf(unread));
            reply.add("NotifSoundName", customer.get("NotifSoundName"));
            addLocations(reply, customer);
            JsonObject loginReturn = Registration.loginReturn(server, customer);
            // Status: the login details changed since the ones the app last stored (its LastReturnDate).
            loginReturn.addProperty("Status", !text(loginReturn.get("Modified_Date")).equals(text(request.body.get("LastReturnDate"))));
            reply.add("LoginReturn", loginReturn);
            String locale = request.get("LocaleCode");
            if (locale == null || !server.data.getAsJsonObject("labels").has(locale)) {
                locale = server.data.getAsJsonArray("languages").get(0).getAsJsonObject().get("code").getAsString();
            }
            JsonObject labels = server.data.getAsJsonObject("labels").getAsJsonObject(locale).deepCopy();
            labels.add("LanguageDate", server.settings().get("LanguageDate"));
            reply.addProperty("SelectedLanguage", locale);
            reply.add("LanguageLabels", labels);
            JsonArray groups = server.list("bodyTypeGroups").deepCopy();
            for (JsonElement group : groups) { // each type's picture, on the image host
                group.getAsJsonObject().addProperty("BTGroupImage", server.root() + "/images/" + text(group.getAsJsonObject().get("BTGroupImage")));
            }
            reply.add("BodyTypeGroup", groups);
            reply.add("VehicleColors", server.list("vehicleColors"));
            return reply;
        });
        // Listing the log marks its entries read.
        server.on("NotificationLogs/GetListOfNotificationLogsLabel", request -> {
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            if (customer == null) {
                return ShopApiServer.reply("Failure", "some_went_wrong");
            }
            JsonArray list = new JsonArray();
            for (JsonObject log : logs(server, customer)) {
                list.add(log.deepCopy());
                log.addProperty("IsRead", true);
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("ListOfNotificationLogs", list);
            return reply;
        });
        // Read as Offers_output (tools, referral, flags) by the shell and the tools tab, as ListOfOffers_Response
        // (OfferList) by the offers screen.
        server.on("Offers/ListOfOffers", request -> {
            JsonObject shop = Shops.branch(server, request.get("ShopSK"));
            if (shop == null) {
                return ShopApiServer.reply("Failure", "no_data");
            }
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("OfferList", offers(server, request.get("ShopSK")));
            reply.add("AppToolsEnabled", server.data.getAsJsonObject("shop").get("AppToolsEnabled"));
            reply.add("ListOfShopAppTools", JsonParser.parseString(server.list("appTools").toString().replace("{base}", server.url())));
            if (customer != null && !customer.has("ReferralCode")) {
                customer.addProperty("ReferralCode", customer.get("CustomerID").getAsString().toUpperCase() + customer.get("CustomerSK").getAsString());
            }
            JsonObject referral = server.data.getAsJsonObject("referral").deepCopy();
            referral.add("RefferalCode", customer == null ? null : customer.get("ReferralCode"));
            reply.add("Refferal", referral);
            reply.addProperty("ShowVoyo", "N");
            reply.addProperty("ShowWarningLightVideos", "1");
            if (customer != null) {
                addLocations(reply, customer);
            }
            return reply;
        });
    }

    /** The customer's log entries, newest first. */
    static List<JsonObject> logs(ShopApiServer server, JsonObject customer) {
        List<JsonObject> logs = new ArrayList<>();
        for (JsonElement row : server.list("notificationLogs")) {
            if (row.getAsJsonObject().get("CustomerSK").equals(customer.get("CustomerSK"))) {
                logs.add(0, row.getAsJsonObject());
            }
        }
        return logs;
    }

    static JsonArray offers(ShopApiServer server, String shopSK) {
        JsonArray offers = new JsonArray();
        for (JsonElement offer : server.list("offers")) {
            if (offer.getAsJsonObject().get("ShopSK").getAsString().equals(shopSK)) {
                offers.add(offer);
            }
        }
        return offers;
    }

    /** How many preferred locations the customer has, and the one when there is only one. */
    private static void addLocations(JsonObject reply, JsonObject customer) {
        String[] locations = text(customer.get("PreferredLocation")).isEmpty() ? new String[0] : text(customer.get("PreferredLocation")).split(",");
        reply.addProperty("LocationCount", String.valueOf(locations.length));
        reply.addProperty("LocationSK", locations.length == 1 ? locations[0] : "");
    }

    static String text(JsonElement value) {
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
