/*
 * Delegates first to the wrapped comparator; when that returns 0, riskLevel is compared as b
 * versus a, so the result is descending. For example, 5 precedes 1, and null sorts after any
 * value.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.AccItem

class AccountListingFragmentSortAccListInlinedThenByDescendingClosure3<T>(
    private val comparator: Comparator<T>) :
    Comparator<T> {

    override fun compare(a: T, b: T): Int {
        val previousCompare = comparator.compare(a, b)
        return if (previousCompare != 0) {
            previousCompare
        } else {
            // Ties are broken by risk level, highest first
            compareValues((b as AccItem).riskLevel, (a as AccItem).riskLevel)
        }
    }
}
