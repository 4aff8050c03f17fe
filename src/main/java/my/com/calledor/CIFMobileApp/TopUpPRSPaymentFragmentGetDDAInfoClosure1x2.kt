package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Main-thread step after the DDA info request: hands the reply to getDDAInfoResponseHandler.
 */
internal class TopUpPRSPaymentFragmentGetDDAInfoClosure1x2(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: TopUpPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * Sends nothing itself. It passes the captured code and call to the fragment's handler.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getDDAInfoResponseHandler(responseCode, wac)
    }
}
