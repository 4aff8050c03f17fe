/*
 * Adds a tie-breaker to a given comparator: items it ranks as equal are then ordered by their
 * goal's objective, with nulls first.
 */
package my.com.calledor.CIFMobileApp

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Entity.FinGoalHomeItem

class HomeFragmentCreateFinGoalRVItemInlinedThenByClosure<T>(private val first: Comparator<FinGoalHomeItem>) :
    Comparator<FinGoalHomeItem> {
    override fun compare(a: FinGoalHomeItem, b: FinGoalHomeItem): Int {
        var first_c = first.compare(a, b)
        if (first_c == 0) {
            // This is reached only on a tie, so the first comparator's order always decides.
            return compareValues(a.finGoalItem?.objective, b.finGoalItem?.objective)
        }
        return first_c
    }
}
