/*
 * Orders ICFund elements ascending by fundInfo.schemeShortDesc, lowercased with Locale.ROOT to
 * ignore case; compareValues puts a null fundInfo or description first.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator
import java.util.Locale

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentSortFundListInlinedCompareByClosure<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as ICFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT), (o2 as ICFund).fundInfo?.schemeShortDesc?.lowercase(Locale.ROOT))

}
