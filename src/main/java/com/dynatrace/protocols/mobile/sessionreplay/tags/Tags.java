/*
 * Defines the wire identifiers for each beacon field, together with the fixed size in bytes of the
 * value that follows the tag. Size 0 marks values written as a 4-byte length plus bytes.
 * fromIdentifier maps a read identifier back to its constant.
 */
package com.dynatrace.protocols.mobile.sessionreplay.tags;

public enum Tags {

    PROTOCOL((short) 0x0000, 2),

    @Deprecated
    VISIT_STORE((short) 0x0001, 1),

    TYPE((short) 0x0002, 1),

    /**
     * A size of 0 marks a variable-length entry, so header math adds a 4-byte length field
     * instead.
     */
    VISITOR((short) 0x0003, 0),

    VISIT((short) 0x0004, 0),

    START_TIME((short) 0x0005, 8),

    END_TIME((short) 0x0006, 8),

    SEQUENCE_NUMBER((short) 0x0007, 4),

    TOTAL((short) 0x0008, 4),

    IMAGE_ID((short) 0x0009, 0),

    IMAGE((short) 0x000a, 0),

    JSON((short) 0x000b, 0),

    BEACON_ID((short) 0x000c, 0),

    DATA_VERSION((short) 0x000d, 2),

    /**
     * The high bit of this identifier is set, so as a short it is negative.
     */
    FULL_SESSION_SELF_MONITORING((short) 0x8300, 0);

    private final short identifier;
    private final int size;

    Tags(short identifier, int size) {
        this.identifier = identifier;
        this.size = size;
    }

    public short getIdentifier() {
        return identifier;
    }

    public int getSize() {
        return size;
    }

    /**
     * Returns null for any identifier that is not listed, so callers must handle unknown tags.
     */
    public static Tags fromIdentifier(short tag) {
        switch (tag) {
            case 0x0000:
                return PROTOCOL;
            case 0x0001:
                return VISIT_STORE;
            case 0x0002:
                return TYPE;
            case 0x0003:
                return VISITOR;
            case 0x0004:
                return VISIT;
            case 0x0005:
                return START_TIME;
            case 0x0006:
                return END_TIME;
            case 0x0007:
                return SEQUENCE_NUMBER;
            case 0x0008:
                return TOTAL;
            case 0x0009:
                return IMAGE_ID;
            case 0x000a:
                return IMAGE;
            case 0x000b:
                return JSON;
            case 0x000c:
                return BEACON_ID;
            case 0x000d:
                return DATA_VERSION;
            // The cast is required, because 0x8300 does not fit in a short's positive range; it
            // matches the negative short this identifier holds.
            case (short) 0x8300:
                return FULL_SESSION_SELF_MONITORING;

            default:
                return null;
        }
    }
}
