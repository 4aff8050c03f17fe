package com.dynatrace.protocols.mobile.sessionreplay;

/**
 * Visit store a replay beacon is meant for; the id is written as the single VISIT_STORE byte.
 */
public enum VisitStoreType {
    /**
     * Only constant, so every beacon built from this enum carries id 2.
     */
    VISIT_STORE_TWO((byte) 2);

    private final byte visitStoreId;

    VisitStoreType(byte visitStoreId) {
        this.visitStoreId = visitStoreId;
    }

    /**
     * Returned as the raw byte.
     */
    public byte getVisitStoreId() {
        return this.visitStoreId;
    }
}
