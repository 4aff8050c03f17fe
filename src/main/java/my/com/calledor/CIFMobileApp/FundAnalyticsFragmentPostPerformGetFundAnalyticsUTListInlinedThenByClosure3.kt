/*
 * Comparator that breaks ties left by the wrapped comparator using pbFundYN in ascending order; a
 * null pbFundYN sorts before any value.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByClosure3<T>(private val comparator: Comparator<T>) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = comparator.compare(a, b)
        return if (result != 0) result
        else compareValues((a as FundAnalyticsListingModel).pbFundYN, (b
            as FundAnalyticsListingModel).pbFundYN)
    }
}
