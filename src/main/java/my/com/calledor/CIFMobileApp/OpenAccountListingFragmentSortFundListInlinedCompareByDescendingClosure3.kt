package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.IIFund

// Descending order: the second argument's key is compared first
class OpenAccountListingFragmentSortFundListInlinedCompareByDescendingClosure3<T> : Comparator<T> {
    /**
     * Keys are swapped for descending order, so funds with no bid price end up after every priced
     * fund.
     */
    override fun compare(o: T, o1: T): Int {
        return compareValues((o1 as IIFund).fundInfo?.bidPrice, (o as IIFund).fundInfo?.bidPrice)
    }
}
