/*
 * Read-only view of a session replay beacon's tagged fields; boxed getters can return null for
 * absent tags, and getType and several payload getters declare InvalidTypeException for a TYPE
 * byte that cannot be decoded.
 */
package com.dynatrace.protocols.mobile.sessionreplay.tags;

import com.dynatrace.protocols.mobile.sessionreplay.BeaconDataType;
import com.dynatrace.protocols.mobile.sessionreplay.VisitStoreType;
import com.dynatrace.protocols.mobile.sessionreplay.exceptions.InvalidTypeException;

public interface TaggedBeacon {
    String getBeaconId() throws InvalidTypeException;

    /**
     * Returns a primitive, so unlike the boxed getters it cannot signal an absent tag with null.
     */
    short getDataVersion();

    Long getEndTime();

    String getFullSessionSelfMonitoring() throws InvalidTypeException;

    String getImageId() throws InvalidTypeException;

    byte[] getImageTag() throws InvalidTypeException;

    byte[] getJsonTag() throws InvalidTypeException;

    Integer getProtocolVersion();

    byte[] getRawData();

    Integer getSequenceNumber();

    Long getStartTime();

    Integer getTotalSequence();

    BeaconDataType getType() throws InvalidTypeException;

    String getVisitId();

    VisitStoreType getVisitStore();

    String getVisitorId();

    boolean isMobileReplayBeacon();
}
