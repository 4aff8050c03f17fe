package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Main-thread step after the DDA info request: hands the reply to GetDDAInfoResponse.
 */
internal class TopUpPaymentFragmentGetDDAInfoClosure1x2(
    private val fragment: TopUpPaymentFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is unused. The HTTP code and wac captured at construction go straight to
     * GetDDAInfoResponse.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        GetDDAInfoResponse(fragment, responseCode, wac).run()
    }
}
