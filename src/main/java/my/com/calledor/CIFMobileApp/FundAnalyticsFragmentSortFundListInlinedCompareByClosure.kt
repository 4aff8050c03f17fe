/*
 * Orders funds by schemeShortDesc with letter case ignored, and a null description sorts first;
 * each element must be a FundAnalyticsListingModel or the cast throws.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentSortFundListInlinedCompareByClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T) = compareValues(
        (a as FundAnalyticsListingModel).schemeShortDesc?.lowercase(),
        (b as FundAnalyticsListingModel).schemeShortDesc?.lowercase()
    )
}
