// Part of the shop API stand-in (see ShopApiServer): the customer's chat with the shop's mechanics.
// A message's file (a picture or a recording) is kept in "chatFiles" under the path the message names, and served there.
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

class Chat {
    static void register(ShopApiServer server) {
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
            reply.add("ParentChatMessageSK", messages.size() == 0 ? null : messages.get(0).getAsJsonObject().get("ChatMessageSK"));
            reply.add("ChatMessageData", messages);
            return reply;
        });
        server.on("ChatMessages/Files/", request -> {
            JsonObject stored = server.row("chatFiles", "Path", server.root() + request.path);
            return stored == null ? null : Base64.getMimeDecoder().decode(stored.get("Base64").getAsString());
        });
        server.on("ChatMessages/AddChatMessage", request -> {
            JsonObject sent = request.body.getAsJsonObject("NewChatMsg");
            String file = request.get("ImgBase64String");
            boolean hasFile = file != null && !file.isEmpty();
            boolean ok = sent != null && Registration.customer(server, text(sent, "FromSK")) != null
                    && (hasFile || !text(sent, "Message").trim().isEmpty());
            JsonObject reply = ShopApiServer.reply("SUCCESS", ok ? "" : "chat_add_failed");
            JsonObject status = new JsonObject();
            status.addProperty("Status", ok);
            reply.add("Status", status);
            if (ok) {
                JsonObject message = sent.deepCopy();
                int key = server.nextKey("chatMessages", "ChatMessageSK");
                message.addProperty("ChatMessageSK", String.valueOf(key));
                message.addProperty("CustomerSK", text(sent, "FromSK"));
                message.addProperty("ShopSK", request.get("ShopSK"));
                message.addProperty("ByName", text(sent, "Sender_Name"));
                message.addProperty("MessageTime", text(sent, "DateCreated"));
                message.addProperty("ImagePath", "");
                if (hasFile) {
                    String path = server.url() + "ChatMessages/Files/" + key + ("Audio".equalsIgnoreCase(text(sent, "FileType")) ? ".m4a" : ".jpg");
                    message.addProperty("ImagePath", path);
                    JsonObject stored = new JsonObject();
                    stored.addProperty("Path", path);
                    stored.addProperty("Base64", file);
                    server.list("chatFiles").add(stored);
                }
                server.list("chatMessages").add(message);
            }
            return reply;
        });
    }

    private static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
