/*
 * Sorts AccItem entries by fundCatCode in case-insensitive descending order.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

class AccountListingFragmentSortAccListInlinedCompareByDescendingClosure6<T> : Comparator<T> {
    // Descending order: b is compared against a
    override fun compare(a: T?, b: T?): Int {
        // Equal codes after lowercasing return 0; a null code is ranked below all others and sorts
        // last.
        return compareValues(
            with((b as AccItem).fundCatCode) {this?.lowercase()},
            with((a as AccItem).fundCatCode) {this?.lowercase()})

    }
}
