/*
 * Sorts fund listings by descending bidChangePercent; a listing with a null bidChangePercent
 * compares greater than any listing with a value, so it sorts last.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure6<T> : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (b as FundAnalyticsListingModel).bidChangePercent,
        (a as FundAnalyticsListingModel).bidChangePercent
    )
}
