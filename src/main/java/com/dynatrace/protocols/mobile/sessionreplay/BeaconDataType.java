/*
 * Maps each beacon payload kind to the single byte stored in a beacon's TYPE tag and back; getType
 * inverts getSerializedId for the three defined bytes.
 */
package com.dynatrace.protocols.mobile.sessionreplay;

import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidTypeException;

public enum BeaconDataType {
    IMAGE((byte) 1),
    JSON((byte) 0),
    SELF_MONITORING((byte) -100);
    
    private final byte serializedId;

    private BeaconDataType(byte b) {
        this.serializedId = b;
    }

    public byte getSerializedId() {
        return this.serializedId;
    }

    public static BeaconDataType getType(byte b) throws InvalidTypeException {
        if (b == 0) {
            return JSON;
        }
        if (b == 1) {
            return IMAGE;
        }
        // Any byte other than 0, 1 and -100 raises InvalidTypeException instead of returning null.
        if (b != -100) {
            throw new InvalidTypeException("Invalid type exception, you should use 0 for data and 1 for image. Current " + ((int) b));
        }
        return SELF_MONITORING;
    }
}
