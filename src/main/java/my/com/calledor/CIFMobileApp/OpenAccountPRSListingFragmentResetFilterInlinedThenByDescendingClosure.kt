/*
 * Breaks ties left by the previous comparator by annual return, highest first, because the
 * operands are swapped. Null returns therefore sort last.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentResetFilterInlinedThenByDescendingClosure<T>(private val previous: java.util.Comparator<T>) :
    java.util.Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val result = previous.compare(o, o1)
        return if (result != 0) result else compareValues((o1 as ICFund).fundDetails?.annualReturn, (o as ICFund).fundDetails?.annualReturn)
    }
}
