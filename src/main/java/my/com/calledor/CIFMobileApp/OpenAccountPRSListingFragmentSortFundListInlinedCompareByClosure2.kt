/*
 * Orders ICFund elements ascending by fundInfo.schcategoryCode, lowercased with Locale.ROOT to
 * ignore case; compareValues puts a null fundInfo or code first.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator
import java.util.Locale

import my.com.calledor.CIFMobileApp.Entity.ICFund

class OpenAccountPRSListingFragmentSortFundListInlinedCompareByClosure2<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as ICFund).fundInfo?.schcategoryCode?.lowercase(Locale.ROOT), (o2 as ICFund).fundInfo?.schcategoryCode?.lowercase(Locale.ROOT))

}
