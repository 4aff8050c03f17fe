/*
 * Orders fund listings by lowercased schemeShortDesc in descending order by passing b before a to
 * compareValues, so "beta" sorts before "Alpha" and null descriptions sort last.
 */
package my.com.calledor.CIFMobileApp

import java.util.Locale
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure<T> : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (b as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT),
        (a as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT)
    )
}
