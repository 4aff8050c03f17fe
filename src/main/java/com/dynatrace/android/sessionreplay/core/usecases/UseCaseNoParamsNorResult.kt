/*
 * Parameterless use case with no result; start(EmptyParams) simply calls start().
 */
package com.dynatrace.android.sessionreplay.core.usecases

interface UseCaseNoParamsNorResult : UseCase<UseCase.EmptyParams, Unit> {
    fun start()

    override fun start(params: UseCase.EmptyParams) = start()
}
