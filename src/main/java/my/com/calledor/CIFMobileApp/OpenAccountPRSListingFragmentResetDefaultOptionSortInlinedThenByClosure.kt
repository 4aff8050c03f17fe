/*
 * Breaks ties left by the previous comparator using each fund's scheme short description,
 * lowercased so case is ignored. compareValues puts nulls first, e.g. null, then "abc", then
 * "Bcd".
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentResetDefaultOptionSortInlinedThenByClosure<T>(private val previous: java.util.Comparator<T>) :
    java.util.Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val result = previous.compare(o, o1)
        return if (result != 0) result else compareValues(
            (o as ICFund).fundInfo?.schemeShortDesc?.lowercase(),
            (o1 as ICFund).fundInfo?.schemeShortDesc?.lowercase()
        )
    }
}
