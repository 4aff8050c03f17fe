/*
 * Adapts InitApplicationActivity to a suspend function taking a CoroutineScope; invoking it
 * ignores the scope and returns initInBackground's result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class InitApplicationActivityOnCreateElapsedInitTaskClosure1x1x1(private val activity: InitApplicationActivity) :
    suspend (CoroutineScope) -> NewInitInBackgroundResultModel {
    override suspend fun invoke(scope: CoroutineScope): NewInitInBackgroundResultModel {
        return activity.initInBackground()
    }
}
