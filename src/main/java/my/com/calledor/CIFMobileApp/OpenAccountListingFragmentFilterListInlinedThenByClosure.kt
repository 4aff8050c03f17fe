/*
 * Breaks ties left by the previous comparator by comparing fundInfo.pbFundYn with compareValues,
 * where a null value, including a missing fundInfo, sorts before any set value.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentFilterListInlinedThenByClosure<T>(private val previous: Comparator<T>) : Comparator<T>
{
    override fun compare(o: T, o1: T): Int
    {
        return previous.compare(o, o1).let {
            if (it != 0) it else compareValues((o as IIFund).fundInfo?.pbFundYn, (o1 as IIFund).fundInfo?.pbFundYn)
        }
    }
}
