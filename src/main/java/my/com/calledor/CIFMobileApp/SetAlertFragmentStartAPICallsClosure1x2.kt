/*
 * Runs once both fetches have stored their results. It posts the target list, then the fund list,
 * to the fragment. If an alert entry was passed in, it is then either saved as new or applied to
 * the matching adapter item.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import my.com.calledor.CIFMobileApp.Entity.TargetPriceItemModel

internal class SetAlertFragmentStartAPICallsClosure1x2(
    private val fragment: SetAlertFragment,
    private val retrieveTargetListResult: AtomicReference<SetAlertFragment.RetrieveTargetListResult?>,
    private val getTargetPriceFundListResult: AtomicReference<SetAlertFragment.GetTargetPriceFundListResult?>,
    private val newAlertEntry: TargetPriceItemModel?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both references must already hold results, because the non-null assertion throws on
        // null.
        fragment.postRetrieveTargetList(retrieveTargetListResult.get()!!)
        fragment.postTargetPriceFundListList(getTargetPriceFundListResult.get()!!)
        newAlertEntry?.let { entry ->
            // A target price id of 0 marks a new alert; any other id edits the matching list entry
            if (entry.targetPriceId == null || entry.targetPriceId != 0) {
                // A null id also takes this path and matches the first item whose id is null. If
                // no item matches, nothing is saved or edited.
                val selectedAlertEntry = fragment.adapter.getAlertItemList().firstOrNull {
                    it.targetPriceItem?.targetPriceId == entry.targetPriceId
                }
                selectedAlertEntry?.let { fragment.editAlert(entry, it) }
            } else {
                fragment.saveNewAlert(entry)
            }
        }
    }
}
