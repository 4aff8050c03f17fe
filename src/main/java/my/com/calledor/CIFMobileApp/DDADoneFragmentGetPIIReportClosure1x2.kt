package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Main-thread step after the receipt request: hands the reply to handleGetPIIReportResponse.
 */
internal class DDADoneFragmentGetPIIReportClosure1x2(
    private val fragment: DDADoneFragment,
    private val responseCode: Int,
    private val wac: WebApiCall
) : suspend (CoroutineScope) -> Unit {
    /**
     * All branching on responseCode and reading the body from wac happen inside
     * handleGetPIIReportResponse.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.handleGetPIIReportResponse(responseCode, wac)
    }
}
