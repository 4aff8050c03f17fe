/*
 * Comparator that keeps the wrapped comparator's order and breaks its ties by riskLevel from
 * highest to lowest.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentPostPerformGetFundAnalyticsPRSListInlinedThenByDescendingClosure2<T>(private val comparator: Comparator<T>) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = comparator.compare(a, b)
        // Comparing b against a reverses the natural order, so a null riskLevel, normally first,
        // ends up last.
        return if (result != 0) result
        else compareValues((b
            as FundAnalyticsListingModel).riskLevel, (a as FundAnalyticsListingModel).riskLevel)
    }
}
