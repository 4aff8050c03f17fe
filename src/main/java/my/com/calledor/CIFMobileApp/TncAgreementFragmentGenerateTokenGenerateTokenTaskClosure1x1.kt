/*
 * Suspending task that has the token model generate a token through a new WebApiCall and the
 * fragment's header, returning the model's Int result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.LoginWebAPI.GenerateToken

internal class TncAgreementFragmentGenerateTokenGenerateTokenTaskClosure1x1(
    private val model: GenerateToken,
    private val thisFragment: TncAgreementFragment
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int =
        model.generateToken(WebApiCall(), thisFragment.header)
}
