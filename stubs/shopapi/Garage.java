// Part of the shop API stand-in (see ShopApiServer): the customers' vehicles, the vehicle catalogue (years, makes,
// models, trims, body types, stock images), specifications, recalls, service history, vehicle visual videos and
// warning lights (seed: garage.json); also the NHTSA VIN decoder and the image host, answered on this machine.
package shopapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class Garage {
    private static final String[] LEVELS = {"ModelYear", "Make", "ModelName", "ModelTrim"};
    /** The weight of each VIN character in its check digit. */
    private static final int[] VIN_WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};

    static void register(ShopApiServer server) {
        server.seed("garage.json");
        server.on("CustVehicles/GetCustVehiclesByCustomerSK", request -> vehicles(server, request));
        server.on("CustVehicles/AddCustVehicle", request -> save(server, request, false));
        server.on("CustVehicles/ModifyCustVehicle", request -> save(server, request, true));
        server.on("CustVehicles/DeleteCustomerVehicleBySK", request -> {
            JsonObject vehicle = vehicle(server, request.get("CustomerVehicleSK"), request.get("CustomerSK"));
            if (vehicle == null) {
                return ShopApiServer.serverMsg("Failure", "veh_not_belong_to_cust");
            }
            server.list("vehicles").remove(vehicle);
            return ShopApiServer.serverMsg("Success", "vehicle_deleted");
        });
        server.on("Vehicles/ListOfVehicles", request -> catalogue(server, request));
        server.on("Vehicles/ListOfBodyTypes", request -> {
            JsonArray types = new JsonArray();
            for (JsonObject type : rows(server, "bodyTypes")) {
                if (type.get("BTGroupSK").getAsString().equals(request.get("BodyTypeGroupSK"))) {
                    types.add(type);
                }
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("VehicleType", types);
            return reply;
        });
        server.on("Vehicles/GetVehicleStockImages", request -> {
            Set<String> images = new LinkedHashSet<>();
            for (JsonObject model : models(server, request, request.get("ModelTrim") == null ? 3 : 4, false)) {
                for (JsonElement image : model.getAsJsonArray("StockImages")) {
                    images.add(url(server, image.getAsString()));
                }
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("VehicleImages", toArray(images));
            return reply;
        });
        // The NHTSA VIN decoder, from the VIN's parts: the make from the manufacturer code (characters 1 to 3), the model
        // year from the 10th (the latest year it stands for, up to next year's models), model and trim from the
        // descriptor (4 to 8) in a small table; the check digit (9th) is checked, and the error fields say how it came out.
        server.on("/api/vehicles/decodevinvalues/", request -> {
            String vin = request.path.substring(request.path.lastIndexOf('/') + 1).toUpperCase();
            boolean wellFormed = vin.matches("[A-HJ-NPR-Z0-9]{17}");
            int sum = 0;
            for (int i = 0; wellFormed && i < 17; i++) {
                sum += "0123456789.ABCDEFGH..JKLMN.P.R..STUVWXYZ".indexOf(vin.charAt(i)) % 10 * VIN_WEIGHTS[i];
            }
            int year = wellFormed ? 1980 + "ABCDEFGHJKLMNPRSTVWXY123456789".indexOf(vin.charAt(9)) : 0;
            while (year >= 1980 && year + 30 <= LocalDate.now().getYear() + 1) {
                year += 30;
            }
            JsonObject model = null;
            for (JsonObject row : rows(server, "vinModels")) {
                if (wellFormed && vin.startsWith(text(row, "WMI") + text(row, "VDS"))) {
                    model = row;
                }
            }
            String error = !wellFormed ? (vin.length() == 17 ? "400 - Invalid Characters Present" : "6 - Incomplete VIN")
                    : vin.charAt(8) == "0123456789X".charAt(sum % 11) ? "0 - VIN decoded clean. Check Digit (9th position) is correct"
                    : "1 - Check Digit (9th position) does not calculate properly";
            JsonObject result = new JsonObject();
            result.addProperty("VIN", vin);
            result.addProperty("Make", wellFormed ? text(server.data.getAsJsonObject("vinMakers"), vin.substring(0, 3)) : "");
            result.addProperty("ModelYear", year >= 1980 ? String.valueOf(year) : "");
            result.addProperty("Model", model == null ? "" : text(model, "Model"));
            result.addProperty("Trim", model == null ? "" : text(model, "Trim"));
            result.addProperty("ErrorCode", error.substring(0, error.indexOf(' ')));
            result.addProperty("ErrorText", error);
            JsonArray results = new JsonArray();
            results.add(result);
            JsonObject reply = new JsonObject();
            reply.addProperty("Count", 1);
            reply.addProperty("Message", "Results returned successfully");
            reply.addProperty("SearchCriteria", "VIN:" + vin);
            reply.add("Results", results);
            return reply;
        });
        server.on("/images/", request -> image(server, request.path.substring(request.path.lastIndexOf('/') + 1)));
        server.on("VehicleSpecifications/ListOfVehicleSpecifications", request -> {
            JsonObject spec = server.row("specifications", "VehicleSK", request.get("VehicleSK"));
            JsonObject reply = ShopApiServer.reply(spec == null ? "Failure" : "Success", spec == null ? "Vehicle_specification_data_not_found" : "");
            reply.add("VehicleSpecificationData", spec);
            return reply;
        });
        server.on("Recalls/GetRecalls4VehicleSK", request -> {
            JsonArray recalls = new JsonArray();
            for (JsonElement sk : request.body.getAsJsonArray("CustomerVehicleSK")) {
                JsonObject vehicle = server.row("vehicles", "CustomerVehicleSK", sk.getAsString());
                for (JsonObject recall : rows(server, "recalls")) {
                    if (vehicle != null && same(recall, vehicle, "Make") && same(recall, vehicle, "ModelYear")
                            && text(recall, "Model").equalsIgnoreCase(text(vehicle, "ModelName"))) {
                        recalls.add(recall);
                    }
                }
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("RecallData", recalls);
            return reply;
        });
        server.on("Appointments/AppointmentForVehicle", request -> {
            JsonArray history = new JsonArray();
            for (JsonObject appointment : rows(server, "appointments")) {
                if (text(appointment, "CustomerVehicleSK").equals(request.get("CustomerVehicleSK"))) {
                    history.add(appointment);
                }
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("VehicleAppointmentList", history);
            return reply;
        });
        server.on("VehicleVisuals/GetVVSystemMobile", request -> {
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("VehicleVideoList", videos(server, "0"));
            return reply;
        });
        server.on("VehicleVisualVideos/ListOfChildVideo", request -> {
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("VehicleVisualVideosList", videos(server, request.get("ParentVideoSK")));
            return reply;
        });
        server.on("VehicleVisuals/TrackVideoByPartID", request -> {
            JsonObject video = server.row("videos", "PartID", request.get("ImagePath"));
            if (video == null || !video.has("Video")) {
                return ShopApiServer.reply("Failure", "Video_Not_Found");
            }
            server.list("videoViews").add(request.body);
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.addProperty("VehicleVisualVideoURL", server.root() + "/videos/" + video.get("Video").getAsString());
            return reply;
        });
        server.on("VehicleVisualVideos/WarningLightVideos", request -> {
            JsonObject lights = server.data.getAsJsonObject("warningLights").deepCopy();
            for (String colour : new String[]{"red", "yellow", "green"}) {
                for (JsonElement light : lights.getAsJsonArray(colour)) {
                    JsonObject row = light.getAsJsonObject();
                    row.addProperty("icon", url(server, row.get("icon").getAsString()));
                    for (JsonElement anim : row.getAsJsonArray("related_animations")) {
                        anim.getAsJsonObject().addProperty("mp4_url", server.root() + "/videos/" + anim.getAsJsonObject().get("mp4_url").getAsString());
                    }
                }
            }
            JsonObject reply = ShopApiServer.reply("Success", "");
            reply.add("warning_light_details", lights);
            return reply;
        });
    }

    /** The customer's vehicles (of one body type group when asked), with the shop's garage settings. */
    private static JsonObject vehicles(ShopApiServer server, ShopApiServer.Request request) {
        if (Registration.customer(server, request.get("CustomerSK")) == null) {
            return ShopApiServer.reply("Failure", "customer_not_found");
        }
        JsonArray list = new JsonArray();
        for (JsonObject vehicle : rows(server, "vehicles")) {
            String type = request.get("VehicleType");
            if (same(vehicle, request.body, "CustomerSK") && (type == null || type.equals(text(vehicle, "BTGroupSK")))) {
                JsonObject row = vehicle.deepCopy();
                row.remove("VehicleImageData");
                row.addProperty("showSpects", server.row("specifications", "VehicleSK", text(row, "VehicleSK")) != null);
                row.addProperty("AppointmentAvailable", server.row("appointments", "CustomerVehicleSK", text(row, "CustomerVehicleSK")) != null);
                list.add(row);
            }
        }
        JsonObject reply = server.data.getAsJsonObject("garageSettings").deepCopy();
        reply.add("ServerMsg", ShopApiServer.serverMsg("Success", ""));
        reply.add("CustVehiclesList", list);
        return reply;
    }

    /**
     * Adds a vehicle, or changes the customer's own; a VIN or plate another vehicle of the customer has is refused.
     * The reply is a bare server message (Server_Message_Response), as for a delete.
     */
    private static JsonObject save(ShopApiServer server, ShopApiServer.Request request, boolean modify) {
        JsonObject input = request.body.getAsJsonObject("CustomerVehicles");
        String customer = input.get("CustomerSK").getAsString();
        JsonObject vehicle = modify ? vehicle(server, input.get("CustomerVehicleSK").getAsString(), customer) : new JsonObject();
        if (Registration.customer(server, customer) == null || vehicle == null) {
            return ShopApiServer.serverMsg("Failure", modify ? "vehicle_update_failed" : "vehicle_add_failed");
        }
        for (JsonObject other : rows(server, "vehicles")) {
            if (other != vehicle && text(other, "CustomerSK").equals(customer)
                    && (taken(other, input, "VIN") || taken(other, input, "LicencePlateNo"))) {
                return ShopApiServer.serverMsg("Failure", taken(other, input, "VIN") ? "veh_already_list_VIN" : "veh_already_list_Licence");
            }
        }
        for (String field : input.keySet()) {
            if (!input.get(field).isJsonNull() || field.equals("VehiclePicture")) {
                vehicle.add(field, input.get(field));
            }
        }
        String image = request.get("VehicleImageData");
        if (image != null && !image.isEmpty()) {
            vehicle.addProperty("VehicleImageData", image);
            vehicle.addProperty("VehiclePicture", server.root() + "/images/" + request.get("VehicleImageName"));
        }
        if (!modify) {
            vehicle.addProperty("CustomerVehicleSK", String.valueOf(server.nextKey("vehicles", "CustomerVehicleSK")));
            server.list("vehicles").add(vehicle);
        }
        return ShopApiServer.serverMsg("Success", modify ? "vehicle_updated" : "vehicle_added");
    }

    /** One level of the catalogue: the next of year, make, model and trim not yet chosen, else the vehicle key. */
    private static JsonObject catalogue(ShopApiServer server, ShopApiServer.Request request) {
        int level = 0;
        while (level < LEVELS.length && request.get(LEVELS[level]) != null) {
            level++;
        }
        Set<String> values = new LinkedHashSet<>();
        if (level == 0) {
            values.add("dont_know");
        }
        String findType = level < LEVELS.length ? LEVELS[level] : "VehicleSK";
        for (JsonObject model : models(server, request, level, true)) {
            values.add(model.get(level < LEVELS.length ? findType : "VehicleSK").getAsString());
        }
        if (level == 3 && values.size() == 1 && values.contains("")) {
            findType = "VehicleSK";
            values.clear();
            values.add(models(server, request, 3, true).get(0).get("VehicleSK").getAsString());
        }
        JsonArray list = new JsonArray();
        for (String value : values) {
            JsonObject item = new JsonObject();
            item.addProperty("FindType", findType);
            item.addProperty("FindValue", value);
            list.add(item);
        }
        JsonObject reply = ShopApiServer.reply("Success", "Success");
        reply.addProperty("FindType", findType);
        reply.add("VehiclesList", list);
        return reply;
    }

    /**
     * The catalogue rows that match the request's first levels ("dont_know" year: any), of its body type group
     * (VehicleType) when typed (the stock image request of the car screen names none).
     */
    private static List<JsonObject> models(ShopApiServer server, ShopApiServer.Request request, int levels, boolean typed) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject model : rows(server, "catalogue")) {
            boolean match = !typed || model.get("VehicleType").getAsString().equals(request.get("VehicleType"));
            for (int i = 0; i < levels; i++) {
                String wanted = request.get(LEVELS[i]);
                match &= (i == 0 && "dont_know".equals(wanted)) || model.get(LEVELS[i]).getAsString().equalsIgnoreCase(wanted);
            }
            if (match) {
                found.add(model);
            }
        }
        return found;
    }

    /** The videos under a parent (0: the top level), their icons on the image host. */
    private static JsonArray videos(ShopApiServer server, String parent) {
        JsonArray list = new JsonArray();
        for (JsonObject video : rows(server, "videos")) {
            if (video.get("ParentVideoSK").getAsString().equals(parent)) {
                JsonObject row = video.deepCopy();
                row.addProperty("IconImage", url(server, row.get("IconImage").getAsString()));
                row.addProperty("PartCount", String.valueOf(videos(server, row.get("VehicleVisualVideoSK").getAsString()).size()));
                list.add(row);
            }
        }
        return list;
    }

    /**
     * An uploaded vehicle picture, or a picture the seed names, drawn here as a placeholder: a square of one colour,
     * each picture's its own (hues spread over the names in their order).
     */
    private static byte[] image(ShopApiServer server, String name) {
        for (JsonObject vehicle : rows(server, "vehicles")) {
            if (vehicle.has("VehicleImageData") && text(vehicle, "VehiclePicture").endsWith("/" + name)) {
                return Base64.getMimeDecoder().decode(vehicle.get("VehicleImageData").getAsString());
            }
        }
        SortedSet<String> names = new TreeSet<>();
        for (Matcher named = Pattern.compile("\"([^\"/]+\\.png)\"").matcher(server.data.toString()); named.find(); ) {
            names.add(named.group(1));
        }
        if (!names.contains(name)) {
            return null;
        }
        try {
            BufferedImage picture = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
            Graphics2D pen = picture.createGraphics();
            pen.setColor(Color.getHSBColor(names.headSet(name).size() / (float) names.size(), 0.8f, 0.9f));
            pen.fillRect(0, 0, 48, 48);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(picture, "png", png);
            return png.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String url(ShopApiServer server, String file) {
        return server.root() + "/images/" + file;
    }

    private static JsonObject vehicle(ShopApiServer server, String customerVehicleSK, String customerSK) {
        JsonObject vehicle = server.row("vehicles", "CustomerVehicleSK", customerVehicleSK);
        return vehicle != null && text(vehicle, "CustomerSK").equals(customerSK) ? vehicle : null;
    }

    private static List<JsonObject> rows(ShopApiServer server, String list) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.list(list)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) && !row.get(field).isJsonNull() ? row.get(field).getAsString() : "";
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return text(a, field).equalsIgnoreCase(text(b, field));
    }

    private static boolean taken(JsonObject other, JsonObject input, String field) {
        return !text(input, field).isEmpty() && same(input, other, field);
    }

    private static JsonArray toArray(Set<String> values) {
        JsonArray array = new JsonArray();
        values.forEach(array::add);
        return array;
    }
}
