/*
 * Comparator that keeps the wrapped comparator's order and, on a tie, orders by lowercased
 * schemeShortDesc, so case is ignored and nulls come first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentResetFilterInlinedThenByClosure2<T>(private val comparator: Comparator<T>) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = comparator.compare(a, b)
        if (result != 0) return result

        return compareValues((a as FundAnalyticsListingModel).schemeShortDesc?.lowercase(),
            (b as FundAnalyticsListingModel).schemeShortDesc?.lowercase())
    }
}
