/*
 * Orders account items so that checked ones come before unchecked ones, by comparing b's flag
 * against a's.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FinancialGoalAcctRVItem

class FinGoalFragmentCreateRVListInlinedCompareByDescendingClosure : Comparator<FinancialGoalAcctRVItem> {
    override fun compare(
        a: FinancialGoalAcctRVItem,
        b: FinancialGoalAcctRVItem
    ) = compareValues(b.isChecked, a.isChecked)
}
