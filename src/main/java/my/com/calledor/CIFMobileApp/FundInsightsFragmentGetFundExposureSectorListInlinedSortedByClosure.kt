/*
 * Orders sector exposure entries by ascending orderNo through compareValues, which places a null
 * orderNo ahead of any non-null value.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.FundExposureSectorModel

class FundInsightsFragmentGetFundExposureSectorListInlinedSortedByClosure<T> : Comparator<FundExposureSectorModel> {
    override fun compare(o1: FundExposureSectorModel, o2: FundExposureSectorModel): Int {
        return compareValues(o1.orderNo, o2.orderNo)
    }

}
