/*
 * Comparator that keeps the wrapped comparator's order and, only when it ties, orders by
 * schemeShortDesc lowercased, so case is ignored and a null description comes first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByClosure2<T>(private val comparator: Comparator<T>) :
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
