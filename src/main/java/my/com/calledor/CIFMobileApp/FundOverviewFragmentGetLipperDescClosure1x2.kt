/*
 * Suspend callback that takes the lipper description result held in a shared AtomicReference and
 * hands it to the fragment's postPerformGetLipperDesc.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

// Hands the fetched lipper description back to the fragment
internal class FundOverviewFragmentGetLipperDescClosure1x2(
    private val fragment: FundOverviewFragment,
    private val fundLipperDescResultModel: AtomicReference<FundOverviewFragment.FundLipperDescResultModel?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The reference must already hold a result when this runs, because get()!! throws
        // NullPointerException on null.
        fragment.postPerformGetLipperDesc(fundLipperDescResultModel.get()!!)
    }
}
