/*
 * Orders fund listings by schemeShortDesc ascending, lowercased with Locale.ROOT so that letter
 * case is ignored whatever the device locale; a null description sorts first.
 */
package my.com.calledor.CIFMobileApp

import java.util.Locale
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedCompareByClosure4<T> : Comparator<Any> {
    override fun compare(a: Any?, b: Any?): Int = compareValues(
        (a as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT),
        (b as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT)
    )
}
