/*
 * Sorts IIFund items by scheme short description, ignoring case, in reverse alphabetical order.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator
import java.util.Locale

import my.com.calledor.CIFMobileApp.Entity.IIFund

// Descending order: the second argument's key is compared first
class OpenAccountListingFragmentSortFundListInlinedCompareByDescendingClosure<T> : Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        val a = (o1 as IIFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT)
        val b = (o as IIFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT)
        // For o "alpha" and o1 "beta" this is positive, which puts o after o1; null keys count
        // lowest, so they sort last.
        return compareValues(a, b)
    }
}
