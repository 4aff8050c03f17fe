/*
 * Two-case outcome that holds either Success data or an Error value, with helpers that read the
 * data with a fallback, run side effects, or fold both cases into one value.
 */
package com.dynatrace.android.sessionreplay.model

sealed class Result<T, E> {

    /**
     * For example, Error("x").getOrDefault(5) gives 5, while Success(3).getOrDefault(5) gives 3.
     */
    fun getOrDefault(defaultValue: T): T {
        return if (this is Success) data else defaultValue
    }

    fun getOrNull(): T? {
        return if (this is Success) data else null
    }

    fun getOrElse(errorHandler: (E) -> T): T {
        return if (this is Success) {
            data
        } else if (this is Error) {
            errorHandler(this.error)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The callback runs only for Success, and the same instance is returned, so calls chain as
     * result.onSuccess { }.onError { }.
     */
    fun onSuccess(onSuccess: (T) -> Unit): Result<T, E> {
        if (this is Success) {
            onSuccess(data)
        }
        return this
    }

    fun onError(onError: (E) -> Unit): Result<T, E> {
        if (this is Error) {
            onError(error)
        }
        return this
    }

    fun <R> fold(onSuccess: (T) -> R, onError: (E) -> R): R {
        return if (this is Success) {
            onSuccess(data)
        } else {
            // Any non-Success is cast to Error, so a third subclass would make this throw
            // ClassCastException.
            onError((this as Error<T, E>).error)
        }
    }

    data class Success<T, E>(val data: T) : Result<T, E>()

    data class Error<T, E>(val error: E) : Result<T, E>()
}
