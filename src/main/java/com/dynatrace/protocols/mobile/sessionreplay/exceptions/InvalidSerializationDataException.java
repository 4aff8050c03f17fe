/*
 * Checked exception for invalid serialization data; the caller supplies the message.
 */
package com.dynatrace.protocols.mobile.sessionreplay.exceptions;

public class InvalidSerializationDataException extends Exception {

    public InvalidSerializationDataException(String message) {
        super(message);
    }
}
