/*
 * Comparator that keeps the wrapped comparator's order and breaks its ties by annualReturn
 * descending.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedThenByDescendingClosure3<T>(private val comparator: Comparator<T>) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = comparator.compare(a, b)
        // Returns 8 and 5 give compareValues(5, 8) below zero, so the 8 comes first; a null return
        // sorts last.
        return if (result != 0) result
        else compareValues((b
                as FundAnalyticsListingModel).annualReturn, (a as FundAnalyticsListingModel).annualReturn)
    }
}
