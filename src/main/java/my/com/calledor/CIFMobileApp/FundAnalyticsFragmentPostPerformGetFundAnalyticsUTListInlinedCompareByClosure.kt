/*
 * Orders funds by whether tag is null; false sorts before true, so tagged funds come before
 * untagged ones.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentPostPerformGetFundAnalyticsUTListInlinedCompareByClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
        (a as FundAnalyticsListingModel).tag == null,
        (b as FundAnalyticsListingModel).tag == null
    )
}
