package galsavan.voyolibrary;

import androidx.core.util.Pair;

import java.util.ArrayList;

import org.json.JSONObject;

import galsavan.voyolibrary.Helpers.MyLog;

/**
 * DeviceSupportInfo holds the list of features a vehicle/device supports, grouped by section.
 */
public class DeviceSupportInfo {

    private static final String tag = DeviceSupportInfo.class.getSimpleName();

    // where indicated, a proper name and a description can be acquired by splitting a string
    // by using "%" as the split character; they will be the first and second indices, respectively
    private static final String[] sectionNames = new String[]{
            "Lookout Alerts", "Diagnostics", "Standard Features", "VOYO Advanced Features", "Parameters"
    };
    /**
     * Each entry is either "jsonKey%Proper Name" or "Proper Name%...%1"; a last part of "1" marks
     * the entry as always supported without consulting the JSON.
     */
    private static final String[] lookoutAlertEntries = new String[]{
            "Engine On Alert%1", "tires%Low Tire Pressure", "doors%Door Opened",
            "abs%Anti-Lock Brake Activation", "traction%Traction Control Activation",
            "stability%Stability Control Activation", "steering%Swerve Event",
            "brake%Hard Braking Event", "speed%Speeding Event"
    };
    /**
     * The first entry carries three parts, so getDescription returns its middle part and
     * hasSupportFlag sees the trailing "1".
     */
    private static final String[] diagnosticEntries = new String[]{
            "Standard Diagnostics%See diagnostic codes with detailed descriptions.%1",
            "diagnostics%A professional-level scan that checks all your car's computers." +
                    "%ScanPro - Advanced Diagnostics"
    };
    /**
     * A key made of several words, such as "lock unlock", is split on spaces, and every one of
     * those JSON keys must equal 1 for the feature to count as supported.
     */
    private static final String[] standardFeatureEntries = new String[]{
            "Dashboard%Create and track a network of vehicles from a single screen.%1",
            "Driving Log%Display routes and track mileage, fuel and CO2 roduced on a per-trip basis.%1",
            "Vehicle Location%Show vehicle location with a directional icon.%1",
            "lock unlock%Use VOYO to control your door locks.%Door Lock/Unlock",
            "trunk%Use VOYO to unlatch your trunk.%Trunk Unlock",
            "Security%AES-256 encryption used for all communication.%1",
            "Privacy%User has full control of privacy settings and can delete individual trips and alerts." +
                    "%1",
            "Cloud Connectivity%VOYO uses Bluetooth 4.0 Low Energy to connect and link to the " +
                    "Galsavan CLoud.%1",
            "Social Media/Data Sharing%Send events and updates to social media accounts or by " +
                    "SMS, email, etc.%1"
    };
    /**
     * These entries reuse the "lock unlock" and "trunk" keys of the standard features, so both
     * sections agree on support for the same JSON values.
     */
    private static final String[] advancedFeatureEntries = new String[]{
            "lock unlock%Hands-free lock/unlock of doors based on proximity of an authorized phone." +
                    "%Auto-Key", "trunk%Automatically pop the trunk the next time you approach the " +
            "vehicle.%Auto-Trunk"
    };
    /**
     * Entries here have two parts, so getDescription yields null and the last part becomes the
     * display name.
     */
    private static final String[] parameterEntries = new String[]{
            "odometer%Odometer", "tires%Tire Pressure", "oillife%Oil Life", "fuellevel%Fuel Level"
    };

    // each feature is paired with its isSupported flag; section headers carry a null flag
    private ArrayList<Pair<DeviceSupportFeature,Boolean>> features = new ArrayList<>(); // boolean is isSupported
    /**
     * Keeps the raw response text so toString can return exactly what the server sent, or "null".
     */
    private String json;

    /**
     * Generates a DeviceSupportInfo from a JSON object.
     *
     * @param dsiJson the JSON object used to generate the DeviceSupportInfo.
     */
    private DeviceSupportInfo(JSONObject dsiJson) {

        // dsiJson is potentially null, in which case it is represented as "null," as defined
        // by JSON
        this.json = dsiJson != null ? dsiJson.toString() : "null";
        MyLog.v(tag,"dsiJson: " + json);

        // if dsiJson is null, skip all this
        if(dsiJson == null) {
            // features stays the empty list set at declaration, so getFeatures returns an empty
            // copy rather than null.
            return;
        }

        // initialize our ArrayList with a capacity equal to the total number of entries
        features = new ArrayList<>(getTotalEntryCount());

        // Lookout Alerts
        features.add(new Pair<>(new DeviceSupportFeature(sectionNames[0], null), null));
        // Lookout alerts are added only when supported, so an unsupported alert never appears
        // under its header.
        for (int i=0; i<lookoutAlertEntries.length; i++) {
            this.addEntry(lookoutAlertEntries, i, dsiJson, false);
        }

        // Diagnostics
        features.add(new Pair<>(new DeviceSupportFeature(sectionNames[1],null), null));
        for (int i=0; i<diagnosticEntries.length; i++) {
            this.addEntry(diagnosticEntries, i, dsiJson, false);
        }

        // Standard features
        features.add(new Pair<>(new DeviceSupportFeature(sectionNames[2],null), null));
        // Standard features are listed even when unsupported, paired with false, so the user sees
        // what is missing.
        for (int i=0; i<standardFeatureEntries.length; i++) {
            this.addEntry(standardFeatureEntries, i, dsiJson, true);
        }

        // VOYO advanced features
        features.add(new Pair<>(new DeviceSupportFeature(sectionNames[3],null), null));
        for (int i=0; i<advancedFeatureEntries.length; i++) {
            this.addEntry(advancedFeatureEntries, i, dsiJson, true);
        }

        // Parameters
        features.add(new Pair<>(new DeviceSupportFeature(sectionNames[4], null), null));
        // Counts only added parameters, because unsupported ones are dropped and the header would
        // otherwise stand alone.
        int parameterCount = 0;
        for (int i=0; i<parameterEntries.length; i++) {
            boolean added = this.addEntry(parameterEntries, i, dsiJson, false);
            if (added) {
                parameterCount++;
            }
        }

        // if there are no parameters, get rid of the parameters header
        if (parameterCount == 0) {
            MyLog.v(tag,"unfortunately, the feature header has to go :(");
            // The Parameters header is the last element here, since no parameter was added after
            // it.
            features.remove(features.size() - 1);
        }

    }


    /**
     * Returns an integer representing the total number of entries, including section titles.
     *
     * @return an integer representing the total number of entries.
     */
    private int getTotalEntryCount() {
        // Upper bound used only as the initial capacity: 5 headers + 9 + 2 + 9 + 2 + 4 entries =
        // 31.
        return sectionNames.length + lookoutAlertEntries.length + diagnosticEntries.length +
                standardFeatureEntries.length + advancedFeatureEntries.length + parameterEntries.length;
    }


    /**
     * A helper method used to extract the first or the last part of an input string.
     *
     * @param input a String whose parts are separated by '%'.
     * @param isName <b>true</b> if the first part is desired; false for the last part.
     * @return a String representing the first or last part (depending on isName).
     */
    private String getNamePart(String input, boolean isName) {
        // parts are expected to be split by '%'
        String[] parts = input.split("%");

        // if isName is true, return the first part; otherwise return the last part
        return isName ? parts[0] : parts[parts.length - 1];
    }


    /**
     * Generates a DeviceSupportInfo object from a JSON object representation.
     *
     * @param obj the JSON object used to generate the DeviceSupportInfo.
     * @return a DeviceSupportInfo object, or null if JSON data is invalid.
     */
    static DeviceSupportInfo fromJson(JSONObject obj) {
        /* example JSON:
         *
         * {"success":true,"server_status":"OK","data_attributes":{"params":1,"voyo_advanced":1,
         *   "standard":1,"diagnostics":0,"lookout":1},"diagnostics":{"diagnostics_tier":0},
         *   "parameters":{"params_level":0,"params_cnt":28},
         *   "vehicle":{"make":"Honda","model":"Accord","year":"2013"}}
         */
        DeviceSupportInfo deviceSupportInfo = null;
        // Any parse failure, including a missing or false "success" or an exception in the
        // constructor, yields null rather than an exception.
        try {
            // if dsiJson is valid
            if(obj != null && !obj.isNull("success") &&
                    (obj.optBoolean("success") || obj.optInt("success") > 0)) {

                // use the private constructor to generate a DeviceSupportInfo object
                deviceSupportInfo = new DeviceSupportInfo(obj);
            }
        } catch(Exception ignored) {
        }

        // return the generated DeviceSupportInfo object
        return deviceSupportInfo;
    }


    /**
     * True only when the last '%'-separated part is exactly "1"; a two-part entry whose name
     * happens to be "1" would also match.
     */
    private boolean hasSupportFlag(String entry) {
        String[] substrings = entry.split("%");
        return substrings[substrings.length - 1].equals("1") ? true : false;
    }


    /**
     * Adds the entry at the given index to features if it is supported or addRegardless is set.
     *
     * @param array the entries of a section
     * @param index the index of the entry to add
     * @param dsiJson the JSON object holding the support flags
     * @param addRegardless <b>true</b> to add the entry even if it is not supported
     * @return <b>true</b> if the entry was added
     */
    private boolean addEntry(String[] array, int index, JSONObject dsiJson, boolean addRegardless) {
        String featureTag = array[index];
        // Flagged entries skip the JSON lookup entirely and are always added as supported.
        if (hasSupportFlag(featureTag)) {
            features.add(new Pair<>(new DeviceSupportFeature(
                            getNamePart(featureTag,true),
                            getDescription(featureTag)),
                    true));
            return true;
        }
        try {
            // isSupported is true if every json parameter is set to 1
            boolean isSupported = true;
            // The first part holds the JSON keys; a missing key counts as unsupported rather than
            // throwing.
            for (String jsonName: getNamePart(featureTag, true).split(" ")) {
                MyLog.v(tag,"jsonName is "+jsonName);

                // if any are not set to 1, isSupported is false
                if (!isSupported || dsiJson.isNull(jsonName) || dsiJson.getInt(jsonName) != 1) {
                    isSupported = false;
                }
            }

            // properName is the displayed name of the feature
            String properName = getNamePart(featureTag,false);

            MyLog.v(tag,"featureTag is "+featureTag);
            MyLog.v(tag,"properName is "+properName);
            MyLog.v(tag,"isSupported is "+isSupported);
            MyLog.v(tag,"addRegardless is "+addRegardless);

            // add a Feature+isSupported pair to features only if either isSupported or
            // addRegardless is true
            if (isSupported || addRegardless) {
                MyLog.v(tag,"adding a pair");
                features.add(new Pair<>(
                        new DeviceSupportFeature(properName, getDescription(featureTag)),
                        isSupported));
                return true;
            } else {
                MyLog.v(tag,"not adding a pair");
            }
        } catch (Exception e) {
            // A non-integer JSON value throws here, and the entry is then skipped even when
            // addRegardless is set.
            MyLog.e(tag, "error in addAPair: " + e.toString());
        }
        return false;
    }

    private String getDescription(String arrayEntry) {
        // arrayEntries are expected to split into either two or three parts by '%'
        String[] substrings = arrayEntry.split("%");
        // Two-part entries have no description and get null; three-part entries give the middle
        // part.
        return substrings.length == 3 ? substrings[1] : null;
    }

    public ArrayList<Pair<DeviceSupportFeature,Boolean>> getFeatures() {
        // A shallow copy: callers may reorder or edit the list, but the pairs themselves are
        // shared.
        return new ArrayList<>(features); // return a copy of features
    }

    @Override
    public String toString() {
        return json;
    }


}
