/*
 * Coroutine body that passes the initial login result stored in the shared reference on to the
 * fragment's post-login handling. The reference must already hold a result, or the !! call throws.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

internal class LoginFragmentAttemptLoginClosure1x2(private val fragment : LoginFragment, private val initLoginTaskResultModel : AtomicReference<LoginFragment.UserLoginTaskResultModel?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope : CoroutineScope)
    {
        fragment.postPerformUserLoginTask(initLoginTaskResultModel.get()!!)
    }
}
