package my.com.calledor.CIFMobileApp

import java.util.Comparator
import java.util.Locale

import my.com.calledor.CIFMobileApp.Entity.ICFund

/**
 * Lowercasing with Locale.ROOT gives the same order under any device locale. Elements that are not
 * ICFund make the cast throw.
 */
class OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure9<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val result = previous.compare(o1, o2)
        // Ties left by previous are ordered by the lowercased schemeShortDesc, nulls first.
        return if (result != 0) result else compareValues((o1 as ICFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT), (o2 as ICFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT))
    }
}
