/*
 * Comparator that keeps the wrapped comparator's order and breaks ties by riskLevel descending by
 * swapping the arguments, so a null risk level sorts last.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentFilterListInlinedThenByDescendingClosure2(private val baseComparator: Comparator<FundAnalyticsListingModel>)
    : Comparator<FundAnalyticsListingModel> {
    override fun compare(o1: FundAnalyticsListingModel, o2: FundAnalyticsListingModel): Int =
        baseComparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(o2.riskLevel, o1.riskLevel)
}
