package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Elements must be AccItem. The tie-break is ascending and ignores case; a null name comes before
 * any text.
 */
class AccountListingFragmentSortAccListInlinedThenByClosure12<T>(private val comparator: Comparator<T>) : Comparator<T> {
    // Falls back to the lowercased fundShortDesc only when the base comparator ties
    override fun compare(a: T, b: T): Int {
        var result = comparator.compare(a, b)
        if (result == 0) {
            // Equal lowercased names still return zero, so their order comes from the sort's
            // stability.
            result = compareValues(
                with((a as AccItem).fundShortDesc) {this?.lowercase()},
                with((b as AccItem).fundShortDesc) {this?.lowercase()})
        }
        return result
    }
}
