/*
 * Suspend closure that hands the stored init result to the activity's post-execution step; the
 * reference must hold a model before invocation, or the call throws.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class InitApplicationActivityOnCreateClosure1x2(
    private val activity: InitApplicationActivity,
    private val initResult: AtomicReference<NewInitInBackgroundResultModel?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.initPostExecution(initResult.get()!!)
    }
}
