/*
 * Sorts fund listings by schemeShortDesc in descending order, ignoring case through Locale.ROOT
 * lowercasing; compareValues(b, a) puts null descriptions after every named fund.
 */
package my.com.calledor.CIFMobileApp

import java.util.Locale
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedCompareByDescendingClosure4<T> : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (b as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT),
        (a as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT)
    )
}
