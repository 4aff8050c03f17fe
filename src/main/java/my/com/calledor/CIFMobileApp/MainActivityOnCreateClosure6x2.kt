/*
 * Suspending block that ignores its scope and passes the pending-task model captured at
 * construction to the activity's getPendTaskTask.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.AccountWebAPI.GetPendingTask

class MainActivityOnCreateClosure6x2(
    private val activity: MainActivity,
    private val getPendTaskModel: GetPendingTask
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.getPendTaskTask(getPendTaskModel)
    }
}
