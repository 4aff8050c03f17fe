/*
 * Adds a tie-breaker to a wrapped comparator: rows it calls equal are then ordered by pbFundYN,
 * with a null value sorting first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedThenByClosure6<T>(private val comparator: Comparator<Any?>) : Comparator<Any> {
    override public fun compare(a: Any?, b: Any?): Int {
        val result = comparator.compare(a, b)
        // Both arguments are cast to FundAnalyticsListingModel, so a tie between other types
        // throws.
        return if (result == 0) compareValues((a as FundAnalyticsListingModel).pbFundYN, (b as FundAnalyticsListingModel).pbFundYN)
        else result
    }
}
