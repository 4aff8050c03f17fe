/*
 * Wraps one login request as a suspend function that takes a coroutine scope, so a caller can run
 * it as a coroutine body and get back the fragment's login result model.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Entity.LoginTaskItemModel

internal class LoginFragmentAttemptBiometricLoginBiometricLoginElapsedBiometricLoginTaskClosure1x1x1(private val fragment : LoginFragment, private val attemptBiometricLoginTaskModel: LoginTaskItemModel) : suspend (CoroutineScope) -> LoginFragment.UserLoginTaskResultModel {
    override suspend fun invoke(scope : CoroutineScope) : LoginFragment.UserLoginTaskResultModel
    {
        return fragment.performUserLoginTask(attemptBiometricLoginTaskModel)
    }
}
