/*
 * Serializes a session-replay or self-monitoring beacon into a tag-length-value byte format. The
 * fluent setters fill fields, and build() validates them for the chosen type before anything else
 * reads them. Each beacon is written as 2-byte tag identifiers followed by values: fixed-size
 * numbers, or byte arrays prefixed with a 4-byte length. Image and JSON payloads that exceed the
 * size limit are split into numbered chunks sharing one random beacon id. A self-monitoring beacon
 * is always a single beacon, and it fails rather than split.
 */
package com.dynatrace.protocols.mobile.sessionreplay.tags;

import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType;
import com.dynatrace.protocols.mobile.sessionreplay.VisitStoreType;
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.CannotSplitSelfMonitoringBeaconsException;
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidSerializationDataException;
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidTypeException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class TaggedBeaconBuilder {

    /**
     * Written as a 2-byte value right after the PROTOCOL tag at the start of every beacon.
     */
    private static final short PROTOCOL_VERSION = 4;

    /**
     * Byte length of each tag identifier, since identifiers are written as shorts.
     */
    public static final int TAG_SIZE = 2;

    private BeaconDataType type;
    private String visitorId;
    private String visitId;
    /**
     * Boxed so that null means unset: addV2Tags skips the time tag when null, and replay beacons
     * are rejected unless both times are set.
     */
    private Long endTime;
    private Long startTime;
    /**
     * Any value of zero or below disables splitting and the size check, so the default -1 means no
     * limit.
     */
    private int maxSizeInB = -1;
    private String json = null;
    private String imageId = null;
    private byte[] image = null;
    /**
     * Written only for JSON beacons, so image and self-monitoring beacons ignore it.
     */
    private short dataVersion = 0;
    private String fullSessionMetrics = null;

    public TaggedBeaconBuilder withVisitorId(String visitorId) {
        this.visitorId = visitorId;
        return this;
    }

    public TaggedBeaconBuilder withVisitId(String visitId) {
        this.visitId = visitId;
        return this;
    }

    public TaggedBeaconBuilder withEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public TaggedBeaconBuilder withStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public TaggedBeaconBuilder withType(BeaconDataType type) {
        this.type = type;
        return this;
    }

    public TaggedBeaconBuilder withJson(String json) {
        this.json = json;
        return this;
    }

    public TaggedBeaconBuilder withImage(byte[] image) {
        this.image = image;
        return this;
    }

    public TaggedBeaconBuilder withImageId(String imageId) {
        this.imageId = imageId;
        return this;
    }

    /**
     * Converts kilobytes to bytes, so 64 becomes 65536; it overwrites any value set through
     * withMaxBeaconSizeInB, and the later call wins.
     */
    public TaggedBeaconBuilder withMaxBeaconSizeInKb(int maxSizeInKb) {
        this.maxSizeInB = maxSizeInKb * 1024;
        return this;
    }

    public TaggedBeaconBuilder withMaxBeaconSizeInB(int maxSizeInByte) {
        this.maxSizeInB = maxSizeInByte;
        return this;
    }

    public TaggedBeaconBuilder withDataVersion(short dataVersion) {
        this.dataVersion = dataVersion;
        return this;
    }

    public TaggedBeaconBuilder withFullSessionMetrics(String fullSessionMetrics) {
        this.fullSessionMetrics = fullSessionMetrics;
        return this;
    }

    /**
     * Validation must run first, because the switch would fail on a null type and the builders
     * dereference the fields it checks.
     */
    public List<byte[]> build() throws InvalidSerializationDataException, CannotSplitSelfMonitoringBeaconsException, InvalidTypeException {
        validatePreconditions();
        switch (type) {
            case IMAGE:
            case JSON:
                return buildReplayBeacon();
            case SELF_MONITORING:
                return buildSelfMonitoringBeacon();
            default:
                throw new InvalidTypeException("Type should be Valid");
        }
    }

    /**
     * Serializes the whole payload into one beacon, then rejects it if a positive limit is
     * exceeded, because this type is never chunked.
     */
    private List<byte[]> buildSelfMonitoringBeacon() throws CannotSplitSelfMonitoringBeaconsException, InvalidSerializationDataException {
        String beaconId = UUID.randomUUID().toString();
        byte[] beaconData = createBeacon(getDataToBeSent(), beaconId);
        if (maxSizeInB > 0 && beaconData.length > maxSizeInB) {
            throw new CannotSplitSelfMonitoringBeaconsException();
        } else {
            return Collections.singletonList(beaconData);
        }
    }

    private List<byte[]> buildReplayBeacon() throws InvalidSerializationDataException {
        byte[] visitorIdBytes = visitorId.getBytes();
        byte[] visitIdBytes = visitId.getBytes();
        List<byte[]> beaconsArray = new ArrayList<>();
        byte[] data = getDataToBeSent();

        // The id is a 36-character UUID string, so its entry counts 2+4+36=42 header bytes; with
        // 10-byte visitor and visit ids the header computed below comes to 126 bytes.
        String beaconId = UUID.randomUUID().toString();

        // Header bytes of one beacon, including the tag and length of the payload itself
        int minimumBeaconSizeInB = Tags.PROTOCOL.getSize() + TAG_SIZE +
                TAG_SIZE + Integer.SIZE / Byte.SIZE + visitorIdBytes.length +
                TAG_SIZE + Integer.SIZE / Byte.SIZE + visitIdBytes.length +
                TAG_SIZE + Tags.TYPE.getSize() +
                TAG_SIZE + Tags.VISIT_STORE.getSize() +
                TAG_SIZE + Tags.START_TIME.getSize() +
                TAG_SIZE + Tags.END_TIME.getSize() +
                TAG_SIZE + Tags.SEQUENCE_NUMBER.getSize() +
                TAG_SIZE + Tags.TOTAL.getSize() +
                TAG_SIZE + Integer.SIZE / Byte.SIZE + beaconId.length() +
                TAG_SIZE + Tags.DATA_VERSION.getSize() +
                TAG_SIZE + Integer.SIZE / Byte.SIZE;

        // Image beacons also carry a sized IMAGE_ID entry: its tag, its 4-byte length and the id's
        // bytes.
        if (type == BeaconDataType.IMAGE) {
            minimumBeaconSizeInB += imageId.getBytes().length + TAG_SIZE + Integer.SIZE / Byte.SIZE;
        }
        // Splits only when a positive limit is set and the payload plus the headers would exceed
        // it; otherwise one beacon without sequence tags is produced.
        if (maxSizeInB > 0 && data.length + minimumBeaconSizeInB > maxSizeInB) {
            int maxPayloadSizeInB = maxSizeInB - minimumBeaconSizeInB;
            // The headers alone fill the limit, so no payload byte could fit in a chunk.
            if (maxPayloadSizeInB <= 0) {
                throw new InvalidSerializationDataException("Max beacon size less or equal to headers size");
            }
            // The chunk count is the payload size divided by the chunk capacity, rounded up: 1000
            // payload bytes with 300 bytes of room give 4 chunks.
            int total = new BigDecimal(data.length)
                    .divide(new BigDecimal(maxPayloadSizeInB), RoundingMode.UP)
                    .intValue();
            // Chunks are consecutive slices, and the last one is cut at the payload end: for 1000
            // bytes, [0,300), [300,600), [600,900) and [900,1000), numbered 1 to 4 out of 4.
            for (int i = 0, previousEnd = 0; i < total; previousEnd = previousEnd + maxPayloadSizeInB, i++) {
                byte[] chunk = Arrays.copyOfRange(data, previousEnd, Math.min(previousEnd + maxPayloadSizeInB, data.length));
                beaconsArray.add(createBeacon(chunk, beaconId, i + 1, total));
            }
        } else {
            beaconsArray.add(createBeacon(data, beaconId));
        }

        return beaconsArray;
    }

    /**
     * -1 for both sequence number and total tells addV2Tags to leave out the SEQUENCE_NUMBER and
     * TOTAL tags.
     */
    private byte[] createBeacon(byte[] data, String beaconId) throws InvalidSerializationDataException {
        return createBeacon(data, beaconId, -1, -1);
    }

    /**
     * The version groups are appended in order V2, V3, V4 into one stream, so later-version tags
     * always follow the payload tag.
     */
    private byte[] createBeacon(byte[] data, String beaconId, Integer sequenceNumber, Integer total) throws InvalidSerializationDataException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        addV2Tags(outStream, data, beaconId, sequenceNumber, total);
        addV3Tags(outStream);
        addV4Tags(outStream);
        return outStream.toByteArray();
    }

    /**
     * ByteBuffer writes big-endian, so the identifier's high byte comes first.
     */
    private void addTag(ByteArrayOutputStream outStream, Tags tag) throws IOException {
        outStream.write(ByteBuffer.allocate(TAG_SIZE).putShort(tag.getIdentifier()).array());
    }

    /**
     * Sized entries are the tag, then the byte count as a 4-byte big-endian int, then the bytes
     * themselves.
     */
    private void addSizedData(ByteArrayOutputStream outStream, Tags tag, byte[] bytes) throws IOException {
        addTag(outStream, tag);
        outStream.write(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(bytes.length).array());
        outStream.write(bytes);
    }

    private void addLong(ByteArrayOutputStream outStream, long value) throws IOException {
        outStream.write(ByteBuffer.allocate(Long.SIZE / Byte.SIZE).putLong(value).array());
    }

    private void addInt(ByteArrayOutputStream outStream, int value) throws IOException {
        outStream.write(ByteBuffer.allocate(Integer.SIZE / Byte.SIZE).putInt(value).array());
    }

    private void addShort(ByteArrayOutputStream outStream, short value) throws IOException {
        outStream.write(ByteBuffer.allocate(Short.SIZE / Byte.SIZE).putShort(value).array());
    }

    private void addV2Tags(ByteArrayOutputStream outStream, byte[] data, String beaconId, Integer sequenceNumber, Integer total) throws InvalidSerializationDataException {
        try {
            addTag(outStream, Tags.PROTOCOL);
            addShort(outStream, PROTOCOL_VERSION);
            // Visitor and visit ids are optional here, which lets self-monitoring beacons omit
            // them; replay validation already requires them.
            if (visitorId != null) {
                byte[] visitorIdBytes = visitorId.getBytes();
                addSizedData(outStream, Tags.VISITOR, visitorIdBytes);
            }
            if (visitId != null) {
                byte[] visitIdBytes = visitId.getBytes();
                addSizedData(outStream, Tags.VISIT, visitIdBytes);
            }
            // Every beacon type except self-monitoring gets the visit store entry.
            if (!BeaconDataType.SELF_MONITORING.equals(type)) {
                addTag(outStream, Tags.VISIT_STORE);
                outStream.write(VisitStoreType.VISIT_STORE_TWO.getVisitStoreId());
            }
            addTag(outStream, Tags.TYPE);
            outStream.write(type.getSerializedId());
            if (startTime != null) {
                addTag(outStream, Tags.START_TIME);
                addLong(outStream, startTime);
            }
            if (endTime != null) {
                addTag(outStream, Tags.END_TIME);
                addLong(outStream, endTime);
            }
            // Sequence tags are written only for split beacons, where both values are real counts
            // starting at 1.
            if (sequenceNumber != -1 && total != -1) {
                addTag(outStream, Tags.SEQUENCE_NUMBER);
                addInt(outStream, sequenceNumber);
                addTag(outStream, Tags.TOTAL);
                addInt(outStream, total);
            }
            // All chunks of one build get the same beacon id.
            addSizedData(outStream, Tags.BEACON_ID, beaconId.getBytes());
            // Image beacons carry the image id (when present) before the image bytes; JSON beacons
            // carry only the payload; self-monitoring beacons get no payload entry here.
            if (type == BeaconDataType.IMAGE) {
                if (imageId != null) {
                    byte[] imageIdBytes = imageId.getBytes();
                    addSizedData(outStream, Tags.IMAGE_ID, imageIdBytes);
                }
                addSizedData(outStream, Tags.IMAGE, data);
            } else if (type == BeaconDataType.JSON) {
                addSizedData(outStream, Tags.JSON, data);
            }
        } catch (IOException e) {
            // ByteArrayOutputStream declares IOException through OutputStream, and any such
            // failure is reported as a serialization error.
            throw new InvalidSerializationDataException("Impossible serialization. There was a problem trying to convert to bytes one of the fields");
        }
    }

    private void addV3Tags(ByteArrayOutputStream outStream) throws InvalidSerializationDataException {
        try {
            // Only JSON beacons get the data version entry.
            if (type == BeaconDataType.JSON) {
                addTag(outStream, Tags.DATA_VERSION);
                addShort(outStream, dataVersion);
            }
        } catch (IOException e) {
            throw new InvalidSerializationDataException("Impossible serialization. There was a problem trying to convert to bytes data version");
        }
    }

    private void addV4Tags(ByteArrayOutputStream outStream) throws InvalidSerializationDataException {
        try {
            // fullSessionMetrics is non-null here, because self-monitoring validation rejects a
            // null value before serialization starts.
            if (type == BeaconDataType.SELF_MONITORING) {
                byte[] sessionMetrics = fullSessionMetrics.getBytes();
                addSizedData(outStream, Tags.FULL_SESSION_SELF_MONITORING, sessionMetrics);
            }
        } catch (IOException e) {
            throw new InvalidSerializationDataException("Impossible serialization. There was a problem trying to convert to bytes full session metrics");
        }
    }

    private void validatePreconditions() throws InvalidSerializationDataException {
        // Checked first, because both sub-validators and build's switch branch on the type.
        if (type == null) {
            throw new InvalidSerializationDataException("Please specify Beacon type");
        }
        // Both validators run, but each acts only for its own types, so at most one of them can
        // throw.
        validateReplayBeaconsPreconditions();
        validateSelfMonitoringBeaconsPreconditions();
    }

    private void validateReplayBeaconsPreconditions() throws InvalidSerializationDataException {
        if (type == BeaconDataType.IMAGE || type == BeaconDataType.JSON) {
            boolean isAValidReplayBeacon = visitorId != null &&
                    visitId != null &&
                    endTime != null &&
                    startTime != null &&
                    !(type == BeaconDataType.IMAGE && (imageId == null || image == null)) &&
                    !(type == BeaconDataType.JSON && json == null);
            if (!isAValidReplayBeacon) {
                throw new InvalidSerializationDataException("Wrong fields for " + type + " beacon type");
            }
        }
    }

    private void validateSelfMonitoringBeaconsPreconditions() throws InvalidSerializationDataException {
        if (type == BeaconDataType.SELF_MONITORING) {
            boolean isAValidSelfMonitoring = fullSessionMetrics != null;
            if (!isAValidSelfMonitoring) {
                throw new InvalidSerializationDataException("Wrong fields for selfmonitoring beacon type");
            }
        }
    }

    /**
     * Returns the raw payload for the type: image bytes as given, or the JSON or session metrics
     * string encoded with String.getBytes().
     */
    private byte[] getDataToBeSent() {
        byte[] data;
        if (type == BeaconDataType.IMAGE) {
            data = image;
        } else if (type == BeaconDataType.JSON) {
            data = json.getBytes();
        } else {
            data = fullSessionMetrics.getBytes();
        }
        return data;
    }
}
