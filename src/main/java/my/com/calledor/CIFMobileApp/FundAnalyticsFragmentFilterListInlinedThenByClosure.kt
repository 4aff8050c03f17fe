/*
 * Comparator that keeps the wrapped comparator's order and, only when that gives a tie, orders
 * funds by pbFundYN ascending, with null sorting first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentFilterListInlinedThenByClosure(private val baseComparator: Comparator<FundAnalyticsListingModel>)
    : Comparator<FundAnalyticsListingModel> {
    override fun compare(o1: FundAnalyticsListingModel, o2: FundAnalyticsListingModel): Int =
        baseComparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(o1.pbFundYN, o2.pbFundYN)
}
