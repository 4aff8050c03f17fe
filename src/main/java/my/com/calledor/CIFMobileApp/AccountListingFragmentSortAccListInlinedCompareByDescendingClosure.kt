/*
 * Orders AccItem entries by fundShortDesc, ignoring case, from Z to A.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

class AccountListingFragmentSortAccListInlinedCompareByDescendingClosure<T> : Comparator<T> {
    // Descending order: b is compared against a
    override fun compare(a: T?, b: T?): Int {
        // Lowercasing makes "Beta" precede "alpha"; a null fundShortDesc counts as smallest, so it
        // sorts last.
        return compareValues(
            with((b as AccItem).fundShortDesc) {this?.lowercase()},
            with((a as AccItem).fundShortDesc) {this?.lowercase()})

    }
}
