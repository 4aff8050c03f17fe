/*
 * Orders fund listings by ascending bidChangePercent; both arguments must be
 * FundAnalyticsListingModel or the cast throws, and null values sort first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedCompareByClosure6<T> : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (a as FundAnalyticsListingModel).bidChangePercent,
        (b as FundAnalyticsListingModel).bidChangePercent
    )
}
