/*
 * Orders ICFund elements ascending by fundInfo.bidPrice; compareValues ranks a missing fundInfo or
 * price before any price.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentSortFundListInlinedCompareByClosure3<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as ICFund).fundInfo?.bidPrice, (o2 as ICFund).fundInfo?.bidPrice)

}
