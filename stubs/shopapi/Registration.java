// Part of the shop API stand-in (see ShopApiServer): customers and their sessions, sign-in, one-time codes
// and registration (seed: auth.json).
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Registration {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(ShopApiServer server) {
        server.seed("auth.json");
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
        server.on("Registration/NewLoginValidation", request -> login(server, request));
        // The code goes to the customer's phone or mailbox: the stand-in keeps it on the customer ("OTP").
        server.on("Registration/SendOTP", request -> {
            JsonObject customer = customer(server, request.get("CustomerSK"));
            if (customer == null) {
                return ShopApiServer.reply("INVALID", "customer_not_found");
            }
            customer.addProperty("OTP", String.format("%04d", RANDOM.nextInt(10000)));
            return ShopApiServer.reply("Success", "otp_success");
        });
        // A right code verifies the customer; one who has no password yet (registering) takes the name and password sent.
        server.on("Registration/ConfirmOTP", request -> {
            JsonObject customer = customer(server, request.get("CustomerSK"));
            if (customer == null || !customer.has("OTP") || !customer.get("OTP").getAsString().equals(request.get("OTP"))) {
                return ShopApiServer.serverMsg("FAILED", "OTP_you_entered_incorrect");
            }
            customer.remove("OTP");
            customer.addProperty("IsOTPVerified", "Y");
            if (!customer.has("Password")) {
                customer.addProperty("UserName", request.get("UserName"));
                customer.addProperty("CustomerID", request.get("UserName"));
                customer.addProperty("Password", request.get("Password"));
            }
            return ShopApiServer.serverMsg("Success", "otp_success");
        });
        // One match gets a new password (sent to the customer: kept as the customer's password); several are listed.
        server.on("Registration/ForgotPassword", request -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement row : server.list("customers")) {
                JsonObject customer = row.getAsJsonObject();
                if (request.get("CustomerSK") != null ? is(customer, "CustomerSK", request.get("CustomerSK")) : named(customer, request.get("UserName"))) {
                    found.add(customer);
                }
            }
            JsonObject forgot = new JsonObject();
            forgot.addProperty("CustomerCount", found.size() > 1 ? "2" : String.valueOf(found.size()));
            if (found.isEmpty()) {
                forgot.addProperty("Status", "No customer has the user name, mobile number or e-mail address " + request.get("UserName"));
            } else if (found.size() == 1) {
                JsonObject customer = found.get(0);
                customer.addProperty("Password", String.format("%06d", RANDOM.nextInt(1000000)));
                forgot.addProperty("Status", "A new password for " + text(customer, "UserName") + " has been sent to your mobile number and e-mail address");
            } else {
                JsonArray list = new JsonArray();
                for (JsonObject customer : found) {
                    JsonObject entry = copy(customer, "CustomerSK", "MobileNo", "EmailID");
                    entry.addProperty("CustomerName", text(customer, "FirstName") + " " + text(customer, "LastName"));
                    entry.addProperty("ShopName", text(shop(server, text(customer, "ShopSK")), "ShopName"));
                    entry.addProperty("AllowSMS", "Y");
                    list.add(entry);
                }
                forgot.add("CustomerList", list);
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("ForgotPassword", forgot);
            return reply;
        });
        // A customer the shop knows, found by last name and a vehicle's VIN or licence plate.
        server.on("Registration/RegistrationSearch", request -> {
            JsonArray found = new JsonArray();
            for (JsonElement row : server.list("vehicles")) {
                JsonObject vehicle = row.getAsJsonObject();
                JsonObject customer = customer(server, text(vehicle, "CustomerSK"));
                if (customer != null && text(vehicle, request.get("VehicleParamType")).equalsIgnoreCase(request.get("VehicleParamValue"))
                        && text(customer, "LastName").equalsIgnoreCase(request.get("lastname"))) {
                    JsonObject data = registerData(server, customer);
                    data.add("VIN", vehicle.get("VIN"));
                    data.add("LicencePlateNo", vehicle.get("LicencePlateNo"));
                    found.add(data);
                }
            }
            JsonObject reply = ShopApiServer.reply(found.size() > 0 ? "Success" : "FAILED", found.size() > 0 ? "" : "customer_not_found");
            reply.add("RegisterData", found);
            return reply;
        });
        // The referral code is a customer's: his shop, and the shops and vehicle colours a new customer chooses from.
        server.on("Shop/ShopListbyRefferalCode", request -> {
            JsonObject reply = ShopApiServer.reply("Success", "");
            for (JsonElement row : server.list("customers")) {
                if (is(row.getAsJsonObject(), "ReferralCode", request.get("RefferalCode"))) {
                    JsonObject details = copy(shop(server, text(row.getAsJsonObject(), "ShopSK")), "ShopSK", "ShopName", "Address", "countryCode");
                    details.add("CustomerSK", row.getAsJsonObject().get("CustomerSK"));
                    details.addProperty("RefferalCode", request.get("RefferalCode"));
                    reply.add("CustomerDetails", details);
                }
            }
            reply.add("ShopList", server.list("shops"));
            reply.add("VehicleColors", server.list("vehicleColors"));
            return reply;
        });
        server.on("ManageCustomers/AddNewCustomer", request -> {
            for (JsonElement row : server.list("customers")) {
                if (is(row.getAsJsonObject(), "MobileNo", request.get("MobileNo")) || is(row.getAsJsonObject(), "EmailID", request.get("EmailID"))) {
                    return ShopApiServer.reply("FAILED", "new_cust_added_failed");
                }
            }
            JsonObject customer = copy(request.body, "FirstName", "LastName", "MobileNo", "EmailID", "ShopSK", "RefferalCode");
            customer.addProperty("CustomerSK", String.valueOf(server.nextKey("customers", "CustomerSK")));
            customer.addProperty("countryCode", request.get("CountryCode"));
            customer.addProperty("PreferredLocation", "");
            customer.addProperty("IsOTPVerified", "N");
            customer.addProperty("NotifSoundName", "Horn"); // the sound the app plays when none is named
            server.list("customers").add(customer);
            JsonObject vehicle = copy(request.body, "LicencePlateNo", "Color");
            vehicle.addProperty("CustomerVehicleSK", server.nextKey("vehicles", "CustomerVehicleSK"));
            vehicle.add("CustomerSK", customer.get("CustomerSK"));
            server.list("vehicles").add(vehicle);
            JsonObject shop = shop(server, text(customer, "ShopSK"));
            JsonObject reply = ShopApiServer.reply("Success", "new_cust_added_success");
            reply.add("CustomerSK", customer.get("CustomerSK"));
            reply.add("TermsURL", shop.get("TermsURL"));
            reply.add("PolicyURL", shop.get("PolicyURL"));
            return reply;
        });
        server.on("ManageCustomers/IsUniqueCustomerID", request -> {
            for (JsonElement row : server.list("customers")) {
                if (is(row.getAsJsonObject(), "UserName", request.get("NewCustomerID"))) {
                    return ShopApiServer.serverMsg("FAILED", "is_already_taken");
                }
            }
            return ShopApiServer.serverMsg("Success", "Username_Available");
        });
        server.on("ManageCustomers/SendTermsPrivacyEmail", request -> {
            if (text(request.body, "Email").isEmpty()) {
                return ShopApiServer.serverMsg("FAILED", "email_sent_failed");
            }
            server.list("mails").add(copy(request.body, "Email", "Name", "Type", "ShopSK"));
            return ShopApiServer.serverMsg("Success", "email_sent_success");
        });
    }

    /** A guest (SkipLogin) gets the shop; else the customers named (or the one given) with that password: one is signed in, several listed. */
    private static JsonObject login(ShopApiServer server, ShopApiServer.Request request) {
        JsonObject loginReturn = server.data.getAsJsonObject("shop").deepCopy();
        List<JsonObject> found = new ArrayList<>();
        if ("1".equals(request.get("SkipLogin"))) {
            loginReturn.addProperty("CustomerSK", "0");
        } else {
            String customerSK = request.get("CustomerSK");
            for (JsonElement row : server.list("customers")) {
                JsonObject customer = row.getAsJsonObject();
                if ((customerSK == null || "0".equals(customerSK) ? named(customer, request.get("UserName")) : is(customer, "CustomerSK", customerSK))
                        && customer.has("Password") && customer.get("Password").getAsString().equals(request.get("Password"))) {
                    found.add(customer);
                }
            }
            if (found.isEmpty()) {
                return ShopApiServer.reply("FAILED", "incorrect_login");
            }
            if (found.size() == 1) {
                loginReturn = loginReturn(server, found.get(0));
                JsonObject device = request.body.getAsJsonObject("DeviceData");
                if (device != null) {
                    device.add("CustomerSK", found.get(0).get("CustomerSK"));
                    server.list("devices").add(device);
                }
            } else {
                JsonArray list = new JsonArray();
                for (JsonObject customer : found) {
                    JsonObject entry = copy(shop(server, text(customer, "ShopSK")), "ShopSK", "ShopName", "Address");
                    for (Map.Entry<String, JsonElement> field : copy(customer, "CustomerSK", "MobileNo", "EmailID", "countryCode").entrySet()) {
                        entry.add(field.getKey(), field.getValue());
                    }
                    list.add(entry);
                }
                loginReturn.add("CustomerList", list);
                loginReturn.add("EmailID", found.get(0).get("EmailID"));
            }
        }
        loginReturn.addProperty("CustomerCount", String.valueOf(Math.max(1, found.size())));
        JsonObject reply = ShopApiServer.reply("SUCCESS", "");
        reply.add("LoginReturn", loginReturn);
        return reply;
    }

    static JsonObject customer(ShopApiServer server, String customerSK) {
        return server.row("customers", "CustomerSK", customerSK);
    }

    /** The customer's shop (by ShopSK), else the first. */
    static JsonObject shop(ShopApiServer server, String shopSK) {
        for (JsonElement row : server.list("shops")) {
            if (is(row.getAsJsonObject(), "ShopSK", shopSK)) {
                return row.getAsJsonObject();
            }
        }
        return server.list("shops").get(0).getAsJsonObject();
    }

    /** The shop's settings with the customer's own details over them. */
    static JsonObject loginReturn(ShopApiServer server, JsonObject customer) {
        JsonObject loginReturn = server.data.getAsJsonObject("shop").deepCopy();
        for (Map.Entry<String, JsonElement> field : customer.entrySet()) {
            if (!field.getKey().equals("Password") && !field.getKey().equals("OTP")) {
                loginReturn.add(field.getKey(), field.getValue());
            }
        }
        return loginReturn;
    }

    private static JsonObject registerData(ShopApiServer server, JsonObject customer) {
        JsonObject shop = shop(server, text(customer, "ShopSK"));
        JsonObject data = copy(customer, "CustomerSK", "FirstName", "LastName", "MobileNo", "EmailID", "UserName", "countryCode");
        data.add("ShopSK", shop.get("ShopSK"));
        data.add("ShopcountryCode", shop.get("countryCode"));
        data.add("TermsURL", shop.get("TermsURL"));
        data.add("PolicyURL", shop.get("PolicyURL"));
        return data;
    }

    /** A customer is named by his user name, mobile number or e-mail address. */
    private static boolean named(JsonObject customer, String name) {
        return is(customer, "UserName", name) || is(customer, "MobileNo", name) || is(customer, "EmailID", name);
    }

    static boolean is(JsonObject row, String field, String value) {
        return value != null && !value.isEmpty() && text(row, field).equalsIgnoreCase(value);
    }

    static String text(JsonObject row, String field) {
        JsonElement value = field == null ? null : row.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject copy(JsonObject row, String... fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            if (row.has(field)) {
                copy.add(field, row.get(field));
            }
        }
        return copy;
    }
}
