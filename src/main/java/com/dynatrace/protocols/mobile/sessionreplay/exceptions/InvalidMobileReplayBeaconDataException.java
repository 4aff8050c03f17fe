/*
 * Checked exception for invalid beacon data, carrying only the caller's message.
 */
package com.dynatrace.protocols.mobile.sessionreplay.exceptions;

public class InvalidMobileReplayBeaconDataException extends Exception {

    public InvalidMobileReplayBeaconDataException(String message) {
        super(message);
    }
}
