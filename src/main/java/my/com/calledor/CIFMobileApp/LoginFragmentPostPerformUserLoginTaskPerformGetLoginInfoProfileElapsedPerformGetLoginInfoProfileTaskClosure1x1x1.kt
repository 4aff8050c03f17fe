/*
 * Coroutine body that fetches the login-info profile, passing the login result's
 * prerequisiteLoginRequired value. The login result's result field must be non-null, because !!
 * throws otherwise.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

internal class LoginFragmentPostPerformUserLoginTaskPerformGetLoginInfoProfileElapsedPerformGetLoginInfoProfileTaskClosure1x1x1(private val fragment : LoginFragment, private val loginResult: LoginFragment.UserLoginTaskResultModel) : suspend (CoroutineScope) -> LoginFragment.LoginInfoProfileTaskResultModel {
    override suspend fun invoke(scope : CoroutineScope) : LoginFragment.LoginInfoProfileTaskResultModel
    {
        return fragment.performGetLoginInfoProfileTask(loginResult.result!!.prerequisiteLoginRequired)
    }
}
