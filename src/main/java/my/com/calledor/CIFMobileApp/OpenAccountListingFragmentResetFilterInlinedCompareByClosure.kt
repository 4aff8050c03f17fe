/*
 * Orders IIFund items by whether fundDetails.tag is null; false sorts before true, so tagged funds
 * come first.
 */
package my.com.calledor.CIFMobileApp

import java.util.Comparator

import my.com.calledor.CIFMobileApp.Entity.IIFund

class OpenAccountListingFragmentResetFilterInlinedCompareByClosure<T> : Comparator<T>
{
    override fun compare(o: T, o1: T): Int
    {
        return ((o as IIFund).fundDetails?.tag == null).compareTo((o1 as IIFund).fundDetails?.tag == null)
    }
}
