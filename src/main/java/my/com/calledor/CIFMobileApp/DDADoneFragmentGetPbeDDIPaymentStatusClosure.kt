/*
 * Lets a coroutine launch DDADoneFragment.getPbeDDIPaymentStatus with a stored WebApiCall; invoke
 * ignores its scope argument and only forwards the call object.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall

/**
 * Polls the PBe DDI mandate status through DDADoneFragment.getPbeDDIPaymentStatus.
 */
internal class DDADoneFragmentGetPbeDDIPaymentStatusClosure(
    private val wac: WebApiCall,
    private val fragment: DDADoneFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.getPbeDDIPaymentStatus(wac)
    }
}
