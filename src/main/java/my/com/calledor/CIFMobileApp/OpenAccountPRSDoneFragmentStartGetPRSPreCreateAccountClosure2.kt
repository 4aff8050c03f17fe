/*
 * Coroutine body that runs the PRS pre-create-account web call through the given model, with a new
 * WebApiCall and the fragment's header, and returns its integer result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import my.com.calledor.CIFMobileApp.Entity.PreAccountInputModel
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI.GetPRSPreCreateAccount

internal class OpenAccountPRSDoneFragmentStartGetPRSPreCreateAccountClosure2(
    private val model: GetPRSPreCreateAccount,
    private val parent: OpenAccountPRSDoneFragment,
    private val preAccountInputModel: PreAccountInputModel
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        // Starting async in the caller's scope and awaiting it at once gives the same value as a
        // direct call; any exception from the call is rethrown at await.
        val getPRSPreCreateAccountTask = scope.async {
            model.getPRSPreCreateAccount(WebApiCall(), parent.header, preAccountInputModel)
        }
        return getPRSPreCreateAccountTask.await()
    }
}
