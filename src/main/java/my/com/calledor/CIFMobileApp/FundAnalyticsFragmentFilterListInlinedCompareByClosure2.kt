/*
 * Comparator that puts funds whose tag is non-null ahead of those whose tag is null, since false
 * compares below true.
 */
package my.com.calledor.CIFMobileApp

import my.com.calledor.CIFMobileApp.Entity.FundAnalyticsListingModel

class FundAnalyticsFragmentFilterListInlinedCompareByClosure2 : Comparator<FundAnalyticsListingModel>{
    override fun compare(o1: FundAnalyticsListingModel, o2: FundAnalyticsListingModel): Int {
        return compareValues(o1.tag == null, o2.tag == null)
    }
}
