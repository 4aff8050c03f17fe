package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

// Orders items with a tag before items without one.
class FundAnalyticsFragmentPostPerformGetFundAnalyticsPRSListInlinedCompareByClosure : Comparator<FundAnalyticsListingModel> {
    override fun compare(o: FundAnalyticsListingModel, o1: FundAnalyticsListingModel): Int {
        // Example: a tagged item gives false and an untagged one true, so the result is -1. Two
        // tagged items compare as 0, and their order is left to the sort.
        return compareValues(o.tag == null, o1.tag == null)
    }

}
