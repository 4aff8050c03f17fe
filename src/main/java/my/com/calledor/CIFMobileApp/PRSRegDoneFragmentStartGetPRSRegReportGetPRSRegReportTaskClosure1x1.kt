/*
 * Runs the report request: it calls getPRSRegReport on the given model with a new WebApiCall and
 * the fragment's header, and returns that call's Int unchanged.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.WebApiCall
import my.com.calledor.CIFMobileApp.WebAPI.ReceiptWebAPI.GetPRSRegReport

// Fetches the PRS registration report using the fragment's request header
internal class PRSRegDoneFragmentStartGetPRSRegReportGetPRSRegReportTaskClosure1x1(
    private val model: GetPRSRegReport,
    private val fragment: PRSRegDoneFragment
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int =
        model.getPRSRegReport(WebApiCall(), fragment.header)
}
