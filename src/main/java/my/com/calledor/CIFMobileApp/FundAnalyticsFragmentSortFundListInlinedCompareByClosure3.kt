/*
 * Orders fund listings by ascending bidChangePercent through compareValues, so a listing whose
 * value is null sorts before any non-null one.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedCompareByClosure3<T> : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (a as FundAnalyticsListingModel).bidChangePercent,
        (b as FundAnalyticsListingModel).bidChangePercent
    )
}
