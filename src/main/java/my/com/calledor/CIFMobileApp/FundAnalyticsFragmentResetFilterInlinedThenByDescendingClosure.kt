/*
 * Comparator that keeps the wrapped comparator's order and breaks its ties by annualReturn,
 * highest first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentResetFilterInlinedThenByDescendingClosure<T>(private val comparator: Comparator<T>) :
    Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = comparator.compare(a, b)
        // b is compared before a to reverse the order, so a null return sorts last.
        return if (result != 0) result
        else compareValues((b
                as FundAnalyticsListingModel).annualReturn, (a as FundAnalyticsListingModel).annualReturn)
    }
}
