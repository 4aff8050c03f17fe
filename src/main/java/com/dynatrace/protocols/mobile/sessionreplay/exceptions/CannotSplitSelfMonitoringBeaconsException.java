package com.dynatrace.protocols.mobile.sessionreplay.exceptions;

/**
 * A self-monitoring payload does not fit into one beacon; such beacons are never split.
 */
public class CannotSplitSelfMonitoringBeaconsException extends Exception {

    /**
     * Fixed message; no size detail is carried.
     */
    public CannotSplitSelfMonitoringBeaconsException() {
        super("Self-monitoring beacons cannot be split");
    }
}
