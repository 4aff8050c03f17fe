/*
 * Wraps a previous comparator and uses the description only when that comparator returns 0.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

// Falls back to the case-insensitive scheme short description
class FundAnalyticsFragmentSwitchListInlinedThenByClosure(private val previous: Comparator<FundAnalyticsListingModel>) :
    Comparator<FundAnalyticsListingModel> {
    override fun compare(left: FundAnalyticsListingModel, right: FundAnalyticsListingModel): Int {
        val previousCompare = previous.compare(left, right)

        // Lowercasing makes "Alpha" and "alpha" tie, and compareValues places a null description
        // before any non-null one.
        return if (previousCompare != 0) previousCompare
        else compareValues(left.schemeShortDesc?.lowercase(), right.schemeShortDesc?.lowercase())
    }
}
