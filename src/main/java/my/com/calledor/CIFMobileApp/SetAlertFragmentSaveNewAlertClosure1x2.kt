package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.TargetPriceRVItemModel

/**
 * Handles the save new alert result.
 * Stores the created id on the new alert and posts it.
 */
internal class SetAlertFragmentSaveNewAlertClosure1x2(
    private val newAlertRvItem: TargetPriceRVItemModel,
    private val createUpdateTargetPriceResult: AtomicReference<SetAlertFragment.CreateUpdateTargetPriceResult?>,
    private val fragment: SetAlertFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null createdID leaves the id null; a non-numeric createdID throws before the alert is
        // posted.
        newAlertRvItem.targetPriceItem?.targetPriceId =
            createUpdateTargetPriceResult.get()!!.createdID?.toInt()
        // The id is set first so the posted item already carries the server id.
        fragment.postPerformCreateUpdateTargetPrice(createUpdateTargetPriceResult.get()!!, newAlertRvItem)
    }
}
