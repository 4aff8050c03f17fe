package com.dynatrace.android.sessionreplay.tracking.validator

/**
 * Aggregated [Validation] class that validates if all subvalidations in [allOf] and any of the
 * validations in the [anyOf] are met.
 *
 */
abstract class CompoundValidation<T>(
    private val allOf: List<Validation<in T>> = listOf(),
    private val anyOf: List<Validation<in T>> = listOf(),
) : Validation<T> {
    /**
     * Every allOf rule must pass; short-circuits on the first failure.
     */
    override fun validate(subject: T): Boolean {
        if (!allOf.all { it.validate(subject) }) {
            return false
        }

        // An empty anyOf imposes no condition, so a subclass with both lists empty accepts
        // everything.
        if (anyOf.isNotEmpty()) {
            if (!anyOf.any { it.validate(subject) }) {
                return false
            }
        }

        return true
    }
}
