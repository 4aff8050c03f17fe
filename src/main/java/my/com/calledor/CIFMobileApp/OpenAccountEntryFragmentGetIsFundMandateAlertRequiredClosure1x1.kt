/*
 * Coroutine body run with the mandate-alert lookup result: on status "0" it stores isAlertRequired
 * on the fragment and calls GetOpenAccountDropdownList, otherwise it ends loading and hands the
 * status code to MainActivity's error handling.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.WebAPI.FundProductWebAPI.GetIsFundMandateAlertRequired

internal class OpenAccountEntryFragmentGetIsFundMandateAlertRequiredClosure1x1(
    private val model: GetIsFundMandateAlertRequired,
    private val fragment: OpenAccountEntryFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (model.statusCode == "0") {
            fragment.isAlertRequired = model.isAlertRequired
            fragment.GetOpenAccountDropdownList()
        } else {
            // Only the failure path stops loading here.
            fragment.loadingVM.stopLoading()

            (fragment.activity as MainActivity?)!!.PostExecHandling(
                model.statusCode,
                fragment.getString(R.string.msgtype_error)
            )
        }
    }
}
