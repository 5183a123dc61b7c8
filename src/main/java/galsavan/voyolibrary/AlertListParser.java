package galsavan.voyolibrary;

import java.util.ArrayList;

import galsavan.voyolibrary.Enumerations.AlertIcon;
import galsavan.voyolibrary.Enumerations.AlertSeverity;
import galsavan.voyolibrary.Enumerations.AlertType;
import galsavan.voyolibrary.Enumerations.Permission;
import galsavan.voyolibrary.Server.ParseHelper;

/**
 * Parses one alert bundle laid out as a flat list of ints. Every field is read at a running index,
 * so the field order below must match the sender exactly. Reading one field too many or too few
 * shifts every later alert.
 */
class AlertListParser implements Visitable {


    /**
     * An ArrayList to hold each {@link AlertInfo} object from the list.
     */
    private final ArrayList<AlertInfo> alerts;

    /**
     * A list of each {@link AlertToAggregate} object the list includes
     */
    private final ArrayList<AlertToAggregate> aggregates;

    /**
     * A list of each {@link AlertToAggregate} object specific to a given user
     */
    private final ArrayList<AlertToAggregate> userAggregates;

    /**
     * <b>Params</b>: ArrayList of Integers<br/><br/>
     * Parses the list of Integers and stores the contained data in this object's member variables<br/>
     *
     * @param list ArrayList with the data parsed from a list of Alerts
     */
     AlertListParser(ArrayList<Integer> list) {

        // The list starts with the number of alerts
        int numAlerts = checkedCount(list.get(0), 1, list);

        // Create objects based on the number of alerts to be parsed
         alerts = new ArrayList<>(numAlerts);
         // Each alert always adds exactly five primary aggregate entries, so this capacity is
         // exact. The user list may hold fewer, because invalid entries are skipped.
         aggregates = new ArrayList<>(numAlerts * 5);
         userAggregates = new ArrayList<>(numAlerts * 5);

        // Set the initial pointer to the first index
        int i = 1;

        // Loop through each alert in the bundle
        for(int k=0; k < numAlerts; k++) {

            // Create a new object
            AlertInfo alert = new AlertInfo();

            // Parse the data and add it to the new object

            alert.setDeviceId(ParseHelper.multInt(i, 4, list));
            // Multi-int fields advance the index by their width. The ID is four entries and the
            // start and end times are eight each.
            i += 4;

            // The trip ID doubles as the alert ID and also keys every aggregate entry built for
            // this alert.
            long tripID = ParseHelper.multLong(i, 4, list); // TripId
            i += 4;
            alert.setAlertIdFromLong(tripID);

            alert.setPriority(ParseHelper.multInt(i, 4, list));
            i += 4;

            // One entry packs two values. Bits 3 to 7 hold the type and bits 0 to 1 hold the
            // severity. Bit 2 is ignored.
            int numericType = list.get(i++);

            // The type mask is not shifted, so convertInt receives the value in place. For
            // example, 0b00101010 yields a type of 0b00101000 and a severity of 2.
            alert.setType(AlertType.convertInt((numericType & 0b11111000)));
            alert.setSeverity(AlertSeverity.convertInt((numericType & 0b00000011)));

            alert.setIcon(AlertIcon.convertInt(list.get(i++)));

            alert.setStartSeconds(ParseHelper.multLong(i, 8, list));
            i += 8;

            alert.setEndSeconds(ParseHelper.multLong(i, 8, list));
            i += 8;

            // Both values are converted from ints to floats by dividing by 10 million
            alert.setLatLong(ParseHelper.multFloat(i, 4, list) / 10000000.0f,
                             ParseHelper.multFloat(i+4, 4, list) / 10000000.0f);
            // Both coordinates take 4 entries each, 8 in total. A raw value of 377749000 becomes
            // 37.7749.
            i += 8;

            // Only the exact value 1 counts as enabled. Any other value, including 2, reads as
            // disabled.
            alert.setEnabled(1 == list.get(i++));

            // Size of the name parameter
            final int SIZE_NAME = checkedCount(list.get(i++), i, list);

            // Size of the message parameter
            final int SIZE_MESSAGE = checkedCount(list.get(i++), i, list);

            // Size of the detail parameter
            final int SIZE_DETAIL = checkedCount(ParseHelper.multInt(i, 2, list), i + 2, list);
             // The detail length is two entries wide, so it can exceed the one-entry limit on the
             // name and message lengths.
             i += 2;

            // Number of users associated with alert
            int numUsers = checkedCount(list.get(i++), i, list);

            // checkedCount only compares each length with the rest of the list. It does not prove
            // that all the strings and users fit together, so a short list can still fail in later
            // reads.
            alert.setExpiry(ParseHelper.multLong(i, 4, list));
            i += 4;

            // Primary aggregates always get IDs 64 to 68, so they stay apart from user aggregates,
            // which use 0 to 4.
            int primaryAggregationID = 64; // This is the ID of the primary aggregate (vs. user)

            // Store each alert to aggregate combo into the main collection
            for (int j=0; j < 5; j++) {
                 // Every primary entry is stored even when its values are negative. Only the user
                 // entries are filtered.
                 aggregates.add(new AlertToAggregate(tripID,
                                 primaryAggregationID++,
                                 ParseHelper.multInt(i, 4, list),
                                 ParseHelper.multInt(i + 4, 4, list)));

                i += 8;
            }

            // The three strings follow the aggregate block in the order name, message, detail.
            // Their lengths were read earlier in the header.
            alert.setName(ParseHelper.multChar(i, SIZE_NAME, list));
            i += SIZE_NAME;

            alert.setMessage(ParseHelper.multChar(i, SIZE_MESSAGE, list));
            i += SIZE_MESSAGE;

            alert.setDetail(ParseHelper.multChar(i, SIZE_DETAIL, list));
            i += SIZE_DETAIL;

            // Each user record is 1 flags entry, 4 ID entries and 5 pairs of 8 entries, 45 entries
            // in all. If numUsers is 0, this whole block is absent.
            for (int j=0; j < numUsers; j++) {
                // The flags entry is read before the user ID. Bits 0 to 1 hold the permission, bit
                // 3 viewable, bit 4 present and bit 7 displayed.
                int permissions = list.get(i++);
                final int userID = ParseHelper.multInt(i, 4, list);
                i += 4;
                alert.addConnectedUser(VoyoUser.getOrCreate(userID));

                alert.putUserPermission(userID, Permission.fromInt(
                        (permissions & 0b00000011)));

                // Parse the relevant flags and add them to the alert
                alert.setUserPresent(userID,
                        (permissions & 0b00010000) == 0b00010000);

                alert.setUserDisplayed(userID,
                        (permissions & 0b10000000) == 0b10000000);

                alert.setUserViewable(userID,
                        (permissions & 0b00001000) == 0b00001000);

                // User aggregate IDs restart at 0 for every user, so the alert and user IDs
                // together tell entries apart.
                int userAggregationID = 0; // This is the ID for user vs. primary aggr.

                // Store each alert to aggregate combo into the main collection.
                for (int a = 0; a < 5; a++, userAggregationID++, i += 8) {

                    // Parse the relevant integers for the stored entry
                    int aggregateTimestamp = ParseHelper.multInt(i, 4, list);
                    // The increments in the loop header still run after continue, so a skipped
                    // pair still consumes its 8 entries.
                    int aggregateGroup = ParseHelper.multInt(i + 4, 4, list);

                    // If either the timestamp or group values are negative, then
                    // there is no info to be parsed
                    if (aggregateTimestamp < 0 || aggregateGroup < 0)
                        continue;

                    // Store the data into the main collection.
                    userAggregates.add(new AlertToAggregate(tripID,
                            userAggregationID, aggregateTimestamp, aggregateGroup));

                }
            }

            // An alert is added only once fully parsed. An exception partway through throws away
            // the whole parser.
            alerts.add(alert);
        }

    }

    /**
     * Returns the given count if it is not negative and does not exceed the
     * number of entries remaining in the list from the given offset.
     */
    private static int checkedCount(int count, int offset, ArrayList<Integer> list) {
        // The subtraction avoids count + offset overflowing. A negative count or a count past the
        // end throws before any allocation or read.
        if (count < 0 || count > list.size() - offset)
            throw new IndexOutOfBoundsException("Count " + count + " at index " + offset
                    + " exceeds list size " + list.size());
        return count;
    }

    /**
     * <h4>{@link ArrayList} getAlerts</h4>
     * <b>Returns</b>: {@link ArrayList} object<br/><br/>
     * A basic getter for the ArrayList of {@link AlertInfo} objects that are stored
     * in this object. It is a part of this class, but not a part of the {@link Visitable}
     * implementation.
     *
     * @return the ArrayList of {@link AlertInfo} objects stored in this object.
     */
     ArrayList<AlertInfo> getAlerts() {
        // This returns the live list rather than a copy, so callers share and can change the
        // parser's state.
        return alerts;
    }

    /**
     * <h4>.accept</h4>
     * <b>Params</b>: {@link VoyoDatabase} object<br/>
     * Accepts a {@link VoyoDatabase} object to store this alert bundle in.
     *
     * @param database the {@link VoyoDatabase} object to store the data in.
     */
    @Override
    public void accept(VoyoDatabase database) {
        // The database stores the whole bundle by reading this object back through its getters.
        database.storeAlertBundle(this);
    }

    /**
     * <h4>{@link ArrayList} getAggregates</h4>
     * <b>Returns</b>: {@link ArrayList} object<br/><br/>
     * Getter for the list of contained {@link AlertToAggregate} objects.
     *
     * @return an {@link ArrayList} with {@link AlertToAggregate} objects stored inside.
     */
     ArrayList<AlertToAggregate> getAggregates() {
        return aggregates;
    }

    /**
     * <h4>{@link ArrayList} getUserAggregates</h4>
     * <b>Returns</b>: {@link ArrayList} object<br/><br/>
     * Getter for the list of contained {@link AlertToAggregate} objects that are specific
     * to users.
     *
     * @return an {@link ArrayList} with {@link AlertToAggregate} objects stored inside.
     */
     ArrayList<AlertToAggregate> getUserAggregates() {
        return userAggregates;
    }
}
