// Part of the shop API stand-in (see ShopApiServer): the customer's vehicles as the tools list them, fuel fill-ups with
// their consumption, business trips and their e-mailed reports, and the driving route the trip screen asks this host for.
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class Trips {
    static void register(ShopApiServer server) {
        server.seed("trips.json");
        server.on("CustVehicles/GetCustVehiclesByCustomerSK", r -> {
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("CustVehiclesList", rows(server, "vehicles", "CustomerSK", r.get("CustomerSK")));
            return reply;
        });

        server.on("FuelTracker/AddFuelTracker", r -> saveFill(server, r, true));
        server.on("FuelTracker/ModifyFuelTracker", r -> saveFill(server, r, false));
        server.on("FuelTracker/DeleteFuelTracker", r -> server.list("fuelLogs").remove(server.row("fuelLogs", "FuelTrackerSK", r.get("FuelTrackerSK")))
                ? msg("Success", "fuel_del_success") : msg("Failure", "fuel_tracker_update_failed"));
        server.on("FuelTracker/GetListOfFuelTracker", r -> fills(server, r.get("CustomerVehicleSK")));

        server.on("BusinessTripTracker/AddBusinessTripTracker", r -> {
            JsonObject vehicle = server.row("vehicles", "CustomerVehicleSK", r.get("CustomerVehicleSK"));
            if (vehicle == null) {
                return ShopApiServer.reply("Failure", "business_trip_tracker_added_failed");
            }
            JsonObject trip = vehicle.deepCopy();
            copy(r.body, trip);
            int key = server.nextKey("trips", "BusinessTripTrackerSK");
            trip.addProperty("BusinessTripTrackerSK", key);
            server.list("trips").add(trip);
            JsonObject reply = ShopApiServer.reply("Success", "business_trip_tracker_added");
            reply.addProperty("BusinessTripTrackerSK", key);
            return reply;
        });
        server.on("BusinessTripTracker/ModifyBusinessTripTracker", r -> {
            JsonObject trip = server.row("trips", "BusinessTripTrackerSK", r.get("BusinessTripTrackerSK"));
            if (trip == null) {
                return msg("Failure", "business_trip_tracker_update_failed");
            }
            copy(r.body, trip);
            return msg("Success", "business_trip_tracker_updated");
        });
        server.on("BusinessTripTracker/DeleteBusinessTripTracker", r -> server.list("trips").remove(server.row("trips", "BusinessTripTrackerSK", r.get("BusinessTripTrackerSK")))
                ? msg("Success", "") : msg("Failure", "sptg"));
        server.on("BusinessTripTracker/GetListBusinessTripTracker", r -> {
            JsonArray done = new JsonArray(), active = new JsonArray();
            for (JsonElement trip : rows(server, "trips", "CustomerSK", r.get("CustomerSK"))) {
                (trip.getAsJsonObject().has("EndLatLong") ? done : active).add(trip);
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("ListOfCompleteBusinessTripTracker", done);
            reply.add("ListOfActiveBusinessTripTracker", active);
            return reply;
        });
        server.on("BusinessTripTracker/ListBusinessTripTrackerByLicencePlateNo", r -> {
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("ListOfBusinessTripTracker", report(server, r));
            return reply;
        });
        server.on("BusinessTripTracker/SendMail", r -> {
            JsonArray trips = report(server, r);
            if (trips.size() == 0) {
                return msg("Failure", "email_sent_failed");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("EmailID", r.get("EmailID"));
            mail.add("Trips", trips);
            server.list("mails").add(mail);
            return msg("Success", "email_sent_success");
        });

        server.on("maps/api/directions/json", r -> {
            double[] from = latLng(r.get("origin")), to = latLng(r.get("destination"));
            JsonObject reply = new JsonObject();
            JsonArray routes = new JsonArray();
            reply.add("routes", routes);
            if (from == null || to == null) {
                reply.addProperty("status", "INVALID_REQUEST");
                return reply;
            }
            JsonObject distance = new JsonObject(), leg = new JsonObject(), line = new JsonObject(), route = new JsonObject();
            distance.addProperty("value", Math.round(6371000 * 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(Math.toRadians(to[0] - from[0]) / 2), 2)
                    + Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(Math.toRadians(to[1] - from[1]) / 2), 2)))));
            leg.add("distance", distance);
            JsonArray legs = new JsonArray();
            legs.add(leg);
            route.add("legs", legs);
            line.addProperty("points", encode(from, 0, 0) + encode(to, from[0], from[1]));
            route.add("overview_polyline", line);
            routes.add(route);
            reply.addProperty("status", "OK");
            return reply;
        });
    }

    /** A Server_Message_Response: the message at the top level. */
    private static JsonObject msg(String msg, String displayMsg) {
        return ShopApiServer.serverMsg(msg, displayMsg);
    }

    private static JsonArray rows(ShopApiServer server, String list, String field, String value) {
        JsonArray rows = new JsonArray();
        for (JsonElement row : server.list(list)) {
            if (String.valueOf(value).equals(row.getAsJsonObject().get(field).getAsString())) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** Copies what the app sent onto a kept row, but not the keys and the request flags. */
    private static void copy(JsonObject body, JsonObject row) {
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!field.getValue().isJsonNull() && !field.getKey().endsWith("SK") && !field.getKey().equals("NeedLangaugeLabel")) {
                row.add(field.getKey(), field.getValue());
            }
        }
    }

    /** Adds or modifies a fill-up. The date arrives in the shop's display format and is kept as dd-MM-yyyy. */
    private static JsonObject saveFill(ShopApiServer server, ShopApiServer.Request r, boolean add) {
        String failed = add ? "fuel_tracker_add_failed" : "fuel_tracker_update_failed";
        JsonObject vehicle = server.row("vehicles", "CustomerVehicleSK", r.get("CustomerVehicleSK"));
        JsonObject fill = add ? new JsonObject() : server.row("fuelLogs", "FuelTrackerSK", r.get("FuelTrackerSK"));
        if (vehicle == null || fill == null) {
            return msg("Failure", failed);
        }
        double odometer = Double.parseDouble(r.get("OdometerReading"));
        for (JsonElement other : rows(server, "fuelLogs", "CustomerVehicleSK", r.get("CustomerVehicleSK"))) {
            if (add && other.getAsJsonObject().get("OdometerReading").getAsDouble() >= odometer) {
                return msg("Failure", "Enter_Valid_Odometer_Reading");
            }
        }
        try {
            fill.addProperty("FuelFilledOn", new SimpleDateFormat("dd-MM-yyyy").format(
                    new SimpleDateFormat(server.data.getAsJsonObject("shop").get("DateDisplayFormat").getAsString()).parse(r.get("FuelFilledOn"))));
        } catch (Exception e) {
            return msg("Failure", failed);
        }
        for (String field : new String[]{"FuelQuantity", "OdometerReading", "IsTankFilled", "DateCreated"}) {
            if (r.get(field) != null) {
                fill.addProperty(field, r.get(field));
            }
        }
        if (add) {
            for (String field : new String[]{"CustomerVehicleSK", "CustomerSK", "VehicleSK", "LicencePlateNo"}) {
                fill.add(field, vehicle.get(field));
            }
            fill.addProperty("FuelTrackerSK", server.nextKey("fuelLogs", "FuelTrackerSK"));
            server.list("fuelLogs").add(fill);
        }
        return msg("Success", add ? "fuel_tracker_added" : "fuel_tracker_updated");
    }

    /** A vehicle's fill-ups, newest first, and per full tank the distance since the last full tank over the fuel put in since. */
    private static JsonObject fills(ShopApiServer server, String vehicle) {
        List<JsonObject> fills = new ArrayList<>();
        rows(server, "fuelLogs", "CustomerVehicleSK", vehicle).forEach(row -> fills.add(row.getAsJsonObject()));
        fills.sort(Comparator.comparingDouble(row -> row.get("OdometerReading").getAsDouble()));
        JsonArray chart = new JsonArray(), list = new JsonArray();
        double lastFull = -1, fuel = 0;
        for (JsonObject fill : fills) {
            list.add(fill);
            double odometer = fill.get("OdometerReading").getAsDouble();
            fuel += fill.get("FuelQuantity").getAsDouble();
            if (fill.get("IsTankFilled").getAsString().equalsIgnoreCase("Y")) {
                if (lastFull >= 0) {
                    JsonObject point = fill.deepCopy();
                    point.addProperty("SeqNo", chart.size() + 1);
                    point.addProperty("TankFill2TankFillDistance", odometer - lastFull);
                    point.addProperty("TankFillFuelSum", fuel);
                    point.addProperty("MPG", Math.round((odometer - lastFull) / fuel * 100) / 100.0);
                    chart.add(point);
                }
                lastFull = odometer;
                fuel = 0;
            }
        }
        JsonObject reply = ShopApiServer.reply("Success", "");
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        reply.add("ListOfFuelTracker", newestFirst);
        if (!fills.isEmpty()) {
            reply.add("MaxOfOdometerReading", fills.get(fills.size() - 1).get("OdometerReading"));
        }
        reply.add("FuelTackerChart", chart);
        return reply;
    }

    /** The customer's completed trips within the dates (M-d-yyyy, both days included) on the plate asked for. */
    private static JsonArray report(ShopApiServer server, ShopApiServer.Request r) {
        JsonArray trips = new JsonArray();
        for (JsonElement row : rows(server, "trips", "CustomerSK", r.get("CustomerSK"))) {
            JsonObject trip = row.getAsJsonObject();
            LocalDate day = LocalDate.parse(trip.get("DateCreated").getAsString().substring(0, 10));
            if (trip.has("EndLatLong") && (r.get("LicencePlateNo") == null || r.get("LicencePlateNo").equals(trip.get("LicencePlateNo").getAsString()))
                    && !day.isBefore(date(r.get("FromDate"), LocalDate.MIN)) && !day.isAfter(date(r.get("ToDate"), LocalDate.MAX))) {
                trips.add(trip);
            }
        }
        return trips;
    }

    private static LocalDate date(String value, LocalDate none) {
        return value == null ? none : LocalDate.parse(value.trim(), DateTimeFormatter.ofPattern("M-d-yyyy"));
    }

    private static double[] latLng(String value) {
        try {
            String[] parts = value.split(",");
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (Exception e) {
            return null;
        }
    }

    /** One point of an encoded polyline, as the offset from the point before it. */
    private static String encode(double[] point, double lat, double lng) {
        StringBuilder out = new StringBuilder();
        for (long delta : new long[]{Math.round(point[0] * 1e5) - Math.round(lat * 1e5), Math.round(point[1] * 1e5) - Math.round(lng * 1e5)}) {
            long value = delta < 0 ? ~(delta << 1) : delta << 1;
            while (value >= 0x20) {
                out.append((char) ((0x20 | (value & 0x1f)) + 63));
                value >>= 5;
            }
            out.append((char) (value + 63));
        }
        return out.toString();
    }
}
