package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.ICFund

/**
 * Swapping o2 and o1 reverses the order. Elements that are not ICFund make the cast throw
 * ClassCastException.
 */
class OpenAccountPRSListingFragmentSortFundListInlinedThenByDescendingClosure4<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val result = previous.compare(o1, o2)
        // Ties left by previous go to the higher annual return first; nulls end up last.
        return if (result != 0) result else compareValues((o2 as ICFund).fundDetails?.annualReturn, (o1 as ICFund).fundDetails?.annualReturn)
    }
}
