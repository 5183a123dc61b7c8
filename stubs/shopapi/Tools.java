// Part of the shop API stand-in (see ShopApiServer): the shop's app tools (with the customer's referral
// code), its FAQ, and the customer's saved parking spots (find my car). Seed data: tools.json; a web
// tool's URL "{base}..." points at this server, which serves its page.
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Iterator;

class Tools {
    static void register(ShopApiServer server) {
        server.seed("tools.json");
        server.on("Faq/ListOfFaqByCategory", request -> {
            JsonArray categories = new JsonArray();
            for (JsonElement row : server.list("faq")) {
                JsonObject faq = row.getAsJsonObject();
                if (!faq.get("ShopSK").getAsString().equals(request.get("ShopSK"))) {
                    continue;
                }
                JsonObject category = null;
                for (JsonElement seen : categories) {
                    if (seen.getAsJsonObject().get("Category").equals(faq.get("Category"))) {
                        category = seen.getAsJsonObject();
                    }
                }
                if (category == null) {
                    category = new JsonObject();
                    category.add("Category", faq.get("Category"));
                    category.add("FAQ", new JsonArray());
                    categories.add(category);
                }
                category.getAsJsonArray("FAQ").add(faq);
            }
            JsonObject reply = ShopApiServer.reply("SUCCESS", "");
            reply.add("FaqList", categories);
            return reply;
        });
        // A web tool's page ("{base}pages/..."): a plain page with the tool's name.
        server.on("pages/", request -> {
            JsonArray tools = server.list("appTools").deepCopy();
            for (JsonElement row : server.list("appTools")) {
                if (row.getAsJsonObject().has("Shoptools")) {
                    tools.addAll(row.getAsJsonObject().getAsJsonArray("Shoptools"));
                }
            }
            for (JsonElement tool : tools) {
                JsonElement url = tool.getAsJsonObject().get("WebURL");
                if (url != null && url.getAsString().replace("{base}", server.url()).equals(server.root() + request.path)) {
                    String name = tool.getAsJsonObject().get("AppToolDesc").getAsString();
                    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>" + name
                            + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
            return null;
        });
        server.on("FindMyCar/AddFindMyCar", request -> {
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            try {
                Double.parseDouble(request.get("Latitude"));
                Double.parseDouble(request.get("Longitude"));
            } catch (RuntimeException e) {
                customer = null;
            }
            if (customer == null) {
                return ShopApiServer.serverMsg("Failure", "event_not_saved");
            }
            JsonObject spot = request.body.deepCopy();
            spot.addProperty("FindMyCarSK", server.nextKey("parkingSpots", "FindMyCarSK"));
            spot.addProperty("CreatedDate", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
            server.list("parkingSpots").add(spot);
            return ShopApiServer.serverMsg("SUCCESS", "event_saved");
        });
        server.on("FindMyCar/GetListOfFindMyCar", request -> {
            JsonArray spots = new JsonArray();
            for (JsonElement spot : server.list("parkingSpots")) {
                if (spot.getAsJsonObject().get("CustomerSK").getAsString().equals(request.get("CustomerSK"))) {
                    spots.add(spot);
                }
            }
            JsonObject reply = ShopApiServer.reply("SUCCESS", "");
            reply.add("ListOfFindMyCar", spots);
            return reply;
        });
        server.on("FindMyCar/DeleteFindMyCar", request -> {
            for (Iterator<JsonElement> spots = server.list("parkingSpots").iterator(); spots.hasNext(); ) {
                if (spots.next().getAsJsonObject().get("FindMyCarSK").getAsString().equals(request.get("FindMyCarSK"))) {
                    spots.remove();
                    return ShopApiServer.serverMsg("SUCCESS", "");
                }
            }
            return ShopApiServer.serverMsg("Failure", "validationfailed");
        });
    }
}
