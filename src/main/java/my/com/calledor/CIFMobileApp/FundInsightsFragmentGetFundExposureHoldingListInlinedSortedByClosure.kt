/*
 * Orders holding exposure entries by ascending orderNo through compareValues, which places a null
 * orderNo ahead of any non-null value.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.FundExposureHoldingModel

class FundInsightsFragmentGetFundExposureHoldingListInlinedSortedByClosure<T> : Comparator<FundExposureHoldingModel> {
    override fun compare(o1: FundExposureHoldingModel, o2: FundExposureHoldingModel): Int {
        return compareValues(o1.orderNo, o2.orderNo)
    }

}
