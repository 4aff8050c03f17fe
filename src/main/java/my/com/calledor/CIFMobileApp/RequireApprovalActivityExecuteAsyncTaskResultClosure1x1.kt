package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

// Runs the background work of executeAsyncTask and returns its result
internal class RequireApprovalActivityExecuteAsyncTaskResultClosure1x1<R>(
    private val doInBackground: () -> R
) : suspend (CoroutineScope) -> R {
    /**
     * Runs on whatever dispatcher the caller's scope uses. No thread switch happens here.
     */
    override suspend fun invoke(scope: CoroutineScope): R = doInBackground()
}
