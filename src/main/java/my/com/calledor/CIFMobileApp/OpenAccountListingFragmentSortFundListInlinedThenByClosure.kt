/*
 * Breaks ties left by the wrapped comparator by comparing pbFundYn in ascending order, so the
 * wrapped order always takes precedence.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentSortFundListInlinedThenByClosure<T>(private val thenBy: Comparator<T>) : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        var result = thenBy.compare(o, o1)
        if (result == 0) {
            // A null fundInfo or flag compares below any value.
            result = compareValues((o as IIFund).fundInfo?.pbFundYn, (o1 as IIFund).fundInfo?.pbFundYn)
        }
        return result
    }
}
