/*
 * Inline wrapper that gives a Long millisecond count its own compile-time type.
 */
package com.dynatrace.android.sessionreplay.model

@JvmInline
value class Millis(
    val value: Long
)
