/*
 * Suspend function object that returns whatever the fragment's performGetLipperDescTask produces,
 * so the work can run as a coroutine block.
 */
package my.com.calledor.CIFMobileApp

import kotlinx.coroutines.CoroutineScope

// Fetches the lipper description
internal class FundOverviewFragmentGetLipperDescGetLipperDescElapsedGetLipperDescTaskClosure1x1x1(
    private val fragment: FundOverviewFragment
) : suspend (CoroutineScope) -> FundOverviewFragment.FundLipperDescResultModel {
    /**
     * The scope argument is ignored.
     */
    override suspend fun invoke(scope: CoroutineScope): FundOverviewFragment.FundLipperDescResultModel {
        return fragment.performGetLipperDescTask()
    }
}
