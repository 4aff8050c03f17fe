/*
 * Deletes the selected alerts. It shows a loading popup, deletes by the selected ids and stores
 * the result in the shared reference. On the main thread, it then either finishes the delete with
 * the dialog or passes the status to the activity's error handling.
 */
package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlin.system.measureTimeMillis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

internal class SetAlertFragmentStartDeleteItemClosure2x1(
    private val fragment: SetAlertFragment,
    private val deleteTargetPriceResult: AtomicReference<SetAlertFragment.DeleteTargetPriceResult?>,
    private val dialog: Dialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The popup is posted without waiting for it, so the delete may start before the popup
        // appears. If there is no activity, no popup is shown.
        fragment.activity?.runOnUiThread {
            fragment.loadingPopup =
                PopupDialogCreatorUtils.showLoadingPopup(
                    fragment.layoutInflater,
                    fragment.requireView()
                )
        }
        val timer = measureTimeMillis {
            // Selected items without a target price id are skipped.
            val selectedFundIDList = fragment.selectedFundList
                .mapNotNull { it.targetPriceItem?.targetPriceId }

            // Awaiting right away makes the call sequential.
            deleteTargetPriceResult.set(scope.async {
                fragment.performDeleteTargetPrice(selectedFundIDList.toList())
            }.await())
        }
        // Whole seconds only, so 1999 ms logs as 1 s.
        Log.d(
            "PPMO014-02-set_alert",
            "Async functions execution takes ${timer / 1000} s"
        )
        withContext(Dispatchers.Main) {
            with(deleteTargetPriceResult.get()!!) {
                // A success flag with any status code other than "0" takes the error path.
                if (bSuccess && statusCode == "0") {
                    fragment.performDeleteAlert(dialog)
                } else {
                    (fragment.requireActivity() as MainActivity).PostExecHandling(
                        statusCode!!,
                        fragment.getString(R.string.msgtype_error),
                        errMsgTitle
                    )
                }
            }
        }
    }
}
