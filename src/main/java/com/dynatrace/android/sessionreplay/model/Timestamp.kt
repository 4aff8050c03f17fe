/*
 * Wraps a Long inline; plus adds raw values, so Timestamp(5) + 3 gives Timestamp(8).
 */
package com.dynatrace.android.sessionreplay.model

@JvmInline
internal value class Timestamp(val value: Long) {
    operator fun plus(other: Timestamp): Timestamp = Timestamp(value + other.value)

    operator fun plus(other: Long): Timestamp = Timestamp(value + other)
}
