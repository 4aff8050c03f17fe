package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Every element must be an AccItem; anything else throws ClassCastException. Names run A to Z
 * ignoring case; nulls sort first.
 */
class AccountListingFragmentSortAccListInlinedCompareByClosure<T> : Comparator<T> {
    // Ascending order: a is compared against b
    override fun compare(a: T?, b: T?): Int {
        // "Abc" and "abc" tie, so a stable sort keeps their input order.
        return compareValues(
            with((a as AccItem).fundShortDesc) {this?.lowercase()},
            with((b as AccItem).fundShortDesc) {this?.lowercase()})

    }
}
