/*
 * Runs onPreExecute, then the block built from doInBackground on the IO dispatcher, then passes
 * that block's result to onPostExecute, suspending rather than blocking the caller.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RequireApprovalActivityExecuteAsyncTaskClosure<Result>(
    private val onPreExecute: () -> Unit,
    private val onPostExecute: (Result) -> Unit,
    private val doInBackground: () -> Result
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both callbacks stay on the invoking coroutine's dispatcher; withContext returns there
        // after the IO work.
        onPreExecute()

        // runs in background thread without blocking the Main Thread
        val result = withContext(Dispatchers.IO, RequireApprovalActivityExecuteAsyncTaskResultClosure1x1(doInBackground))

        onPostExecute(result)
    }
}
