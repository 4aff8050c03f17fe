/*
 * Wraps the fragment's login request for the given task model as a suspend function taking a
 * coroutine scope, so it can run as a coroutine body that returns the login result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.LoginTaskItemModel

internal class LoginFragmentAttemptLoginLoginElapsedLoginTaskClosure1x1x1(private val fragment : LoginFragment, private val attemptLoginModel : LoginTaskItemModel) : suspend (CoroutineScope) -> LoginFragment.UserLoginTaskResultModel {
    override suspend fun invoke(scope : CoroutineScope) : LoginFragment.UserLoginTaskResultModel
    {
        return fragment.performUserLoginTask(attemptLoginModel)
    }
}
