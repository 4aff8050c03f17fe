/*
 * Comparator that defers to the wrapped comparator and, on a tie, puts higher annualReturn first
 * by comparing the arguments swapped, which places null returns last.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentFilterListInlinedThenByDescendingClosure3(private val baseComparator: Comparator<FundAnalyticsListingModel>)
    : Comparator<FundAnalyticsListingModel> {
    override fun compare(o1: FundAnalyticsListingModel, o2: FundAnalyticsListingModel): Int =
        baseComparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(o2.annualReturn, o1.annualReturn)
}
