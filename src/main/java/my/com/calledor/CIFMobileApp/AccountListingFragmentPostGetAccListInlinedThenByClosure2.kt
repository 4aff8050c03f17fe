package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

/**
 * Elements must be AccItem. The fallback order is ascending and ignores case; a null name ranks
 * lowest.
 */
class AccountListingFragmentPostGetAccListInlinedThenByClosure2<T>(private val comparator: Comparator<T>) : Comparator<T> {
    // Falls back to the lowercased fundShortDesc only when the base comparator ties
    override fun compare(a: T, b: T): Int {
        // Lowercasing makes "Abc" and "abc" tie, so a stable sort keeps their input order.
        var result = comparator.compare(a, b)
        if (result == 0) {
            // The cast runs only when the base comparator returns zero.
            result = compareValues(
                with((a as AccItem).fundShortDesc) {this?.lowercase()},
                with((b as AccItem).fundShortDesc) {this?.lowercase()})
        }
        // A nonzero base result passes through untouched.
        return result
    }
}
