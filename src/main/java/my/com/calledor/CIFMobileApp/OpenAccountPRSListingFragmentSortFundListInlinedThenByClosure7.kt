/*
 * Breaks ties of the wrapped comparator by lowercased fundInfo.schemeShortDesc, ascending; for
 * example, a tie with descriptions "Beta" and "alpha" yields alpha first, and nulls sort first.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator
import java.util.Locale

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure7<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val result = previous.compare(o1, o2)
        return if (result != 0) result else compareValues((o1 as ICFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT), (o2 as ICFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT))
    }
}
