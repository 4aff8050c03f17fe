/*
 * Coroutine body that passes the login-info profile result read from the shared reference,
 * together with the earlier login result, to the fragment's next step. The reference must already
 * be set, because !! throws on null.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class LoginFragmentPostPerformUserLoginTaskClosure1x1(private val fragment : LoginFragment, private val loginInfoProfileTaskResultModel : AtomicReference<LoginFragment.LoginInfoProfileTaskResultModel?>, private val loginResult: LoginFragment.UserLoginTaskResultModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope : CoroutineScope)
    {
        fragment.postPerformGetLoginInfoProfile(loginInfoProfileTaskResultModel.get()!!, loginResult)
    }
}
