package com.dynatrace.android.sessionreplay.tracking.validator

/**
 * A rule that a subject passes or fails.
 */
interface Validation<in T> {
    /**
     * Contravariant in T: a rule for a supertype also checks its subtypes.
     */
    fun validate(subject: T): Boolean
}
