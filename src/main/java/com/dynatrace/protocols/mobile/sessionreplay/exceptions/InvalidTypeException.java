/*
 * Checked exception for an invalid type, with a caller-supplied message only.
 */
package com.dynatrace.protocols.mobile.sessionreplay.exceptions;

public class InvalidTypeException extends Exception {

    public InvalidTypeException(String message) {
        super(message);
    }
}
