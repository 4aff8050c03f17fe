/*
 * Orders fund listings by ascending bidPrice through compareValues; a null price sorts before
 * every non-null price.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedCompareByClosure5<T> : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (a as FundAnalyticsListingModel).bidPrice,
        (b as FundAnalyticsListingModel).bidPrice
    )
}
