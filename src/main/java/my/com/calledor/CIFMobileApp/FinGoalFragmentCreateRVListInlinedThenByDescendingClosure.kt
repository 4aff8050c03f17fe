/*
 * Wraps another comparator and, only where it reports a tie, orders items by their account's
 * units, largest first.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FinancialGoalAcctRVItem

class FinGoalFragmentCreateRVListInlinedThenByDescendingClosure(private val thenByDescending: Comparator<FinancialGoalAcctRVItem>) : Comparator<FinancialGoalAcctRVItem> {
    override fun compare(
        a: FinancialGoalAcctRVItem,
        b: FinancialGoalAcctRVItem
    ): Int {
        var result = thenByDescending.compare(a, b)
        // compareValues counts null as smallest, so items without units sort last.
        if (result == 0) result = compareValues(b.acctItem?.units, a.acctItem?.units)

        return result
    }
}
