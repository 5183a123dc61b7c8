// Part of the shop API stand-in (see ShopApiServer): the customer's profile page, photo, password,
// notification sound and devices (profile options: auth.json).
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

class Profile {
    static void register(ShopApiServer server) {
        // The shop's options; the sound option carries the customer's sound, the pages their addresses, the referral
        // its invitation (the shop language's "refer_msg" label, whose #name and #link the app fills in).
        server.on("Customer/GetProfilePageOptions", request -> {
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            JsonObject shop = Registration.shop(server, customer == null ? null : Registration.text(customer, "ShopSK"));
            JsonArray options = new JsonArray();
            for (JsonElement row : server.list("profileOptions")) {
                JsonObject option = row.getAsJsonObject().deepCopy();
                String code = Registration.text(option, "OptCode");
                if (code.equals("NOITFSOUND")) {
                    option.addProperty("URL", customer == null ? "" : Registration.text(customer, "NotifSoundName"));
                } else if (code.equals("REFERAL")) {
                    option.add("URL", server.data.getAsJsonObject("labels").getAsJsonObject(
                            server.data.getAsJsonArray("languages").get(0).getAsJsonObject().get("code").getAsString()).get("refer_msg"));
                } else if (code.equals("TERMS") || code.equals("PRIVACY")) {
                    option.add("URL", shop.get(code.equals("TERMS") ? "TermsURL" : "PolicyURL"));
                } else if (code.equals("LOGOUT")) {
                    JsonObject value = Registration.copy(server.data.getAsJsonObject("shop"), "AppName");
                    value.add("AppCurrentVersion", server.settings().get("AppVersion"));
                    option.add("Value", value);
                }
                options.add(option);
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("ProfileOptions", options);
            return reply;
        });
        // The photo is kept with the customer and handed back as a data: address.
        server.on("ManageCustomers/UpdateImage", request -> {
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            if (customer == null || Registration.text(request.body, "ImageData").isEmpty()) {
                return ShopApiServer.reply("FAILED", "upload_failed");
            }
            customer.addProperty("ProfileImage", "data:image/jpeg;base64," + request.get("ImageData").replaceAll("\\s", ""));
            JsonObject reply = ShopApiServer.reply("Success", "profile_updated");
            reply.add("Image", customer.get("ProfileImage"));
            return reply;
        });
        server.on("Registration/ChangePassword", request -> {
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            if (customer == null || !Registration.text(customer, "Password").equals(request.get("OldPassword"))) {
                return ShopApiServer.serverMsg("FAILED", "passwrod_incorrect");
            }
            customer.addProperty("Password", request.get("NewPassword"));
            return ShopApiServer.serverMsg("Success", "Password_has_been_changed");
        });
        server.on("ManageCustomers/CustNotifSoundUpdate", request -> {
            JsonObject customer = Registration.customer(server, request.get("CustomerSK"));
            if (customer == null) {
                return ShopApiServer.reply("FAILED", "customer_not_found");
            }
            customer.addProperty("NotifSoundName", request.get("SoundName"));
            return ShopApiServer.reply("Success", "");
        });
        // Log-out: the device no longer gets the customer's notifications.
        server.on("ManageCustomers/RemoveCustomerDeviceData", request -> {
            if (Registration.customer(server, request.get("CustomerSK")) == null) {
                return ShopApiServer.serverMsg("FAILED", "customer_not_found");
            }
            for (Iterator<JsonElement> it = server.list("devices").iterator(); it.hasNext(); ) {
                JsonObject device = it.next().getAsJsonObject();
                if (Registration.is(device, "CustomerSK", request.get("CustomerSK")) && Registration.text(device, "DeviceID").equals(Registration.text(request.body, "DeviceID"))) {
                    it.remove();
                }
            }
            return ShopApiServer.serverMsg("Success", "");
        });
    }
}
