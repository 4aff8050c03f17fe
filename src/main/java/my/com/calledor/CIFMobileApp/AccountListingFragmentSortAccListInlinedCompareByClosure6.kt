package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Elements must be AccItem. Category codes run ascending ignoring case; nulls first.
 */
class AccountListingFragmentSortAccListInlinedCompareByClosure6<T> : Comparator<T> {
    // Ascending order: a is compared against b
    override fun compare(a: T?, b: T?): Int {
        // Codes differing only in case tie and keep their input order.
        return compareValues(
            with((a as AccItem).fundCatCode) {this?.lowercase()},
            with((b as AccItem).fundCatCode) {this?.lowercase()})

    }
}
