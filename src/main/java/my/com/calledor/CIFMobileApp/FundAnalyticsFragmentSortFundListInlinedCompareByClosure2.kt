/*
 * Orders funds by bidPrice from lowest to highest; compareValues places a null bidPrice before any
 * present price.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentSortFundListInlinedCompareByClosure2<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues((a
            as FundAnalyticsListingModel).bidPrice, (b as FundAnalyticsListingModel).bidPrice)
}
