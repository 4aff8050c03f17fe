package com.dynatrace.android.sessionreplay.core.manager

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/**
 * Registers the [block], which will be executed as soon as a [Context] is available
 */
internal interface ContextExecutor {
    /**
     * Work may run later rather than immediately, so state read inside the block can differ from
     * state at call time.
     */
    fun execute(block: (Context) -> Unit)

    fun executeWithCoroutine(block: (Context, CoroutineScope) -> Unit)
}
