/*
 * Runs the pre-create-account request for the fragment's async block, with a new WebApiCall and
 * the fragment's shared header.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.PreAccountInputModel
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI.GetPRSPreCreateAccount

internal class OpenAccountPRSPaymentFragmentStartGetPRSPreCreateAccountGetPRSPreCreateAccountTaskClosure1x1(
    private val result: GetPRSPreCreateAccount,
    private val fragment: OpenAccountPRSPaymentFragment,
    private val inputModel: PreAccountInputModel
): suspend (CoroutineScope) -> Int {
    /**
     * The returned Int is awaited but not used by the caller. The outcome is read afterwards from
     * the request object's statusCode and createdAccNo.
     */
    override suspend fun invoke(scope: CoroutineScope) = result.getPRSPreCreateAccount(
        WebApiCall(),
        fragment.header,
        inputModel
    )
}
