/*
 * Adds a tie-breaker to a wrapped comparator: rows it calls equal are then ordered by
 * schemeShortDesc, lowercased with Locale.ROOT so letter case alone never decides.
 */
package my.com.calledor.CIFMobileApp

import java.util.Locale
import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

public class FundAnalyticsFragmentSortFundListInlinedThenByClosure8<T>(private val comparator: Comparator<Any?>) : Comparator<Any> {
    override public fun compare(a: Any?, b: Any?): Int {
        var result = comparator.compare(a, b)
        if (result == 0) {
            // A null description sorts before any non-null one; for example, "ABC" and "abc"
            // compare equal.
            result = compareValues((a as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT), (b as FundAnalyticsListingModel).schemeShortDesc?.lowercase(Locale.ROOT))
        }
        return result
    }
}
