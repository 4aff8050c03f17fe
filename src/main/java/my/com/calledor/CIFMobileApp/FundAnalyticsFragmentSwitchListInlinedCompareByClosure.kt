/*
 * Orders fund listings only by whether their tag is null.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

// Tagged entries sort before untagged ones
class FundAnalyticsFragmentSwitchListInlinedCompareByClosure : Comparator<FundAnalyticsListingModel> {
    /**
     * compareValues ranks false before true, so a tagged left against an untagged right compares
     * false with true and returns a negative value.
     */
    override fun compare(left: FundAnalyticsListingModel, right: FundAnalyticsListingModel) =
        compareValues(left.tag == null, right.tag == null)
}
