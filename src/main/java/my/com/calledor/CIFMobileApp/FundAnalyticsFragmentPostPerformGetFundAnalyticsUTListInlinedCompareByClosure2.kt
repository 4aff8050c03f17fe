/*
 * Puts funds with a tag ahead of those without, because comparing tag == null ranks false before
 * true.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedCompareByClosure2<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
        (a as FundAnalyticsListingModel).tag == null,
        (b as FundAnalyticsListingModel).tag == null
    )
}
