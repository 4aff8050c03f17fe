/*
 * Suspend closure that ignores its scope and runs the activity's checksum update when invoked.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class InitApplicationActivityOnCreateClosure1x1(
    private val activity: InitApplicationActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.updateChecksumTask()
    }
}
