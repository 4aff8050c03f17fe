package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Loads the FPX bank list through the fragment's suspend worker GetFPXBank(call).
 */
internal class TopUpPRSPaymentFragmentGetFPXBankClosure(
    private val call: WebApiCall,
    private val fragment: TopUpPRSPaymentFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * The worker handles its own reply. This block returns nothing and catches nothing.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.GetFPXBank(call)
    }
}
