/*
 * Sorts AccItem entries by profitAndLoss.unrealisedPLPerc in descending order.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

class AccountListingFragmentSortAccListInlinedCompareByDescendingClosure8<T> : Comparator<T> {
    // Descending order: b is compared against a
    override fun compare(a: T?, b: T?): Int {
        // A missing profitAndLoss gives null, which compareValues treats as smallest, so that item
        // sorts last.
        return compareValues((b as AccItem).profitAndLoss?.unrealisedPLPerc, (a as AccItem).profitAndLoss?.unrealisedPLPerc)

    }
}
