package galsavan.voyolibrary;

import java.util.Objects;

import galsavan.voyolibrary.Enumerations.AggregateType;
import galsavan.voyolibrary.Server.ServerMessage;

/**
 * Key for an aggregate request to the server:
 * 1. userID
 * 2. Type, built from the AggregateType and the Identifier type
 * 3. creatorID of the Identifier
 * 4. The timestamp in seconds, rounded down to the start of the day
 */
class AggregateKey {
    private long timestamp;
    int userId;
    int creatorId;
    int type;
    long bottomTime;

    AggregateKey(int mUserId, int pairedUserId, long mTimestamp, int aggregateType) {
        userId = mUserId;
        creatorId = pairedUserId;
        timestamp = mTimestamp;
        type = aggregateType;
        computeBottomTime();
    }

    AggregateKey(int mUserId, BasicIdentifier pairedUser, long mTimestamp, AggregateType aggregateType) {
        userId = mUserId;
        creatorId = pairedUser.getId();
        type = aggregateType.getID(pairedUser.getType());
        timestamp = mTimestamp;
        computeBottomTime();
    }

    private void computeBottomTime() {
        // Whole UTC days in seconds, e.g. 100000 % 86400 = 13600, so 100000 becomes 86400.
        bottomTime = timestamp - (timestamp % 86400);  // Round down to the bottom of the day
        // Only the low six bits of the type are compared, so the upper bits do not change this
        // rule.
        if ((type & 0x3F) == 4) {
            bottomTime = 0;  // Keys of this type carry no time
        }
    }

    ServerMessage toServerMessage() {
        ServerMessage toReturn = new ServerMessage();
        // The user id is not sent, yet it is part of equals and hashCode.
        toReturn.appendMessageArray(type);
        toReturn.appendFour(creatorId);
        toReturn.appendEight(bottomTime);
        toReturn.addEscapeValue(0x90, 0x30);
        return toReturn;
    }

    @Override
    public boolean equals(Object other) {
        // Compares bottomTime, not the raw timestamp, so times within one day match; hashCode uses
        // the same four fields.
        return other instanceof AggregateKey && ((AggregateKey) other).userId == this.userId && ((AggregateKey) other).type == this.type && ((AggregateKey) other).creatorId == this.creatorId && ((AggregateKey) other).bottomTime == this.bottomTime;
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, creatorId, type, bottomTime);
    }

    @Override
    public String toString() {
        return AggregateKey.class.getSimpleName() + " {userID=" + userId + ", type=" + type + ", creatorID=" + creatorId + ", bottomTime=" + bottomTime + ", iHC=" + Integer.toHexString(System.identityHashCode(this)) + "}";
    }
}
