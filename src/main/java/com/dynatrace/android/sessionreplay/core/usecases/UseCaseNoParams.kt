package com.dynatrace.android.sessionreplay.core.usecases

/**
 * A UseCase that takes no parameters.
 */
interface UseCaseNoParams<out R> : UseCase<UseCase.EmptyParams, R> {
    /**
     * Callers of a parameterless use case call this overload and never build EmptyParams
     * themselves.
     */
    fun start(): R

    /**
     * Routes the generic entry point to the parameterless start, so both calls behave the same.
     */
    override fun start(params: UseCase.EmptyParams): R = start()
}
