/*
 * Sorts AccItem entries by fundShortDesc in case-insensitive descending order.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

class AccountListingFragmentSortAccListInlinedCompareByDescendingClosure5<T> : Comparator<T> {
    // Descending order: b is compared against a
    override fun compare(a: T?, b: T?): Int {
        // Both sides are lowercased first, so "fund" and "FUND" tie at 0; null descriptions end up
        // last.
        return compareValues(
            with((b as AccItem).fundShortDesc) {this?.lowercase()},
            with((a as AccItem).fundShortDesc) {this?.lowercase()})

    }
}
