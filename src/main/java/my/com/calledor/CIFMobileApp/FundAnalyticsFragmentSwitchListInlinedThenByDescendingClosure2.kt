/*
 * Wraps a previous comparator and ranks listings by risk level only when that comparator ties.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

// Falls back to descending risk level
class FundAnalyticsFragmentSwitchListInlinedThenByDescendingClosure2(private val previous: Comparator<FundAnalyticsListingModel>) :
    Comparator<FundAnalyticsListingModel> {
    override fun compare(left: FundAnalyticsListingModel, right: FundAnalyticsListingModel): Int {
        val previousCompare = previous.compare(left, right)

        // Passing right before left gives descending order, so level 5 against 3 puts 5 first, and
        // a null level sorts last.
        return if (previousCompare != 0) previousCompare
        else compareValues(right.riskLevel, left.riskLevel)
    }
}
