/*
 * Sorts ICFund items that have a non-null fundDetails tag ahead of those without one, because
 * false compares below true.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentResetDefaultOptionSortInlinedCompareByClosure<T> : java.util.Comparator<T> {
    override fun compare(o: T, o1: T): Int {
        return compareValues((o as ICFund).fundDetails?.tag == null, (o1 as ICFund).fundDetails?.tag == null)
    }
}
