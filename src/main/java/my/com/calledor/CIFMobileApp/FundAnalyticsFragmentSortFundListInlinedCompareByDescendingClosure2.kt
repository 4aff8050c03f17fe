/*
 * Orders fund listings by descending bidPrice by swapping the arguments to compareValues, which
 * also moves null prices to the end.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure2<T> : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (b as FundAnalyticsListingModel).bidPrice,
        (a as FundAnalyticsListingModel).bidPrice
    )
}
