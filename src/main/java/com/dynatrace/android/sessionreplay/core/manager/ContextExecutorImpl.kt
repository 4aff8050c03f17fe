package com.dynatrace.android.sessionreplay.core.manager

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Blocks given before the application context is known wait, in order, until it is set; later
 * blocks run at once on the calling thread. Coroutine blocks get a main-thread scope.
 */
internal class ContextExecutorImpl : ContextExecutor {
    private var context: Context? = null
    private val pending = mutableListOf<(Context) -> Unit>()
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others in the scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun setContext(context: Context) {
        // Keeps the application context so a short-lived context is not held, and falls back to
        // the given one if it is null.
        val appContext = context.applicationContext ?: context
        val blocks = synchronized(this) {
            this.context = appContext
            pending.toList().also { pending.clear() }
        }
        // The blocks run outside the lock, so slow blocks do not hold up other callers, and each
        // block sees the context already set.
        blocks.forEach { it(appContext) }
    }

    override fun execute(block: (Context) -> Unit) {
        val current = synchronized(this) {
            // With no context yet, the block is queued and null is returned; the check and the add
            // share one lock, so no block is lost between them.
            context ?: null.also { pending.add(block) }
        } ?: return
        block(current)
    }

    override fun executeWithCoroutine(block: (Context, CoroutineScope) -> Unit) {
        execute { context -> block(context, coroutineScope) }
    }
}
