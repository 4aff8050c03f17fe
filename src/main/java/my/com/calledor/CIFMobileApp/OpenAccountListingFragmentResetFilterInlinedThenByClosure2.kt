/*
 * Breaks ties left by the previous comparator by comparing lowercased fundInfo.schemeShortDesc, so
 * letter case does not change the order; a missing description becomes null and sorts first.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentResetFilterInlinedThenByClosure2<T>(private val previous: Comparator<T>) : Comparator<T>
{
    override fun compare(o: T, o1: T): Int
    {
        return previous.compare(o, o1).let {
            if (it != 0) it else compareValues((o as IIFund).fundInfo?.schemeShortDesc?.lowercase(), (o1 as IIFund).fundInfo?.schemeShortDesc?.lowercase())
        }
    }
}
