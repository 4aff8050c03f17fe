/*
 * Breaks ties left by the previous comparator by scheme short description exactly as stored, so
 * "Zeta" sorts before "alpha". Nulls come first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentResetFilterInlinedThenByClosure<T>(private val previous: java.util.Comparator<T>) :
    java.util.Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val result = previous.compare(o, o1)
        return if (result != 0) result else compareValues((o as ICFund).fundInfo?.schemeShortDesc, (o1 as ICFund).fundInfo?.schemeShortDesc)
    }
}
