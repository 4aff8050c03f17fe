package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.TargetPriceItemModel
import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel

/**
 * Handles the edit alert creation/update result.
 * On success posts the edited alert, otherwise reports the error through MainActivity.
 */
internal class SetAlertFragmentEditAlertClosure1x2(
    private val createUpdateTargetPriceResult: AtomicReference<SetAlertFragment.CreateUpdateTargetPriceResult?>,
    private val fragment: SetAlertFragment,
    private val alertToEdit: TargetPriceItemModel,
    private val itemToEdit: TargetPriceRVItemModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Success needs both bSuccess and a status code of exactly "0"; a null result throws
        // before either is checked.
        if (createUpdateTargetPriceResult.get()!!.bSuccess &&
            createUpdateTargetPriceResult.get()!!.statusCode == "0"
        ) {
            // Success: Post the edited alert
            fragment.postEditAlert(alertToEdit, itemToEdit)
        } else {
            // Failure: Show error message
            (fragment.requireActivity() as MainActivity).PostExecHandling(
                createUpdateTargetPriceResult.get()!!.statusCode!!,
                fragment.getString(R.string.msgtype_error),
                createUpdateTargetPriceResult.get()!!.errMsgTitle
            )
        }
    }
}
