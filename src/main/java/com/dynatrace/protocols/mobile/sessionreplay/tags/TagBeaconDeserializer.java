package com.dynatrace.protocols.mobile.sessionreplay.tags;

import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType;
import com.dynatrace.protocols.mobile.sessionreplay.VisitStoreType;
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidMobileReplayBeaconDataException;
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidTypeException;
import com.dynatrace.protocols.mobile.sessionreplay.utils.DimensionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Indexes a tagged binary beacon once at construction: each tag found maps to the offset of its
 * value, which the getters then read lazily from the same array.
 */
public class TagBeaconDeserializer implements TaggedBeacon {
    public static final int SIZE_SIZE = 4;
    public static final int TAG_SIZE = 2;
    private final byte[] beacon;
    private final Map<Tags, Integer> map = new HashMap();

    /**
     * Walks the array as 2-byte tag identifiers, each followed by its value; the walk stops at the
     * end of the array or at the first unknown identifier, so bytes after an unrecognized tag are
     * ignored.
     */
    private TagBeaconDeserializer(byte[] bArr) throws InvalidMobileReplayBeaconDataException {
        this.beacon = bArr;
        if (bArr.length <= 0) {
            throw new InvalidMobileReplayBeaconDataException("The mobile replay beacon is empty");
        }
        int i = 0;
        while (i < bArr.length) {
            Tags fromIdentifier = Tags.fromIdentifier(DimensionUtils.getShort(bArr, i));
            if (fromIdentifier == null) {
                break;
            }
            // The stored offset points past the 2-byte identifier, at the start of the value; for
            // variable-length tags that is the 4-byte length prefix.
            i += 2;
            this.map.put(fromIdentifier, Integer.valueOf(i));
            i += fromIdentifier.getSize();
            // variable-length tags carry a 4-byte length prefix followed by their payload
            switch (fromIdentifier) {
                case VISITOR:
                case VISIT:
                case IMAGE:
                case JSON:
                case IMAGE_ID:
                case BEACON_ID:
                case FULL_SESSION_SELF_MONITORING:
                    // Skips the length prefix plus the payload, e.g. a length of 10 at i advances
                    // i by 14.
                    int length = DimensionUtils.getInt(bArr, i);
                    if (length < 0 || length > bArr.length - i - 4) {
                        throw new InvalidMobileReplayBeaconDataException("Invalid length for tag " + fromIdentifier.name());
                    }
                    i += length + 4;
                    break;
            }
        }
        // Validation runs after the whole scan, so required tags may appear in any order; a
        // duplicate tag keeps only its last offset.
        try {
            verifyBeaconTags();
        } catch (InvalidTypeException e) {
            throw new InvalidMobileReplayBeaconDataException(e.getMessage());
        }
    }

    public static TagBeaconDeserializer parse(byte[] bArr) throws InvalidMobileReplayBeaconDataException {
        return new TagBeaconDeserializer(bArr);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public Integer getProtocolVersion() {
        Integer num = this.map.get(Tags.PROTOCOL);
        if (num == null) {
            return null;
        }
        return Integer.valueOf(DimensionUtils.getShort(this.beacon, num.intValue()));
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public BeaconDataType getType() throws InvalidTypeException {
        Integer num = this.map.get(Tags.TYPE);
        if (num == null) {
            return null;
        }
        return BeaconDataType.getType(this.beacon[num.intValue()]);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public VisitStoreType getVisitStore() {
        // Only the presence of the tag is checked; its bytes are never read, and any present
        // VISIT_STORE tag yields VISIT_STORE_TWO.
        return this.map.get(Tags.VISIT_STORE) == null ? null : VisitStoreType.VISIT_STORE_TWO;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public Long getStartTime() {
        return getLongTag(Tags.START_TIME);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public Long getEndTime() {
        return getLongTag(Tags.END_TIME);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public String getVisitorId() {
        return getStringTag(Tags.VISITOR);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public String getVisitId() {
        return getStringTag(Tags.VISIT);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public Integer getSequenceNumber() {
        Integer num = this.map.get(Tags.SEQUENCE_NUMBER);
        if (num == null) {
            return null;
        }
        return Integer.valueOf(DimensionUtils.getInt(this.beacon, num.intValue()));
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public Integer getTotalSequence() {
        Integer num = this.map.get(Tags.TOTAL);
        if (num == null) {
            return null;
        }
        return Integer.valueOf(DimensionUtils.getInt(this.beacon, num.intValue()));
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public String getBeaconId() {
        Integer num = this.map.get(Tags.BEACON_ID);
        if (num != null) {
            int i = DimensionUtils.getInt(this.beacon, num.intValue());
            byte[] bArr = this.beacon;
            // The string starts 4 bytes past the stored offset, after its length prefix; the read
            // length is that prefix value.
            return DimensionUtils.getUtf8String(bArr, num.intValue() + 4, i);
        }
        return null;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public short getDataVersion() {
        Integer num = this.map.get(Tags.DATA_VERSION);
        if (num == null) {
            // An absent tag yields 0 instead of null, unlike the other getters.
            return (short) 0;
        }
        return DimensionUtils.getShort(this.beacon, num.intValue());
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public byte[] getRawData() {
        // Returns the array given to parse, not a copy, so changes to it affect every later
        // getter.
        return this.beacon;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public boolean isMobileReplayBeacon() {
        // Construction throws when no tag is found, so this is true for every instance that
        // exists.
        return this.map.keySet().size() > 0;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public byte[] getImageTag() throws InvalidTypeException {
        // The payload getters return null when the beacon type does not match, even if the tag is
        // present.
        if (getType() != BeaconDataType.IMAGE) {
            return null;
        }
        Integer num = this.map.get(Tags.IMAGE);
        if (num != null) {
            int i = DimensionUtils.getInt(this.beacon, num.intValue());
            byte[] bArr = this.beacon;
            // Copies only the payload, e.g. offset 20 with length 5 yields bytes 24 to 28.
            return Arrays.copyOfRange(bArr, num.intValue() + 4, num.intValue() + 4 + i);
        }
        return null;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public String getImageId() throws InvalidTypeException {
        if (getType() != BeaconDataType.IMAGE) {
            return null;
        }
        Integer num = this.map.get(Tags.IMAGE_ID);
        if (num != null) {
            int i = DimensionUtils.getInt(this.beacon, num.intValue());
            byte[] bArr = this.beacon;
            return DimensionUtils.getUtf8String(bArr, num.intValue() + 4, i);
        }
        return null;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public byte[] getJsonTag() throws InvalidTypeException {
        if (getType() != BeaconDataType.JSON) {
            return null;
        }
        Integer num = this.map.get(Tags.JSON);
        if (num != null) {
            int i = DimensionUtils.getInt(this.beacon, num.intValue());
            byte[] bArr = this.beacon;
            return Arrays.copyOfRange(bArr, num.intValue() + 4, num.intValue() + 4 + i);
        }
        return null;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public String getFullSessionSelfMonitoring() throws InvalidTypeException {
        if (getType() != BeaconDataType.SELF_MONITORING) {
            return null;
        }
        Integer num = this.map.get(Tags.FULL_SESSION_SELF_MONITORING);
        if (num != null) {
            int i = DimensionUtils.getInt(this.beacon, num.intValue());
            byte[] bArr = this.beacon;
            return DimensionUtils.getUtf8String(bArr, num.intValue() + 4, i);
        }
        return null;
    }

    /**
     * Collects every missing tag name before throwing, so one error lists all of them; PROTOCOL
     * and TYPE are always required.
     */
    private void verifyBeaconTags() throws InvalidMobileReplayBeaconDataException, InvalidTypeException {
        if (this.map.size() == 0) {
            // Adds up to the first 100 bytes as hex to the message for diagnosis.
            throw new InvalidMobileReplayBeaconDataException("No beacon tags found: " + getFirstHexBytesFromBeacon(100));
        }
        ArrayList arrayList = new ArrayList();
        verifyTag(arrayList, Tags.PROTOCOL);
        verifyTag(arrayList, Tags.TYPE);
        BeaconDataType type = getType();
        // A TYPE tag that is absent gives a null type here, so only PROTOCOL and TYPE are reported
        // missing and no type-specific tags are checked.
        if (type == BeaconDataType.IMAGE || type == BeaconDataType.JSON) {
            arrayList.addAll(verifyReplayBeaconTags(type));
        } else if (type == BeaconDataType.SELF_MONITORING) {
            arrayList.addAll(verifySelfMonitoringBeaconTags());
        }
        if (arrayList.size() > 0) {
            throw new InvalidMobileReplayBeaconDataException(getMissingTagsError(arrayList));
        }
    }

    private List<String> verifySelfMonitoringBeaconTags() {
        ArrayList arrayList = new ArrayList();
        verifyTag(arrayList, Tags.FULL_SESSION_SELF_MONITORING);
        return arrayList;
    }

    /**
     * Image and JSON beacons share the visit, time and id tags and differ only in the payload tag;
     * IMAGE_ID is not required.
     */
    private List<String> verifyReplayBeaconTags(BeaconDataType beaconDataType) {
        ArrayList arrayList = new ArrayList();
        verifyTag(arrayList, Tags.VISITOR);
        verifyTag(arrayList, Tags.VISIT);
        verifyTag(arrayList, Tags.VISIT_STORE);
        verifyTag(arrayList, Tags.START_TIME);
        verifyTag(arrayList, Tags.END_TIME);
        verifyTag(arrayList, Tags.BEACON_ID);
        if (BeaconDataType.IMAGE.equals(beaconDataType)) {
            verifyTag(arrayList, Tags.IMAGE);
        } else if (BeaconDataType.JSON.equals(beaconDataType)) {
            verifyTag(arrayList, Tags.JSON);
        }
        return arrayList;
    }

    private void verifyTag(List<String> list, Tags tags) {
        if (this.map.containsKey(tags) && this.map.get(tags) != null) {
            return;
        }
        list.add(tags.name());
    }

    private String getStringTag(Tags tags) {
        Integer num = this.map.get(tags);
        if (num == null) {
            return null;
        }
        byte[] bArr = this.beacon;
        return DimensionUtils.getUtf8String(bArr, num.intValue() + 4, DimensionUtils.getInt(bArr, num.intValue()));
    }

    private Long getLongTag(Tags tags) {
        Integer num = this.map.get(tags);
        if (num == null) {
            return null;
        }
        return Long.valueOf(DimensionUtils.getLong(this.beacon, num.intValue()));
    }

    private String getFirstHexBytesFromBeacon(int i) {
        StringBuilder sb = new StringBuilder();
        for (int i2 = 0; i2 < i; i2++) {
            byte[] bArr = this.beacon;
            if (i2 >= bArr.length) {
                break;
            }
            sb.append(String.format("%02X ", Byte.valueOf(bArr[i2])));
        }
        return sb.toString();
    }

    private String getMissingTagsError(List<String> list) {
        StringBuilder sb = new StringBuilder("Invalid beacon, missing or invalid tag(s): ");
        for (String str : list) {
            sb.append(str).append(", ");
        }
        // Removes the trailing ", " separator; the list is never empty here because the caller
        // throws only when it has entries.
        sb.replace(sb.length() - 2, sb.length(), "");
        return sb.toString();
    }
}
