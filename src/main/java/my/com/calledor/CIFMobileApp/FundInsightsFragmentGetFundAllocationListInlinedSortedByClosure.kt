/*
 * Orders fund allocation entries by ascending orderNo through compareValues, which places a null
 * orderNo before any non-null one.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.FundAllocationModel

class FundInsightsFragmentGetFundAllocationListInlinedSortedByClosure<T> : Comparator<FundAllocationModel> {
    override fun compare(o1: FundAllocationModel, o2: FundAllocationModel): Int {
        return compareValues(o1.orderNo, o2.orderNo)
    }

}
