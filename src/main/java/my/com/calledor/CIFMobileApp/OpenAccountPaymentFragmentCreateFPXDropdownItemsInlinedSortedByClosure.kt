/*
 * Sorts FPX bank list entries by description; both arguments are cast to FPXBankList, so other
 * element types fail the cast.
 */
package my.com.calledor.CIFMobileApp

import kotlin.comparisons.compareValues
import my.com.calledor.CIFMobileApp.Entity.FPXBankList

class OpenAccountPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        (a as FPXBankList).description, (b as FPXBankList).description)


}
