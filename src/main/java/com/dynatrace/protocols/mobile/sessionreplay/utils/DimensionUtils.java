/*
 * Static helpers decode fixed-width values most significant byte first; getLong builds on getInt
 * for its two halves.
 */
package com.dynatrace.protocols.mobile.sessionreplay.utils;

import java.nio.charset.StandardCharsets;

/**
 * Reads big-endian numbers and UTF-8 strings out of a beacon at a byte offset.
 */
public final class DimensionUtils {

    private DimensionUtils() {
    }

    public static short getShort(byte[] bytes, int offset) {
        // Masking with 0xFF stops sign extension; bytes 0x12, 0x34 give 0x1234.
        return (short) (((bytes[offset] & 0xFF) << 8) | (bytes[offset + 1] & 0xFF));
    }

    public static int getInt(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xFF) << 24) | ((bytes[offset + 1] & 0xFF) << 16)
                | ((bytes[offset + 2] & 0xFF) << 8) | (bytes[offset + 3] & 0xFF);
    }

    public static long getLong(byte[] bytes, int offset) {
        // The low half is masked to unsigned so its sign bits do not fill the high half.
        return ((long) getInt(bytes, offset) << 32) | (getInt(bytes, offset + 4) & 0xFFFFFFFFL);
    }

    public static String getUtf8String(byte[] bytes, int offset, int length) {
        return new String(bytes, offset, length, StandardCharsets.UTF_8);
    }
}
