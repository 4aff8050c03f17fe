/*
 * Breaks ties left by the previous comparator by fundInfo.riskLevel in ascending order; a null
 * level, including a null fundInfo, sorts before any set level.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentFilterListInlinedThenByClosure3<T>(private val previous: Comparator<T>) : Comparator<T>
{
    override fun compare(o: T, o1: T): Int
    {
        return previous.compare(o, o1).let {
            if (it != 0) it else compareValues((o as IIFund).fundInfo?.riskLevel, (o1 as IIFund).fundInfo?.riskLevel)
        }
    }
}
