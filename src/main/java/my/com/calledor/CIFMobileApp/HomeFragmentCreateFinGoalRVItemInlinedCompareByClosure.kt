/*
 * Orders FinGoalHomeItem entries by their goal's category description, and a missing goal or
 * description sorts first.
 */
package my.com.calledor.CIFMobileApp

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Entity.FinGoalHomeItem

class HomeFragmentCreateFinGoalRVItemInlinedCompareByClosure<T> : Comparator<FinGoalHomeItem> {
    override fun compare(a: FinGoalHomeItem, b: FinGoalHomeItem): Int {
        return compareValues(a.finGoalItem?.finGoalCatDesc, b.finGoalItem?.finGoalCatDesc)
    }
}
