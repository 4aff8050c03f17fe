package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Elements must be AccItem. Lowest unrealised percentage comes first; nulls sort first.
 */
class AccountListingFragmentSortAccListInlinedCompareByClosure4<T> : Comparator<T> {
    // Ascending order: a is compared against b
    override fun compare(a: T?, b: T?): Int {
        // A missing profitAndLoss ranks like a null percentage, first.
        return compareValues((a as AccItem).profitAndLoss?.unrealisedPLPerc, (b as AccItem).profitAndLoss?.unrealisedPLPerc)

    }
}
