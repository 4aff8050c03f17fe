package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Elements must be AccItem. The tie-break is ascending and case-insensitive; a null name sorts
 * first.
 */
class AccountListingFragmentSortAccListInlinedThenByClosure10<T>(private val comparator: Comparator<T>) : Comparator<T> {
    // Falls back to the lowercased fundShortDesc only when the base comparator ties
    override fun compare(a: T, b: T): Int {
        var result = comparator.compare(a, b)
        if (result == 0) {
            // Lowercasing lets names that differ only in case stay tied, so the sort keeps their
            // existing order.
            result = compareValues(
                with((a as AccItem).fundShortDesc) {this?.lowercase()},
                with((b as AccItem).fundShortDesc) {this?.lowercase()})
        }
        return result
    }
}
