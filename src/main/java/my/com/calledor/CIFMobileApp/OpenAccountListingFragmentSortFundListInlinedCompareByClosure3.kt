/*
 * Orders IIFund items by fundInfo.bidPrice ascending through compareValues; an item with no
 * fundInfo or bid price sorts first.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentSortFundListInlinedCompareByClosure3<T> : Comparator<T>
{
    override fun compare(o: T, o1: T): Int
    {
        return compareValues((o as IIFund).fundInfo?.bidPrice, (o1 as IIFund).fundInfo?.bidPrice)
    }
}
