/*
 * Orders ICFund elements descending by lowercased fundInfo.schemeShortDesc; passing o2 before o1
 * to compareValues reverses the order, so null descriptions sort last.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator
import java.util.Locale

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentSortFundListInlinedCompareByDescendingClosure<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o2 as ICFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT), (o1 as ICFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT))

}
