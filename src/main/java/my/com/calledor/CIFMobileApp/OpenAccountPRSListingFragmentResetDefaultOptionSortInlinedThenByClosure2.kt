/*
 * Breaks ties left by the previous comparator by ascending fund risk level. compareValues places
 * null risk levels ahead of any value.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentResetDefaultOptionSortInlinedThenByClosure2<T>(private val previous: java.util.Comparator<T>) :
    java.util.Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val result = previous.compare(o, o1)
        return if (result != 0) result else compareValues((o as ICFund).fundInfo?.riskLevel, (o1 as ICFund).fundInfo?.riskLevel)
    }
}
