/*
 * Parses a tagged session replay beacon into a map from each recognised tag to the offset where
 * its value starts, then answers the TaggedBeacon getters by reading the original array at those
 * offsets. parse runs the whole scan and validation in the constructor. Every returned instance
 * therefore has PROTOCOL and TYPE tags, a TYPE byte that BeaconDataType accepts, and the tags its
 * type requires. Getters return null for absent optional tags. The type-specific payload getters
 * return null when the beacon is of another type.
 */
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

public class TagBeaconDeserializer implements TaggedBeacon {
    /**
     * Width of the int length prefix in front of every variable-length payload.
     */
    public static final int SIZE_SIZE = 4;
    /**
     * Width of the short identifier in front of each tag's value.
     */
    public static final int TAG_SIZE = 2;
    /**
     * Stored by reference rather than copied, so getRawData hands back the caller's array, and
     * later changes to that array alter what every getter reads.
     */
    private final byte[] beacon;
    /**
     * Maps a tag to the offset just past its identifier, which is where its value or length prefix
     * starts; a tag that appears twice keeps its last offset because put overwrites.
     */
    private final Map<Tags, Integer> map = new HashMap();

    private TagBeaconDeserializer(byte[] beacon) throws InvalidMobileReplayBeaconDataException {
        this.beacon = beacon;
        if (beacon.length <= 0) {
            throw new InvalidMobileReplayBeaconDataException("The mobile replay beacon is empty");
        }
        int offset = 0;
        while (offset < beacon.length) {
            Tags tag = Tags.fromIdentifier(DimensionUtils.getShort(beacon, offset));
            // Scanning stops at the first identifier Tags does not recognise, and any bytes after
            // it are ignored without an error.
            if (tag == null) {
                break;
            }
            offset += TAG_SIZE;
            this.map.put(tag, offset);
            // Moves past the tag's declared fixed size before any length prefix is read.
            offset += tag.getSize();
            // variable-length tags carry a 4-byte length prefix followed by their payload
            switch (tag) {
                case VISITOR:
                case VISIT:
                case IMAGE:
                case JSON:
                case IMAGE_ID:
                case BEACON_ID:
                case FULL_SESSION_SELF_MONITORING:
                    // Skips the length prefix plus the payload, e.g. a length of 10 advances the
                    // offset by 14.
                    int length = DimensionUtils.getInt(beacon, offset);
                    // Written as a subtraction so a huge length cannot overflow the sum; e.g. in a
                    // 20-byte beacon with the prefix at offset 6, lengths 0 to 10 pass, and 10
                    // ends the payload exactly at byte 20.
                    if (length < 0 || length > beacon.length - offset - SIZE_SIZE) {
                        throw new InvalidMobileReplayBeaconDataException("Invalid length for tag " + tag.name());
                    }
                    offset += length + SIZE_SIZE;
                    break;
            }
        }
        // Validation waits until the whole scan is done so all missing tags are reported together;
        // an InvalidTypeException from an unknown TYPE byte is rewrapped so parse throws only one
        // exception type.
        try {
            verifyBeaconTags();
        } catch (InvalidTypeException e) {
            throw new InvalidMobileReplayBeaconDataException(e.getMessage());
        }
    }

    /**
     * This factory is the only way to get an instance; it throws instead of returning a partly
     * valid beacon.
     */
    public static TagBeaconDeserializer parse(byte[] beacon) throws InvalidMobileReplayBeaconDataException {
        return new TagBeaconDeserializer(beacon);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public Integer getProtocolVersion() {
        Integer offset = this.map.get(Tags.PROTOCOL);
        if (offset == null) {
            return null;
        }
        return Integer.valueOf(DimensionUtils.getShort(this.beacon, offset));
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public BeaconDataType getType() throws InvalidTypeException {
        Integer offset = this.map.get(Tags.TYPE);
        if (offset == null) {
            return null;
        }
        // Reads one byte that already passed validation during parsing, so it throws only if the
        // array was changed afterwards.
        return BeaconDataType.getType(this.beacon[offset]);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public VisitStoreType getVisitStore() {
        // Only the tag's presence matters: its value bytes are never read, and a present tag
        // always maps to VISIT_STORE_TWO.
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
        // Sequence number and total are not verified tags, so these two getters may return null
        // even for a beacon that parsed.
        Integer offset = this.map.get(Tags.SEQUENCE_NUMBER);
        if (offset == null) {
            return null;
        }
        return DimensionUtils.getInt(this.beacon, offset);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public Integer getTotalSequence() {
        Integer offset = this.map.get(Tags.TOTAL);
        if (offset == null) {
            return null;
        }
        return DimensionUtils.getInt(this.beacon, offset);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public String getBeaconId() {
        Integer offset = this.map.get(Tags.BEACON_ID);
        if (offset != null) {
            int length = DimensionUtils.getInt(this.beacon, offset);
            // Uses the same length-prefixed UTF-8 layout that getStringTag reads.
            return DimensionUtils.getUtf8String(this.beacon, offset + SIZE_SIZE, length);
        }
        return null;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public short getDataVersion() {
        Integer offset = this.map.get(Tags.DATA_VERSION);
        if (offset == null) {
            // Absence yields 0 rather than null, so a missing tag and an explicit 0 look the same
            // to callers.
            return 0;
        }
        return DimensionUtils.getShort(this.beacon, offset);
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public byte[] getRawData() {
        return this.beacon;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public boolean isMobileReplayBeacon() {
        // The constructor throws on an empty map, so this is true for every instance parse
        // returns.
        return this.map.keySet().size() > 0;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public byte[] getImageTag() throws InvalidTypeException {
        // The type check comes first, so an IMAGE tag on a beacon of another type is never
        // exposed.
        if (getType() != BeaconDataType.IMAGE) {
            return null;
        }
        Integer offset = this.map.get(Tags.IMAGE);
        if (offset != null) {
            int length = DimensionUtils.getInt(this.beacon, offset);
            // Copies only the payload; e.g. a prefix at offset 10 with length 5 yields bytes 14
            // through 18, since copyOfRange excludes its end index.
            return Arrays.copyOfRange(this.beacon, offset + SIZE_SIZE, offset + SIZE_SIZE + length);
        }
        return null;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public String getImageId() throws InvalidTypeException {
        if (getType() != BeaconDataType.IMAGE) {
            return null;
        }
        // IMAGE_ID is not a required tag, so an image beacon can still yield null here.
        Integer offset = this.map.get(Tags.IMAGE_ID);
        if (offset != null) {
            int length = DimensionUtils.getInt(this.beacon, offset);
            return DimensionUtils.getUtf8String(this.beacon, offset + SIZE_SIZE, length);
        }
        return null;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public byte[] getJsonTag() throws InvalidTypeException {
        if (getType() != BeaconDataType.JSON) {
            return null;
        }
        Integer offset = this.map.get(Tags.JSON);
        if (offset != null) {
            int length = DimensionUtils.getInt(this.beacon, offset);
            return Arrays.copyOfRange(this.beacon, offset + SIZE_SIZE, offset + SIZE_SIZE + length);
        }
        return null;
    }

    @Override // com.dynatrace.protocols.mobile.sessionreplay.tags.TaggedBeacon
    public String getFullSessionSelfMonitoring() throws InvalidTypeException {
        if (getType() != BeaconDataType.SELF_MONITORING) {
            return null;
        }
        Integer offset = this.map.get(Tags.FULL_SESSION_SELF_MONITORING);
        if (offset != null) {
            int length = DimensionUtils.getInt(this.beacon, offset);
            return DimensionUtils.getUtf8String(this.beacon, offset + SIZE_SIZE, length);
        }
        return null;
    }

    private void verifyBeaconTags() throws InvalidMobileReplayBeaconDataException, InvalidTypeException {
        if (this.map.size() == 0) {
            // Includes up to the first 100 bytes in hex to help diagnose data that starts with an
            // unrecognised identifier.
            throw new InvalidMobileReplayBeaconDataException("No beacon tags found: " + getFirstHexBytesFromBeacon(100));
        }
        // Gathers the names of all missing tags so a single exception lists every one of them.
        ArrayList arrayList = new ArrayList();
        verifyTag(arrayList, Tags.PROTOCOL);
        verifyTag(arrayList, Tags.TYPE);
        // Returns null when TYPE is missing, in which case only PROTOCOL and TYPE get checked; an
        // unknown TYPE byte throws here and the constructor rewraps it.
        BeaconDataType type = getType();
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
     * IMAGE and JSON beacons share the visit, timing and beacon id requirements and differ only in
     * the payload tag; sequence number, total, image id and data version are never required.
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
        // Records the enum name of a tag that the scan did not find.
        list.add(tags.name());
    }

    private String getStringTag(Tags tags) {
        Integer offset = this.map.get(tags);
        if (offset == null) {
            return null;
        }
        // Reads the 4-byte length at the tag's offset, then decodes that many following bytes as
        // UTF-8.
        return DimensionUtils.getUtf8String(this.beacon, offset + SIZE_SIZE, DimensionUtils.getInt(this.beacon, offset));
    }

    private Long getLongTag(Tags tags) {
        Integer offset = this.map.get(tags);
        if (offset == null) {
            return null;
        }
        // Returns null for an absent tag, so unlike getDataVersion a missing value can be told
        // apart.
        return DimensionUtils.getLong(this.beacon, offset);
    }

    private String getFirstHexBytesFromBeacon(int count) {
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < count; index++) {
            // Stops at the beacon's end, so a short beacon prints fewer than count bytes.
            if (index >= this.beacon.length) {
                break;
            }
            // Each byte becomes two uppercase hex digits and a space; a negative byte such as -1
            // prints as FF.
            sb.append(String.format("%02X ", this.beacon[index]));
        }
        return sb.toString();
    }

    private String getMissingTagsError(List<String> list) {
        StringBuilder sb = new StringBuilder("Invalid beacon, missing or invalid tag(s): ");
        for (String str : list) {
            sb.append(str).append(", ");
        }
        // Drops the trailing comma and space, e.g. PROTOCOL and VISIT give "...: PROTOCOL, VISIT";
        // the only caller passes a nonempty list, so a separator is always there to remove.
        sb.replace(sb.length() - 2, sb.length(), "");
        return sb.toString();
    }
}
