package com.dynatrace.android.sessionreplay.model

/**
 * Inline, so the block may return from the calling function.
 */
inline fun <T, E> Result<T, E>.doOperationOnSuccess(operation: (T) -> Unit): Result<T, E> {
    if (this is Result.Success) {
        operation(data)
    }
    // Returns the same result, so calls can chain.
    return this
}

/**
 * Both branches yield R, so this ends a chain.
 */
inline fun <T, E, R> Result<T, E>.doOperationOnSuccessOrError(onSuccess: (T) -> R, onError: (E) -> R): R =
    when (this) {
        is Result.Success -> onSuccess(data)
        is Result.Error -> onError(error)
    }
