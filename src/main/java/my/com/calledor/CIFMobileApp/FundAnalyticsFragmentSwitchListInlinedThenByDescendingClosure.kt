/*
 * Wraps a previous comparator and ranks listings by annual return only when that comparator ties.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

// Falls back to descending annual return
class FundAnalyticsFragmentSwitchListInlinedThenByDescendingClosure(private val previous: Comparator<FundAnalyticsListingModel>) :
    Comparator<FundAnalyticsListingModel> {
    override fun compare(left: FundAnalyticsListingModel, right: FundAnalyticsListingModel): Int {
        val previousCompare = previous.compare(left, right)

        // Passing right before left gives descending order, so 12 against 8 puts 12 first, and a
        // null return sorts last.
        return if (previousCompare != 0) previousCompare
        else compareValues(right.annualReturn, left.annualReturn)
    }
}
