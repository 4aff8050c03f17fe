/*
 * Hands the stored pending-task result and the request model to the fragment's postGetPendTask as
 * a suspend block.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPendingTask

internal class PendTaskFragmentCallPendTaskClosure1x2(
    private val fragment: PendTaskFragment,
    private val pendTaskResponse: AtomicReference<Int?>,
    private val getPendTaskModel: GetPendingTask
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The !! requires the reference to hold a non-null value before this runs, or a
        // NullPointerException is thrown.
        fragment.postGetPendTask(pendTaskResponse.get()!!, getPendTaskModel)
    }
}
