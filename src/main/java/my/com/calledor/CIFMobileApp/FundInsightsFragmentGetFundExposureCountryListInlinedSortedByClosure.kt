/*
 * Orders country exposure entries by ascending orderNo through compareValues, which places a null
 * orderNo ahead of any non-null value.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.FundExposureCountryModel

class FundInsightsFragmentGetFundExposureCountryListInlinedSortedByClosure<T> : Comparator<FundExposureCountryModel> {
    override fun compare(o1: FundExposureCountryModel, o2: FundExposureCountryModel): Int {
        return compareValues(o1.orderNo, o2.orderNo)
    }

}
