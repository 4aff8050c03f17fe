/*
 * Runs the fragment's pending-task fetch as a suspend block and keeps its integer result in an
 * atomic reference for other code to read.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPendingTask

internal class PendTaskFragmentCallPendTaskAsyncFunctionsElapsedGetPendTaskTaskClosure1x1x1(
    private val pendTaskResponse: AtomicReference<Int?>,
    private val fragment: PendTaskFragment,
    private val getPendTaskModel: GetPendingTask
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Whatever getPendTaskTask returns, null included, replaces the reference's current value.
        pendTaskResponse.set(fragment.getPendTaskTask(getPendTaskModel))
    }
}
