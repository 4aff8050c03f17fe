package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Elements must be AccItem. Smallest market value comes first; missing values go first.
 */
class AccountListingFragmentSortAccListInlinedCompareByClosure3<T> : Comparator<T> {
    // Ascending order: a is compared against b
    override fun compare(a: T?, b: T?): Int {
        // Equal market values tie and keep their input order.
        return compareValues((a as AccItem).profitAndLoss?.marketValue, (b as AccItem).profitAndLoss?.marketValue)

    }
}
