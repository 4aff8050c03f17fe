/*
 * Applies loaded results to the fragment's UI by passing each value held in the shared
 * AtomicReferences to its post-load handler, after bottom navigation and the SA review check.
 */
package my.com.calledor.CIFMobileApp

import java.util.concurrent.atomic.AtomicReference

import kotlinx.coroutines.CoroutineScope

/** Post-load UI updates for HomeFragment (portfolio, goals, MGQP, SA review). */
internal class HomeFragmentOnViewCreatedClosure1x2x2(
    private val fragment: HomeFragment,
    private val getPortfolioHoldingResult: AtomicReference<HomeFragment.GetPortfolioHoldingResult?>,
    private val getFinGoalListResult: AtomicReference<HomeFragment.GetFinGoalListResult?>,
    private val summaryMGQPTaskResultModel: AtomicReference<HomeFragment.MGQPSummaryTaskResultModel?>,
) : suspend (CoroutineScope) -> Unit {
    /**
     * requireActivity throws if the fragment is detached; the cast assumes a MainActivity host.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        (fragment.requireActivity() as MainActivity).enabledBottomNav(true)

        // Only the exact string N shows the dialog.
        if (fragment.loginInfoPref.getIsSaReview() == "N") fragment.showSAReviewDialog()

        // Each result holds the instance it was created with until its load stores another.
        fragment.postGetPortfolioHolding(getPortfolioHoldingResult.get()!!)
        fragment.postGetFinancialGoals(getFinGoalListResult.get()!!)

        // False and null both post the MGQP summary; only true skips it.
        when (fragment.loginInfoPref.getIsGetOnceMGQP()) {
            false -> fragment.postPerformGetMGQPSummary(summaryMGQPTaskResultModel.get()!!)
            true -> Unit
            null -> fragment.postPerformGetMGQPSummary(summaryMGQPTaskResultModel.get()!!)
        }
    }
}
