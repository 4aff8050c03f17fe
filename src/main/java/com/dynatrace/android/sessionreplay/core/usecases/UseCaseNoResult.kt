package com.dynatrace.android.sessionreplay.core.usecases

import java.io.Serializable

/**
 * A UseCase that returns nothing.
 */
interface UseCaseNoResult<in P : Serializable?> : UseCase<P, Unit>
