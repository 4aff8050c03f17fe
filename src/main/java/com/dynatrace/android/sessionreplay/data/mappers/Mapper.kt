package com.dynatrace.android.sessionreplay.data.mappers

/**
 * Converts one value into another, e.g. a database row into a model object.
 */
interface Mapper<in S, out T> {
    /**
     * With in and out, one mapper also serves narrower sources and wider targets.
     */
    fun map(source: S): T
}
