package my.com.calledor.CIFMobileApp

import android.app.Dialog
import android.util.Log
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import my.com.calledor.CIFMobileApp.Helper.PopupDialogCreatorUtils

/**
 * Handle delete item and alert function
 * when user proceed remove the user selected fund target price alert
 * @param fragment the current fragment.
 * @param deleteTargetPriceResult holds the result of the delete target price background operation.
 * @param deleteAlertDialog the current delete alert dialog.
 */
internal class SetAlertedFragmentStartDeleteItemClosure2x1(
    private val fragment: SetAlertedFragment,
    private val deleteTargetPriceResult: AtomicReference<SetAlertedFragment.DeleteTargetPriceResult?>,
    private val deleteAlertDialog: Dialog
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // The loading popup is shown on the UI thread because this runs in a background coroutine.
        fragment.activity?.runOnUiThread {
            fragment.loadingPopup = PopupDialogCreatorUtils.showLoadingPopup(
                fragment.layoutInflater, fragment.requireView()
            )
        }
        val startTime = System.currentTimeMillis()
        // A null targetPriceId is collected here and dropped when the ids are sent.
        val targetPriceIdList = mutableListOf<Int?>()
        fragment.selectedFundList.forEach { item ->
            targetPriceIdList.add(item.targetPriceItem?.targetPriceId)
        }
        // The async call is awaited at once, so the delete is sequential and this only wraps the
        // call.
        val deleteTargetPriceJob = coroutineScope.async {
            fragment.performDeleteTargetPrice(
                targetPriceIdList.filterNotNull()
            )
        }
        deleteTargetPriceResult.set(deleteTargetPriceJob.await())
        val endTime = System.currentTimeMillis()
        // Integer division truncates, so 1999 ms is logged as 1 s.
        val duration = (endTime - startTime) / 1000 // Calculate the time taken in seconds

        Log.d("PPMO014-03-SET_ALERTED_FRAGMENT","Async functions execution takes $duration s")

        // Dialog and error handling touch views, so they run on the main dispatcher.
        withContext(Dispatchers.Main) {
            // Only success together with status code "0" counts as deleted; any other result goes
            // to the activity's error handling.
            if (deleteTargetPriceResult.get()!!.bSuccess && deleteTargetPriceResult.get()!!.statusCode == "0") {
                fragment.performDeleteAlert(deleteAlertDialog)
            } else {
                (fragment.requireActivity() as MainActivity).PostExecHandling(
                    deleteTargetPriceResult.get()!!.statusCode!!,
                    fragment.getString(R.string.msgtype_error),
                    deleteTargetPriceResult.get()!!.errMsgTitle
                )
            }
        }
    }
}
