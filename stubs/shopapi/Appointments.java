// Part of the shop API stand-in (see ShopApiServer): appointments (list, book, modify, cancel, approve, rate), the lists
// the booking screens read (vehicles, dates, hours, advisors, jobs, offers) and paying an appointment (payment
// intent, saved cards, payment status). No payment service is called: cards are kept here and nothing is charged.
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

class Appointments {
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM-dd-yyyy");
    private static final DateTimeFormatter UTC = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A branch's opening and closing times. */
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);

    static void register(ShopApiServer server) {
        // Other areas may seed the same lists (their shops are "branches", offers come from home.json): the seed fills only what is absent.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                Appointments.class.getResourceAsStream("appointments.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : seed.entrySet()) {
            if (!server.data.has(entry.getKey())) {
                server.data.add(entry.getKey(), entry.getValue());
            }
        }
        JsonObject shop = server.data.getAsJsonObject("shop");
        for (Map.Entry<String, JsonElement> format : seed.getAsJsonObject("shopFormats").entrySet()) {
            if (!shop.has(format.getKey())) {
                shop.add(format.getKey(), format.getValue());
            }
        }
        JsonObject settings = server.data.getAsJsonObject("appointmentSettings");
        for (JsonElement row : server.list("appointments")) {
            fill(server, row.getAsJsonObject());
        }

        server.on("CustVehicles/GetCustVehiclesByCustomerSK", r -> {
            String type = r.get("VehicleType");
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("CustVehiclesList", rows(server, "vehicles", v -> str(v, "CustomerSK").equals(r.get("CustomerSK"))
                    && (type == null || type.equals("0") || type.equals(str(v, "BTGroupSK")))));
            reply.addProperty("AllowAddVehicle", 1);
            return reply;
        });
        server.on("Appointments/AppointmentsOfACustomer", r -> {
            String status = r.get("Status"), type = r.get("VehicleType");
            JsonObject reply = ShopApiServer.reply("Success", "");
            for (String flag : new String[]{"StartDay", "ShowOffer", "ShowOdometer", "ShowServiceAdvisor", "CancelReason"}) {
                reply.add(flag, settings.get(flag));
            }
            reply.add("VehicleAppointmentList", rows(server, "appointments", a -> str(a, "CustomerSK").equals(r.get("CustomerSK"))
                    && (status.equals("ACTV") ? !Arrays.asList("DLVD", "CNLD").contains(str(a, "StatusCode")) : status.equals(str(a, "StatusCode")))
                    && (type == null || type.equals("0") || type.equals(str(a, "BTGroupSK")))));
            return reply;
        });
        server.on("Appointments/GetAppointmentDatesList", r -> {
            JsonArray dates = new JsonArray();
            LocalDate day = LocalDate.parse(r.get("CurrentDate").substring(0, 10));
            for (int i = 0; i < 30; i++, day = day.plusDays(1)) {
                boolean free = false;
                for (JsonElement hour : hours(server, r.get("ShopSK"), day.format(DAY), null)) {
                    free |= str(hour.getAsJsonObject(), "IsAvailable").equals("1");
                }
                JsonObject date = new JsonObject();
                date.addProperty("Date", day.toString());
                date.addProperty("IsAvailable", free ? "1" : "0");
                dates.add(date);
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("AppointmentDates", dates);
            return reply;
        });
        server.on("Appointments/GetAppointmentHoursList", r -> {
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("AppointmentHours", hours(server, r.get("ShopSK"), r.get("CurrentDate"), null));
            return reply;
        });
        server.on("Appointments/GetServiceAdvisorAvailability", r -> {
            JsonArray advisors = rows(server, "advisors", a -> str(a, "ShopSK").equals(r.get("ShopSK")));
            for (JsonElement advisor : advisors) {
                advisor.getAsJsonObject().add("hour", hours(server, r.get("ShopSK"), r.get("SelectedDate"), str(advisor.getAsJsonObject(), "RecId")));
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.addProperty("OfferAvailable", offers(server, r.get("ShopSK"), r.get("SelectedDate")).size() > 0 ? "1" : "0");
            reply.add("ServiceAdvisor", advisors);
            return reply;
        });
        server.on("Jobs/GetJobAndPackageData", r -> {
            String type = r.get("JobType");
            JsonArray jobs = rows(server, "jobs", j -> type == null || type.equals("BOTH") || type.equals(str(j, "JobType")));
            JsonObject reply = jobs.size() == 0 ? ShopApiServer.reply("Failed", "Package_Data_Not_Found") : ShopApiServer.reply("Success", "");
            reply.add("AllowMultipleJobs", settings.get("AllowMultipleJobs"));
            reply.add("JobAndPackDetails", jobs);
            return reply;
        });
        server.on("Offers/GetOffers", r -> {
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("OffersList", offers(server, r.get("ShopSK"), r.get("Date")));
            return reply;
        });
        server.on("Appointments/AddAppointment", r -> {
            JsonObject reply = book(server, r, null);
            if (reply.has("AppointmentSK")) {
                JsonObject booked = ShopApiServer.reply("Success", "booksucess");
                booked.add("AppointmentID", reply.get("AppointmentSK"));
                booked.add("ShopAddress", server.row("branches", "ShopSK", str(reply, "ShopSK")).get("Address"));
                booked.addProperty("PreferredLocation", str(Registration.customer(server, r.get("CustomerSK")), "PreferredLocation"));
                return booked;
            }
            return reply;
        });
        server.on("Appointments/ModifyAppointment", r -> {
            JsonObject appointment = mine(server, r.get("AppointmentSK"), r.get("CustomerSK"));
            if (appointment == null || !Arrays.asList("PND", "BKD").contains(str(appointment, "StatusCode"))) {
                return ShopApiServer.serverMsg("Failed", "appointment_update_failed");
            }
            JsonObject reply = book(server, r, appointment);
            return reply.has("AppointmentSK") ? ShopApiServer.serverMsg("Success", "booksucess") : reply.get("ServerMsg");
        });
        server.on("Appointments/CancelAppointment", r -> {
            JsonObject appointment = mine(server, r.get("AppointmentSK"), r.get("CustomerSK"));
            if (appointment == null) {
                return ShopApiServer.serverMsg("Failed", "appointment_cancel_no_permission");
            }
            if (!Arrays.asList("PND", "BKD").contains(str(appointment, "StatusCode"))) {
                return ShopApiServer.serverMsg("Failed", "appointment_cancel_failed");
            }
            appointment.addProperty("Reason", r.get("Reason"));
            appointment.addProperty("CancelComments", r.get("Comments"));
            status(server, appointment, "CNLD");
            return ShopApiServer.serverMsg("Success", "Cancelled_Successfully");
        });
        server.on("Appointments/GetAppointmentBySK", r -> {
            JsonObject appointment = server.row("appointments", "AppointmentSK", r.get("AppointmentSK"));
            if (appointment == null) {
                return ShopApiServer.reply("Failed", "validationfailed");
            }
            JsonObject data = new JsonObject();
            for (String field : new String[]{"Shop", "Make", "ModelName", "ModelYear", "AppointmentTHTime", "ShowTime"}) {
                data.add(field, appointment.get(field));
            }
            data.add("GoogleReview", server.row("branches", "ShopSK", str(appointment, "ShopSK")).get("GoogleReview"));
            JsonArray jobs = new JsonArray();
            for (JsonElement entry : appointment.getAsJsonArray("AppJobEntry")) {
                JsonObject job = entry.getAsJsonObject().deepCopy();
                job.add("JobSK", job.remove("JobTypeSK"));
                jobs.add(job);
            }
            data.add("AppJobEntry", jobs);
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("AppointmentData", data);
            return reply;
        });
        server.on("Customer/AppRating", r -> {
            JsonObject appointment = mine(server, r.get("AppointmentSK"), r.get("CustomerSK"));
            if (appointment == null || !str(appointment, "StatusCode").equals("DLVD") || !r.get("Rating").matches("[1-5]")) {
                return ShopApiServer.serverMsg("Failed", "validationfailed");
            }
            appointment.addProperty("Rating", r.get("Rating"));
            appointment.addProperty("RatingComments", r.get("Comments"));
            return ShopApiServer.serverMsg("Success", "rate_success");
        });
        server.on("Customer/GetApprovalAppointmentsbyCustomerSK", r -> {
            JsonArray waiting = rows(server, "appointments", a -> str(a, "CustomerSK").equals(r.get("CustomerSK")) && str(a, "StatusCode").equals("WFUA"));
            for (JsonElement row : waiting) {
                JsonObject approval = row.getAsJsonObject();
                approval.add("ShopName", approval.get("Shop"));
                approval.addProperty("StatusDesc", str(approval, "Remarks"));
                approval.addProperty("AppointmentDateTime", str(approval, "AppointmentDate") + " " + str(approval, "AppointmentTime"));
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("Approval_Appointments", waiting);
            return reply;
        });
        server.on("Customer/CustomerStatusApproval", r -> {
            JsonObject appointment = mine(server, r.get("AppointmentSK"), r.get("CustomerSK"));
            if (appointment == null || !str(appointment, "StatusCode").equals("WFUA")) {
                return ShopApiServer.serverMsg("Failed", "cust_status_approve_failed");
            }
            status(server, appointment, "IPG");
            return ShopApiServer.serverMsg("Success", "customer_approved");
        });
        server.on("ManageCustomers/CreatePaymentIntent", r -> {
            JsonObject appointment = server.row("appointments", "AppointmentSK", r.get("AppointmentSK"));
            if (appointment == null || !str(appointment, "StatusCode").equals("AWB") || !str(appointment, "ShowPaymentOption").equals("1")) {
                return ShopApiServer.reply("Failed", "validationfailed");
            }
            String intent = "pi_" + str(appointment, "AppointmentSK") + "_" + server.list("cards").size();
            appointment.addProperty("PaymentIntent", intent);
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.addProperty("ClientSecret", intent + "_secret_standin");
            reply.addProperty("Year", String.valueOf(LocalDate.now().getYear()));
            return reply;
        });
        server.on("ManageCustomers/StripeCards", r -> {
            JsonObject appointment = server.row("appointments", "AppointmentSK", r.get("AppointmentSK"));
            if (appointment == null) {
                return ShopApiServer.reply("Failed", "validationfailed");
            }
            String customer = str(appointment, "CustomerSK"), source = r.get("Source");
            JsonArray cards = server.list("cards");
            if ("1".equals(r.get("IsDelete"))) {
                JsonObject card = server.row("cards", "Id", source);
                if (card == null || !str(card, "CustomerSK").equals(customer)) {
                    return ShopApiServer.reply("Failed", "validationfailed");
                }
                cards.remove(card);
            } else if (source != null) {
                // The card itself: brand by its first digit, the last four digits and a fingerprint of the number.
                JsonObject card = new JsonObject();
                card.addProperty("Id", "pm_" + server.nextKey("cards", "Key"));
                card.addProperty("Key", server.nextKey("cards", "Key"));
                card.addProperty("CustomerSK", customer);
                card.addProperty("Brand", source.startsWith("4") ? "Visa" : source.startsWith("5") ? "Mastercard" : "Card");
                card.addProperty("Last4", source.substring(Math.max(0, source.length() - 4)));
                card.addProperty("Fingerprint", "fp_" + Integer.toHexString(source.hashCode()));
                cards.add(card);
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("CardDetails", rows(server, "cards", c -> str(c, "CustomerSK").equals(customer)));
            return reply;
        });
        server.on("Appointments/UpdatePaymentStatus", r -> {
            JsonObject appointment = mine(server, r.get("AppointmentSK"), r.get("CustomerSK"));
            if (appointment == null || !str(appointment, "PaymentIntent").equals(r.get("TransactionID"))) {
                return ShopApiServer.serverMsg("Failed", "validationfailed");
            }
            appointment.addProperty("PaymentStatus", r.get("Status"));
            appointment.addProperty("TransactionID", r.get("TransactionID"));
            appointment.addProperty("TransactionUTCDate", LocalDateTime.now(ZoneOffset.UTC).format(UTC));
            if (r.get("Status").equals("Success")) {
                appointment.addProperty("ShowPaymentOption", "0");
            }
            // The customer's log gets the payment's card: the amount, "<transaction id>::<status>" and its status colour.
            String status = r.get("Status").toLowerCase();
            JsonObject log = new JsonObject();
            log.addProperty("CustomerSK", str(appointment, "CustomerSK"));
            log.addProperty("NotificationType", "APPTRANS");
            log.addProperty("Title", "transactiondetails");
            log.addProperty("Information", str(appointment, "CurrencySymbol") + str(appointment, "PaymentAmount"));
            log.addProperty("Description", r.get("TransactionID") + "::" + r.get("Status"));
            log.addProperty("Color", status.contains("success") ? "#2E7D32" : status.contains("pending") ? "#F9A825" : "#C62828");
            log.add("UTCDate", appointment.get("TransactionUTCDate"));
            log.addProperty("IsRead", false);
            server.list("notificationLogs").add(log);
            return ShopApiServer.serverMsg("Success", "");
        });
    }

    /** A new booking (appointment null) or a change to one; the booked row, or a reply with the error. */
    private static JsonObject book(ShopApiServer server, ShopApiServer.Request r, JsonObject appointment) {
        JsonObject vehicle = server.row("vehicles", "CustomerVehicleSK", r.get("VehicleSK"));
        JsonObject shop = server.row("branches", "ShopSK", r.get("ShopSK"));
        if (vehicle == null || shop == null || !str(vehicle, "CustomerSK").equals(r.get("CustomerSK"))) {
            return ShopApiServer.reply("Failed", "appointmentfailure");
        }
        String[] when = r.get("DateTime").split(" ");
        String time = when.length > 1 ? when[1] : "";
        String key = appointment == null ? "" : str(appointment, "AppointmentSK");
        if (rows(server, "appointments", a -> str(a, "ShopSK").equals(r.get("ShopSK")) && str(a, "AppointmentDate").equals(when[0])
                && str(a, "AppointmentTime").equals(time) && !str(a, "StatusCode").equals("CNLD") && !str(a, "AppointmentSK").equals(key)).size() > 0) {
            return ShopApiServer.reply("Already", "appointment_already");
        }
        if (appointment == null) {
            appointment = new JsonObject();
            appointment.addProperty("AppointmentSK", String.valueOf(server.nextKey("appointments", "AppointmentSK")));
            appointment.addProperty("CustomerSK", r.get("CustomerSK"));
            appointment.addProperty("StatusCode", "PND");
            server.list("appointments").add(appointment);
        }
        appointment.addProperty("ShopSK", r.get("ShopSK"));
        appointment.addProperty("CustomerVehicleSK", r.get("VehicleSK"));
        appointment.addProperty("AppointmentDate", when[0]);
        appointment.addProperty("AppointmentTime", time);
        for (String field : new String[]{"Comments", "OdometerReading", "RecId", "ReceiverCode", "ReceivingName", "OfferSK"}) {
            appointment.addProperty(field, r.get(field));
        }
        JsonObject offer = server.row("offers", "OfferSK", r.get("OfferSK"));
        appointment.addProperty("OfferCode", offer == null ? null : str(offer, "OfferCode"));
        JsonArray jobs = new JsonArray();
        if (r.body.has("Workdescription")) {
            for (JsonElement work : r.body.getAsJsonArray("Workdescription")) {
                JsonObject job = new JsonObject();
                job.add("JobTypeSK", work.getAsJsonObject().get("Id"));
                job.add("JobType", work.getAsJsonObject().get("JobType"));
                job.add("JobName", work.getAsJsonObject().get("Description"));
                jobs.add(job);
            }
        }
        appointment.add("AppJobEntry", jobs);
        JsonArray options = shop.getAsJsonArray("ShopCustomOptions").deepCopy();
        for (JsonElement option : options) {
            boolean chosen = Arrays.asList(String.valueOf(r.get("ShopCustomOptions")).split(",")).contains(str(option.getAsJsonObject(), "ShopToolsSK"));
            option.getAsJsonObject().addProperty("IsEnabled", chosen ? 1 : 0);
        }
        appointment.add("ShopCustomOptions", options);
        fill(server, appointment);
        return appointment;
    }

    /** The fields the screens read that follow from the appointment's vehicle, shop, time and status. */
    private static void fill(ShopApiServer server, JsonObject appointment) {
        JsonObject vehicle = server.row("vehicles", "CustomerVehicleSK", str(appointment, "CustomerVehicleSK"));
        for (String field : new String[]{"Make", "ModelName", "ModelYear", "LicencePlateNo", "VIN", "BTGroupSK", "VehiclePicture"}) {
            appointment.add(field, vehicle == null ? null : vehicle.get(field));
        }
        JsonObject shop = server.row("branches", "ShopSK", str(appointment, "ShopSK"));
        appointment.add("Shop", shop.get("ShopName"));
        appointment.add("ShowTime", shop.get("ShowTime"));
        appointment.add("ShowComment", shop.get("ShowComment"));
        appointment.add("ShowOdometers", shop.get("ShowOdometer"));
        appointment.add("ShowOffers", shop.get("ShowOffer"));
        if (!appointment.has("ShopCustomOptions")) {
            appointment.add("ShopCustomOptions", shop.get("ShopCustomOptions"));
        }
        if (!appointment.has("AppJobEntry")) {
            appointment.add("AppJobEntry", new JsonArray());
        }
        String time = str(appointment, "AppointmentTime").isEmpty() ? "00:00" : str(appointment, "AppointmentTime");
        appointment.addProperty("AppointmentTHTime", LocalDateTime.parse(str(appointment, "AppointmentDate") + " " + time,
                DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm")).format(UTC));
        if (!appointment.has("AppointmentColor")) {
            status(server, appointment, str(appointment, "StatusCode"));
        }
    }

    private static void status(ShopApiServer server, JsonObject appointment, String code) {
        appointment.addProperty("StatusCode", code);
        appointment.add("AppointmentColor", server.data.getAsJsonObject("appointmentSettings").getAsJsonObject("StatusColors").get(code));
        appointment.addProperty("AppointmentTextColor", "#FFFFFF");
        appointment.add("StatusModifierName", server.data.getAsJsonObject("shop").get("ShopName"));
        appointment.addProperty("StatusModifiedDate", LocalDateTime.now().format(UTC));
    }

    /**
     * The branch's hours on a day (MM-dd-yyyy): one an hour from its opening on that weekday until its closing, none
     * when it is closed; each free unless booked (with the advisor, when one is given).
     */
    private static JsonArray hours(ShopApiServer server, String shopSK, String day, String advisor) {
        JsonArray hours = new JsonArray();
        JsonObject shop = server.row("branches", "ShopSK", shopSK);
        String weekday = LocalDate.parse(day, DAY).getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH);
        for (JsonElement row : shop == null ? new JsonArray() : shop.getAsJsonArray("Hours")) {
            JsonObject open = row.getAsJsonObject();
            if (!str(open, "Day").equals(weekday) || str(open, "IsClosed").equals("Y")) {
                continue;
            }
            LocalTime from = LocalTime.parse(str(open, "FromTime"), CLOCK), to = LocalTime.parse(str(open, "ToTime"), CLOCK);
            for (LocalTime slot = from; slot.isBefore(to) && !slot.isBefore(from); slot = slot.plusHours(1)) {
                String time = slot.toString();
                boolean taken = rows(server, "appointments", a -> str(a, "ShopSK").equals(shopSK) && str(a, "AppointmentDate").equals(day)
                        && str(a, "AppointmentTime").equals(time) && !str(a, "StatusCode").equals("CNLD")
                        && (advisor == null || advisor.equals(str(a, "RecId")))).size() > 0;
                JsonObject hour = new JsonObject();
                hour.addProperty("Hour", time);
                hour.addProperty("IsAvailable", taken ? "0" : "1");
                hours.add(hour);
            }
        }
        return hours;
    }

    /** The shop's offers valid on a day (MM-dd-yyyy). */
    private static JsonArray offers(ShopApiServer server, String shopSK, String day) {
        LocalDate date = LocalDate.parse(day, DAY);
        return rows(server, "offers", o -> str(o, "ShopSK").equals(shopSK)
                && !date.isBefore(LocalDate.parse(str(o, "ValidFrom"), DAY)) && !date.isAfter(LocalDate.parse(str(o, "ValidTill"), DAY)));
    }

    private static JsonObject mine(ShopApiServer server, String appointmentSK, String customerSK) {
        JsonObject appointment = server.row("appointments", "AppointmentSK", appointmentSK);
        return appointment != null && str(appointment, "CustomerSK").equals(customerSK) ? appointment : null;
    }

    private static JsonArray rows(ShopApiServer server, String list, Predicate<JsonObject> wanted) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.list(list)) {
            if (wanted.test(row.getAsJsonObject())) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String str(JsonObject object, String field) {
        JsonElement value = object == null ? null : object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
