/*
 * Coroutine body that sends the mandate-alert request through the given WebApiCall with the
 * fragment's header and scheme code, and returns the model's Int result.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetIsFundMandateAlertRequired

internal class OpenAccountEntryFragmentGetIsFundMandateAlertRequiredGetIsAlertRequiredTaskClosure1x1(
    private val model: GetIsFundMandateAlertRequired,
    private val call: WebApiCall,
    private val fragment: OpenAccountEntryFragment
) : suspend (CoroutineScope) -> Int {

    /**
     * The Int is passed back unchanged; nothing here checks it.
     */
    override suspend fun invoke(scope: CoroutineScope): Int =
        model.getIsFundMandateAlertRequired(
            call,
            fragment.header,
            fragment.ddaPreference.GetSchemeCode().toString()
        )
}
