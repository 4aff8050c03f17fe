/*
 * Uses the scheme short description, ascending and ignoring case, to break ties from the wrapped
 * comparator.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator
import java.util.Locale

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentSortFundListInlinedThenByClosure12<T>(private val thenBy: Comparator<T>) : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        var result = thenBy.compare(o, o1)
        if (result == 0) {
            // "Beta" against "alpha" gives a positive result, so "alpha" sorts first; Locale.ROOT
            // avoids locale-specific case rules.
            result = compareValues(
                (o as IIFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT),
                (o1 as IIFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT)
            )
        }
        return result
    }
}
