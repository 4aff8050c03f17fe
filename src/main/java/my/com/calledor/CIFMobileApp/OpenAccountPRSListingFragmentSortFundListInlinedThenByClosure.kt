/*
 * Breaks ties of the wrapped comparator by ascending fundInfo.riskLevel; a nonzero result from
 * previous is returned unchanged, and null risk levels sort first.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentSortFundListInlinedThenByClosure<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val result = previous.compare(o1, o2)
        return if (result != 0) result else compareValues((o1 as ICFund).fundInfo?.riskLevel, (o2 as ICFund).fundInfo?.riskLevel)
    }
}
