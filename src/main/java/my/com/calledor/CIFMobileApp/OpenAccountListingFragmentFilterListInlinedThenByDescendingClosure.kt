/*
 * Breaks ties left by the previous comparator by fundDetails.annualReturn, highest first; with the
 * operands reversed, a fund with no annualReturn lands after every fund that has one.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import kotlin.comparisons.compareValues

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentFilterListInlinedThenByDescendingClosure<T>(private val previous: Comparator<T>) : Comparator<T>
{
    override fun compare(o: T, o1: T): Int
    {
        // arguments swapped for descending order
        return previous.compare(o, o1).let {
            if (it != 0) it else compareValues((o1 as IIFund).fundDetails?.annualReturn, (o as IIFund).fundDetails?.annualReturn)
        }
    }
}
