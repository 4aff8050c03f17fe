/*
 * A generic Comparator that casts both arguments to FinGoalAcctItem, so any other element type
 * fails at compare time.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Entity.FinGoalAcctItem

// Orders account items by units, largest first.
public class FinGoalViewFragmentPopulateViewInlinedSortedByDescendingClosure<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // The swapped arguments reverse the order: for units 5 and 3, compareValues(3, 5) is
        // negative, so 5 sorts first.
        return compareValues((o2 as FinGoalAcctItem).units, (o1 as FinGoalAcctItem).units);
    }
}
