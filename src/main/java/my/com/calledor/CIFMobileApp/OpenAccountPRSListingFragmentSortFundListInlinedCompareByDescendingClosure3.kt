/*
 * Orders ICFund elements descending by fundInfo.bidPrice by swapping o1 and o2, so a missing price
 * sorts last.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentSortFundListInlinedCompareByDescendingClosure3<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o2 as ICFund).fundInfo?.bidPrice, (o1 as ICFund).fundInfo?.bidPrice)

}
