package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import org.json.JSONObject

/**
 * Logs the FPX DDI request through DDADoneFragment.saveGatewayLogFPXDDI, which opens the gateway page.
 */
internal class DDADoneFragmentSaveGatewayLogFPXDDIClosure(
    private val wac: WebApiCall,
    private val fragment: DDADoneFragment,
    private val inputBody: JSONObject
) : suspend (CoroutineScope) -> Unit {
    /**
     * inputBody goes to saveGatewayLogFPXDDI as given; this closure adds no fields and catches
     * nothing itself.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.saveGatewayLogFPXDDI(wac, inputBody)
    }
}
