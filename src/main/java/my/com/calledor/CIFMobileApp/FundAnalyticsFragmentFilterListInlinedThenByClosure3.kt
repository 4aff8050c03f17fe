/*
 * Comparator that defers to the wrapped comparator and, on a tie, orders by lowercased
 * schemeShortDesc so case is ignored; a null description sorts before any text.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentFilterListInlinedThenByClosure3(private val baseComparator: Comparator<FundAnalyticsListingModel>)
    : Comparator<FundAnalyticsListingModel> {
    override fun compare(o1: FundAnalyticsListingModel, o2: FundAnalyticsListingModel): Int =
        baseComparator.compare(o1, o2).takeIf { it != 0 } ?: compareValues(o1.schemeShortDesc?.lowercase(), o2.schemeShortDesc?.lowercase())
}
