/*
 * Runs on the main thread once the pre-account DDA info task is done: it dismisses the loading
 * popup, then branches on the task's status code. Status "0" appends the task's two account lists
 * before building the filter, an empty status only builds the filter, and any other status builds
 * the filter and shows the task's error.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Helper.ErrorMsgUtils
import my.com.calledor.CIFMobileApp.WebAPI.PRSSalesWebAPI.GetPRSPreCreateAccountDDAInfo

/**
 * Main-thread step after the pre-account DDA info request: takes the accounts the task kept and
 * builds the filter, or shows the server's status.
 */
internal class DDAPRSEntryFragmentStartGetPRSPreCreateAccountDDAInfoClosure1x1(
    private val task: GetPRSPreCreateAccountDDAInfo,
    private val fragment: DDAPRSEntryFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.loadingPopup?.dismiss()
        // setupFilter runs in every branch, so the filter screen appears even when no accounts
        // were added.
        when (task.statusCode) {
            "0" -> {
                fragment.ddaPRSAccountList.addAll(task.getPRSAccountList())
                fragment.ddaPRSAccountAllList.addAll(task.getPRSAllAccountList())
                fragment.setupFilter()
            }
            "" -> fragment.setupFilter()
            else -> {
                fragment.setupFilter()
                val errMsg: ErrorMsgUtils.ErrMsgTitleObject = task.errMsgTitle
                (fragment.activity as MainActivity).PostExecHandling(task.statusCode, fragment.getString(R.string.msgtype_error), errMsg)
            }
        }
    }
}
