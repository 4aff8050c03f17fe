/*
 * Orders AccItem entries by profitAndLoss.unrealisedPLPerc, highest first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

class AccountListingFragmentSortAccListInlinedCompareByDescendingClosure4<T> : Comparator<T> {
    // Descending order: b is compared against a
    override fun compare(a: T?, b: T?): Int {
        // The safe call yields null when profitAndLoss is missing; compareValues ranks null
        // lowest, placing it after every value.
        return compareValues((b as AccItem).profitAndLoss?.unrealisedPLPerc, (a as AccItem).profitAndLoss?.unrealisedPLPerc)

    }
}
