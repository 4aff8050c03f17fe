package com.dynatrace.android.sessionreplay.core.usecases

import java.io.Serializable

import org.json.JSONException

/**
 * The base interface of our use cases.
 *
 * A UseCase is an object (or class) that provides a functionality, that can be triggered by any client.
 * The component that triggers the functionality is unaware of how the functionality is implemented.
 *
 * To trigger use case functionality, just call the [start] function.
 *
 * [P] is an object with all input parameters to this use case.
 *
 * [R] is return value after UseCase functionality is completed.
 */
interface UseCase<in P : Serializable?, out R> {

    /**
     * Shared singleton for use cases with no inputs; extends Params so it satisfies the
     * Serializable bound on P.
     */
    object EmptyParams : Params() {
        override fun toString(): String = "EmptyParams"
    }

    /**
     * Open base for each use case's own Params class, which supplies the Serializable bound on P.
     */
    open class Params : Serializable

    /**
     * Implementations that parse JSON may let JSONException escape to the caller.
     */
    @Throws(JSONException::class)
    fun start(params: P): R
}
