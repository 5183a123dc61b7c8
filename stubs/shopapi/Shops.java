// Part of the shop API stand-in (see ShopApiServer): a chain's shops and branches with their addresses and opening
// hours, and the customer's preferred locations (seed: shops.json).
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

class Shops {
    static void register(ShopApiServer server) {
        server.seed("shops.json");
        // The branches of the chain the given shop belongs to, marked with the customer's preferred ones.
        server.on("ManageShops/ListOfShopAndBranches", request -> {
            JsonObject shop = branch(server, request.get("ShopSK"));
            if (shop == null) {
                return ShopApiServer.reply("Failure", "no_data");
            }
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            String preferred = customer == null ? "" : Home.text(customer.get("PreferredLocation"));
            List<String> chosen = Arrays.asList(preferred.split(","));
            JsonArray list = new JsonArray();
            for (JsonElement row : server.list("branches")) {
                JsonObject branch = row.getAsJsonObject();
                if (branch.get("ParentShopSK").equals(shop.get("ParentShopSK"))) {
                    JsonObject item = branch.deepCopy();
                    item.remove("Addresses");
                    item.remove("Hours");
                    item.addProperty("IsPreferredLocation", chosen.contains(branch.get("ShopSK").getAsString()) ? "1" : "0");
                    item.addProperty("OfferCount", String.valueOf(Home.offers(server, branch.get("ShopSK").getAsString()).size()));
                    item.addProperty("UnReadAMM", "0");
                    list.add(item);
                }
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("ShopAndBranchList", list);
            reply.addProperty("PreferredLocation", preferred);
            return reply;
        });
        server.on("ManageCustomers/PreferredLocation", request -> {
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            String preferred = request.get("PreferredLocation");
            JsonObject reply = new JsonObject();
            reply.addProperty("Msg", "Failure");
            if (customer == null || preferred == null || preferred.isEmpty()) {
                reply.addProperty("DisplayMsg", "choose_one_location");
                return reply;
            }
            for (String shopSK : preferred.split(",")) {
                if (branch(server, shopSK) == null) {
                    reply.addProperty("DisplayMsg", "some_went_wrong");
                    return reply;
                }
            }
            customer.addProperty("PreferredLocation", preferred);
            reply.addProperty("Msg", "Success");
            reply.addProperty("DisplayMsg", "preferred_location_success");
            return reply;
        });
        server.on("ShopOpeningHours/GetShopOpenHoursWithAddress", request -> {
            JsonObject shop = branch(server, request.get("ShopSK"));
            if (shop == null) {
                return ShopApiServer.reply("Failure", "no_data");
            }
            JsonArray hours = new JsonArray();
            for (JsonElement day : shop.getAsJsonArray("Hours")) {
                JsonObject item = day.getAsJsonObject().deepCopy();
                item.add("ShopSK", shop.get("ShopSK"));
                item.add("ShopName", shop.get("ShopName"));
                hours.add(item);
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("Addresses", shop.get("Addresses"));
            reply.add("StartDay", shop.get("Day"));
            reply.add("ShopOpeningHoursList", hours);
            return reply;
        });
    }

    static JsonObject branch(ShopApiServer server, String shopSK) {
        return server.row("branches", "ShopSK", shopSK);
    }
}
