/*
 * Orders AccItem entries by fundCatCode, ignoring case, in reverse alphabetical order.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

class AccountListingFragmentSortAccListInlinedCompareByDescendingClosure2<T> : Comparator<T> {
    // Descending order: b is compared against a
    override fun compare(a: T?, b: T?): Int {
        // Lowercasing makes "EQ" and "eq" compare as 0; a null fundCatCode sorts after every
        // non-null code.
        return compareValues(
            with((b as AccItem).fundCatCode) {this?.lowercase()},
            with((a as AccItem).fundCatCode) {this?.lowercase()})

    }
}
