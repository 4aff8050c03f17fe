/*
 * Comparator that keeps the wrapped comparator's order and, only on a tie, orders by
 * schemeShortDesc lowercased, so letter case is ignored and a null description sorts first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentPostPerformGetFundAnalyticsPRSListInlinedThenByClosure<T>(private val comparator: Comparator<T>) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = comparator.compare(a, b)
        if (result != 0) return result

        return compareValues(
            (a as FundAnalyticsListingModel).schemeShortDesc?.lowercase(),
            (b as FundAnalyticsListingModel).schemeShortDesc?.lowercase()
        )
    }
}
