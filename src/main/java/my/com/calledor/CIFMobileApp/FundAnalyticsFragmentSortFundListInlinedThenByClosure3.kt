/*
 * Falls back from the wrapped comparator to case-insensitive schemeShortDesc order; a non-zero
 * primary result is returned unchanged, so the description never overrides it.
 */
package my.com.calledor.CIFMobileApp

import java.util.Locale
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedThenByClosure3<T>(private val comparator: Comparator<Any?>) : Comparator<Any> {
    override public fun compare(a: Any?, b: Any?): Int {
        var result = comparator.compare(a, b)
        // With equal primary keys, "Bond" against "asia" lowercases to "bond" against "asia", a
        // positive result.
        if (result == 0) {
            result = compareValues((a as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT), (b as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT))
        }
        return result
    }
}
