package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Elements must be AccItem. Lowest unrealised percentage first; nulls at the start.
 */
class AccountListingFragmentSortAccListInlinedCompareByClosure8<T> : Comparator<T> {
    // Ascending order: a is compared against b
    override fun compare(a: T?, b: T?): Int {
        // Two null percentages return 0. A non-AccItem or null element fails its cast before
        // anything is compared.
        return compareValues((a as AccItem).profitAndLoss?.unrealisedPLPerc, (b as AccItem).profitAndLoss?.unrealisedPLPerc)

    }
}
