/*
 * Sorts FPX bank entries by comparing their descriptions; any element that is not an FPXBankList
 * fails the cast and throws.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator
import kotlin.comparisons.compareValues
import my.com.calledor.CIFMobileApp.Entity.FPXBankList

// Orders FPX banks by their description
class TopUpPRSPaymentFragmentCreateFPXDropdownItemsInlinedSortedByClosure<T>: Comparator<T>
{
    override fun compare(p0: T, p1: T): Int
    {
        return compareValues((p0 as FPXBankList).description, (p1 as FPXBankList).description)
    }
}
