/*
 * Orders IIFund items by lowercased fundInfo.schcategoryCode, ascending and ignoring case; a
 * missing fundInfo or code gives null, which sorts first.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentSortFundListInlinedCompareByClosure2<T> : Comparator<T>
{
    override fun compare(o: T, o1: T): Int
    {
        return compareValues((o as IIFund).fundInfo?.schcategoryCode?.lowercase(), (o1 as IIFund).fundInfo?.schcategoryCode?.lowercase())
    }
}
