package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Main-thread step after the PBe DDI log request: hands the reply to handleSaveGatewayLogPBEDDIResponse.
 */
internal class DDADoneFragmentSaveGatewayLogPBEDDIClosure1x1(
    private val responseCode: Int,
    private val wac: WebApiCall,
    private val fragment: DDADoneFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * The response code and the WebApiCall holding the body go together to
     * handleSaveGatewayLogPBEDDIResponse.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.handleSaveGatewayLogPBEDDIResponse(responseCode, wac)
    }
}
